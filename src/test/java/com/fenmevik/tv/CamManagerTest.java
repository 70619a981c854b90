/*
 * Drives CiManager and CamManager against a CiService registered through StandInServices; the
 * service answers text commands and raises slot notifications. Recorder turns every CAM callback
 * into a short string in one list, so a whole sequence of notifications, including its order, is
 * compared in a single assertion. setUp registers a one-slot service, obtains the CamManager and
 * idles StandInServices before registering the recorder for status, menu and enquiry, and
 * host-control callbacks. Each test then changes the slot state directly on the service and checks
 * both the managers' return values and the callbacks that fired.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenmevik.tv.common.AbstractChannelInfo;
import com.fenmevik.tv.service.CiService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CiManager and CamManager over the CI text protocol of the stand-in CI service. */
@RunWith(RobolectricTestRunner.class)
public class CamManagerTest {
    /**
     * Only what the tests compare is recorded: the menu title, the enquiry text, the status byte
     * and the close delay. The tune callback ignores its channel.
     */
    static class Recorder implements CamManager.CamStatusUpdateListener, CamManager.MenuEnqUpdateListener,
            CamManager.CamHostControlListener {
        final List<String> events = new ArrayList<String>();

        public void camInsertUpdated() { events.add("inserted"); }
        public void camRemoveUpdated() { events.add("removed"); }
        public void camNameUpdated(String name) { events.add("name " + name); }
        public void camSystemIDStatusUpdated(byte status) { events.add("systemid " + status); }
        public void menuEnqClosed(byte closeDelay) { events.add("closed " + closeDelay); }
        public void menuReceived(CamManager.CAMMenu info) { events.add("menu " + info.getTitle()); }
        public void enqReceived(CamManager.CAMEnquiry enquiry) { events.add("enquiry " + enquiry.getText()); }
        public void camHostControlTune(AbstractChannelInfo channelInfo) { events.add("tune"); }
        public void camHostControlReplace() { events.add("replace"); }
        public void camHostControlClearReplace() { events.add("clear-replace"); }
    }

    private CiService service;
    private CamManager cam;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() {
        // The constructor argument gives one slot, which both getCISlotNum and the "get slot
        // count" reply report as 1.
        service = StandInServices.registerTvService("CiService", new CiService(1));
        cam = TvManager.getInstance().getCamManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        cam.registerCamStatusListener(rec);
        cam.registerMenuEnqUpdateListener(rec);
        cam.registerCamHostControlListener(rec);
    }

    @Test
    public void ciCommandRepliesAndListenersGetNotifications() throws Exception {
        CiManager ci = TvManager.getInstance().getCiManager(RuntimeEnvironment.getApplication());
        List<String> got = new ArrayList<String>();
        ci.addListener(got::add);
        // Replies are protocol text: "OK", a space, then the value, with names in quotes.
        assertEquals("OK 1", ci.ciCommand("get slot count"));
        service.insertCam(0, "Viacard");
        assertEquals("OK \"Viacard\"", ci.ciCommand("get appname 0"));
        // Inserting a CAM produces two notifications for slot 0, the insertion before the naming.
        assertEquals(Arrays.asList("card inserted slot=0", "card named slot=0"), got);
    }

