package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>
 * To notify ci events through an IPC connection.
 */

public interface ICiServiceObserver extends IInterface {

    /**
     * This method notifies the client of ci through an IPC connection.
     * @param notification
     * @throws RemoteException the remote exception in case there is a
     * in case of communication error.
     */
    void ciNotification(String notification) throws RemoteException;

    /** Local-side IPC implementation stub class. */
  public abstract class Stub extends Binder implements ICiServiceObserver {
      /**
       * Both sides must share this token. Any caller whose token differs fails enforceInterface.
       */
      private static final String DESCRIPTOR = "com.fenmevik.tv.service.ICiServiceObserver";
  
      /** Construct the stub at attach it to the interface. */
      public Stub() {
          // Lets asInterface return this object directly when called in the same process.
          attachInterface(this, DESCRIPTOR);
      }
      
      /**
       * Cast an IBinder object into an ICiServiceObserver interface, generating
       * a proxy if needed.
       */
      public static ICiServiceObserver asInterface(final IBinder obj) {
          // A null binder gives a null observer.
          if (obj == null) {
              return null;
          }
          
          // A local object is used directly, so no parceling happens in the same process.
          final IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
          if (iin != null && iin instanceof ICiServiceObserver) {
              return (ICiServiceObserver) iin;
          }
          
          return new Proxy(obj);
      }
      
      /** Returns the native Binder object. */
      public IBinder asBinder() {
          return this;
      }
      
      /**
       * This is the only call code; the proxy sends the same value.
       */
      static final int TRANSACTION_ciNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);
      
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
  
              case TRANSACTION_ciNotification:
              {
                  // Throws SecurityException if the token does not match, before the string is
                  // read.
                  data.enforceInterface(DESCRIPTOR);
                  // A null written by the proxy is read back as null, so ciNotification may
                  // receive null.
                  String notification = data.readString();
                  ciNotification(notification);
                  return true;
              }
              
          }
          // Unlisted codes fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
      
      /**
       * The proxy of the ICiServiceObserver interface on the
       * client-side of the IPC.
       */
      private static class Proxy implements ICiServiceObserver {
          private IBinder mRemote;
          
          Proxy(final IBinder remote) {
              mRemote = remote;
          }
          
          /** The object itself. */
          public IBinder asBinder() {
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
           * This method notifies the client of ci through an IPC connection.
           * @param notification
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void ciNotification(String notification) throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // The string is the only argument, read by the stub with readString.
                  data.writeString(notification);
                  // This call is one-way: no reply is awaited, and the observer's exceptions do
                  // not return here.
                  mRemote.transact(TRANSACTION_ciNotification, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  // Returns the pooled parcel whether or not transact throws.
                  data.recycle();
              }
          }
      }
    }
}
