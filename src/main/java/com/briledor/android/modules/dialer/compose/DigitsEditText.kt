/*
 * Sets showSoftInputOnFocus to false in init, so every constructor path, including XML inflation
 * through the JvmOverloads constructors, gets a focusable field with a cursor that never raises
 * the soft keyboard.
 */
package com.briledor.android.modules.dialer.compose

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The dialled number field: filled by the dial pad keys, so it keeps its cursor but never opens
 * the soft keyboard
 */
class DigitsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        showSoftInputOnFocus = false
    }
}
