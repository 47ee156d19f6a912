/*
 * A vertical layout that switches between a loading state and an error state using one set of
 * inflated views. showLoading shows the progress bar and title and hides the rest. showError hides
 * the progress bar and shows the title, message, image and button as the Data asks. The last Data
 * given to showLoading, showError or setData is kept and handed to the button listener at click
 * time, so the report always matches the latest call.
 */
package com.briledor.android.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.briledor.android.library.R

/**
 * Shows either a loading state (progress bar and text) or an error (title, optional message,
 * image and button). A button click is reported with the Data shown.
 */
class LoadingErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Mode { LOADING, ERROR, NONE }

    /**
     * showButton defaults from buttonRes, so giving a button label shows the button unless
     * showButton is passed as false.
     */
    data class Data(
        val mode: Mode,
        val id: Int? = null,
        val titleRes: Int? = null,
        val messageRes: Int? = null,
        val buttonRes: Int? = null,
        val showButton: Boolean = buttonRes != null,
        val showImage: Boolean = false
    ) {
        /**
         * The six-argument form maps message and buttonText onto messageRes and buttonRes and
         * always sets showImage to false.
         */
        constructor(mode: Mode, id: Int?, titleRes: Int?, message: Int?, buttonText: Int?, showButton: Boolean) :
            this(mode, id, titleRes, messageRes = message, buttonRes = buttonText, showButton = showButton, showImage = false)
    }

    private val progressBar: ProgressBar
    private val textView: TextView
    private val messageTextView: TextView
    private val imageView: ImageView
    private val button: Button
    private var data: Data? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_view_loading_error, this, true)
        progressBar = findViewById<ProgressBar>(R.id.loadingLoadingErrorProgressBar)!!
        textView = findViewById<TextView>(R.id.textLoadingErrorTextView)!!
        messageTextView = findViewById<TextView>(R.id.throwableLoadingErrorTextView)!!
        // The image is found by its tag, not an id, so the layout's ImageView must carry the tag
        // "image".
        imageView = findViewWithTag<ImageView>("image")!!
        button = findViewById<Button>(R.id.buttonLoadingErrorButton)!!
    }

    /**
     * Wraps the id in LOADING Data with no id, message or button.
     */
    fun showLoading(textRes: Int) = showLoading(Data(Mode.LOADING, titleRes = textRes))

    fun showLoading(data: Data) {
        this.data = data
        progressBar.visibility = View.VISIBLE
        // A null titleRes hides the title while loading.
        setText(textView, data.titleRes)
        messageTextView.visibility = View.GONE
        imageView.visibility = View.GONE
        button.visibility = View.GONE
    }

    fun showError(data: Data) {
        this.data = data
        progressBar.visibility = View.GONE
        setText(textView, data.titleRes)
        setText(messageTextView, data.messageRes)
        imageView.visibility = if (data.showImage) View.VISIBLE else View.GONE
        button.visibility = if (data.showButton) View.VISIBLE else View.GONE
        // The label is set even when the button is hidden, and a null buttonRes clears it.
        button.text = data.buttonRes?.let { context.getString(it) }
    }

    /** Shows the data in its mode; any other mode keeps the content shown. */
    fun setData(data: Data) {
        when (data.mode) {
            Mode.LOADING -> showLoading(data)
            Mode.ERROR -> showError(data)
            // NONE only stores the Data, so the previous state stays on screen while button clicks
            // now report this Data.
            Mode.NONE -> this.data = data
        }
    }

    fun setButtonOnClickListener(listener: (Data?) -> Unit) {
        // Reads data at click time, not at registration; it is null if no state was ever set.
        button.setOnClickListener { listener(data) }
    }

    /**
     * Sets or clears the text and hides the view when textRes is null; e.g. a null messageRes
     * hides the message row in showError.
     */
    private fun setText(view: TextView, textRes: Int?) {
        view.text = textRes?.let { context.getString(it) }
        view.visibility = if (textRes == null) View.GONE else View.VISIBLE
    }
}
