/*
 * Builds the dialer as first seen with a little data, two contacts, one starred, and a call on
 * each one's number, then prints the shown texts and renders the window to a PNG on a fixed 400 by
 * 760 dp screen. It asserts nothing; the output is for looking at.
 */
package com.briledor.android.modules.dialer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.CallLog.Calls
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does what the phone's launcher does. Its stand-ins hold a few contacts and calls, and
 * DialerActivity is built from the manifest's MAIN/LAUNCHER intent; the texts on screen are printed
 * and the screen is written to target/dialer-start.png. Run: mvn test -Dtest=DialerStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class DialerStart {

    @Test
    fun start() {
        DialerTestHost.registerStandIns()
        DialerTestHost.addContact("Alice Martin", "0612345678", starred = true)
        DialerTestHost.addContact("Bob Stone", "0698765432")
        val now = System.currentTimeMillis()
        // Times count back from now: 3,600,000 ms is one hour ago and 86,400,000 ms one day ago,
        // on the contacts' own numbers so rows can match names.
        DialerTestHost.addCall("0612345678", Calls.INCOMING_TYPE, now - 3_600_000)
        DialerTestHost.addCall("0698765432", Calls.OUTGOING_TYPE, now - 86_400_000)

        val activity = Robolectric.buildActivity(DialerActivity::class.java, DialerTestHost.launcherIntent()).setup().visible().get()
        // One idle lets posted work settle before the screen is read.
        DialerTestHost.waitFor { true }
        val root = activity.window.decorView
        println(DialerTestHost.texts(root).joinToString("\n"))
        // Sized from the laid-out decor view; createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the stream throws if target does not
        // exist there.
        File("target/dialer-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
