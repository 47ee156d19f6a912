/*
 * Defines a cross-process contact service interface and the Binder plumbing to call it. A client
 * turns the service's IBinder into an IContactsService with Stub.asInterface. Calls then go either
 * straight to the local object or through Proxy, which writes the interface token, a listener
 * binder and the arguments into a Parcel and sends them as a numbered transaction. On the service
 * side Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * abstract methods that a Stub subclass implements. Every method returns void and carries an
 * IContactsServiceListener, which the service side receives as a callable listener object.
 */
package com.briledor.android.modules.contacts.services;

import android.os.RemoteException;

import com.briledor.android.modules.contacts.model.AndroidContact;

import java.util.List;

public interface IContactsService extends android.os.IInterface {
    /**
     * Written as the interface token on every call and checked by onTransact, so client and
     * service must use the same string.
     */
    String DESCRIPTOR = "com.briledor.android.modules.contacts.services.IContactsService";

    /**
     * Default implementation for IContactsService.
     */
    public static class Default implements IContactsService {
        /**
         * Each method here does nothing and asBinder returns null, so no call made on this class
         * reaches another process.
         */
        @Override
        public void askFavoriteContacts(IContactsServiceListener listener, List<String> identifiers) throws RemoteException {
        }

        @Override
        public void askContacts(IContactsServiceListener listener, boolean checkModified) throws RemoteException {
        }

        @Override
        public void askContactsWithPhoneNumbers(IContactsServiceListener listener, boolean checkModified) throws RemoteException {
        }

        @Override
        public void addFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException {
        }

        @Override
        public void removeFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException {
        }

        @Override
        public void askHasContactsChanged(IContactsServiceListener listener, List<AndroidContact> currentContacts, List<String> currentFavoriteContactIds, List<AndroidContact> currentFavoriteContacts, boolean needCheck) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IContactsService {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IContactsService interface,
         * generating a proxy if needed.
         */
        public static IContactsService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the real object is returned, so calls are plain Java calls with no
            // parceling and arguments are not copied through a Parcel.
            if (((iin != null) && (iin instanceof IContactsService))) {
                return ((IContactsService) iin);
            }
            // Other process: each call on the returned Proxy is marshalled into a transaction on
            // this binder.
            return new IContactsService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token. enforceInterface reads it and throws
            // SecurityException on a mismatch, and it must run before any argument is read because
            // the token sits first in the parcel.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // The system query for the interface name is answered with the descriptor; it is
            // outside the user code range, so no token was checked above.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_askFavoriteContacts: {
                    IContactsServiceListener _arg0;
                    // The listener arrives as a binder and is wrapped by
                    // IContactsServiceListener.Stub.asInterface, giving a local object or a proxy
                    // back to the caller.
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    List<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    this.askFavoriteContacts(_arg0, _arg1);
                    // Writes the success marker that Proxy's readException consumes; every handled
                    // case writes it after the call returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_askContacts: {
                    IContactsServiceListener _arg0;
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    boolean _arg1;
                    // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value
                    // reads as true.
                    _arg1 = (0 != data.readInt());
                    this.askContacts(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_askContactsWithPhoneNumbers: {
                    IContactsServiceListener _arg0;
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.askContactsWithPhoneNumbers(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addFavoriteContact: {
                    IContactsServiceListener _arg0;
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    long _arg1;
                    // Reads the 64-bit contact id written with writeLong in
                    // Proxy.addFavoriteContact.
                    _arg1 = data.readLong();
                    this.addFavoriteContact(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeFavoriteContact: {
                    IContactsServiceListener _arg0;
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    long _arg1;
                    _arg1 = data.readLong();
                    this.removeFavoriteContact(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_askHasContactsChanged: {
                    IContactsServiceListener _arg0;
                    _arg0 = IContactsServiceListener.Stub.asInterface(data.readStrongBinder());
                    List<AndroidContact> _arg1;
                    // The four arguments are read in exactly the order Proxy writes them:
                    // contacts, favorite ids, favorite contacts, then the flag.
                    // AndroidContact.CREATOR rebuilds each list element.
                    _arg1 = data.createTypedArrayList(AndroidContact.CREATOR);
                    List<String> _arg2;
                    _arg2 = data.createStringArrayList();
                    List<AndroidContact> _arg3;
                    _arg3 = data.createTypedArrayList(AndroidContact.CREATOR);
                    boolean _arg4;
                    _arg4 = (0 != data.readInt());
                    this.askHasContactsChanged(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not handled here, including system ones other than the interface
                    // query, go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side view of a service in another process; its only state is the remote binder it
         * forwards every call to.
         */
        private static class Proxy implements IContactsService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void askFavoriteContacts(IContactsServiceListener listener, List<String> identifiers) throws RemoteException {
                // Both parcels come from the shared pool and are given back in finally, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first because onTransact verifies it before reading any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeStringList(identifiers);
                    // Flags 0 makes the call synchronous: the calling thread blocks until the
                    // service's onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_askFavoriteContacts, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply; otherwise it
                    // consumes the writeNoException marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void askContacts(IContactsServiceListener listener, boolean checkModified) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    // Encodes the flag as 1 or 0, matching the non-zero test in onTransact.
                    _data.writeInt(((checkModified) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_askContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void askContactsWithPhoneNumbers(IContactsServiceListener listener, boolean checkModified) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeInt(((checkModified) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_askContactsWithPhoneNumbers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    // Sent as a full long, so ids beyond the int range survive the trip.
                    _data.writeLong(contactId);
                    mRemote.transact(Stub.TRANSACTION_addFavoriteContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeLong(contactId);
                    mRemote.transact(Stub.TRANSACTION_removeFavoriteContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void askHasContactsChanged(IContactsServiceListener listener, List<AndroidContact> currentContacts, List<String> currentFavoriteContactIds, List<AndroidContact> currentFavoriteContacts, boolean needCheck) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    // The write order here must match the reads in onTransact; swapping either
                    // side would hand the service lists under the wrong parameters.
                    _data.writeTypedList(currentContacts);
                    _data.writeStringList(currentFavoriteContactIds);
                    _data.writeTypedList(currentFavoriteContacts);
                    _data.writeInt(((needCheck) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_askHasContactsChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, +0 to +5. Proxy and onTransact both
         * use them, so client and service must be built with the same numbering.
         */
        static final int TRANSACTION_askFavoriteContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_askContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_askContactsWithPhoneNumbers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_addFavoriteContact = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_removeFavoriteContact = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_askHasContactsChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    /**
     * Implemented by a Stub subclass in the service; through a Proxy each of these blocks until
     * the service side returns.
     */
    public void askFavoriteContacts(IContactsServiceListener listener, List<String> identifiers) throws RemoteException;

    public void askContacts(IContactsServiceListener listener, boolean checkModified) throws RemoteException;

    public void askContactsWithPhoneNumbers(IContactsServiceListener listener, boolean checkModified) throws RemoteException;

    public void addFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException;

    public void removeFavoriteContact(IContactsServiceListener listener, long contactId) throws RemoteException;

    public void askHasContactsChanged(IContactsServiceListener listener,
                                      List<AndroidContact> currentContacts,
                                      List<String> currentFavoriteContactIds,
                                      List<AndroidContact> currentFavoriteContacts,
                                      boolean needCheck) throws RemoteException;
}
