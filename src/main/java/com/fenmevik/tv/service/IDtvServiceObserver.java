package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.dtv.DtvChannelInfo;

/**
 * <p>
 * To notify the scanning progress through an IPC connection.
 */

public interface IDtvServiceObserver extends IInterface {
    /**
     * This method notifies the client of scanning started through an IPC connection.
     * 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanStarted() throws RemoteException;

    /**
     * This method notifies the client of scanning found program through an IPC connection.
     * 
     * @param programInfo
     *            DtvChannelInfo which contains the program information 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanProgress(final DtvChannelInfo programInfo) throws RemoteException;

    /**
     * This method notifies the scanning progress percentage through an IPC connection.
     * 
     * @param percentage
     *            scanning progress percentage
     * @param channelNum
     *            number of the channels have been scanned
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanPercentageProgress(final int percentage, final int channelNum) 
            throws RemoteException;
    
    /**
     * This method notifies the frequency scanned through an IPC connection.
     * 
     * @param currentFrequency
     *            current frequency scanned
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanFrequency(final int currentFrequency) throws RemoteException;
    
    /**
     * This method notifies the scanning completed through an IPC connection.
     * 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanCompleted() throws RemoteException;

    /**
     * This method notifies the scanning canceled by user through an IPC connection.
     * 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanCanceled() throws RemoteException;

    /**
     * This method notifies scanning error through an IPC connection.
     * 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanError() throws RemoteException;

    /**
     * This method notifies new event information for current playing program
     * has been updated through an IPC connection.
     * 
     * @param reason
     *            reason that the event information is updated
     * @param intParam
     *            store changed channel id or other type data
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyEventInfoUpdate(final int reason, final int intParam) throws RemoteException;

    /**
     * Notify the channel change event on screen.
     * @param messageType refer to AtvChannelInfo
     * @param messageData refer to AtvChannelInfo
     * @throws RemoteException the remote exception in case there is a
     * in case of communication error.
     */
    void notifyChannelSelect(final int messageType, final int messageData)
            throws RemoteException;
    
    /**
     * Notify current dtv standard has been changed.
     * @param dtvStandard refer to DtvStandard
     * @throws RemoteException the remote exception in case there is a
     * in case of communication error.
     */
    void notifyDtvStandardChanged(final int dtvStandard) throws RemoteException;
    
    /** Local-side IPC implementation stub class. */
  public abstract class Stub extends Binder implements IDtvServiceObserver {
      /**
       * The proxy writes this token and the stub checks it. Calls carrying another interface's
       * token, such as IAtvServiceObserver's, are rejected even where their codes coincide.
       */
      private static final String DESCRIPTOR = "com.fenmevik.tv.service.IDtvServiceObserver";
  
      /** Construct the stub at attach it to the interface. */
      public Stub() {
          // Registers this object so that asInterface in the same process returns it without a
          // proxy.
          attachInterface(this, DESCRIPTOR);
      }
      
      /**
       * Cast an IBinder object into an IDtvServiceObserver interface, generating
       * a proxy if needed.
       */
      public static IDtvServiceObserver asInterface(final IBinder obj) {
          // A null binder gives a null observer.
          if (obj == null) {
              return null;
          }
          
          // A local object is used directly, so arguments are not parceled in the same process.
          final IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
          if (iin != null && iin instanceof IDtvServiceObserver) {
              return (IDtvServiceObserver) iin;
          }
          
          // Any other binder is wrapped so that calls go through transact.
          return new Proxy(obj);
      }
      
      /** Returns the native Binder object. */
      public IBinder asBinder() {
          return this;
      }
      
