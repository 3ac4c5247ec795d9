/*
 * Keeps one lazily created java.util.Timer plus a SparseArray of its tasks keyed by task id, so
 * each task can run once or repeatedly and later be cancelled by that id or all together.
 */
package com.syvonix.lib.applet.service.j2v8.timer

import android.util.SparseArray

import java.util.Timer

class TimerTaskManager {

    private val timer: Timer by lazy { Timer() }

    private val timerTasks by lazy { SparseArray<ScheduledTask>() }

    fun scheduleAtFixedRate2(timerTask: ScheduledTask) {

        timerTasks.put(timerTask.id, timerTask)

        try {
            timer.scheduleAtFixedRate(timerTask, timerTask.delay, timerTask.period)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun schedule2(timerTask: ScheduledTask) {


        timerTasks.put(timerTask.id, timerTask)

        try {
            timer.schedule(timerTask, timerTask.delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun cancel2(id: Int) {

        if (timerTasks[id] != null) {
            timerTasks.get(id)?.cancel()
        }
        // Removing after cancelling stops the map from holding tasks that will no longer run; an
        // unknown id changes nothing.
        timerTasks.remove(id)
    }

    fun cancelAll() {
        timer.cancel()
        timerTasks.clear()
    }

}
