/*
 * Hands out one manager object per kind of TV service for each Context, caching them in a
 * ManagerHolder kept in a WeakHashMap on a lazily created singleton. Every public getter finds or
 * creates the holder for its Context, and the holder reuses its cached manager while that manager
 * reports itself connected; otherwise it builds a new one from the held Context. Managers leave
 * the cache through the static managerWasDisconnected, which searches all holders, or through
 * disconnectAll. When a holder's last slot is cleared, the holder removes itself from the map.
 * ResourceManager is the exception: it comes from ResourceManager.getInstance, has no connection
 * check and is never disconnected here.
 */
package com.fenmevik.tv;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * TvManager
 *
 * {@hide}
 */
public final class TvManager {
    private static final String TAG = "TvManager";
    private static final boolean DEBUG = false;

    // enable if testing for double disconnect(), off as default
    private static final boolean DEBUG_DOUBLE_DISCONNECT = false;

    /**
     * Private so that the only instance is the one SingletonHolder creates.
     */
    private TvManager() {
    }

    /**
     * Keys are held weakly, so an entry can disappear once its Context is unreachable elsewhere;
     * code here guards it by synchronizing on the map itself.
     */
    private final WeakHashMap<Context, ManagerHolder> mManagerHolders = new WeakHashMap<Context, ManagerHolder>();

    /**
     * The instance is built on the first getInstance call through class initialization, which the
     * JVM runs once and thread-safely.
     */
    static class SingletonHolder {
        static TvManager instance = new TvManager();
    }

    public static TvManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holds the Context only through a WeakReference because WeakHashMap values are held strongly,
     * and a strong link from value back to key would keep the entry from ever being evicted.
     */
    static class ManagerHolder {
        private final WeakReference<Context> mContextRef;
        private AtvManager mAtvManager;
        private DtvManager mDtvManager;
        private AudioManager mAudioManager;
        private PictureManager mPictureManager;
        private SourceManager mSourceManager;
        private SystemManager mSystemManager;
        private CiManager mCiManager;
        private CamManager mCamManager;
        private ResourceManager mResourceManager;
        private AccessoryManager mAccessoryManager;
        private CasManager mCasManager;
        private PvrManager  mPvrManager;

        public ManagerHolder(Context context) {
            mContextRef = new WeakReference<Context>(context);
        }

        /**
         * Reuses the cached manager while isConnected() is true, otherwise replaces it; if the
         * Context has been collected, the new manager is constructed with null. The other getters
         * here follow the same pattern.
         */
        public synchronized AtvManager getAtvManager() {
            if (mAtvManager == null || !mAtvManager.isConnected()) {
                mAtvManager = new AtvManager(mContextRef.get());
            }
            return mAtvManager;
        }

        public synchronized DtvManager getDtvManager() {
            if (mDtvManager == null || !mDtvManager.isConnected()) {
                mDtvManager = new DtvManager(mContextRef.get());
            }
            return mDtvManager;
        }

        public synchronized AudioManager getAudioManager() {
            if (mAudioManager == null || !mAudioManager.isConnected()) {
                mAudioManager = new AudioManager(mContextRef.get());
            }
            return mAudioManager;
        }

        public synchronized PictureManager getPictureManager() {
            if (mPictureManager == null || !mPictureManager.isConnected()) {
                mPictureManager = new PictureManager(mContextRef.get());
            }
            return mPictureManager;
        }

        public synchronized SourceManager getSourceManager() {
            if (mSourceManager == null || !mSourceManager.isConnected()) {
                mSourceManager = new SourceManager(mContextRef.get());
            }
            return mSourceManager;
        }

        public synchronized SystemManager getSystemManager() {
            if (mSystemManager == null || !mSystemManager.isConnected()) {
                mSystemManager = new SystemManager(mContextRef.get());
            }
            return mSystemManager;
        }

        public synchronized CiManager getCiManager() {
            if (mCiManager == null || !mCiManager.isConnected()) {
                mCiManager = new CiManager(mContextRef.get());
            }
            return mCiManager;
        }

        public synchronized CamManager getCamManager() {
            if (mCamManager == null || !mCamManager.isConnected()) {
                mCamManager = new CamManager(mContextRef.get());
            }
            return mCamManager;
        }
        