    @Test
    public void camMenuEnquiryAndStatusOverCiProtocol() throws Exception {
        service.insertCam(0, "Viacard");
        // The menu is given as slot, title, subtitle, bottom text and then the items. The enquiry
        // carries its text, a blind-answer flag and an answer length of 4, as read back below.
        service.setMenu(0, "Main", "Pick one", "Back to exit", "Info", "Parental PIN");
        service.setEnquiry(0, 2, "Enter PIN", true, 4);
        assertEquals(1, cam.getCISlotNum());
        assertEquals("Viacard", cam.getCamName());
        assertTrue(cam.isSlotActive());

        // Entering the main menu fires menuReceived with the title "Main", after which getCamMenu
        // holds the menu. Selecting item 1 then leads to the enquiry.
        cam.enterCAMMainMenu();
        CamManager.CAMMenu menu = cam.getCamMenu();
        assertEquals("Pick one", menu.getSubtitle());
        assertEquals("Back to exit", menu.getBottom());
        assertArrayEquals(new String[] {"Info", "Parental PIN"}, menu.getItemList());
        cam.selectMenuItem(1);
        CamManager.CAMEnquiry enquiry = cam.getCamEnquiry();
        assertTrue(enquiry.isBlindAns());
        assertEquals(4, enquiry.getAnsTextLen());
        // The answer reaches the service exactly as given. Afterwards getCamEnquiry is null, and
        // this step produces the first "closed 0" in the expected list.
        cam.answerEnquiry(true, "1234");
        assertEquals("1234", service.getEnquiryAnswer(0));
        assertNull(cam.getCamEnquiry());

        cam.enterCAMMainMenu();
        // cancelCurrMenu and closeCurrentMMI each end with a menuEnqClosed of delay 0, which gives
        // the second and third "closed 0". After the cancel no menu is held.
        cam.cancelCurrMenu();
        assertNull(cam.getCamMenu());
        cam.enterCAMMainMenu();
        cam.closeCurrentMMI();
        // The text status "matched" arrives as the CA_SYSTEM_ID_MATCH byte. Host replace true and
        // false arrive as "replace" and "clear-replace".
        service.setSystemIdStatus(0, "matched");
        service.setHostReplace(0, true);
        service.setHostReplace(0, false);
        service.removeCam(0);
        assertFalse(cam.isSlotActive());
        assertEquals(Arrays.asList("inserted", "name Viacard", "menu Main", "enquiry Enter PIN", "closed 0",
                "menu Main", "closed 0", "menu Main", "closed 0", "systemid " + CamManager.CA_SYSTEM_ID_MATCH,
                "replace", "clear-replace", "removed"), rec.events);
    }

    @Test
    public void quotedTextsAreUnescapedAndErrRepliesFallBack() throws Exception {
        // With no CAM inserted, the name falls back to "Unknown" and entering the menu leaves no
        // menu.
        assertEquals("Unknown", cam.getCamName());
        cam.enterCAMMainMenu();
        assertNull(cam.getCamMenu());

        // The texts contain quotes, backslashes, '=' and non-ASCII letters, and each must come
        // back unchanged through the quoted protocol. An empty subtitle and an empty bottom text
        // are accepted.
        service.insertCam(0, "Caf\u00e9 \"CI+\"");
        service.setMenu(0, "a=b \u00fcber", "", "", "x\\y");
        service.setEnquiry(0, 1, "PIN=?", false, 6);
        assertEquals("Caf\u00e9 \"CI+\"", cam.getCamName());
        cam.enterCAMMainMenu();
        assertEquals("a=b \u00fcber", cam.getCamMenu().getTitle());
        assertArrayEquals(new String[] {"x\\y"}, cam.getCamMenu().getItemList());
        cam.selectMenuItem(0);
        assertEquals("PIN=?", cam.getCamEnquiry().getText());
        assertFalse(cam.getCamEnquiry().isBlindAns());
        // The answer travels the other way, from the host to the service, and must arrive
        // unchanged, including its trailing backslash.
        cam.answerEnquiry(true, "\u00e9 \"1\\");
        assertEquals("\u00e9 \"1\\", service.getEnquiryAnswer(0));
        // A close raised by the service carries its delay, here 5, into menuEnqClosed.
        service.closeMmi(0, 5);
        assertEquals("closed 5", rec.events.get(rec.events.size() - 1));
    }

    @Test
    public void delayedNotificationsWaitForRunOrCancel() throws Exception {
        // With delaying on, only the system-ID status is delivered at once. The next assertion
        // spells that event "systemid 1", and insertion and naming follow it only when
        // runDelayedNotifications runs.
        cam.setDelayNotifications(true);
        service.insertCam(0, "A");
        service.setSystemIdStatus(0, "wait");
        assertEquals(Arrays.asList("systemid " + CamManager.CA_SYSTEM_ID_WAIT), rec.events);
        cam.runDelayedNotifications();
        assertEquals(Arrays.asList("systemid 1", "inserted", "name A"), rec.events);
        service.removeCam(0);
        // The removal queued while delaying is dropped by the cancel, so running the queue after
        // delaying is switched off adds nothing. The host replace after that is delivered at once.
        cam.cancelDelayedNotifications();
        cam.setDelayNotifications(false);
        cam.runDelayedNotifications();
        service.setHostReplace(0, true);
        assertEquals(Arrays.asList("systemid 1", "inserted", "name A", "replace"), rec.events);
    }
}