      /**
       * These codes form the wire contract. For example, notifyDtvStandardChanged is
       * FIRST_CALL_TRANSACTION + 9. Codes 7 and 8 here mean notifyEventInfoUpdate and
       * notifyChannelSelect, unlike IAtvServiceObserver, so the two tables must not be mixed.
       * Inserting or reordering an entry shifts every later code.
       */
      static final int TRANSACTION_notifyScanStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);
      static final int TRANSACTION_notifyScanProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
      static final int TRANSACTION_notifyScanPercentageProgress = 
          (IBinder.FIRST_CALL_TRANSACTION + 2);
      static final int TRANSACTION_notifyScanFrequency = (IBinder.FIRST_CALL_TRANSACTION + 3);
      static final int TRANSACTION_notifyScanCompleted = (IBinder.FIRST_CALL_TRANSACTION + 4);
      static final int TRANSACTION_notifyScanCanceled = (IBinder.FIRST_CALL_TRANSACTION + 5);
      static final int TRANSACTION_notifyScanError = (IBinder.FIRST_CALL_TRANSACTION + 6);
      static final int TRANSACTION_notifyEventInfoUpdate = (IBinder.FIRST_CALL_TRANSACTION + 7);
      static final int TRANSACTION_notifyChannelSelect = (IBinder.FIRST_CALL_TRANSACTION + 8);
      static final int TRANSACTION_notifyDtvStandardChanged = (IBinder.FIRST_CALL_TRANSACTION + 9);
      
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
                  // Answers a descriptor query with DESCRIPTOR, without checking an interface
                  // token.
                  reply.writeString(DESCRIPTOR);
                  return true;
  
