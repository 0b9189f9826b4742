/*
 * Runs a one-second HH:MM:SS countdown as a flow that is produced on the IO dispatcher and
 * collected on the main dispatcher. Each string goes to the tick callback and is kept in
 * lastCount. start cancels any running job before launching, so only the newest countdown is
 * reachable through job. The Parcelable form carries no state, so unparcelling gives a fresh timer
 * with no job and no callbacks.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.timer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import kotlinx.coroutines.Dispatchers

@Keep
class HourTimerCutDown() : Parcelable {
    var job: Job? = null
    var onFinish: (() -> Unit)? = null
    var onTick: ((String) -> Unit)? = null

    var lastCount = ""

    fun bindFinish(onFinish: (() -> Unit)? = null) {
        this.onFinish = onFinish
    }

    fun bindOnTick(onTick: ((String) -> Unit)? = null) {
        this.onTick = onTick
    }


    // Emits the remaining time once per second, from total down to zero.
    private fun countDownCoroutines(total: Int) {
        job = flow<String> {
            // The range includes both ends, so total 3 emits 00:00:03 down to 00:00:00, which is
            // four ticks; the delay after the last tick puts completion about four seconds after
            // start.
            for (i in total downTo 0) {
                val time = formatSecondsToTime(i)
                emit(time)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO).onStart { }.onCompletion {
            // A cancelled or failed flow completes with a non-null cause, so cancel() and a
            // restart through start() both skip onFinish.
            if (it == null) {
                onFinish?.invoke()
            }
        }.onEach {
            lastCount = it
            onTick?.invoke(it)
        }.launchIn(CoroutineScope(Dispatchers.Main))
    }

    fun cancel() {
        job?.cancel()
    }

    fun formatSecondsToTime(seconds: Int): String {
        // For 3725: 3725/3600 = 1, (3725 % 3600)/60 = 2 and 3725 % 60 = 5, giving 01:02:05.
        val hours: Int = seconds / 3600
        val minutes: Int = (seconds % 3600) / 60
        val remainingSeconds: Int = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    fun getIngCount(): String? {
        // Once the flow finishes or is cancelled, the job is no longer active, so callers get null
        // rather than the last value shown.
        if (job?.isActive == true) {
            return lastCount
        }
        return null
    }

    fun start(total: Int) {
        cancel()
        countDownCoroutines(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<HourTimerCutDown> {
        override fun createFromParcel(parcel: Parcel): HourTimerCutDown {
            parcel.readInt()
            return HourTimerCutDown()
        }

        override fun newArray(size: Int): Array<HourTimerCutDown?> {
            return arrayOfNulls(size)
        }
    }
}