        public synchronized CasManager getCasManager() {
            if (mCasManager == null || !mCasManager.isConnected()) {
                mCasManager = new CasManager(mContextRef.get());
            }
            return mCasManager;
        }
        
        public synchronized PvrManager getPvrManager() {
            if (mPvrManager == null || !mPvrManager.isConnected()) {
                mPvrManager = new PvrManager(mContextRef.get());
            }
            return mPvrManager;
         }

        /**
         * Unlike the other getters there is no isConnected check: the first instance obtained
         * stays cached until managerWasDisconnected clears this slot.
         */
        public synchronized ResourceManager getResourceManager() {
            if (mResourceManager == null) {
                Context context = mContextRef.get();
                mResourceManager = ResourceManager.getInstance(context);
            }
            return mResourceManager;
        }

        public synchronized AccessoryManager getAccessoryManager() {
            if (mAccessoryManager == null || !mAccessoryManager.isConnected()) {
                mAccessoryManager = new AccessoryManager(mContextRef.get());
            }
            return mAccessoryManager;
        }


        /**
         * Compares by identity, not equals, so only the exact cached instance matches; a null
         * argument matches whenever any slot is empty.
         */
        public synchronized boolean holdsManager(Object manager) {
            if (mAtvManager == manager) {
                return true;
            } else if (mDtvManager == manager) {
                return true;
            } else if (mAudioManager == manager) {
                return true;
            } else if (mPictureManager == manager) {
                return true;
            } else if (mSourceManager == manager) {
                return true;
            } else if (mSystemManager == manager) {
                return true;
            } else if (mCiManager == manager) {
                return true;
            } else if (mAccessoryManager == manager) {
                return true;
            } else if (mCamManager == manager) {
                return true;
            } else if (mPvrManager == manager) {
                return true;
            } else if (mCasManager == manager) {
                return true;
            } else if (mResourceManager == manager) {
                return true;
            }
            return false;
        }

        /**
         * Clears at most one slot, the first one in chain order that is the given object, then
         * checks whether the holder has become empty.
         */
        public synchronized void managerWasDisconnected(Object manager) {
            if (mAtvManager == manager) {
                mAtvManager = null;
            } else if (mDtvManager == manager) {
                mDtvManager = null;
            } else if (mAudioManager == manager) {
                mAudioManager = null;
            } else if (mPictureManager == manager) {
                mPictureManager = null;
            } else if (mSourceManager == manager) {
                mSourceManager = null;
            } else if (mSystemManager == manager) {
                mSystemManager = null;
            } else if (mCiManager == manager) {
                mCiManager = null;
            } else if (mCamManager == manager) {
                mCamManager = null;
            } else if (mPvrManager == manager) {
                mPvrManager = null;
            } else if (mCasManager == manager) {
                mCasManager = null;
            } else if (mResourceManager == manager) {
                mResourceManager = null;
            }  else if (mAccessoryManager == manager) {
                mAccessoryManager = null;
            }

            // when the last connected/holding manager is nulled,
            // remove this holder from mManagerHolders WeakHashMap
            if (mAtvManager == null  && mDtvManager == null
                    && mAudioManager == null && mPictureManager == null
                    && mSourceManager == null && mSystemManager == null
                    && mCiManager == null && mCamManager == null
                    && mPvrManager == null && mCasManager == null
                    && mAccessoryManager == null
                    && mResourceManager == null) {
                // If the Context is already collected there is nothing to remove by key, since the
                // WeakHashMap drops that entry on its own.
                Context context = mContextRef.get();
                if (context != null) {
                    TvManager tvManager = TvManager.getInstance();
                    tvManager.mManagerHolders.remove(context);
                }
            }
        }

