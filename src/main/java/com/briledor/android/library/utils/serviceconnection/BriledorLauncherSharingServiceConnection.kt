/*
 * On connection, makes one call to the bound service, wraps the list of strings in its reply into
 * Config and passes it to the callback.
 */
package com.briledor.android.library.utils.serviceconnection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import timber.log.Timber

/**
 * Connection to the launcher's sharing service: once connected, it reads the configuration the
 * launcher shares and hands it to [onConfig].
 */
class BriledorLauncherSharingServiceConnection(private val onConfig: (Config) -> Unit) : ServiceConnection {

    /** The configuration shared by the launcher. */
    class Config(private val displayedContactAccounts: List<String>) {
        /** The displayed contact accounts, each as "name:type". */
        fun getDisplayedContactAccounts(): List<String> = displayedContactAccounts
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        service ?: return
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // With flags 0 the call waits for the reply, on the thread that delivered
            // onServiceConnected.
            service.transact(Binder.FIRST_CALL_TRANSACTION, data, reply, 0)
            // A null list in the reply becomes an empty one. onConfig is not called when the
            // transaction throws.
            onConfig(Config(reply.createStringArrayList().orEmpty()))
        } catch (e: RemoteException) {
            Timber.e(e)
        } finally {
            // Both parcels go back to the pool in every case.
            reply.recycle()
            data.recycle()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
