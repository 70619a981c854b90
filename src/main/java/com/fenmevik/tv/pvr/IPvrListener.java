package com.fenmevik.tv.pvr;

/***
 * IPvrListener.java.
 * <p>
 * Listener for PVR record and player status changes.
 * </p>
 */
public interface IPvrListener {
    /***
     * Notify PVR player status change.
     * 
     * @param pChannelNum
     *            The current playing channel number.
     * @param pMessageId
     *            The message id of status change.
     */
    void notifyPlayerStatus(final int pChannelNum, final int pMessageId);

    /***
     * Notify PVR record status change.
     * 
     * @param pChannelNum
     *            The current recording channel number.
     * @param pRecordId
     *            The recording id.
     * @param pMessageId
     *            The message id of status change.
     */
    void notifyRecordStatus(final int pChannelNum, final long pRecordId, final int pMessageId);
}
