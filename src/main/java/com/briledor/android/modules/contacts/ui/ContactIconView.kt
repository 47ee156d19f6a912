/*
 * Draws a contact avatar that shows either a text initial on a tinted background or a picture in
 * an image view, never both at once. Every constructor inflates the layout through init, which
 * binds the two lateinit views that every other method uses. setImageUri loads a photo
 * asynchronously through Coil. setName chooses between a letter initial and a generic icon.
 * onMeasure keeps the initial's text size proportional to the view's width.
 */
package com.briledor.android.modules.contacts.ui

import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.util.CoilUtils

import com.briledor.android.library.R
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.extensions.getInitial

import java.util.Locale

class ContactIconView : FrameLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Runs from all three constructors, which makes this the only place the lateinit views are
     * assigned; any method that touches them earlier would throw.
     */
    private fun init() {
        inflate(context, R.layout.common_contact_icon_view, this)
        textView = findViewById(R.id.common_contact_icon_view_textview)
        imageView = findViewById(R.id.common_contact_icon_view_imageview)
    }

    fun setImageUri(uri: Uri?) {
        // Clears the tinted rounded background that setName may have set for the generic icon, so
        // it does not show around the photo.
        imageView.background = null
        val isTablet = DeviceUtils.isTablet(context)
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(uri)
            .target(imageView)
        // The corner radius is 8 dp converted to pixels for the current display, so it stays
        // visually the same across screen densities.
        val transformation = RoundedCornersTransformation(AppearanceUtils.convertDpToPxFloat(context, 8))
        request.transformations(transformation)
        imageLoader.enqueue(request.build())
        textView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
    }

    /**
     * Tints only the initial's background drawable, not the frame itself, so the photo and
     * generic-icon paths are unaffected.
     */
    override fun setBackgroundColor(color: Int) {
        textView.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Null and empty names both become "?", so the else branch shows the generic icon; "maria"
     * becomes "MARIA", and 'M' selects the initial; "élodie" becomes "ÉLODIE", and 'É' is outside
     * 'A'..'Z', so it also gets the generic icon, as do names starting with a digit.
     */
    fun setName(name: String?, backgroundColor: Int) {
        val upperName = name?.takeIf { it.isNotEmpty() }?.uppercase(Locale.getDefault()) ?: "?"
        val first = upperName.first()
        if (first in 'A'..'Z') {
            textView.background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            val initial = getInitial(upperName)
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            textView.text = initial
        } else {
            // A photo still loading for the previous contact would replace the generic icon.
            CoilUtils.clear(imageView)
            imageView.background = ContextCompat.getDrawable(context, R.drawable.rounded_corners)
            imageView.background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.common_contact_icon)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Text size in pixels scales with the measured width in pixels: 140 gives 20, and 100 gives
        // 14 because integer division truncates 14.28.
        val value = widthSize * 20 / 140
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
    }

    /**
     * Resource id 0 makes the ImageView drop its current drawable; the isInitialized check keeps
     * the call from throwing if the view was never bound.
     */
    fun recycle() {
        if (::imageView.isInitialized)
            imageView.setImageResource(0)
    }

    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

    companion object {
        private val TAG = ContactIconView::class.java.name
    }
}
