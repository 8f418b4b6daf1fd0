package com.ixvodor.englishsentencelearninggame;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Counts the time since start, less the paused time, and reports it once a second on the main
 * thread as "mm:ss".
 */
public class Stopwatch {

    public interface StopWatchListener {
        void onTick(String time);
    }

    public Handler tick_handler = new Handler(Looper.getMainLooper());
    public StopWatchListener listener;
    public long start_time, elapsed_time;
    public boolean is_running;

    public Runnable tick_runnable = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - start_time) / 1000;
            if (listener != null) {
                listener.onTick(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            }
            // The next tick waits for the next whole second, so time spent in onTick adds no drift.
            tick_handler.postDelayed(this, 1000 - (SystemClock.elapsedRealtime() - start_time) % 1000);
        }
    };

    public void setListener(StopWatchListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!is_running) {
            is_running = true;
            start_time = SystemClock.elapsedRealtime() - elapsed_time;
            tick_handler.postDelayed(tick_runnable, 1000 - elapsed_time % 1000);
        }
    }

    public void pause() {
        if (is_running) {
            is_running = false;
            elapsed_time = SystemClock.elapsedRealtime() - start_time;
            tick_handler.removeCallbacks(tick_runnable);
        }
    }
}
