/*
 * Base class for channel list storage helpers; it only stores the operator value passed to
 * setOperator, for subclasses to read.
 */
package com.fenmevik.tv.common;

public abstract class AbstractChannelInfoListStorageHelper implements
        IChannelInfoListStorageHelper {

    private static final String TAG = AbstractChannelInfoListStorageHelper.class.getSimpleName();

    private final boolean DEBUG = false;

    protected int mOperator;
    
    public void setOperator(int operator) {
        this.mOperator = operator;
    }

}
