package com.fenmevik.tv.common;

/**
 * @hide 
 * 
 * Defines TimerService intent actions and extras.
 *
 */
public final class TimerServiceConstants
{
    /**
     * An intent to start the timer.
     * Extra: EXTRA_TIMER_SERVICE_DURATION
     */
    public static final String ACTION_TIMER_SERVICE_START = "com.fenmevik.settings.tv.timer.start";
    
    /**
     * An intent to stop a timer
     */
    public static final String ACTION_TIMER_SERVICE_STOP = "com.fenmevik.settings.tv.timer.stop";
    
    /**
     * An intent to request the time remaining in the current timer.
     */
    public static final String ACTION_TIMER_SERVICE_GET_TIME = "com.fenmevik.settings.tv.timer.gettime";

    /**
     * An extra whose value is the time until the timer will expire
     */
    public static final String EXTRA_TIMER_SERVICE_DURATION = "com.fenmevik.settings.tv.timer.duration";
    
    /**
     * A broadcast action which sends the EXTRA_TIMER_SERVICE_REMAINING_TIME extra.
     */
    public static final String ACTION_TIMER_SERVICE_EXPIRY_WARNING = "com.fenmevik.settings.tv.timer.expirywarning";

    /**
     * An extra whose value is the amount of time remaining in the current timer
     */
    public static final String EXTRA_TIMER_SERVICE_REMAINING_TIME = "com.fenmevik.settings.tv.timer.remainingtime";
}
