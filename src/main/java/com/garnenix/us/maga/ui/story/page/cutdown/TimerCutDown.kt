/*
 * Counts down in whole seconds and reports each value, with the timer's id, to the callback set by
 * bindOnTick. start records the id, cancels any running job and launches a new flow. The delay
 * loop runs on IO, while lastCount and onTick are updated on the main dispatcher. ingCount gives
 * the last value only while the job is active. Parceling writes a marker int and restores a fresh
 * idle timer, so the id, callback and job are not carried over.
 */
package com.garnenix.us.maga.ui.story.page.cutdown

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

@Keep
class TimerCutDown() : Parcelable {
    var id: String = ""
    fun bindOnTick(onTick: ((id:String,remainingTime: String?) -> Unit)?=null){
        this.onTick = onTick
    }

    var onTick: ((id:String,remainingTime: String?) ->Unit)? = null

    var job:Job ? = null



    fun start(id: String, interval: Long) {
        this.id = id
        // Cancelling first ensures only one job writes lastCount and calls onTick.
        cancel()
        countDownCoroutines(interval)
    }
    val ingCount:String? get() {
        return if (job?.isActive == true){
            lastCount
        }else{
            null
        }

    }

    fun cancel() {
        job?.cancel()
    }

    var lastCount = ""

    fun countDownCoroutines(
        total: Long,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        // emits the remaining whole seconds once per second, down to zero
        job = flow {
            // total is in milliseconds. With 3500 the loop visits 3500, 2500, 1500 and 500, and
            // emits "3", "2", "1" and "0". A value below 1000 emits only "0", and a negative value
            // emits nothing.
            for (i in (total downTo 0) step 1000) {
                emit((i / 1000).toString())
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }.onEach {
                lastCount =it
                onTick?.invoke(id,it)
            }
           .launchIn(CoroutineScope(Dispatchers.Main))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    companion object CREATOR : Parcelable.Creator<TimerCutDown> {
        override fun createFromParcel(parcel: Parcel): TimerCutDown {
            parcel.readInt()
            return TimerCutDown()
        }

        override fun newArray(size: Int): Array<TimerCutDown?> {
            return arrayOfNulls(size)
        }
    }
}
