package com.briledor.android.modules.contacts.accounts

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The caller: an activity holding a fragment; each records the result it receives. */
class CallerActivity : FragmentActivity() {
    var result: Triple<Int, Int, Intent?>? = null
    val fragment = CallerFragment()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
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

fun Context.addRawContact(accountName: String, accountType: String, deleted: Int = 0) {
    contentResolver.insert(RawContacts.CONTENT_URI, ContentValues().apply {
        put(RawContacts.ACCOUNT_NAME, accountName)
        put(RawContacts.ACCOUNT_TYPE, accountType)
        put(RawContacts.DELETED, deleted)
    })
}

/** Runs the main looper's due work and a few frames, so lists rebind after a change. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Settles the main looper until [condition] holds (background work runs on Dispatchers.IO). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        settle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** This view and every view below it, in layout order. */
fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.descendants(): List<T> = tree().filterIsInstance<T>()
