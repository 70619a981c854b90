package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.atv.AtvChannelInfo;

/**
 * <p>
 * To notify the scanning progress through an IPC connection.
 */

public interface IAtvServiceObserver extends IInterface {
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
     *            AtvChannelInfo which contains the program information 
     * @throws RemoteException
     *             represents exceptions that can happen in a remote method
     *             invocation.
     */
    void notifyScanProgress(final AtvChannelInfo programInfo) throws RemoteException;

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
     * Notify scanning need user intervention.
     * @param frequency from belonging channel number
     * @param channelPtc channel ptc.
     * @param type 0:new frequency founded 1:new program founded.
     * @throws RemoteException the remote exception in case there is a
     * in case of communication error.
     */
    void notifyScanUserIntervention(final int frequency,
            final int channelPtc, final int type) throws RemoteException;
    
    /**
     * Notify the channel change event on screen.
     * @param messageType refer to AtvChannelInfo
     * @param messageData refer to AtvChannelInfo
     * @throws RemoteException the remote exception in case there is a
     * in case of communication error.
     */
    void notifyChannelSelect(int messageType, int messageData) throws RemoteException;
    
    /** Local-side IPC implementation stub class. */
  public abstract class Stub extends Binder implements IAtvServiceObserver {
      /**
       * The proxy writes this string as the interface token and the stub checks it with
       * enforceInterface. Both processes must use the same value, or every call fails the check.
       */
      private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAtvServiceObserver";
  
      /** Construct the stub at attach it to the interface. */
      public Stub() {
          // Registers this object under DESCRIPTOR. A queryLocalInterface call in the same process
          // then returns it, and asInterface skips the proxy.
          attachInterface(this, DESCRIPTOR);
      }
      
      /**
       * Cast an IBinder object into an IAtvServiceObserver interface, generating
       * a proxy if needed.
       */
      public static IAtvServiceObserver asInterface(final IBinder obj) {
          // A null binder gives a null observer rather than a proxy around nothing.
          if (obj == null) {
              return null;
          }
          
          // In the same process the local object is returned, and calls run directly without any
          // parceling.
          final IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
          if (iin != null && iin instanceof IAtvServiceObserver) {
              return (IAtvServiceObserver) iin;
          }
          
          // Any other binder is wrapped so that each call is marshalled and sent through transact.
          return new Proxy(obj);
      }
      
      /** Returns the native Binder object. */
      public IBinder asBinder() {
          return this;
      }
      
      /**
       * These codes are the wire contract between stub and proxy. For example, notifyChannelSelect
       * is FIRST_CALL_TRANSACTION + 8. Inserting or reordering an entry shifts later codes and
       * misroutes calls between processes built differently.
       */
      static final int TRANSACTION_notifyScanStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);
      static final int TRANSACTION_notifyScanProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
      static final int TRANSACTION_notifyScanPercentageProgress = 
          (IBinder.FIRST_CALL_TRANSACTION + 2);
      static final int TRANSACTION_notifyScanFrequency = (IBinder.FIRST_CALL_TRANSACTION + 3);
      static final int TRANSACTION_notifyScanCompleted = (IBinder.FIRST_CALL_TRANSACTION + 4);
      static final int TRANSACTION_notifyScanCanceled = (IBinder.FIRST_CALL_TRANSACTION + 5);
      static final int TRANSACTION_notifyScanError = (IBinder.FIRST_CALL_TRANSACTION + 6);
      static final int TRANSACTION_notifyScanUserIntervention = (IBinder.FIRST_CALL_TRANSACTION + 7);
      static final int TRANSACTION_notifyChannelSelect = (IBinder.FIRST_CALL_TRANSACTION + 8);
      
