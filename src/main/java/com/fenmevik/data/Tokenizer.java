/*
 * Tokenizes strings through a remote service. It binds lazily on the first tokenize call and
 * blocks that call up to MAX_CONNECTED_TIME for the connection. Once connected, a background
 * thread unbinds after the same interval, or a service disconnect unbinds sooner. Either way
 * mTokenizer is cleared, so the next call binds again. tokenize returns null when binding fails or
 * the remote call throws.
 */
package com.fenmevik.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Tokenizer {
    private static final String TAG = Tokenizer.class.getSimpleName();
    private static final boolean DEBUG = true;
    private static final long MAX_CONNECTED_TIME = 60000L;
    private final Context mContext;
    private volatile ITokenizer mTokenizer;
    private ServiceConnection mServiceConnection;

    public Tokenizer(Context context) {
        mContext = context;
    }

    public synchronized List<String> tokenize(String s) {
        bind();
        if (mTokenizer == null) {
            return null;
        }
        try {
            return mTokenizer.tokenize(s);
        } catch (Exception e) {
            Log.e(TAG, "Exception in tokenizer", e);
        }
        return null;
    }

    private void bind() {
        // An existing connection is reused until unbind clears it.
        if (mTokenizer != null) { return; }

        // The queue hands the binder interface from the connection callback to this thread, which
        // waits on it below.
        final BlockingQueue<ITokenizer> q = new LinkedBlockingQueue<ITokenizer>();
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    Log.d(TAG, "Connected to the tokenizer service");
                    q.put(ITokenizer.Stub.asInterface(service));
                } catch (InterruptedException e) {
                    Log.e(TAG, "Exception in tokenizer", e);
                }
            }

            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "Disconnected from the tokenizer service");
                unbind();
            }
        };
        Log.d(TAG, "Connecting to the tokenizer service");
        Intent i = new Intent();
        i.setClassName("com.fenmevik.data.tokenizer", "com.fenmevik.data.tokenizer.TokenizerService");
        // The call returns at once and the callback arrives on the main thread, so this method
        // must not run there or poll() below waits until it times out.
        boolean isBound = mContext.bindServiceAsUser(i, mServiceConnection,
            Context.BIND_AUTO_CREATE, android.os.Process.myUserHandle());
        try {
             // poll() waits at most MAX_CONNECTED_TIME. If binding was refused or timed out,
             // mTokenizer stays null.
             mTokenizer = isBound ? q.poll(MAX_CONNECTED_TIME, TimeUnit.MILLISECONDS) : null;
             q.clear();
             if (isBound && mTokenizer == null) {
                 // A binding that was accepted but never connected is released here, so the
                 // service connection does not linger.
                 mContext.unbindService(mServiceConnection);
             }
        } catch (InterruptedException e) {
            // If the wait is interrupted, mTokenizer keeps its null value and tokenize returns
            // null.
            return;
        }
        // Disconnect from the service after MAX_CONNECTED_TIME
        if (mTokenizer != null) {
            // The unbind in finally runs whether the sleep completes or is interrupted.
            Thread disconnector = new Thread() {
                public void run() {
                    try{
                        sleep(MAX_CONNECTED_TIME);
                    } catch (InterruptedException e) {
                        return;
                    } finally {
                        unbind();
                    }
                }
            };
            disconnector.start();
        }
    }

    private synchronized void unbind() {
        // unbind takes the same lock as tokenize, so it waits for any call in progress. It does
        // nothing once already unbound.
        if (mTokenizer != null & mServiceConnection != null) {
            Log.d(TAG, "Disconnecting from the tokenizer service");
            mContext.unbindService(mServiceConnection);
            mTokenizer = null;
        }
    }
}
