/*
 * A single tappable action button: assigning accountAction sets both its icon and its label from
 * the action's type, and init gives the button a circular selectable background.
 */
package com.briledor.android.modules.contacts.ui.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.modules.contacts.databinding.ContactsAppViewAccountActionItemBinding
import com.briledor.android.modules.contacts.model.AccountAction

class AccountActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ContactsAppViewAccountActionItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * MESSAGING, AUDIO_CALL and VIDEO_CALL each map to their own drawable and string. A null
     * action or any other type falls back to a remove icon and the shared error string, so every
     * assignment replaces both the icon and the label.
     */
    var accountAction: AccountAction? = null
        set(value) {
            field = value
            // The bare R in this file is the library's, so module resources are written with their
            // full package, while the fallback string and the background come from the library.
            binding.iconAccountActionImageView.setImageResource(
                when (value?.type) {
                    AccountAction.Type.MESSAGING -> com.briledor.android.modules.contacts.R.drawable.contact_details_sms
                    AccountAction.Type.AUDIO_CALL -> com.briledor.android.modules.contacts.R.drawable.contact_details_dialer
                    AccountAction.Type.VIDEO_CALL -> com.briledor.android.modules.contacts.R.drawable.contact_details_video_call
                    else -> com.briledor.android.modules.contacts.R.drawable.ic_remove_circle_primary_48dp
                }
            )
            binding.labelAccountActionTextView.setText(
                when (value?.type) {
                    AccountAction.Type.MESSAGING -> com.briledor.android.modules.contacts.R.string.contacts_app_account_action_message
                    AccountAction.Type.AUDIO_CALL -> com.briledor.android.modules.contacts.R.string.contacts_app_account_action_audio
                    AccountAction.Type.VIDEO_CALL -> com.briledor.android.modules.contacts.R.string.contacts_app_account_action_video
                    else -> R.string.common_error
                }
            )
        }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background_circle)
    }

}
