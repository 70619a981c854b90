package com.fenmevik.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This utility class monitors CPU load and provides a useful way to throttle
 * other threads when appropriate.
 */
public class ThrottleUtil {
    private static final String TAG = "ThrottleUtil";
    private static final boolean DEBUG = false;

    // global delay used to implement throttling
    private static final int CPU_STATS_PERIOD = 20000; // milliseconds
    private static HandlerThread sHandlerThread;
    private static Handler sHandler;
    /**
     * A 5000 ms delay applies until the first CPU sample is taken, and stop() restores it.
     */
    private static volatile int sThrottleDelay = 5000;
    /**
     * These hold the cumulative counters from the previous sample. The first sample is measured
     * against zero, so it reflects the average load since boot.
     */
    private static long sCpuBusy = 0;
    private static long sCpuIdle = 0;

    public synchronized static void start() {
        if (sHandlerThread == null || !sHandlerThread.isAlive()) {
            sHandlerThread = new HandlerThread("Throttle Util");
            sHandlerThread.start();
            sHandler = new Handler(sHandlerThread.getLooper());
        }
        // Each call queues another sampling task, so calling start() twice runs two chains on the
        // same handler.
        sHandler.postDelayed(sCPUStatsTask, CPU_STATS_PERIOD);
    }

    public static void stop() {
        if (sHandlerThread != null) {
            sHandlerThread.quit();
        }
        sThrottleDelay = 5000;
    }

    private static Runnable sCPUStatsTask = new Runnable() {
        @Override
        public void run() {
            calculateThrottleDelay();
            sHandler.postDelayed(sCPUStatsTask, CPU_STATS_PERIOD);
        };
    };

    private static void calculateThrottleDelay() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String s = reader.readLine();
            // The first line reads "cpu  user nice system idle iowait irq softirq …". The double
            // space yields an empty token at index 1, so user is at index 2 and idle is at index
            // 5.
            String[] toks = s.split(" ");

            long idle = Long.parseLong(toks[5]);
            long busy = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            reader.close();

            // The load is the busy share of the ticks elapsed since the last sample, as a
            // percentage.
            long total = (busy + idle) - (sCpuBusy + sCpuIdle);
            int load = total != 0 ? (int) (((busy - sCpuBusy) * 100) / total) : 101;
            // Values above 100 keep the previous delay but still update the saved counters.
            if (load <= 100) {

                if (load < 25) {
                    sThrottleDelay = 0;
                } else {
                    // The delay grows quadratically with load. For example, load 50 gives 100 + 25
                    // * 25 = 725 ms, and load 100 gives 2600 ms.
                    int x = load/2 ;
                    sThrottleDelay = 100 + x*x;
                }
            }

            sCpuIdle = idle;
            sCpuBusy = busy;

        } catch (IOException ex) {
            Log.d(TAG, "Unable to calculate CPU load: " + ex.getMessage());
        }
    }

    /**
     * Allows you throttle execution for the current task by the current
     * (adaptive) throttle delay.
     */
    public static void throttle() {
        throttle(1);
    }

    /**
     * Allows you throttle execution for the current task by a fixed factor. This
     * delta factor will be multiplied against the affective (possibly adaptive)
     * throttle delay value.
     *
     * @param delay_factor The quantity by which to multiply the affective throttle
     *  value.
     */
    public static void throttle(int delay_factor) {
        // Returns immediately when the load is low or the factor is below 1.
        if (sThrottleDelay == 0 || delay_factor < 1) {
            return;
        }
        try {
            Thread.sleep(sThrottleDelay*delay_factor);
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * Allows you throttle execution for the current task.  To pause for a lesser or
     * a greater time period than the affective throttle value (which may be automatically
     * adjusted), you can pass an integer specifying a number of milliseconds to pause.
     *
     * @param milliseconds The number of milliseconds to pause execution for.
     */
    public static void throttle_ms(int milliseconds) {
        // Negative values are clamped to 0 because Thread.sleep throws on a negative argument.
        if (milliseconds < 0) {
            milliseconds = 0;
        }
        try {
            Thread.sleep(milliseconds);
        } catch (Exception ex) {
            // Ignore
        }
    }
}
