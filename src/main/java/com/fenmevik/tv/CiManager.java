/*
 * Talks to a CI service over Android service binding: the constructor asks BaseManager to bind,
 * and the connection callback stores the remote interface, registers a ServiceObserver with it and
 * then reports the bound state. Commands go out through ciCommand as plain strings, and replies
 * come back as strings. Notifications arrive on the observer and are handed to every registered
 * ICiListener. disconnect unregisters the observer before the base class tears the binding down. A
 * nested in-process stub of the same remote interface parses space-separated commands, answers a
 * few get queries from fixed values and sends a delayed MMI menu notification.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.dtv.ICiListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ICiRemoteService;
import com.fenmevik.tv.service.ICiServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CiManager sends CI commands to the CI service and forwards CI notifications to registered listeners.
 */
public final class CiManager extends BaseManager {

    private static final String TAG = CiManager.class.getSimpleName();
    private static boolean DEBUG = false;
    private static final boolean USE_CI_SERVICE_EMULATOR = false;

    /**
     * Null while unbound: it is set in onServiceConnected and cleared in onServiceDisconnected,
     * and checkAllServicesBound and disconnect test it.
     */
    private ICiRemoteService mCiRemoteService;
    /**
     * disconnect must pass this same instance to unregisterObserver, because the service matches
     * observers by the object it was given at registration.
     */
    private ICiServiceObserver mServiceObserver;
    /**
     * A copy-on-write list lets ServiceObserver iterate on a binder thread while add and remove
     * run on other threads; each loop sees a snapshot, so a listener removed mid-loop may still
     * get that one notification.
     */
    private List<ICiListener> mListeners = new CopyOnWriteArrayList<ICiListener>();

