/*
 * Defines the client response pipeline, built with the phases Receive, Parse, Transform, State and
 * After in that order. The phase objects are private. Only Receive and Parse are exposed, through
 * read-only properties that return the same instances.
 */
package unnamed

import io.ktor.client.call.HttpClientCall

/**
 * Response pipeline that receives [HttpResponse].
 */
public class HttpReceivePipeline(
    override val developmentMode: Boolean
) : Pipeline<HttpResponse, HttpClientCall>(
    Receive,
    Parse,
    Transform,
    State,
    After
) {
    /**
     * Phases for [HttpReceivePipeline]
     */
    companion object {
        private val Receive: PipelinePhase = PipelinePhase("Receive")

        private val Parse: PipelinePhase = PipelinePhase("Parse")

        private val Transform: PipelinePhase = PipelinePhase("Transform")

        private val State: PipelinePhase = PipelinePhase("State")

        private val After: PipelinePhase = PipelinePhase("After")

        /**
         * Public phases of [HttpReceivePipeline].
         */
        public val ReceivePhase: PipelinePhase get() = Receive

        public val ParsePhase: PipelinePhase get() = Parse
    }
}
