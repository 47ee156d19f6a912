/*
 * Helpers for the chooser tests. CallerActivity hosts a CallerFragment, and each keeps the last
 * request code, result code and data it received, so a test can start a chooser from either one
 * and read back what came home. addRawContact inserts one raw contact under a given account name
 * and type.
 */
package com.briledor.android.modules.contacts.accounts

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract.RawContacts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The caller: an activity holding a fragment; each records the result it receives. */
class CallerActivity : FragmentActivity() {
    var result: Triple<Int, Int, Intent?>? = null
    val fragment = CallerFragment()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // commitNow attaches the fragment before onCreate returns, so a test can start an activity
        // from it straight after setup.
        supportFragmentManager.beginTransaction().add(fragment, "caller").commitNow()
    }

    @Deprecated("test caller")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        result = Triple(requestCode, resultCode, data)
    }
}

class CallerFragment : Fragment() {
    var result: Triple<Int, Int, Intent?>? = null

    @Deprecated("test caller")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        result = Triple(requestCode, resultCode, data)
    }
}

/**
 * deleted defaults to 0, so the row counts as a live contact unless a test passes 1.
 */
fun Context.addRawContact(accountName: String, accountType: String, deleted: Int = 0) {
    contentResolver.insert(RawContacts.CONTENT_URI, ContentValues().apply {
        put(RawContacts.ACCOUNT_NAME, accountName)
        put(RawContacts.ACCOUNT_TYPE, accountType)
        put(RawContacts.DELETED, deleted)
    })
}