              case TRANSACTION_notifyScanStarted:
              {
                  // Throws SecurityException before reading arguments when the token is not
                  // DESCRIPTOR.
                  data.enforceInterface(DESCRIPTOR);
                  notifyScanStarted();
                  return true;
              }
              case TRANSACTION_notifyScanProgress:
              {
                  data.enforceInterface(DESCRIPTOR);
                  final DtvChannelInfo programInfo;
                  // A leading int of 0 means null. Any other value means a DtvChannelInfo follows,
                  // as written by the proxy.
                  if (0 != data.readInt()) {
                      programInfo = DtvChannelInfo.CREATOR.createFromParcel(data);
                  } else {
                      programInfo = null;
                  }
                  notifyScanProgress(programInfo);
                  return true;
              }
              case TRANSACTION_notifyScanPercentageProgress:
              {
                  data.enforceInterface(DESCRIPTOR);
                  // percentage is read before channelNum, in the proxy's write order.
                  final int percentage = data.readInt();
                  final int channelNum = data.readInt();
                  notifyScanPercentageProgress(percentage, channelNum);
                  return true;
              }
              case TRANSACTION_notifyScanFrequency:
              {
                  data.enforceInterface(DESCRIPTOR);
                  final int currentFrequency = data.readInt();
                  notifyScanFrequency(currentFrequency);
                  return true;
              }
              case TRANSACTION_notifyScanCompleted:
              {
                  data.enforceInterface(DESCRIPTOR);
                  notifyScanCompleted();
                  return true;
              }
              case TRANSACTION_notifyScanCanceled:
              {
                  data.enforceInterface(DESCRIPTOR);
                  notifyScanCanceled();
                  return true;
              }
              case TRANSACTION_notifyScanError:
              {
                  data.enforceInterface(DESCRIPTOR);
                  notifyScanError();
                  return true;
              }
              case TRANSACTION_notifyEventInfoUpdate: 
              {
                  data.enforceInterface(DESCRIPTOR);
                  // reason is read before intParam. Swapping them on one side would silently
                  // exchange the values.
                  final int reason = data.readInt();
                  final int intParam = data.readInt();
                  notifyEventInfoUpdate(reason, intParam);
                  return true;
              }
              case TRANSACTION_notifyChannelSelect:
              {
                  data.enforceInterface(DESCRIPTOR);
                  final int messageType = data.readInt();
                  final int messageData = data.readInt();
                  notifyChannelSelect(messageType, messageData);
                  return true;
              }
              case TRANSACTION_notifyDtvStandardChanged:
              {
                  data.enforceInterface(DESCRIPTOR);
                  // The standard travels as a plain int with no range check.
                  final int dtvStandard = data.readInt();
                  notifyDtvStandardChanged(dtvStandard);
                  return true;
              }
          }
          // Codes not listed here go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
      
      /**
       * The proxy of the IDtvServiceObserver interface on the
       * client-side of the IPC.
       */
      private static class Proxy implements IDtvServiceObserver {
          private IBinder mRemote;
          
          Proxy(final IBinder remote) {
              mRemote = remote;
          }
          
          /** The object itself. */
          public IBinder asBinder() {
              // Returns the remote binder, not the proxy.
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
           * This method notifies the client of scanning started through an IPC connection.
           * 
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyScanStarted() throws RemoteException {
              Parcel data = null;
              
              try {
                  // The pooled parcel is always released in the finally block, including when
                  // transact throws.
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // FLAG_ONEWAY returns without waiting for the observer, so no reply parcel is
                  // passed. The observer's exceptions do not come back here.
                  mRemote.transact(TRANSACTION_notifyScanStarted, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          public void notifyScanProgress(final DtvChannelInfo programInfo) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // Writes 1 followed by the object, or 0 alone for null, so the stub can tell
                  // which case it has.
                  if (programInfo != null) {
                      data.writeInt(1);
                      programInfo.writeToParcel(data, 0);
                  } else {
                      data.writeInt(0);
                  }
                  mRemote.transact(TRANSACTION_notifyScanProgress, data, null,
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
              
              return;
          }
          
          public void notifyScanPercentageProgress(final int percentage, final int channelNum) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // percentage is written before channelNum to match the stub.
                  data.writeInt(percentage);
                  data.writeInt(channelNum);
                  mRemote.transact(TRANSACTION_notifyScanPercentageProgress, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          public void notifyScanFrequency(final int currentFrequency) throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  data.writeInt(currentFrequency);
                  mRemote.transact(TRANSACTION_notifyScanFrequency, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          /**
           * This method notifies the scanning completed through an IPC connection.
           * 
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyScanCompleted() throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  mRemote.transact(TRANSACTION_notifyScanCompleted, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          /**
           * This method notifies the scanning canceled by user through an IPC connection.
           * 
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyScanCanceled() throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  mRemote.transact(TRANSACTION_notifyScanCanceled, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          /**
           * This method notifies scanning error through an IPC connection.
           * 
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyScanError() throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  mRemote.transact(TRANSACTION_notifyScanError, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          /**
           * This method notifies new event information for current playing program
           * has been updated through an IPC connection.
           * 
           * @param reason
           *            reason that the event information is updated
           * @param intParam
           *            store changed channel id or other type data
           * @throws RemoteException
           *             represents exceptions that can happen in a remote method
           *             invocation.
           */
          public void notifyEventInfoUpdate(final int reason, final int intParam) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // reason is written before intParam, the order the stub reads them.
                  data.writeInt(reason);
                  data.writeInt(intParam);
                  mRemote.transact(TRANSACTION_notifyEventInfoUpdate, data, null,
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          @Override
          public void notifyChannelSelect(final int messageType, final int messageData) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // messageType is written before messageData, matching the stub.
                  data.writeInt(messageType);
                  data.writeInt(messageData);
                  mRemote.transact(TRANSACTION_notifyChannelSelect, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          } 

          /**
          * Notify current dtv standard has been changed.
          * @param dtvStandard refer to DtvStandard
          * @throws RemoteException the remote exception in case there is a
          * in case of communication error.
          */
          public void notifyDtvStandardChanged(final int dtvStandard) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // dtvStandard is the single int the stub reads for code FIRST_CALL_TRANSACTION +
                  // 9.
                  data.writeInt(dtvStandard);
                  mRemote.transact(TRANSACTION_notifyDtvStandardChanged, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          } 
      }
    }
}
