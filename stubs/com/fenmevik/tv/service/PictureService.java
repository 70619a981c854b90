package com.fenmevik.tv.service;

import android.os.RemoteException;

import com.fenmevik.tv.common.EnumConstants.CaptureScreeninfoStatus;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.VideoInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's picture service (com.fenmevik.tv.service.PictureService), which
 * drives the set's video path and is not on these machines. Freeze and demo mode are kept in
 * memory; the VGA auto adjust works only while the given source service shows a VGA source with
 * video. A screenshot writes a black frame of the current video's size (a binary PPM image) to the
 * given path, then tells the observers that it was saved or that saving failed.
 */
public class PictureService extends IPictureRemoteService.Stub {
    private final SourceService mSourceService;
    private final List<IPictureServiceObserver> mObservers = new ArrayList<IPictureServiceObserver>();
    private boolean mImageFreeze;
    private int mDemoMode;

    public PictureService(SourceService sourceService) {
        mSourceService = sourceService;
    }

    @Override
    public synchronized void registerObserver(IPictureServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IPictureServiceObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public boolean autoAdjustVga() {
        int type = mSourceService.getCurrentInputSource() & InputSource.TIL_INPUT_SOURCE_TYPE_MASK;
        return type == InputSource.TIL_INPUT_SOURCE_TYPE_VGA && mSourceService.getCurrentVideoInfo() != null;
    }

    @Override
    public synchronized boolean setImageFreeze(boolean enable) {
        mImageFreeze = enable;
        return true;
    }

    @Override
    public synchronized boolean isImageFreezeEnabled() {
        return mImageFreeze;
    }

    @Override
    public boolean takeScreenShot(String fileStorePath, boolean animation, boolean graphic)
            throws RemoteException {
        VideoInfo video = mSourceService.getCurrentVideoInfo();
        int width = video == null ? 0 : video.getVideoWidth();
        int height = video == null ? 0 : video.getVideoHeight();
        boolean saved;
        try (OutputStream out = new FileOutputStream(fileStorePath)) {
            out.write(("P6\n# animation=" + animation + " graphic=" + graphic + "\n"
                    + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[width * height * 3]);
            saved = true;
        } catch (IOException e) {
            saved = false;
        }
        List<IPictureServiceObserver> observers;
        synchronized (this) {
            observers = new ArrayList<IPictureServiceObserver>(mObservers);
        }
        for (IPictureServiceObserver observer : observers) {
            observer.onCaptureScreenShotStatusChanged(saved ? CaptureScreeninfoStatus.TIL_CAP_EVENT_TYPE_SAVE_DONE
                    : CaptureScreeninfoStatus.TIL_CAP_EVENT_TYPE_SAVE_ERROR);
        }
        return saved;
    }

    @Override
    public synchronized boolean setDemoMode(int mode) {
        mDemoMode = mode;
        return true;
    }

    @Override
    public synchronized int getDemoMode() {
        return mDemoMode;
    }
}
