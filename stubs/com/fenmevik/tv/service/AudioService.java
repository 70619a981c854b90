package com.fenmevik.tv.service;

/**
 * Stand-in for the TV framework's audio service (com.fenmevik.tv.service.AudioService), which
 * drives the set's sound path and is not on these machines. Mute, PIP audio output and the
 * microphone device are kept in memory as set; recording and the stream type are what the test or
 * example sets.
 */
public class AudioService extends IAudioRemoteService.Stub {
    private boolean mMute;
    private boolean mRecording;
    private boolean mPipAudioOutput;
    private int mMicDevice;
    private int mStreamType;

    /** The recorder's state and the current stream's type, as the test or example wants them. */
    public synchronized void setPlayback(boolean recording, int streamType) {
        mRecording = recording;
        mStreamType = streamType;
    }

    @Override
    public synchronized boolean getMuteFlag() {
        return mMute;
    }

    @Override
    public synchronized boolean setMuteFlag(boolean muteFlag) {
        mMute = muteFlag;
        return true;
    }

    @Override
    public synchronized boolean getIsRecording() {
        return mRecording;
    }

    @Override
    public synchronized boolean isPipAudioOutputEnabled() {
        return mPipAudioOutput;
    }

    @Override
    public synchronized boolean setPipAudioOutput(boolean enable) {
        mPipAudioOutput = enable;
        return true;
    }

    @Override
    public synchronized void setMicDevice(int micDeviceIndex) {
        mMicDevice = micDeviceIndex;
    }

    @Override
    public synchronized int getMicDevice() {
        return mMicDevice;
    }

    @Override
    public synchronized int getCurrentStreamType() {
        return mStreamType;
    }
}
