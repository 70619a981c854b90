package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;

import com.fenmevik.data.tokenizer.TokenizerService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Tokenizing search text through the tokenizer app's service, as the FTS tokenizer does. */
@RunWith(RobolectricTestRunner.class)
public class TokenizerTest {
    private static final String PKG = "com.fenmevik.data.tokenizer";
    private static final String CLS = PKG + ".TokenizerService";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the call off the main thread, which delivers the service connection meanwhile. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // FutureTask keeps the callable's result or exception, and get rethrows a failure wrapped
        // in ExecutionException, so errors on the worker fail the test.
        final FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        // Polls for completion from the test thread instead of blocking in get.
        SearchManagerTest.await(task::isDone);
        return task.get();
    }

    @Test
    public void tokenizeSplitsWordsThroughTheService() throws Exception {
        StandInServices.register(PKG, CLS, new TokenizerService());
        assertEquals(Arrays.asList("news", "sport", "2024"),
                offMain(() -> new Tokenizer(context).tokenize("news,sport  2024")));

        // The tokenizer app goes away: the connection is dropped now, not by the 60 s timer.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Simulates the service going away by calling the recorded connection's disconnect
        // callback; the tokenizer unbinds right then, leaving one unbound connection.
        app.getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(PKG, CLS));
        assertEquals(1, app.getUnboundServiceConnections().size());
    }

    @Test
    public void searchTokenizerFallsBackToWhitespaceWithoutTheService() throws Exception {
        // Makes binding to the tokenizer component fail, forcing the fallback path.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(PKG, CLS));
        SearchTokenizer.setAppContext(context);
        final SearchTokenizer tokenizer = new SearchTokenizer();
        final SearchTokenizer other = new SearchTokenizer();
        List<String> tokens = offMain(() -> {
            List<String> out = new ArrayList<String>();
            tokenizer.Open("news,sport  2024");
            // A second tokenizer opened in between shows that each instance keeps its own text and
            // position.
            other.Open("film");
            for (String t = tokenizer.Next(); t != null; t = tokenizer.Next()) {
                out.add(t);
            }
            return out;
        });
        // The whitespace fallback keeps the comma inside "news,sport" and yields no empty token
        // for the double space.
        assertEquals(Arrays.asList("news,sport", "2024"), tokens);
        assertEquals("film", other.Next());
        tokenizer.Close();
        // After Close there is no text left, so Next returns null.
        assertNull(tokenizer.Next());
    }
}
