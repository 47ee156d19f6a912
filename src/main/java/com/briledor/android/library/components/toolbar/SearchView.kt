/*
 * A search field for the toolbar: its layout is inflated in init, a text watcher reports every
 * change to the listener, and the cancel item empties the text. Clearing goes through setText, so
 * it also reaches the listener with an empty string, and callers handle typing and cancelling the
 * same way. setIcon only changes the logo image.
 */
package com.briledor.android.library.components.toolbar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.briledor.android.library.R

/** The toolbar's search field: a logo, the text and a cancel item that clears it. */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        /** Called on every change of the search text. */
        fun onSearchViewText(searchView: SearchView, searchText: String) {}
    }

    var listener: Listener? = null

    private val logoImageView: ImageView
    private val searchEditText: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_toolbar_search, this, true)
        logoImageView = findViewById(R.id.logoToolbarSearchImageView)
        searchEditText = findViewById(R.id.searchToolbarSearchEditText)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string. Changes made while no listener
                // is set are not reported.
                listener?.onSearchViewText(this@SearchView, s?.toString() ?: "")
            }
        })
        // An id of 0 and a title of 0 make an icon-only item, whose listener clears the field.
        findViewById<ToolbarItemView>(R.id.cancelToolbarSearchToolbarItemView).item = ToolbarItemView.Item(
            0,
            title = 0,
            image = R.drawable.ic_cancel_dark_24,
            listener = object : ToolbarItemView.Listener {
                override fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: ToolbarItemView.Item) {
                    searchEditText.setText("")
                }
            }
        )
    }

    fun setIcon(@DrawableRes iconId: Int) {
        logoImageView.setImageResource(iconId)
    }
}