      /**
       * This method allows the stub to answer all transaction requests from the
       * clients and deals directly with the Parcel for the purpose of passing
       * data to/from the proxy or the stub.
       */
      @Override
      public boolean onTransact(final int code, final Parcel data,
              final Parcel reply, final int flags) throws RemoteException {
          switch (code) {
              // Answers a descriptor query with DESCRIPTOR, without checking an interface token.
              case INTERFACE_TRANSACTION:
                  reply.writeString(DESCRIPTOR);
                  return true;
  
              case TRANSACTION_notifyScanStarted:
              {
                  // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
                  // argument is read.
                  data.enforceInterface(DESCRIPTOR);
                  notifyScanStarted();
                  return true;
              }
              case TRANSACTION_notifyScanProgress:
              {
                  data.enforceInterface(DESCRIPTOR);
                  final AtvChannelInfo programInfo;
                  // A leading int marks presence: 0 means null, anything else means an
                  // AtvChannelInfo follows. This mirrors the 1/0 written by the proxy.
                  if (0 != data.readInt()) {
                      programInfo = AtvChannelInfo.CREATOR.createFromParcel(data);
                  } else {
                      programInfo = null;
                  }
                  notifyScanProgress(programInfo);
                  return true;
              }
              case TRANSACTION_notifyScanPercentageProgress:
              {
                  data.enforceInterface(DESCRIPTOR);
                  // Arguments are read in the order the proxy writes them: percentage, then
                  // channelNum.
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
              case TRANSACTION_notifyScanUserIntervention:
              {
                  data.enforceInterface(DESCRIPTOR);
                  // The order frequency, channelPtc, type must match notifyScanUserIntervention in
                  // the proxy.
                  final int frequency = data.readInt();
                  final int channelPtc = data.readInt();
                  final int type = data.readInt();
                  notifyScanUserIntervention(frequency, channelPtc, type);
                  return true;
              }
              case TRANSACTION_notifyChannelSelect:
              {
                  data.enforceInterface(DESCRIPTOR);
                  // messageType is read before messageData, as the proxy writes them.
                  final int messageType = data.readInt();
                  final int messageData = data.readInt();
                  notifyChannelSelect(messageType, messageData);
                  return true;
              }
                  
          }
          // Codes not listed here go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
      
      /**
       * The proxy of the IAtvServiceObserver interface on the
       * client-side of the IPC.
       */
      private static class Proxy implements IAtvServiceObserver {
          private IBinder mRemote;
          
          Proxy(final IBinder remote) {
              mRemote = remote;
          }
          
          /** The object itself. */
          public IBinder asBinder() {
              // Returns the remote binder, not the proxy, so callers can compare or pass the
              // underlying object.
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
                  // The parcel comes from a pool. The finally block returns it even when transact
                  // throws.
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // FLAG_ONEWAY makes transact return without waiting for the observer, so there
                  // is no reply parcel. Exceptions thrown by the observer's handler do not reach
                  // the sender.
                  mRemote.transact(TRANSACTION_notifyScanStarted, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          public void notifyScanProgress(final AtvChannelInfo programInfo) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // Writes 1 followed by the object, or 0 alone for null, so the stub knows
                  // whether to read an AtvChannelInfo.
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
           * Notify scanning need user intervention.
           * @param frequency from belonging channel number
           * @param channelPtc channel ptc.
           * @param type 0:new frequency founded 1:new program founded.
           * @throws RemoteException the remote exception in case there is a
           * in case of communication error.
           */
          public void notifyScanUserIntervention(final int frequency,
                  final int channelPtc, final int type) throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // Arguments are written in the order the stub reads them: frequency, channelPtc,
                  // type.
                  data.writeInt(frequency);
                  data.writeInt(channelPtc);
                  data.writeInt(type);
                  mRemote.transact(TRANSACTION_notifyScanUserIntervention, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          }
          
          public void notifyChannelSelect(final int messageType, final int messageData) 
                  throws RemoteException {
              Parcel data = null;
              
              try {
                  data = Parcel.obtain();
                  data.writeInterfaceToken(DESCRIPTOR);
                  // messageType goes before messageData to match the stub's reads.
                  data.writeInt(messageType);
                  data.writeInt(messageData);
                  mRemote.transact(TRANSACTION_notifyChannelSelect, data, null, 
                          IBinder.FLAG_ONEWAY);
              } finally {
                  data.recycle();
              }
          } 
      }
    }
}
