/*
 * Lets the user pick a picture through the system's GET_CONTENT chooser and hands it back to the
 * caller. onCreate wires two buttons: one starts the chooser under REQUEST_SELECT_PICTURE, the
 * other ends the activity with RESULT_CANCELED. onActivityResult accepts only that request code
 * with RESULT_OK and a non-null uri, then passes the uri to returnImage. returnImage decodes a
 * small preview on an IO coroutine, then goes back to the main thread to return the bitmap and the
 * uri and finish. If decoding throws, the error is logged, the progress bar is hidden and the
 * picker stays open.
 */
package com.briledor.android.library.components.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.briledor.android.library.R
import com.briledor.android.library.utils.BitmapUtils2
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.launchMain
import timber.log.Timber

/**
 * Lets the user select a picture. Returns RESULT_OK with EXTRA_IMAGE_BITMAP (a small preview) and
 * EXTRA_IMAGE_URI (the full image); cancel returns RESULT_CANCELED.
 */
class ImagePickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_image_picker)
        // Without the extra, the activity keeps its default title.
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }

        view(R.id.selectPictureImagePickerButton).setOnClickListener {
            start(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_SELECT_PICTURE)
        }
        view(R.id.cancelImagePickerButton).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun view(id: Int): View = ActivityCompat.requireViewById(this, id)

    private fun start(intent: Intent, requestCode: Int) {
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            // If no app can answer the intent, the error is only logged and the picker stays as it
            // was.
            Timber.e(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Another request code, a cancelled chooser or a missing uri leaves the picker open, so
        // the user can choose again or cancel.
        if (requestCode != REQUEST_SELECT_PICTURE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        returnImage(uri)
    }

    /** Decodes a preview of the image off the main thread, then returns both. */
    private fun returnImage(uri: Uri) {
        view(R.id.loadingImagePickerProgressBar).visibility = View.VISIBLE
        launchIo {
            // A failed decode becomes null instead of ending the coroutine with an exception.
            val bitmap = try {
                BitmapUtils2.decodeInSize(this@ImagePickerActivity, uri, PREVIEW_SIZE)
            } catch (e: Exception) {
                Timber.e(e, "returnImage: $uri")
                null
            }
            // Views and the activity result are only touched on the main thread, hence the switch
            // back.
            launchMain {
                view(R.id.loadingImagePickerProgressBar).visibility = View.GONE
                // With no bitmap, only the progress bar is hidden and no result is set.
                if (bitmap != null) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_IMAGE_BITMAP, bitmap).putExtra(EXTRA_IMAGE_URI, uri))
                    finish()
                }
            }
        }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_IMAGE_BITMAP = "imageBitmap"
        const val EXTRA_IMAGE_URI = "imageUri"
        private const val REQUEST_SELECT_PICTURE = 2
        // Small enough for the result intent's size limit.
        private const val PREVIEW_SIZE = 256
    }
}
