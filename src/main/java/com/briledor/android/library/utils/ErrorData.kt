/*
 * Describes an error as resource ids and resolves its message and optional button text against a
 * Context.
 */
package com.briledor.android.library.utils

import android.content.Context
import androidx.annotation.StringRes

/** An error to show: its id, its message and optionally the text of its button. */
data class ErrorData(
    val id: Int,
    @StringRes val messageResId: Int,
    @StringRes val primaryBtTextResId: Int? = null,
    val showCheckAction: Boolean = true
) {
    fun text(context: Context): String = context.getString(messageResId)

    /**
     * Null when no button text resource was given.
     */
    fun buttonText(context: Context): String? = primaryBtTextResId?.let { context.getString(it) }
}
