/*
 * Checks CasManager against a CasService registered through StandInServices: smartcard and mail
 * data read back through CasInfo, mail status updates, listener notifications, and the results of
 * calls that fail. The second test shows that getSmartcardInfo and getMailInfo hand out the same
 * CasInfo object, and that a failed call resets that object instead of replacing it.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenmevik.tv.cas.CasInfo;
import com.fenmevik.tv.common.EnumConstants.CasEnum;
import com.fenmevik.tv.dtv.ICasListener;
import com.fenmevik.tv.service.CasService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CasManager on the stand-in CAS service. */
@RunWith(RobolectricTestRunner.class)
public class CasManagerTest {
    @Test
    public void smartcardMailsAndNotificationsFromService() throws Exception {
        CasService service = StandInServices.registerTvService("CasService", new CasService());
        CasManager cas = TvManager.getInstance().getCasManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        List<String> got = new ArrayList<String>();
        // This listener removes itself while handling its first notification. The listener added
        // after it must still receive every notification, as the expected list at the end shows.
        cas.addListener(new ICasListener() {
            public void casNotification(String notification) {
                cas.removeListener(this);
            }
        });
        cas.addListener(got::add);
        // Smartcard status 2, displayed card id, smartcard id and two group ids, all read back by
        // the getters below.
        service.setSmartcard(2, "0A", "8000 1234", "G1", "G2");
        service.addMail(7, 1, "Welcome", "Hello", 2026, 1, 2, 3, 4, 5);

        CasInfo card = cas.getSmartcardInfo(0);
        assertEquals("0A", card.getSmartcardDisplayedCardIdentifier());
        assertEquals("G2", card.getSmartcardDisplayedGroupId()[1]);
        assertEquals("8000 1234", cas.getSmartcardId(0));
        assertEquals(2, cas.getSmartcardStatus(0));
        // Mail 7 exists only in group 1, so group 2 is rejected with -1 and does not appear among
        // the notifications.
        assertEquals(0, cas.setMailStatus(7, 1, CasEnum.TIL_MAIL_STATUS_READ));
        assertEquals(-1, cas.setMailStatus(7, 2, CasEnum.TIL_MAIL_STATUS_READ));
        CasInfo mails = cas.getMailInfo(0);
        assertEquals(1, mails.getMailNum());
        assertEquals("Hello", mails.getMailInfo(0).mMailData);
        assertEquals(CasEnum.TIL_MAIL_STATUS_READ, mails.getMailInfo(0).mStatus);
        assertEquals(Arrays.asList("card status=2", "mail new id=7 group=1",
                "mail status id=7 group=1 status=" + CasEnum.TIL_MAIL_STATUS_READ), got);
    }

    @Test
    public void failedCallsResetTheSharedInfo() {
        // Every call in this test is expected to fail.
        CasManager cas = TvManager.getInstance().getCasManager(RuntimeEnvironment.getApplication());
        CasInfo info = cas.getSmartcardInfo(0);
        // Stale values are written into the shared CasInfo first. The failed calls below clear
        // them on the same object: the smartcard id reads empty and the mail count returns to 0.
        info.setSmartcardDisplayedCardId("stale");
        info.setMailNum(3);
        assertEquals("", cas.getSmartcardId(0));
        assertSame(info, cas.getMailInfo(0));
        assertEquals(0, info.getMailNum());
        assertEquals(-1, cas.getSmartcardStatus(0));
        assertEquals(-1, cas.setMailStatus(1, 1, 1));
    }
}
