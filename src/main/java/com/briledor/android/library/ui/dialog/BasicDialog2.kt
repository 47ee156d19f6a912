/*
 * Builds and shows a themed AppCompatDialog from a fixed layout holding a title, a message and
 * three buttons. Each public show overload only resolves its string resources, or prefers strings
 * over resources, and forwards to the private create. create fills each view, hides every part
 * that has no content, and routes all button clicks to one shared listener with the
 * DialogInterface.BUTTON_* code. Nothing is returned, so with a listener any dismissal must come
 * from the listener.
 */
package com.briledor.android.library.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.briledor.android.library.R

/**
 * A modal dialog with an optional title, message and up to 3 buttons: positive (yes), negative
 * (no / cancel) and neutral (other). A click calls the listener with DialogInterface.BUTTON_*;
 * with no listener, a click just dismisses the dialog.
 */
object BasicDialog2 {

    /**
     * Every argument is a string resource id resolved at once, so all four must be valid; this
     * form never shows a neutral button.
     */
    fun show(
        context: Context,
        title: Int,
        message: Int,
        positiveButtonLabel: Int,
        negativeButtonLabel: Int,
        listener: DialogInterface.OnClickListener?
    ) = create(context, title = context.getString(title), message = context.getString(message),
        positiveText = context.getString(positiveButtonLabel), negativeText = context.getString(negativeButtonLabel),
        listener = listener)

    /**
     * A null negativeButton leaves the negative button hidden; with no listener, each click only
     * dismisses.
     */
    fun show(
        activity: Activity,
        title: Int,
        message: Int,
        positiveButton: Int,
        negativeButton: Int? = null,
        listener: DialogInterface.OnClickListener? = null
    ) = create(activity, title = activity.getString(title), message = activity.getString(message),
        positiveText = activity.getString(positiveButton), negativeText = negativeButton?.let { activity.getString(it) },
        listener = listener)

    /**
     * Same mapping as the Activity form, for any Context; the negative label is resolved only when
     * its id is given.
     */
    fun show(
        context: Context,
        titleRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int? = null,
        listener: DialogInterface.OnClickListener? = null
    ) = create(context, title = context.getString(titleRes), message = context.getString(messageRes),
        positiveText = context.getString(positiveButtonRes), negativeText = negativeButtonRes?.let { context.getString(it) },
        listener = listener)

    /**
     * Every part is optional, and a null id leaves that title, message or button hidden.
     * cancelButtonTextRes fills the negative button, which is reported as BUTTON_NEGATIVE, even
     * though it comes after the neutral one in the parameter list.
     */
    fun show(
        context: Context,
        titleRes: Int? = null,
        messageRes: Int? = null,
        positiveButtonTextRes: Int? = null,
        neutralButtonTextRes: Int? = null,
        cancelButtonTextRes: Int? = null,
        listener: DialogInterface.OnClickListener? = null
    ) = create(context, title = titleRes?.let { context.getString(it) }, message = messageRes?.let { context.getString(it) },
        positiveText = positiveButtonTextRes?.let { context.getString(it) },
        negativeText = cancelButtonTextRes?.let { context.getString(it) },
        neutralText = neutralButtonTextRes?.let { context.getString(it) }, listener = listener)

    /** The full form: a String wins over the resource of the same part; themeRes 0 is BasicDialogTheme. */
    fun show(
        contextOrNull: Context?,
        titleString: String? = null,
        titleTextRes: Int? = null,
        messageString: String? = null,
        messageRes: Int? = null,
        positiveButtonTextString: String? = null,
        positiveButtonTextRes: Int? = null,
        positiveButtonDrawableRes: Int? = null,
        negativeButtonTextString: String? = null,
        negativeButtonTextRes: Int? = null,
        negativeButtonDrawableRes: Int? = null,
        neutralButtonTextString: String? = null,
        neutralButtonTextRes: Int? = null,
        neutralButtonDrawableRes: Int? = null,
        themeRes: Int = 0,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // A null context returns before anything is built, so no dialog appears and the listener
        // is never called.
        val context = contextOrNull ?: return
        // Returns the string when given, else the resolved resource, else null; e.g. ("OK",
        // someRes) gives "OK" without reading the resource.
        fun text(string: String?, res: Int?) = string ?: res?.let { context.getString(it) }
        create(
            context,
            title = text(titleString, titleTextRes),
            message = text(messageString, messageRes),
            positiveText = text(positiveButtonTextString, positiveButtonTextRes),
            positiveIcon = positiveButtonDrawableRes,
            negativeText = text(negativeButtonTextString, negativeButtonTextRes),
            negativeIcon = negativeButtonDrawableRes,
            neutralText = text(neutralButtonTextString, neutralButtonTextRes),
            neutralIcon = neutralButtonDrawableRes,
            themeRes = themeRes,
            listener = listener
        )
    }

    /**
     * Only the message and the two button labels reach create, and no listener is passed, so both
     * buttons just dismiss.
     */
    fun show(
        context: Context,
        parentFragment: Fragment? = null,
        message: String,
        confirmButton: String? = null,
        negativeText: String? = null
    ) = create(context, message = message, positiveText = confirmButton, negativeText = negativeText)

    private fun create(
        context: Context,
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        positiveIcon: Int? = null,
        negativeText: String? = null,
        negativeIcon: Int? = null,
        neutralText: String? = null,
        neutralIcon: Int? = null,
        themeRes: Int = 0,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // A themeRes of 0 selects BasicDialogTheme; any other value is used as given.
        val dialog = AppCompatDialog(context, if (themeRes != 0) themeRes else R.style.BasicDialogTheme)
        dialog.setContentView(R.layout.common_basic_dialog)
        // If the layout lacks the id, findViewById returns null and that part is skipped rather
        // than failing.
        dialog.findViewById<TextView>(R.id.common_basic_dialog_title_TextView)?.apply {
            text = title
            // Only null hides the title; an empty string keeps a visible, empty row.
            visibility = if (title == null) View.GONE else View.VISIBLE
        }
        dialog.findViewById<TextView>(R.id.common_basic_dialog_message_TextView)?.apply {
            text = message
            visibility = if (message == null) View.GONE else View.VISIBLE
        }
        // Sets up one button. It stays visible when it has a label or an icon, so a null label
        // with an icon gives an icon-only button. The icon goes on the start side, and 0 clears
        // any drawable.
        fun button(id: Int, label: String?, icon: Int?, which: Int) {
            val button = dialog.findViewById<Button>(id) ?: return
            button.text = label
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
            button.visibility = if (label == null && icon == null) View.GONE else View.VISIBLE
            button.setOnClickListener {
                // A listener gets the click but the dialog is not dismissed here, so the listener
                // must call dismiss itself; without a listener the click just closes the dialog.
                if (listener != null) listener.onClick(dialog, which) else dialog.dismiss()
            }
        }
        // Each layout button maps to a fixed DialogInterface code, and each call touches only its
        // own view, so their order does not matter.
        button(R.id.common_basic_dialog_yes_Button, positiveText, positiveIcon, DialogInterface.BUTTON_POSITIVE)
        button(R.id.common_basic_dialog_no_Button, negativeText, negativeIcon, DialogInterface.BUTTON_NEGATIVE)
        button(R.id.common_basic_dialog_other_Button, neutralText, neutralIcon, DialogInterface.BUTTON_NEUTRAL)
        // show comes last so the dialog appears already filled in.
        dialog.show()
    }
}