        /**
         * Each step disconnects a manager and then clears its slot; because each clear re-checks
         * emptiness, the clear of the last non-null slot also removes this holder from the map.
         */
        public synchronized void disconnectAll() {
            Context context = this.mContextRef.get();

            if (mAtvManager != null) {
                mAtvManager.disconnect();
                // ensure all refs removed
                this.managerWasDisconnected(mAtvManager);
            }
            if (mDtvManager != null) {
                mDtvManager.disconnect();
                this.managerWasDisconnected(mDtvManager);
            }
            if (mAudioManager != null) {
                mAudioManager.disconnect();
                this.managerWasDisconnected(mAudioManager);
            }
            if (mPictureManager != null) {
                mPictureManager.disconnect();
                this.managerWasDisconnected(mPictureManager);
            }
            if (mSourceManager != null) {
                mSourceManager.disconnect();
                this.managerWasDisconnected(mSourceManager);
            }
            if (mSystemManager != null) {
                mSystemManager.disconnect();
                this.managerWasDisconnected(mSystemManager);
            }
            if (mCiManager != null) {
                mCiManager.disconnect();
                this.managerWasDisconnected(mCiManager);
            }  
            if (mCamManager != null) {
                mCamManager.disconnect();
                this.managerWasDisconnected(mCamManager);
            }  
            if (mPvrManager != null) {
                mPvrManager.disconnect();
                this.managerWasDisconnected(mPvrManager);
            }  
            if (mCasManager != null) {
                mCasManager.disconnect();
                this.managerWasDisconnected(mCasManager);
            }
             if (mResourceManager != null) {               
                // ResourceManager is not disconnected here, only its reference is dropped
                 this.managerWasDisconnected(mResourceManager);
            }
            if (mAccessoryManager != null) {
                mAccessoryManager.disconnect();
                this.managerWasDisconnected(mAccessoryManager);
            }
        }
    }

    /**
     * Lookup and insert happen under one lock, so two threads asking for the same Context get the
     * same holder: the first creates and stores it, the second finds it.
     */
    private ManagerHolder getHolder(Context context) {
        ManagerHolder holder = null;
        synchronized (mManagerHolders) {
            holder = mManagerHolders.get(context);
            if (holder == null) {
                holder = new ManagerHolder(context);
                mManagerHolders.put(context, holder);
            }
        }
        return holder;
    }

    // drops the given manager from whichever holder references it
    public static void managerWasDisconnected(Object manager) {
        // Nothing happens if no holder references the manager.
        ManagerHolder holderToRemoveFrom = null;
        synchronized (getInstance().mManagerHolders) {
            // Locks the map first and then, inside holdsManager, each holder, the same order
            // disconnectAll(Context) uses.
            for (ManagerHolder holder : getInstance().mManagerHolders.values()) {
                if (holder.holdsManager(manager)) {
                    holderToRemoveFrom = holder;
                    // Breaking before the clear matters: the clear may remove a holder from this
                    // map, and doing that while iterating values() would break the iteration.
                    break;
                }
            }
            if (holderToRemoveFrom != null) {
                holderToRemoveFrom.managerWasDisconnected(manager);
            }
        }
    }

    /**
     * Each getter creates a holder for an unseen Context on its first call, so the map grows by
     * one entry per distinct Context until managers are dropped or Contexts are collected.
     */
    public AtvManager getAtvManager(Context context) {
        return getHolder(context).getAtvManager();
    }

    public DtvManager getDtvManager(Context context) {
        return getHolder(context).getDtvManager();
    }

    public AudioManager getAudioManager(Context context) {
        return getHolder(context).getAudioManager();
    }

    public PictureManager getPictureManager(Context context) {
        return getHolder(context).getPictureManager();
    }

    public SourceManager getSourceManager(Context context) {
        return getHolder(context).getSourceManager();
    }

    public SystemManager getSystemManager(Context context) {
        return getHolder(context).getSystemManager();
    }

    public CiManager getCiManager(Context context) {
        return getHolder(context).getCiManager();
    }

    public CamManager getCamManager(Context context) {
        return getHolder(context).getCamManager();
    }

    public ResourceManager getResourceManager(Context context) {
        return getHolder(context).getResourceManager();
    }

    public AccessoryManager getAccessoryManager(Context context) {
        return getHolder(context).getAccessoryManager();
    }
    
    public CasManager getCasManager(Context context) {
        return getHolder(context).getCasManager();
    }
    
    public PvrManager getPvrManager(Context context) {
        return getHolder(context).getPvrManager();
    }

    /**
     * Only acts on an existing holder and never creates one; a Context with no holder is a no-op.
     */
    public void disconnectAll(Context context) {
        synchronized(getInstance().mManagerHolders) {
            ManagerHolder holder = mManagerHolders.get(context);
            if (holder != null) {
                holder.disconnectAll();
            }
       }
    }

}
