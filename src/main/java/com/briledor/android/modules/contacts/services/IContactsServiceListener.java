/*
 * Defines a Binder callback contract through which a contacts service pushes full contact lists,
 * single favorite additions and removals, and two availability flags to a listener that may live
 * in another process. Callers get an implementation from Stub.asInterface: a same-process Stub is
 * used directly, while a remote binder is wrapped in a Proxy. The Proxy writes the interface
 * token, the arguments and a transaction code into a Parcel and waits on transact. Stub.onTransact
 * checks the token, reads the arguments back in the same order they were written, and calls the
 * abstract method a subclass implements. _Parcel encodes nullable objects with a 1/0 presence flag
 * and lists with a leading count.
 */
package com.briledor.android.modules.contacts.services;

public interface IContactsServiceListener extends android.os.IInterface
{
  /** Default implementation for IContactsServiceListener. */
  public static class Default implements IContactsServiceListener
  {
    @Override public void onFavoriteContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException
    {
    }
    @Override public void onContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException
    {
    }
    @Override public void onFavoriteContactAdded(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException
    {
    }
    @Override public void onFavoriteContactRemoved(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException
    {
    }
    @Override public void onHasContactsChanged(boolean hasContacts, boolean hasFavorites) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Default has no Binder object behind it, so it returns null here.
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IContactsServiceListener
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
      // within the same process, so calls skip the Proxy and its parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.briledor.android.modules.contacts.services.IContactsServiceListener interface,
     * generating a proxy if needed.
     */
    public static IContactsServiceListener asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null listener rather than a Proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      // A local match means the binder is this process's own Stub, so its methods are called
      // directly; any other binder gets a new Proxy that parcels each call.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IContactsServiceListener))) {
        return ((IContactsServiceListener)iin);
      }
      return new Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user transaction codes must carry the interface token, and enforceInterface rejects a
      // request whose token differs from DESCRIPTOR. System codes such as INTERFACE_TRANSACTION
      // arrive without a token.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // A descriptor query is answered with DESCRIPTOR and does not reach the switch.
      if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code)
      {
        case TRANSACTION_onFavoriteContacts:
        {
          // In parameter: the list the Proxy wrote is read from the request
          java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> _arg0;
          _arg0 = data.createTypedArrayList(com.briledor.android.modules.contacts.model.AndroidContact.CREATOR);
          this.onFavoriteContacts(_arg0);
          // Marks success in the reply, so the caller's readException returns without throwing.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onContacts:
        {
          java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> _arg0;
          _arg0 = data.createTypedArrayList(com.briledor.android.modules.contacts.model.AndroidContact.CREATOR);
          this.onContacts(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFavoriteContactAdded:
        {
          com.briledor.android.modules.contacts.model.AndroidContact _arg0;
          // The contact the Proxy wrote, or null when its presence flag is 0.
          _arg0 = _Parcel.readTypedObject(data, com.briledor.android.modules.contacts.model.AndroidContact.CREATOR);
          this.onFavoriteContactAdded(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFavoriteContactRemoved:
        {
          com.briledor.android.modules.contacts.model.AndroidContact _arg0;
          _arg0 = _Parcel.readTypedObject(data, com.briledor.android.modules.contacts.model.AndroidContact.CREATOR);
          this.onFavoriteContactRemoved(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onHasContactsChanged:
        {
          boolean _arg0;
          // Booleans travel as ints, and any nonzero value counts as true. They must be read in
          // the Proxy's write order: hasContacts first, then hasFavorites.
          _arg0 = (0!=data.readInt());
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.onHasContactsChanged(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define go to the default Binder handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the Binder that the code was handled.
      return true;
    }
    /**
     * Caller-side implementation. Each method turns its arguments into a request Parcel and sends
     * it through the remote binder held in mRemote.
     */
    private static class Proxy implements IContactsServiceListener
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onFavoriteContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException
      {
        // Both parcels come from the Parcel pool. They are recycled in finally, so they go back
        // even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The contacts follow the interface token; the caller's list is not changed by the reply.
          _Parcel.writeTypedList(_data, contacts, 0);
          mRemote.transact(Stub.TRANSACTION_onFavoriteContacts, _data, _reply, 0);
          // Rethrows an exception that the receiving side recorded in the reply. Otherwise it
          // returns after the Stub's writeNoException.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedList(_data, contacts, 0);
          mRemote.transact(Stub.TRANSACTION_onContacts, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFavoriteContactAdded(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null contact is sent as a 0 flag; the caller's contact is not changed by the reply.
          _Parcel.writeTypedObject(_data, contact, 0);
          mRemote.transact(Stub.TRANSACTION_onFavoriteContactAdded, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFavoriteContactRemoved(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, contact, 0);
          mRemote.transact(Stub.TRANSACTION_onFavoriteContactRemoved, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onHasContactsChanged(boolean hasContacts, boolean hasFavorites) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The flags are written as 1 or 0 in this fixed order, which is the order in which
          // onTransact reads them.
          _data.writeInt(((hasContacts)?(1):(0)));
          _data.writeInt(((hasFavorites)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_onHasContactsChanged, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION, and both Proxy and Stub switch on
     * them. A peer that numbered them differently would dispatch calls to the wrong method.
     */
    static final int TRANSACTION_onFavoriteContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onFavoriteContactAdded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onFavoriteContactRemoved = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onHasContactsChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  /**
   * Used both as the interface token in every request and as the key for the local lookup in
   * asInterface.
   */
  public static final String DESCRIPTOR = "com.briledor.android.modules.contacts.services.IContactsServiceListener";
  /** Helpers for writing nullable typed objects and lists to a parcel. */
  public static class _Parcel {
    /**
     * Reads the presence int written by writeTypedObject. A nonzero value has the creator build
     * the object from the following bytes, and zero yields null with nothing more read.
     */
    static private <T> T readTypedObject(
        android.os.Parcel parcel,
        android.os.Parcelable.Creator<T> c) {
      T r;
      if (0 != parcel.readInt()) {
        r = c.createFromParcel(parcel);
      } else {
        r = null;
      }
      return r;
    }
    static private <T extends android.os.Parcelable> void writeTypedObject(
        android.os.Parcel parcel, T value, int parcelableFlags) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      } else {
        parcel.writeInt(0);
      }
    }
    /**
     * A null list becomes -1. Otherwise the size is written, then each element with its own
     * presence flag. For example, a list holding a contact and then null is written as 2, 1, the
     * contact's fields, 0. Parcel.createTypedArrayList in onTransact reads this same layout back.
     */
    static private <T extends android.os.Parcelable> void writeTypedList(
        android.os.Parcel parcel, java.util.List<T> value, int parcelableFlags) {
      if (value == null) {
        parcel.writeInt(-1);
      } else {
        int n = value.size();
        parcel.writeInt(n);
        for (int i=0; i<n; i++) {
          _Parcel.writeTypedObject(parcel, value.get(i), parcelableFlags);
        }
      }
    }
  }
  public void onFavoriteContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException;
  public void onContacts(java.util.List<com.briledor.android.modules.contacts.model.AndroidContact> contacts) throws android.os.RemoteException;
  public void onFavoriteContactAdded(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException;
  public void onFavoriteContactRemoved(com.briledor.android.modules.contacts.model.AndroidContact contact) throws android.os.RemoteException;
  public void onHasContactsChanged(boolean hasContacts, boolean hasFavorites) throws android.os.RemoteException;
}
