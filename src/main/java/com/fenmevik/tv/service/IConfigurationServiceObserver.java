package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>
 * To notify the Configuration from service through an IPC connection.
 */

public interface IConfigurationServiceObserver extends IInterface {

    /**
     * To notify ConfigOptions has been loaded 
     * through an IPC connection.
     * 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    
    void notifyConfigOptionsLoaded() throws RemoteException;
    
    /** Local-side IPC implementation stub class. */
  public abstract class Stub extends Binder implements IConfigurationServiceObserver {
      /**
       * The proxy writes this token and the stub checks it. Both processes must agree on it.
       */
      private static final String DESCRIPTOR = "com.fenmevik.tv.service.IConfigurationServiceObserver";
  
      /** Construct the stub at attach it to the interface. */
      public Stub() {
          // Registers this object so that queryLocalInterface in the same process finds it.
          attachInterface(this, DESCRIPTOR);
      }
      
      /**
       * Cast an IBinder object into an IConfigurationServiceObserver interface, generating
       * a proxy if needed.
       */
      public static IConfigurationServiceObserver asInterface(final IBinder obj) {
          // A null binder gives a null observer.
          if (obj == null) {
              return null;
          }
          
          // In the same process the local object is returned, and the call runs without parceling.
          final IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
          if (iin != null && iin instanceof IConfigurationServiceObserver) {
              return (IConfigurationServiceObserver) iin;
          }
          
          return new Proxy(obj);
      }
      
      /** Returns the native Binder object. */
      public IBinder asBinder() {
          return this;
      }
      
      /**
       * This is the only call code. The call has no arguments, so the parcel holds just the
       * interface token.
       */
      static final int TRANSACTION_notifyConfigOptionsLoaded = 
              (IBinder.FIRST_CALL_TRANSACTION + 0);
      
      /**
       * This method allows the stub to answer all transaction requests from the
       * clients and deals directly with the Parcel for the purpose of passing
       * data to/from the proxy or the stub.
       */
      @Override
      public boolean onTransact(final int code, final Parcel data,
              final Parcel reply, final int flags) throws RemoteException {
          switch (code) {
              case INTERFACE_TRANSACTION:
                  reply.writeString(DESCRIPTOR);
                  return true;
  
              case TRANSACTION_notifyConfigOptionsLoaded:
              {
                  // Throws SecurityException when the token is not DESCRIPTOR.
                  data.enforceInterface(DESCRIPTOR);
                  notifyConfigOptionsLoaded();
                  return true;
              }
              
          }
          // Unlisted codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
      
      /**
       * The proxy of the IConfigurationServiceObserver interface on the
       * client-side of the IPC.
       */
      private static class Proxy implements IConfigurationServiceObserver {
          private IBinder mRemote;
          
          Proxy(final IBinder remote) {
              mRemote = remote;
          }
          
          /** The object itself. */
          public IBinder asBinder() {
              // Returns the remote binder rather than the proxy.
              return mRemote;
          }
          
          /**
           * The method used by the interface must be known by both the
           * proxy and stub. This is done by having the DESCRIPTOR as a
           * common identifier. The getInterfaceDescriptor function
           * returns this identifier.
           * 
           * @return java.lang.String The name of the interface including
           *         its packaging.
           */
          public String getInterfaceDescriptor() {
              return DESCRIPTOR;
          }
          
          /**
           * To notify that ConfigOptions has been loaded 
           * through an IPC connection.
           * 
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyConfigOptionsLoaded() throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // With FLAG_ONEWAY the sender does not wait for the observer to handle the
                  // notice, and no reply is produced.
                  mRemote.transact(TRANSACTION_notifyConfigOptionsLoaded, 
                          data, null, IBinder.FLAG_ONEWAY);
              } finally {
                  // Returns the pooled parcel even if transact throws.
                  data.recycle();
              }
          }
      }
    }
}
