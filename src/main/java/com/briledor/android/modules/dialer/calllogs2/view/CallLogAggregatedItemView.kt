/*
 * Renders one aggregated call log row: a call count with direction and time, an unread bubble, a
 * name or voicemail label, a photo or name-based avatar, and a trailing icon. update() reads the
 * model's AggregatedCallLog2 and the global voicemail number on each bind. Clicks go to the
 * Listener. Both the trailing icon shown and the action its click takes depend on
 * listener.isDeleteLineActivated(), which is checked when the row is bound and again when the icon
 * is clicked.
 */
package com.briledor.android.modules.dialer.calllogs2.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.UriUtils
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.modules.contacts.preferences.PreferencesContract
import com.briledor.android.modules.dialer.calllogs2.model.AggregatedCallLog2
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem
import com.briledor.android.modules.dialer.databinding.DialerModViewAggregattedCallLogItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class CallLogAggregatedItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ItemView2<CallLogListItem, CallLogAggregatedItemView.Listener>(context, attrs, defStyle) {

    // =============================================================================================
    // Attributes
    // =============================================================================================

    private val binding: DialerModViewAggregattedCallLogItemBinding

    /**
     * Photo URI last passed to the icon view, so rebinding the same URI skips reloading; cleared
     * whenever the avatar is drawn from the name instead.
     */
    private var cachedPhotoUri: Uri? = null

    override var listener: CallLogAggregatedItemView.Listener? = null

    // =============================================================================================
    // Constructor
    // =============================================================================================

    init {
        // Uses the two-argument inflate, which attaches the row's children directly to this view.
        binding = DialerModViewAggregattedCallLogItemBinding.inflate(LayoutInflater.from(context), this)

        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background)

        // Row clicks pass the aggregated call log itself, so a model with a non-null
        // aggregatedCallLog must be bound first.
        setOnClickListener {
            listener?.onAggregatedCallLogItemClick(this, model!!.aggregatedCallLog!!)
        }
        // The delete flag is read at click time: when it is on the click deletes the line,
        // otherwise it adds a contact, matching the icon chosen in update().
        binding.endIconCallLogAggregatedImageView.setOnClickListener {
            if (listener?.isDeleteLineActivated() == true) {
                listener?.onAggregatedCallLogItemDeleteLineClick(this, model!!)
            } else {
                listener?.onAggregatedCallLogItemAddContactClick(this, model!!)
            }
        }
    }

    // =============================================================================================
    // Methods
    // =============================================================================================

    override fun update(model: CallLogListItem) {
        super.update(model)

        // Only aggregated-call-log items may be bound to this view; any other type throws on this
        // unwrap.
        val aggregatedCallLogItem = model.aggregatedCallLog!!

        val incoming = aggregatedCallLogItem.areIncomingCalls
        val outgoing = aggregatedCallLogItem.areOutgoingCalls

        // Num Calls
        val numCalls = aggregatedCallLogItem.numCallLogs
        val globalPreferences = PreferencesContract.globalPreferences(context.contentResolver)
        // Requiring a set voicemail number keeps a null number on the item from matching an unset
        // preference.
        val isVoicemail = globalPreferences.voiceMailNumber != null
                && globalPreferences.voiceMailNumber == aggregatedCallLogItem.number

        // The plural is chosen by direction: both directions use the generic count, one direction
        // uses its own wording, and neither leaves the text empty. For example, 3 incoming-only
        // calls with a positive date select dialer_num_incoming_calls for 3 and then append the
        // time, giving "<label> (14:05)".
        var numCalls2 = if (incoming && outgoing) context.resources.getQuantityString(
            com.briledor.android.modules.dialer.R.plurals.dialer_num_calls, numCalls
        ) else if (incoming) context.resources.getQuantityString(
            com.briledor.android.modules.dialer.R.plurals.dialer_num_incoming_calls, numCalls
        ) else if (outgoing) context.resources.getQuantityString(
            com.briledor.android.modules.dialer.R.plurals.dialer_num_outgoing_calls, numCalls
        ) else ""
        // A date of 0 or less adds no time suffix. The "HH" pattern is a 24-hour clock running
        // 0–23, so 00:30 is shown as "00:30".
        if (aggregatedCallLogItem.date > 0) {
            val timeStr = SimpleDateFormat("HH:mm").format(Date(aggregatedCallLogItem.date))
            if (!TextUtils.isEmpty(timeStr)) {
                numCalls2 = "$numCalls2 ($timeStr)"
            }
        }

        // Update views
        binding.numCalls1CallLogAggregatedTextView.text = numCalls.toString() + "x"
        binding.numCalls2CallLogAggregatedTextView.text = numCalls2

        // Notification Bubble (for unread counts)
        val unreadCount = aggregatedCallLogItem.numUnread
        // A zero or negative unread count hides the bubble rather than showing 0.
        if (unreadCount > 0) {
            binding.callLogAggregatedCircularNotificationBubbleView.setCount(unreadCount)
            binding.callLogAggregatedCircularNotificationBubbleView.show()
        } else {
            binding.callLogAggregatedCircularNotificationBubbleView.hide()
        }

        // Name
        val displayedName = aggregatedCallLogItem.displayedName
            ?: context.string(com.briledor.android.modules.contacts.R.string.contacts_unknow_name)
        // The voicemail label takes precedence over any contact name; a missing name falls back to
        // the localized unknown-name string.
        binding.labelCallLogAggregatedTextView.text =
            if (isVoicemail) context.string(R.string.common_voicemail) else displayedName

        // Contact Photo
        if (aggregatedCallLogItem.contactPhotoUri == null
            || !UriUtils.isOpenable(context, aggregatedCallLogItem.contactPhotoUri)
        ) {
            // Without an openable photo, the avatar is drawn from the name and a color derived
            // from it, or left blank on the default blue when there is no name.
            if (aggregatedCallLogItem.displayedName != null) {
                cachedPhotoUri = null
                binding.callLogAggregatedContactIconView.setName(
                    aggregatedCallLogItem.displayedName,
                    AndroidUtils.getColorOfContact(
                        context, aggregatedCallLogItem.displayedName
                    )
                )
            } else {
                cachedPhotoUri = null
                binding.callLogAggregatedContactIconView.setName(
                    "",
                    ContextCompat.getColor(
                        context, R.color.blueDarkPrimaryColor
                    )
                )
            }
        } else {
            // Only a changed URI is pushed to the icon view, so rebinding the same contact does
            // not reload the image.
            if (cachedPhotoUri != aggregatedCallLogItem.contactPhotoUri) {
                cachedPhotoUri = aggregatedCallLogItem.contactPhotoUri
                binding.callLogAggregatedContactIconView.setImageUri(aggregatedCallLogItem.contactPhotoUri)
            }
        }

        // Icons
        binding.incomingCallLogAggregatedImageView.visibility = if (incoming) VISIBLE else GONE
        binding.outgoingCallLogAggregatedImageView.visibility = if (outgoing) VISIBLE else GONE
        binding.endIconCallLogAggregatedImageView.let { imageView ->
            Timber.d("------------isDeleteLineActivated: ${listener?.isDeleteLineActivated()}")
            Timber.d("------------aggregatedCallLogItem.cachedName: ${aggregatedCallLogItem.cachedName}")
            Timber.d("------------aggregatedCallLogItem.number: ${aggregatedCallLogItem.number}")
            Timber.d("------------isVoicemail: $isVoicemail")
            // Delete mode takes priority, so the trash icon shows whatever the contact state.
            // Otherwise add-contact shows only for a row with a blank cached name, a non-blank
            // number and no voicemail match; every other case hides the icon.
            if (listener?.isDeleteLineActivated() == true) {
                imageView.setImageResource(com.briledor.android.modules.dialer.R.drawable.dialer_mod_calllog_trash)
                imageView.show()
            } else if (aggregatedCallLogItem.cachedName.isNullOrBlank() && aggregatedCallLogItem.number.isNullOrBlank() == false && isVoicemail == false) {
                Timber.d("------------isVoicemail: $isVoicemail")
                imageView.setImageResource(com.briledor.android.modules.dialer.R.drawable.dialer_mod_calllog_add_contact)
                imageView.show()
            } else {
                imageView.hide()
            }
        }
    }

    // =============================================================================================
    // Types
    // =============================================================================================

    interface Listener : ItemView2.Listener {
        fun onAggregatedCallLogItemClick(
            callLogAggregatedItemView: CallLogAggregatedItemView,
            aggregatedCallLog: AggregatedCallLog2
        )
        fun onAggregatedCallLogItemAddContactClick(
            callLogAggregatedItemView: CallLogAggregatedItemView,
            callLogListItem: CallLogListItem
        )
        fun onAggregatedCallLogItemDeleteLineClick(
            callLogAggregatedItemView: CallLogAggregatedItemView,
            callLogListItem: CallLogListItem
        )
        /**
         * Queried on every bind and on every trailing-icon click to choose between delete and
         * add-contact.
         */
        fun isDeleteLineActivated(): Boolean
    }
}