    CiManager(Context context) {
        super(context);
        ServiceConnection sc = new ServiceConnection(){
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // asInterface returns the local stub when the binder lives in this process and a
                // proxy otherwise; the field is set first so that it is usable by the observer
                // registration below.
                mCiRemoteService = ICiRemoteService.Stub.asInterface(service);
                if ( DEBUG ) Log.d(TAG, "onServiceConnected... remote service: " + mCiRemoteService);

                //Register observers
                mServiceObserver = new ServiceObserver();
                // A failed registration is only logged; onServiceBound still runs, so the manager
                // reports bound even though no notifications will arrive.
                try {
                    mCiRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                CiManager.this.onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // The base class is told first, while mCiRemoteService still holds the old
                // interface, and the field is cleared only afterwards.
                CiManager.this.onServiceUnbound();
                mCiRemoteService = null;
                if ( DEBUG ) Log.d(TAG, "onServiceDisconnected... remote service: " + mCiRemoteService);
            }

        };

        // The result is only logged and the constructor never throws, so callers learn about a
        // failed binding only through checkAllServicesBound staying false.
        if ( ! createServiceBinding(
                    sc,
                    "com.fenmevik.tv.service",
                    "com.fenmevik.tv.service.CiService"
                ) ) {
            Log.e(TAG, "Service binding FAILED.");
        } else {
            Log.e(TAG, "Service binding SUCCEEDED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        return ( null != mCiRemoteService );
    }

    @Override
    public void disconnect() {
        // After onServiceDisconnected has cleared the field, the unregister step is skipped, since
        // there is no remote object left to call.
        if ( null != mCiRemoteService ) {
            try {
                mCiRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }

    /**
     * Null is ignored, and the contains check keeps duplicates out, so a listener added twice is
     * still called once per notification.
     */
    public void addListener(ICiListener listener) {
        if (listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Null listeners and listeners never added are ignored without error.
     */
    public void removeListener(ICiListener listener) {
        if (listener != null) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Returns the service's reply string, or null when checkServiceBound fails or the call throws
     * RemoteException; callers must therefore treat null as no answer rather than as an empty
     * reply.
     */
    public String ciCommand(String command) {
        String ret = null;
        try {
            if ( checkServiceBound(mCiRemoteService) ) {
                ret = mCiRemoteService.ciCommand(command);
            }
        } catch ( RemoteException e ) {
            Log.e(TAG, "Remote Exception caught in ciCommand():", e);
        }
        return ret;
    }

    private class ServiceObserver extends ICiServiceObserver.Stub {

        /**
         * Runs on the thread the binder call arrives on, whose name is logged, and calls each
         * listener in turn in the order they were added.
         */
        @Override
        public void ciNotification(String notification) {
            Log.d(TAG, "Notifying (" + mListeners.size() + ") CI observers " +
                  "on " + Thread.currentThread().getName());
            for ( ICiListener listener : mListeners ) {
                listener.ciNotification(notification);
            }
        }

    }

    private class CiRemoteServiceEmulator extends ICiRemoteService.Stub {
        private final String TAG = CiRemoteServiceEmulator.class.getSimpleName();
        private final boolean DEBUG_OBSERVERS = false;
        private Context mContext         = null;
        /**
         * RemoteCallbackList holds the observers and drops those whose remote process has died, so
         * no manual clean-up is needed.
         */
        private final RemoteCallbackList<ICiServiceObserver> mObservers = new RemoteCallbackList<ICiServiceObserver>();

        private final int    mSlotCount   = 1;
        private final int    mAppId       = 0;
        private boolean      mSlotActive  = true;
        private final String mAppName     = "CAM Emulator";

        public CiRemoteServiceEmulator() {}

        /**
         * An empty command or an unknown first word gives "INV_ARG" without the "ERR" prefix that
         * the handlers use; for example "get slot count" goes to handleGetCommands and returns "OK
         * 1".
         */
        @Override
        public String ciCommand(String command) {
            List<String> args = tokenizeArgs(command);
            String result = "INV_ARG";

            if ( args.size() > 0 ) {
                if        ( args.get(0).equals("get") ) {
                    result = handleGetCommands(args);
                } else if ( args.get(0).equals("mmi") ) {
                    result = handleMmiCommands(args);
                } else if ( args.get(0).equals("hc") ) {
                    result = handleHcCommands(args);
                } else if ( args.get(0).equals("set") ) {
                    result = handleSetCommands(args);
                }
            }

            return result;
        }

        @Override
        public void registerObserver(ICiServiceObserver observer) throws RemoteException {
            if ( observer != null ) {
                mObservers.register(observer);
            }
        }

        @Override
        public void unregisterObserver(ICiServiceObserver observer) throws RemoteException {
            if ( observer != null ) {
                mObservers.unregister(observer);
            }
        }

        /**
         * beginBroadcast and finishBroadcast must be paired, or the next beginBroadcast throws
         * IllegalStateException; a RemoteException from one observer is caught, so the rest are
         * still called.
         */
        private void notifyObservers(String notification) {
            int registeredObservers = mObservers.beginBroadcast();
            for ( int j = 0; j < registeredObservers; ++j ) {
                try {
                    ICiServiceObserver observer = mObservers.getBroadcastItem(j);
                    observer.ciNotification(notification);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error notifying CI observers " + e.toString());
                }
            }
            mObservers.finishBroadcast();
        }

        /**
         * Splits on spaces but keeps quoted runs together, quotes included: a "b c" d gives the
         * tokens a, "b c" and d. The quote state carries across tokens, so an unclosed quote
         * swallows the rest of the line into one token.
         */
        private List<String> tokenizeArgs(String command) {
            List<String> args = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            boolean betweenQuotes = false;
            int index = 0;
            while ( index < command.length() ) {
                char c = command.charAt(index);
                // Skips runs of spaces between tokens, so repeated spaces never yield empty
                // arguments.
                if ( c == ' ' ) {
                    index++;
                    continue;
                }
                while ( index < command.length() ) {
                    c = command.charAt(index++);
                    if ( ( ! betweenQuotes ) && ( c == ' ' ) ) {
                        // term delimiter
                        args.add(sb.toString());
                        sb.setLength(0);
                        break;
                    }
                    if ( c == '"' ) {
                        betweenQuotes = ! betweenQuotes;  // toggle
                    }
                    // accumulate tokens, including terminating quotes
                    sb.append(c);
                }
            }

            // The final token has no trailing space to end it, so it is flushed here.
            if ( sb.length() > 0 ) {  // add last arg if not empty
                args.add(sb.toString());
            }

            return args;
        }

        private String escapeUTF16String(String label, String s) {
            // convert string to a space-separated, pair-quoted token
            // Examples:
            //   String   Label   OutputTokenString
            //    "bob"    null    ' "bob" '
            //    "bob"    "test"  ' test="bob" '
            //
            final StringBuilder sb = new StringBuilder(s.length() + 10);  // pad for label and formatting chars
            // The leading and trailing spaces let several results be concatenated directly; s
            // itself is appended as is.
            sb.append(' ');
            if (label != null) {
                sb.append(label);
                sb.append('=');
            }
            sb.append('"');
            sb.append(s);
            sb.append('"');
            sb.append(' ');
            return sb.toString();
        }

        /**
         * Three forms are recognized: "get slot count" returns "OK 1", "get slot info 0" returns
         * "OK 1 0" for active flag and app id, and "get appname 0" returns OK followed by the
         * quoted app name. Any other form, or a non-numeric slot id, returns "ERR INV_ARG".
         */
        private String handleGetCommands(List<String> args) {
            if ( args.size() < 2 ) return "ERR INV_ARG";
            if ( args.get(1).equals("slot") ) {
                if ( args.size() < 3 ) return "ERR INV_ARG";
                if ( args.get(2).equals("count") ) {
                    return "OK " + mSlotCount;
                } else if ( args.get(2).equals("info") ) {
                    if ( args.size() < 4 ) return "ERR INV_ARG";
                    int slotId = 0;
                    try {
                        slotId = Integer.parseInt(args.get(3));
                    } catch (NumberFormatException e) {
                        return "ERR INV_ARG";
                    }
                    // With one slot, an id of 1 or above is rejected here.
                    if ( slotId >= mSlotCount ) return "ERR INV_ARG";
                    return "OK " + (mSlotActive ? 1 : 0) + " " + mAppId;
                }
            }
            if ( args.get(1).equals("appname") ) {
                if ( args.size() < 3 ) return "ERR INV_ARG";
                int slotId = 0;
                try {
                    slotId = Integer.parseInt(args.get(2));
                } catch (NumberFormatException e) {
                    return "ERR INV_ARG";
                }
                if ( slotId >= mSlotCount ) return "ERR INV_ARG";
                return "OK " + escapeUTF16String(null, mAppName);
            }
            return "ERR INV_ARG";
        }

        /**
         * "mmi enter menu 0" returns "OK" at once, and the menu itself is delivered later as an
         * observer notification. Other forms with enough tokens give "ERR UNIMPLEMENTED", while
         * too few tokens give "ERR INV_ARG".
         */
        private String handleMmiCommands(List<String> args) {
            if ( args.size() < 2 ) return "ERR INV_ARG";
            if ( args.get(1).equals("enter") ) {
                if ( args.size() < 3 ) return "ERR INV_ARG";
                if ( args.get(2).equals("menu") ) {
                    if ( args.size() < 4 ) return "ERR INV_ARG";
                    int slotId = 0;
                    try {
                        slotId = Integer.parseInt(args.get(3));
                    } catch (NumberFormatException e) {
                        return "ERR INV_ARG";
                    }
                    if ( slotId >= mSlotCount ) return "ERR INV_ARG";
                    // slotId is assigned inside a try block, so it is not effectively final; this
                    // copy is what the anonymous thread can capture.
                    final int sid = slotId;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Delays the notification by about two seconds; an interrupt only
                                // cuts the delay short, and the menu is still sent.
                                Thread.sleep(2000);
                            } catch ( InterruptedException e ) {}
                            String menuId      = "id=42";
                            int    choiceCount = 5;
                            // Builds a single line that starts with slot, id and choice_nb,
                            // followed by labelled quoted fields; choice_nb is 5 to match the five
                            // menu[i] entries that follow.
                            notifyObservers("mmi menu slot=" + sid + " " + menuId + " choice_nb=" + choiceCount + " "
                                            + escapeUTF16String("title",    "Test Menu")
                                            + escapeUTF16String("subtitle", "choices"  )
                                            + escapeUTF16String("bottom",   "make a choice"  )
                                            + escapeUTF16String("menu[0]",  "First choice")
                                            + escapeUTF16String("menu[1]",  "Second choice")
                                            + escapeUTF16String("menu[2]",  "Third choice")
                                            + escapeUTF16String("menu[3]",  "Fourth choice")
                                            + escapeUTF16String("menu[4]",  "Fifth choice")
                                            );
                        }
                    }.start();
                    return "OK";
                }
            }

            return "ERR UNIMPLEMENTED";
        }

        /**
         * Every hc command, whatever its arguments, is answered as unimplemented.
         */
        private String handleHcCommands(List<String> args) {
            return "ERR UNIMPLEMENTED";
        }

        private String handleSetCommands(List<String> args) {
            return "ERR UNIMPLEMENTED";
        }
    }

}
