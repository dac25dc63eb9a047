/*
 * Sends an empty Message to the given Handler on each tick of a java.util.Timer: startTimer
 * schedules the prepared task at a fixed period, and cancelTimer stops the timer thread.
 */
package com.talnobex.krypton.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    long timeRemain;

    public TimerManager(final Handler h, long endTime) {
        handler = h;
        timeRemain = endTime;
        handler.post(runnable_time);
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }
        };
    }

    Runnable runnable_time = new Runnable() {

        @Override
        public void run() {
            // 空操作
        }
    };

    public void startTimer(long delay, long period) {
        // A Timer rejects a task that is already scheduled and any scheduling after cancel, so a
        // second call, or a call after cancelTimer, throws IllegalStateException.
        timer.schedule(timerTask, delay, period);
    }

    public void cancelTimer() {
        timer.cancel();
    }
}
