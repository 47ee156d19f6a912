/*
 * A search bar that reads its look from styled attributes at construction, then reports typing,
 * focus, validation and the additional button to a listener. Validation comes from the search
 * button or from the keyboard's search, done or enter. It hands the current text to
 * onSearchBarTextValidated, then asks isListEmpty whether to hide the keyboard. Hiding the
 * keyboard first moves the focus to a dummy view, so the field loses focus and the listener also
 * gets onSearchBarFocusChanged with false. An attached RecyclerView does the same when the user
 * starts dragging it while the field has focus.
 */
package com.briledor.android.library.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.library.R

/**
 * The contacts search bar: a text field, an optional search button and an optional additional
 * button (add a contact, clear the text…), set up by R.styleable.ContactSearchBarView.
 */
class ContactSearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onSearchBarFocusChanged(searchBarView: ContactSearchBarView, hasFocus: Boolean) {}
        fun isListEmpty(searchBarView: ContactSearchBarView): Boolean
        fun onSearchBarText(searchBarView: ContactSearchBarView, searchText: String)
        fun onSearchBarTextValidated(searchBarView: ContactSearchBarView, searchText: String)
        fun onSearchBarAdditionalButtonClick(searchBarView: ContactSearchBarView)
    }

    var listener: Listener? = null

    private val additionalButton: IconButton
    private val searchButton: IconButton
    private val searchEditText: EditText
    /**
     * A view used only as a focus target, to pull the focus off the text field.
     */
    private val dummyFocusView: View

    /** Scrolling this list by hand takes the focus and the keyboard away from the search text. */
    var attachedRecyclerView: RecyclerView? = null
        set(value) {
            // The scroll listener moves from the old list to the new one, so only the current list
            // reports scrolls.
            field?.removeOnScrollListener(scrollListener)
            field = value
            value?.addOnScrollListener(scrollListener)
        }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only SCROLL_STATE_DRAGGING, the user's finger moving the list, hides the keyboard,
            // and only while the field has focus.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchEditText.hasFocus()) hideKeyboard()
        }
    }

    @DrawableRes
    var additionalButtonIcon: Int = 0
        set(value) {
            field = value
            additionalButton.setIcon(value)
        }

    /**
     * GONE rather than INVISIBLE, so a hidden button frees its space.
     */
    var searchButtonVisible: Boolean
        get() = searchButton.visibility == View.VISIBLE
        set(value) {
            searchButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    var searchHint: String?
        get() = searchEditText.hint?.toString()
        set(value) {
            searchEditText.hint = value
        }

    val searchText: String
        get() = searchEditText.text.toString()

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_search_bar, this, true)
        additionalButton = findViewById(R.id.searchBarAdditionalIconButton)
        searchButton = findViewById(R.id.searchBarSearchIconButton)
        searchEditText = findViewById(R.id.textSearchBarTextView)
        dummyFocusView = findViewById(R.id.dummyFocusSearchBarView)

        // defStyleAttr is passed so a theme attribute can supply defaults. 0 means no fallback
        // style resource.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ContactSearchBarView, defStyleAttr, 0)
        // 0 means the attribute is absent, and the layout's icon stays.
        a.getResourceId(R.styleable.ContactSearchBarView_additionalButtonIcon, 0).let { if (it != 0) additionalButtonIcon = it }
        // Set even when the attribute is absent, in which case the text given is null.
        additionalButton.setText(a.getText(R.styleable.ContactSearchBarView_additionalButtonText))
        a.getColorStateList(R.styleable.ContactSearchBarView_additionalButtonTextColor)?.let { additionalButton.setTextColor(it) }
        if (a.hasValue(R.styleable.ContactSearchBarView_additionalButtonTextSize)) {
            additionalButton.setTextSize(a.getDimension(R.styleable.ContactSearchBarView_additionalButtonTextSize, 0f))
        }
        // The button is visible unless the attribute is false.
        additionalButton.visibility =
            if (a.getBoolean(R.styleable.ContactSearchBarView_additionalButtonVisible, true)) View.VISIBLE else View.GONE
        a.getString(R.styleable.ContactSearchBarView_hintSearchBar)?.let { searchHint = it }
        // Falls back to the library's search icon and to the R.string.common_search label when
        // these attributes are unset.
        searchButton.setIcon(a.getResourceId(R.styleable.ContactSearchBarView_searchButtonIcon, R.drawable.common_search_icon))
        searchButton.setText(a.getText(R.styleable.ContactSearchBarView_searchButtonText) ?: context.getText(R.string.common_search))
        a.getColorStateList(R.styleable.ContactSearchBarView_searchButtonTextColor)?.let { searchButton.setTextColor(it) }
        if (a.hasValue(R.styleable.ContactSearchBarView_searchButtonTextSize)) {
            searchButton.setTextSize(a.getDimension(R.styleable.ContactSearchBarView_searchButtonTextSize, 0f))
        }
        // Goes through the property setter, so false makes the button GONE.
        searchButtonVisible = a.getBoolean(R.styleable.ContactSearchBarView_searchButtonVisible, true)
        // Recycled after the last read, and the typed array is not used after this.
        a.recycle()

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, including clearSearchText and any other setText.
                listener?.onSearchBarText(this@ContactSearchBarView, s?.toString() ?: "")
            }
        })
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            listener?.onSearchBarFocusChanged(this, hasFocus)
        }
        // Returning true consumes the action. Any other action returns false and is left to the
        // default handling.
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                validate()
                true
            } else false
        }
        searchButton.setOnClickListener { validate() }
        // Nothing here acts on this click besides the listener.
        additionalButton.setOnClickListener { listener?.onSearchBarAdditionalButtonClick(this) }
    }

    fun setAdditionalButtonText(@StringRes resId: Int) {
        additionalButton.setText(resId)
    }

    fun clearSearchText() {
        // Goes through the text watcher, so the listener receives an empty onSearchBarText.
        searchEditText.setText("")
    }

    /** The keyboard goes away to show the results, unless there are none to show. */
    private fun validate() {
        // Without a listener, validation does nothing, and the keyboard is not hidden either.
        val listener = listener ?: return
        listener.onSearchBarTextValidated(this, searchText)
        // When the list is empty, the keyboard stays up so the user can change the search.
        if (!listener.isListEmpty(this)) hideKeyboard()
    }

    private fun hideKeyboard() {
        // The focus moves away first, so the field loses focus before the keyboard closes.
        // windowToken is this view's window.
        dummyFocusView.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }
}
