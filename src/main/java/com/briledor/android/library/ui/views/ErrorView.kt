/*
 * A vertical layout inflated with an error text and a button. Either update form sets the text,
 * the button label and its visibility, along with the errorId shown. The click handler is wired
 * once in init and reads the stored lambda at click time, so the listener may be set before or
 * after update.
 */
package com.briledor.android.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.briledor.android.library.R
import com.briledor.android.library.utils.ErrorData

/** An error message with an action button (retry by default). */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val errorTextView: TextView
    private val retryButton: Button
    private var onErrorViewClickListener: (() -> Unit)? = null

    /** The id of the error shown, handed back to the caller on a click. */
    var errorId: Int = 0
        /**
         * Only the update methods change it, which keeps it in step with the text shown.
         */
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_view_error, this, true)
        errorTextView = findViewById<TextView>(R.id.errorTextView)!!
        retryButton = findViewById<Button>(R.id.retryButton)!!
        // The safe call means a click before any listener is set does nothing.
        retryButton.setOnClickListener { onErrorViewClickListener?.invoke() }
    }

    fun update(errorData: ErrorData) {
        errorId = errorData.id
        errorTextView.text = errorData.text(context)
        // A null button text from the ErrorData falls back to the common retry label.
        retryButton.text = errorData.buttonText(context) ?: context.getString(R.string.common_retry)
        retryButton.visibility = if (errorData.showCheckAction) View.VISIBLE else View.GONE
    }

    fun update(
        errorId: Int = 0,
        messageResId: Int? = null,
        message: String? = null,
        buttonTextResId: Int? = null,
        buttonText: String? = null,
        showButton: Boolean = true
    ) {
        this.errorId = errorId
        // The string wins over the resource; with neither, the text view shows nothing.
        errorTextView.text = message ?: messageResId?.let { context.getString(it) }
        // buttonText wins, then buttonTextResId, then the retry label, so the button always has a
        // label.
        retryButton.text = buttonText ?: context.getString(buttonTextResId ?: R.string.common_retry)
        retryButton.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    fun setOnErrorViewClickListener(listener: () -> Unit) {
        onErrorViewClickListener = listener
    }
}
