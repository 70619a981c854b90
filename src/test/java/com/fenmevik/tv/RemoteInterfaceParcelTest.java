/*
 * Checks that the TV managers' calls survive real parcelling in both directions. Each service
 * object is registered through remote(), so the manager side sees only a forwarding Binder and
 * every argument, list, parcelable, array and reply goes through a Parcel. A test registers its
 * services with StandInServices and seeds them through their own setters. It then fetches the
 * managers and calls StandInServices.idle() before the first manager call. Results are checked
 * both through the manager and directly on the service object that received them.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.format.Time;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.cas.CasInfo;
import com.fenmevik.tv.common.ProgramInfo;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.internal.FactoryManager;
import com.fenmevik.tv.pvr.PvrBookingInfo;
import com.fenmevik.tv.pvr.PvrRecordInfo;
import com.fenmevik.tv.service.AtvService;
import com.fenmevik.tv.service.CasService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.DtvService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.PvrService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;
import com.fenmevik.tv.service.SystemService;
import com.fenmevik.service.data.epg.sourceplugin.hicloud.SearchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The remote interfaces' Proxy and Stub, crossed for real: each stand-in is bound through a
 * binder that does not hand back its local interface, so lists, parcelables, arrays and
 * out-parameters are parcelled both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteInterfaceParcelTest {
    /**
     * Every manager in a test is fetched with this application context, and tearDown disconnects
     * against the same one.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Forwards every transaction to the stand-in, as the binder driver would. */
    static IBinder remote(final Binder local) {
        // The anonymous Binder has no interface attached, so queryLocalInterface on it returns
        // null and a caller cannot reach the service object directly.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // The same data and reply parcels go to the local binder's transact, which runs
                // its onTransact in the calling thread. The boolean result reports whether that
                // side handled the code.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @After
    public void tearDown() {
        // Releases the connections TvManager made from mContext, so the next test's registrations
        // are not met by a previous test's binder.
        TvManager.getInstance().disconnectAll(mContext);
    }

    @Test
    public void channelFamilyParcelsScansListsAndOutParameters() {
        DtvService dtvService = new DtvService();
        // The forwarding binder is registered under the name the managers look up. The test keeps
        // the service object itself to seed data and to inspect what arrived.
        StandInServices.registerTvService("DtvService", remote(dtvService));
        AtvService atvService = new AtvService();
        StandInServices.registerTvService("AtvService", remote(atvService));
        DtvChannelInfo one = new DtvChannelInfo();
        one.setFrequency(474000);
        one.setServiceId(1);
        one.setServiceType(1);
        one.setChannelLabel("One");
        // The frequency, service id 1 and label seeded here come back later through getChannelList
        // and getChannelInfo(1). That exercises a list of parcelables and a single parcelable.
        dtvService.putOnAir(one);
        // Frequency 200000000 lies inside the 150000000 to 350000000 range of the manual scan
        // below.
        atvService.putOnAir(new AtvChannelInfo(1, 2, 3, 200000000));
        DtvManager dtv = TvManager.getInstance().getDtvManager(mContext);
        AtvManager atv = TvManager.getInstance().getAtvManager(mContext);
        // idle() runs between fetching the managers and their first call. It runs again after the
        // scans, before any list is read.
        StandInServices.idle();

        assertTrue(dtv.autoScan(new DtvScanParameters()));
        assertTrue(atv.manualScan(new AtvScanParameters(150000000, 350000000)));
        StandInServices.idle();
        assertEquals("One", dtv.getChannelList(null).get(0).getChannelLabel());
        assertEquals(474000, dtv.getChannelInfo(1).getFrequency());
        assertEquals(200000000, atv.getChannelList(null).get(0).getFrequency());
        // The channel number and fine tune of 60 are written as an int pair and come back as a
        // field of the list element.
        assertTrue(atv.setFineTuneAdjustSave(1, 60));
        assertEquals(60, atv.getChannelList(null).get(0).getFineTune());
        assertEquals(1, dtv.getChannelsStatistics().getTvChannelsCount());
        // Audio codes 840 and 156 and subtitle code 156 are set on the service. The manager reads
        // them back as the language strings asserted below.
        dtvService.setAudio(new int[] {840, 156}, 4, 3, false);
        dtvService.setSubtitles(new int[] {156});
        assertEquals("eng", dtv.getCurrentAudioInfo().getCurrentLanguage());
        assertEquals("zho", dtv.getSubtitleInfo().getSubtitleLang());

        // now is in seconds. The event starts at now - 60 and lasts 600 s, so it covers now up to
        // now + 540. Time.set takes milliseconds, hence now * 1000.
        long now = 1000000000L;
        EpgEventInfo event = new EpgEventInfo();
        event.setEventId(11);
        event.setOriginalStartTime(now - 60);
        event.setDurationTime(600);
        dtvService.addEvent(1, event);
        Time time = new Time();
        time.set(now * 1000);
        // The Time crosses as an argument and the matching events return as a list; -1 is passed
        // through as given.
        assertEquals(11, dtv.getEventInfoEx(1, time, -1).get(0).getEventId());
        // The int array is an in-parameter, so the service's own copy is read to check that both
        // elements crossed in order.
        assertEquals(0, dtv.setDvbcExchangeData(2, new int[] {3, 7}));
        assertArrayEquals(new int[] {3, 7}, dtvService.getDvbcExchangeData());
    }

    @Test
    public void sourceAndConfigurationFamilyParcelsVideoRectsAndArrays() throws Exception {
        SourceService sourceService = new SourceService();
        StandInServices.registerTvService("SourceService", remote(sourceService));
        StandInServices.registerTvService("ConfigurationService", remote(new ConfigurationService()));
        VideoInfo video = new VideoInfo();
        video.setVideoWidth(1920);
        video.setVideoHeight(1080);
        // Source 0x501 is added, given a 1920x1080 signal and made current, so the video and
        // input-source reads below all refer to it.
        sourceService.addSource(0x501, "HDMI 1");
        sourceService.setSignal(0x501, true, 80, 90, video);
        sourceService.setCurrentInputSource(0x501);
        SourceManager source = TvManager.getInstance().getSourceManager(mContext);
        AudioManager audio = TvManager.getInstance().getAudioManager(mContext);
        StandInServices.idle();

        assertEquals(1080, source.getCurrentVideoInfo().getVideoHeight());
        assertTrue(source.setScreenOutputRect(new Rect(10, 20, 330, 200)));
        // Rect.equals compares the four coordinates, so this checks that the rectangle crossed
        // both ways and not that the same object came back.
        assertEquals(new Rect(10, 20, 330, 200), source.getScreenOutputRect());
        // The reply is a list of boxed Integers, so it equals Arrays.asList(0x501) element by
        // element.
        assertEquals(Arrays.asList(0x501), source.getInputSources());
        assertTrue(source.lockAvailableSources(new int[] {0x500}));
        // The locked array is read on the service side because the manager offers no read-back for
        // it.
        assertArrayEquals(new int[] {0x500}, sourceService.getLockedSources());
        assertTrue(audio.setEqualizerValue(new int[] {1, 2, 3}));
        assertArrayEquals(new int[] {1, 2, 3}, audio.getEqualizerValue());
    }

    @Test
    public void systemAndFactoryFamilyFillsTheReplyArrayAndParcelsGains() {
        SystemService systemService = new SystemService();
        StandInServices.registerTvService("SystemService", remote(systemService));
        StandInServices.registerTvService("FactoryService", remote(new FactoryService()));
        systemService.setOemAnswer("panel", 0, "LG", "55");
        SystemManager system = TvManager.getInstance().getSystemManager(mContext);
        // FactoryManager is constructed directly instead of coming from TvManager, and it is
        // disconnected by hand at the end of the test.
        FactoryManager factory = new FactoryManager(mContext);
        StandInServices.idle();

        // The caller allocates a two-slot array, and the call must fill this same array from the
        // reply. Only the returned status crosses as a value.
        String[] response = new String[2];
        assertEquals(0, system.oemCommandInterface("panel", response));
        assertArrayEquals(new String[] {"LG", "55"}, response);
        // Channel 1 and count 3 go with the three-element gain array. getAmpGain with the same
        // pair returns all three values.
        assertEquals(0, factory.setAmpGain(1, 3, new int[] {4, 5, 6}));
        assertArrayEquals(new int[] {4, 5, 6}, factory.getAmpGain(1, 3));
        factory.disconnect();
    }

    @Test
    public void pvrCasAndSearchFamilyParcelsBookingsCardsAndPrograms() throws Exception {
        StandInServices.registerTvService("PvrService", remote(new PvrService()));
        CasService casService = new CasService();
        StandInServices.registerTvService("CasService", remote(casService));
        SearchService searchService = new SearchService();
        // The search service has its own registration call instead of a named TV service.
        StandInServices.registerSearchService(remote(searchService));
        casService.setSmartcard(2, "0A", "8000 1234", "G1");
        ProgramInfo program = new ProgramInfo();
        program.setProgramName("Evening News");
        searchService.addProgram(program);
        PvrManager pvr = TvManager.getInstance().getPvrManager(mContext);
        CasManager cas = TvManager.getInstance().getCasManager(mContext);
        CloudSearchManager search = new CloudSearchManager(mContext);
        StandInServices.idle();

        PvrBookingInfo booking = new PvrBookingInfo();
        booking.setProgramName("Match");
        // The weekly array travels inside the booking parcelable and must come back with both days
        // intact.
        booking.setWeekly(new int[] {1, 3});
        assertEquals(0, pvr.pvrBooking(booking));
        assertEquals("Match", pvr.getPvrBookingList().get(0).getProgramName());
        assertArrayEquals(new int[] {1, 3}, pvr.getPvrBookingList().get(0).getWeekly());
        assertEquals(0, pvr.setRecordDiskPath("/mnt/usb"));
        booking.setChannelNum(7);
        // The same booking object is sent twice with different channel numbers. Each call parcels
        // the current state, so the records keep 7 and 9 separately.
        pvr.startRecord(booking);
        booking.setChannelNum(9);
        pvr.startRecord(booking);
        List<PvrRecordInfo> records = pvr.getPvrRecordList();
        assertEquals(2, records.size());
        // Record ids 2 and 3 give file names built from the disk path set above as path, slash, id
        // and ".ts", for example "/mnt/usb/2.ts".
        assertEquals(2, records.get(0).getRecordId());
        assertEquals(7, records.get(0).getChannelNum());
        assertEquals("/mnt/usb/2.ts", records.get(0).getFileName());
        assertEquals(3, records.get(1).getRecordId());
        assertEquals(9, records.get(1).getChannelNum());
        assertEquals("/mnt/usb/3.ts", records.get(1).getFileName());
        PvrBookingInfo once = new PvrBookingInfo();
        once.setProgramName("Once");
        assertEquals(0, pvr.pvrBooking(once));
        // This booking never set a weekly array, yet it reads back as a zero-length array, not
        // null.
        assertEquals(0, pvr.getPvrBookingList().get(1).getWeekly().length);
        CasInfo card = cas.getSmartcardInfo(0);
        assertEquals("0A", card.getSmartcardDisplayedCardIdentifier());
        // The query "news" finds "Evening News", and the hot-word list then holds that query.
        assertEquals("Evening News", search.getSearchProgramList("news").get(0).getProgramName());
        assertEquals(Arrays.asList("news"), search.getHotWordsList());
        // CloudSearchManager was constructed directly, so it is disconnected here.
        search.disconnect();
    }
}
