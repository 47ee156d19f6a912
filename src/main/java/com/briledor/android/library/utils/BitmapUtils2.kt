/*
 * Loads an image from a uri so that its larger side fits a limit. Decoding samples down by a power
 * of two, and scaling afterwards removes whatever excess is left.
 */
package com.briledor.android.library.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException

object BitmapUtils2 {

    /** Decodes the image at uri so that its larger side is at most size pixels. Throws when it cannot. */
    fun decodeInSize(context: Context, uri: Uri, size: Int): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Decoding only the bounds returns null: the sizes come in bounds.
        (resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString()))
            .use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles while one more halving still reaches size. For 3000x2000 and size 1000,
        // 3000/2=1500 passes and 3000/4=750 fails, so sampling is 2 and the decode is about
        // 1500x1000.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= size) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // A second stream is opened because the bounds pass consumed the first one.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $uri")
        val larger = maxOf(bitmap.width, bitmap.height)
        if (larger <= size) return bitmap
        // For the 1500x1000 decode above, scale is 1000/1500, which gives 1000x667.
        val scale = size.toFloat() / larger
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.width * scale), Math.round(bitmap.height * scale), true)
    }
}
