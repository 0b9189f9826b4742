/*
 * Forwards each emitted value into the channel, suspending whenever send suspends.
 */
package unnamed

class ChannelCollector<T>(val channel: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
