/*
 * Sets up the TV services by registering them under their names, then takes the source, audio and
 * picture managers from the TvManager singleton and uses them after StandInServices.idle() has let
 * them connect. The listener is added before the first switch of input, so each later switch can
 * reach it. The volume and brightness are written while HDMI 1 is current and read again there;
 * after the switch to ATV the volume is read for that input, which shows the settings are kept per
 * input. disconnectAll ends the run, and isConnected() then reports the state of the source
 * manager.
 */
package com.fenmevik.example;

import android.content.Context;

import com.fenmevik.tv.AudioManager;
import com.fenmevik.tv.PictureManager;
import com.fenmevik.tv.SourceManager;
import com.fenmevik.tv.TvManager;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.service.AudioService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.PictureService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shows the library's use on the stand-in TV services: gets the source, audio and picture managers
 * from TvManager, switches the input source, sets and reads back a sound and a picture setting,
 * then disconnects. Run with {@code mvn test -Dtest=TvExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class TvExample {
    /**
     * The plain ATV type is used as the source id.
     */
    private static final int ATV = InputSource.TIL_INPUT_SOURCE_TYPE_ATV;
    /**
     * The HDMI type is combined with port 1 by bitwise OR to give the id of the first HDMI input.
     */
    private static final int HDMI1 = InputSource.TIL_INPUT_SOURCE_TYPE_HDMI | 1;

    @Test
    public void run() throws Exception {
        // The host's part: the TV framework's services (stand-ins here), with an aerial and an
        // HDMI input that carries a 1080p signal.
        SourceService sourceService = new SourceService();
        // Each source is registered with the name that getInputSourceName returns for it later.
        sourceService.addSource(ATV, "ATV");
        sourceService.addSource(HDMI1, "HDMI 1");
        VideoInfo video = new VideoInfo();
        video.setVideoWidth(1920);
        video.setVideoHeight(1080);
        // Only HDMI 1 gets a signal and the 1920x1080 video info, so it alone should report as
        // connected in the loop below.
        sourceService.setSignal(HDMI1, true, 90, 95, video);
        StandInServices.registerTvService("SourceService", sourceService);
        StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        StandInServices.registerTvService("AudioService", new AudioService());
        // The picture service is given the source service, so it can keep its settings per current
        // input.
        StandInServices.registerTvService("PictureService", new PictureService(sourceService));

        // The app's part.
        Context context = RuntimeEnvironment.getApplication();
        TvManager tv = TvManager.getInstance();
        // The managers exist from here on, but they can be used only after the idle call below.
        final SourceManager sources = tv.getSourceManager(context);
        AudioManager audio = tv.getAudioManager(context);
        PictureManager picture = tv.getPictureManager(context);
        StandInServices.idle(); // lets the managers' services connect

        // The callbacks use the same source manager to turn source ids into names.
        sources.addListener(new IInputSourceChangeListener() {
            public void onCurrentInputSourceChanged(int source) {
                System.out.println("Listener: switched to " + sources.getInputSourceName(source));
            }

            public void onCurrentInputSourceStatusChanged(int source, int status) {
                System.out.println("Listener: status of " + sources.getInputSourceName(source) + " is " + status);
            }

            public void onInputSourceSignalDetected(int source, boolean connected) {
                System.out.println("Listener: signal on " + sources.getInputSourceName(source) + ": " + connected);
            }
        });
        // Lists every registered input with its connection state, which is true for HDMI 1 and
        // false for ATV with the signals set above.
        for (int source : sources.getInputSources()) {
            System.out.println("Input " + sources.getInputSourceName(source)
                    + ", connected " + sources.isSourceConnected(source));
        }
        sources.setCurrentInputSource(HDMI1);
        // Read after the switch, so it gives the video info of HDMI 1, the 1920x1080 set above.
        VideoInfo current = sources.getCurrentVideoInfo();
        System.out.println("Current input " + sources.getInputSourceName(sources.getCurrentInputSource())
                + ", video " + current.getVideoWidth() + "x" + current.getVideoHeight());

        // Both values are set while HDMI 1 is current, so they belong to that input.
        audio.setVolume(25);
        picture.setBrightness(60);
        System.out.println("Volume on HDMI 1: " + audio.getVolume()
                + ", brightness on HDMI 1: " + picture.getBrightness());
        sources.setCurrentInputSource(ATV);
        // No volume was ever set while ATV was current, so the reading here differs from the 25
        // set on HDMI 1.
        System.out.println("Volume on ATV: " + audio.getVolume() + " (-1: not set for this input)");

        // Disconnects every manager this context obtained, so none can be used after this line.
        tv.disconnectAll(context);
        System.out.println("Disconnected: " + !sources.isConnected());
    }
}
