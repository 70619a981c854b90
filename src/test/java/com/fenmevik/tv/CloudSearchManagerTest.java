/*
 * Checks CloudSearchManager against a SearchService registered through StandInServices: searching
 * programme names, collecting hot words and handling a null query.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenmevik.service.data.epg.sourceplugin.hicloud.SearchService;
import com.fenmevik.tv.common.ProgramInfo;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** CloudSearchManager on the stand-in search service of the live TV app. */
@RunWith(RobolectricTestRunner.class)
public class CloudSearchManagerTest {
    @Test
    public void searchMatchesProgrammesAndCountsHotWords() {
        SearchService service = StandInServices.registerSearchService(new SearchService());
        for (String name : new String[] {"Evening News", "Football Live"}) {
            ProgramInfo p = new ProgramInfo();
            p.setProgramName(name);
            service.addProgram(p);
        }
        CloudSearchManager search = new CloudSearchManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        // Matching ignores case, so "news" finds "Evening News".
        assertEquals("Evening News", search.getSearchProgramList("news").get(0).getProgramName());
        assertTrue(search.getSearchProgramList("weather").isEmpty());
        // A repeated search that differs only in case adds no second hot word, and the hot words
        // are kept in lower case.
        search.getSearchProgramList("News");
        assertEquals(Arrays.asList("news", "weather"), search.getHotWordsList());
        // A null query returns null rather than an empty list.
        assertNull(search.getSearchProgramList(null));
    }
}
