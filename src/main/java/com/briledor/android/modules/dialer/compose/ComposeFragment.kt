/*
 * Dial-pad screen. It fills a 3×4 grid with one key per DialItem, and taps on those keys insert
 * text at the cursor of the digits field. The call and voicemail buttons both need
 * REQUIRED_PERMISSIONS first. When those are missing, the button asks for them under its own
 * request code, and onRequestPermissionsResult runs the same button handler again once everything
 * is granted. A tel: VIEW or DIAL intent pre-fills the field one time. Every member that touches
 * views relies on _binding, which exists only between onCreateView and onDestroyView.
 */
package com.briledor.android.modules.dialer.compose

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.ui.listeners.RepeatOnClickListener
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.ApplicationsUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.TelephonyUtils
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.modules.contacts.preferences.PreferencesContract
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment
import com.briledor.android.modules.dialer.databinding.DialerModFragmentComposeBinding

class ComposeFragment : AbstractDialerFragment(), View.OnClickListener,
    View.OnLongClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window
     * throws.
     */
    private var _binding: DialerModFragmentComposeBinding? = null

    private val binding: DialerModFragmentComposeBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialerModFragmentComposeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.callComposeCardView.setOnClickListener { // Call
            handleCallClick()
        }
        binding.voiceMailComposeCardView.setOnClickListener { // Voice mail
            handleVoiceMailClick()
        }
        val eraseLinearLayout = binding.phoneNumberEraseComposeLinearLayout
        // Each time this touch listener fires it removes one character, or the current selection,
        // through eraseOnePhoneNumber.
        eraseLinearLayout.setOnTouchListener(RepeatOnClickListener(1000, 500) {
            eraseOnePhoneNumber()
        })
        val editText = binding.phoneNumberComposeDigitsEditText
        editText.setOnClickListener(this)
        // Focus gives the field a cursor, and setAppendTextToPhoneNumber inserts at that cursor
        // position.
        editText.requestFocus()
        // The watcher reformats the text as it changes, so phoneNumber may hold formatting
        // characters as well as the keyed digits.
        editText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        val gridLayout = binding.numbersComposeGridLayout
        // These sizes match DialItem, whose rows run from 0 to 3 and whose columns run from 0 to
        // 2.
        val colCount = 3
        val rowCount = 4
        gridLayout.columnCount = colCount
        gridLayout.rowCount = rowCount
        // Each key's cell comes from its own row and column specs, so the order in which keys are
        // added does not decide where they appear.
        DialItem.values().forEach {
            addDialView(it)
        }
        // Called after the grid is built. Any pre-filled number is written later, in a posted
        // runnable.
        updateViewWithIntentInfo()
        // Prompts only when this app is not the default dialer, and the device is not an
        // Briledor, is a Numero1 Mini, or is not a Numero1 on an older build.
        if (activity != null && !TelephonyUtils.isDefaultDialer(requireContext(), "com.briledor.android.dialer") && (!DeviceUtils.isBriledor() || DeviceUtils.isBriledorNumero1Mini() || !DeviceUtils.isNumero1WithBuildInferiorMay2019())) {
            // This request code differs from both permission codes, so onRequestPermissionsResult
            // ignores it.
            TelephonyUtils.launchChangeDefaultDialerSystemPopup(
                requireActivity(),
                CHANGE_DEFAULT_DIALER_REQ_CODE, "com.briledor.android.dialer"
            )
        }
    }

    /**
     * Works together with onPause, so the keyboard stays hidden only while this screen is resumed.
     */
    override fun onResume() {
        super.onResume()

        // No keyboard push-up
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    override fun onPause() {

        // Usual keyboard push-up
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onPause()
    }

    override fun getLayoutResCompat(): Int = R.layout.dialer_mod_fragment_compose

    @SuppressLint("InflateParams")
    private fun addDialView(dialItem: DialItem) {
        val layoutInflater = requireActivity().layoutInflater
        // Inflating with a null root drops the layout params from the XML root. Fresh GridLayout
        // params are set below, which is why the lint warning is suppressed.
        val viewContainer = layoutInflater.inflate(R.layout.dialer_mod_view_compose_number_item, null) as ViewGroup
        val textView = viewContainer.findViewById<TextView?>(R.id.dialer_compose_fragment_number_item_text)
        // The container takes the key's view id so that onClick and onLongClick can map the tapped
        // view's parent back to its DialItem.
        viewContainer.id = dialItem.viewRes
        viewContainer.setBackgroundColor(Color.WHITE)
        textView!!.text = dialItem.displayedText
        textView.setOnClickListener(this)
        textView.setOnLongClickListener(this)
        val layoutParams = GridLayout.LayoutParams()
        layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT
        layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT
        // colSpec
        val columnSpec = GridLayout.spec(dialItem.col, 1f)
        layoutParams.columnSpec = columnSpec
        // rowSpec
        val rowSpec = GridLayout.spec(dialItem.row)
        layoutParams.rowSpec = rowSpec
        // margins
        val defaultMargin = AppearanceUtils.convertDpToPxInt(requireContext(), 1)
        layoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin)
        viewContainer.layoutParams = layoutParams
        val gridLayout = binding.numbersComposeGridLayout
        gridLayout.addView(viewContainer)
    }

    /**
     * Returns the field's current text, including any formatting the watcher added.
     */
    private val phoneNumber: String
        get() = binding.phoneNumberComposeDigitsEditText.text.toString()

    /**
     * Inserts at the start of the selection and leaves any selected text in place. For example,
     * "123" with the cursor after "1" plus "9" gives "1923".
     */
    private fun setAppendTextToPhoneNumber(text: String) {
        val phoneNumberEditText = binding.phoneNumberComposeDigitsEditText
        val editable = phoneNumberEditText.text
        editable?.insert(phoneNumberEditText.selectionStart, text)
    }

    private fun erasePhoneNumber() {
        binding.phoneNumberComposeDigitsEditText.setText("")
    }

    /**
     * There are three cases. With a plain cursor, the character before it is removed: "123" with
     * the cursor at 2 becomes "13". A range starting after 0 is deleted as a whole. A range
     * starting at 0 is deleted from 0 to its end. An empty field, or a plain cursor at 0, is left
     * unchanged.
     */
    private fun eraseOnePhoneNumber() {
        val phoneNumberEditText = binding.phoneNumberComposeDigitsEditText
        val value = phoneNumberEditText.text.toString()
        val selectionStart = phoneNumberEditText.selectionStart
        val selectionEnd = phoneNumberEditText.selectionEnd
        if (!TextUtils.isEmpty(value) && (selectionStart > 0 || selectionStart == 0 && selectionEnd > 0)) {
            if (selectionStart > 0 && selectionEnd == selectionStart) {
                val editable = phoneNumberEditText.text
                editable?.delete(selectionStart - 1, selectionStart)
            } else if (selectionStart > 0 && selectionEnd > 0) {
                val editable = phoneNumberEditText.text
                editable?.delete(selectionStart, selectionEnd)
            } else if (selectionEnd > 0) {
                val editable = phoneNumberEditText.text
                editable?.delete(0, selectionEnd)
            }
        }
    }

    /**
     * The digits field sends its clicks here as well. When the parent's id matches no DialItem,
     * fromViewRes returns null and nothing is inserted.
     */
    override fun onClick(view: View) {
        var item: DialItem? = null
        val parentView = view.parent
        if (parentView is ViewGroup) {
            val id = parentView.id
            item = DialItem.fromViewRes(id)
        }
        val valueToAppend = item?.writtenSimpleText
        if (valueToAppend != null) {
            setAppendTextToPhoneNumber(valueToAppend)
        }
    }

    /**
     * Only SHARP has long-press text, so a long press on # inserts "*". Every other key returns
     * false, so the view then performs its normal click and the key's simple text is typed
     * instead.
     */
    override fun onLongClick(view: View): Boolean {
        var item: DialItem? = null
        val parentView = view.parent
        if (parentView is ViewGroup) {
            val id = parentView.id
            item = DialItem.fromViewRes(id)
        }
        val valueToAppend = item?.writtenExtendText
        if (valueToAppend != null) {
            setAppendTextToPhoneNumber(valueToAppend)
            return true
        }
        return false
    }

    /**
     * If permissions are missing, the request uses PERMISSIONS_CALL_REQ_CODE, and a later grant
     * calls this method again. An empty field does nothing.
     */
    private fun handleCallClick() {
        if (!PermissionsUtils.hasPermissions(requireContext(), *REQUIRED_PERMISSIONS)) {
            requestCallPermissions(PERMISSIONS_CALL_REQ_CODE)
            return
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            val phoneNumber = this.phoneNumber
            // This code opens the device info screen on Android Q and later, or an IMEI dialog on
            // older versions. If that display reports false, the code is dialled like any other
            // number.
            if ("*#06#" == phoneNumber) {

                // Device info (IMEI) code
                val isShown: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ApplicationsUtils2.startNativeDeviceInfoSettings(
                        requireContext()
                    )
                } else {
                    ApplicationsUtils.showImeisDialog(requireContext())
                }
                if (isShown) {
                    return
                }
            }
            // Logged once per call attempt, before the USSD or plain call branch is chosen.
            AnalyticsManager.logEventWithFrom(
                requireContext(),
                "Start_call",
                from = "Dialer_screen"
            )

            // USSD requires a specific uri for the start of the call
            if (TelephonyUtils.isUssdCode(phoneNumber)) {
                // Both branches start the call and then clear the digits field.
                ApplicationsUtils2.startCall(
                    requireContext(),
                    TelephonyUtils.encodeUssdCode(
                        phoneNumber
                    )
                )
            } else {
                ApplicationsUtils2.startCall(requireContext(), phoneNumber)
            }

            // Delete phone number after call
            erasePhoneNumber()
        }
    }

    /**
     * The stored preference number wins, and the telephony voicemail number is used only when the
     * preference is empty. If both are empty, a dialog offers to open the voicemail settings.
     * Missing permissions trigger a request under PERMISSIONS_VOICE_MAIL_REQ_CODE, and a grant
     * replays this method.
     */
    private fun handleVoiceMailClick() {
        val contentResolver = requireContext().contentResolver
        val prefs = PreferencesContract.globalPreferences(contentResolver)
        if (!PermissionsUtils.hasPermissions(requireContext(), *REQUIRED_PERMISSIONS)) {
            requestCallPermissions(PERMISSIONS_VOICE_MAIL_REQ_CODE)
            return
        }
        var voiceMailNumber = prefs.voiceMailNumber
        if (TextUtils.isEmpty(voiceMailNumber)) {
            voiceMailNumber = TelephonyUtils.getVoiceMailNumber(activity)
        }
        if (!TextUtils.isEmpty(voiceMailNumber)) {
            AnalyticsManager.logEventWithFrom(
                activity,
                "Start_call",
                from = "Dialer_screen"
            )
            ApplicationsUtils2.startCall(requireActivity(), voiceMailNumber)
        } else {
            BasicDialog2.show(
                requireContext(),
                titleRes = R.string.dialer_compose_fragment_no_voicemail_popup_title,
                messageRes = R.string.dialer_compose_fragment_no_voicemail_popup_message,
                positiveButtonRes = com.briledor.android.library.R.string.common_add,
                negativeButtonRes = com.briledor.android.library.R.string.common_not_now,
                listener = object : DialogInterface.OnClickListener {
                    // The positive button opens the voicemail preferences. Every button dismisses
                    // the dialog.
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ApplicationsUtils.launchPreferencesOnVoicemail(context)
                        }
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * Acts only on a VIEW or DIAL intent with the tel scheme and a non-null scheme-specific part,
     * so "tel:123" yields "123". The activity's intent is cleared first. The field is then emptied
     * and filled inside a posted runnable on the field.
     */
    fun updateViewWithIntentInfo() {
        val intent = requireActivity().intent
        if (intent != null && intent.action != null && intent.scheme != null && intent.data?.schemeSpecificPart != null && (intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_DIAL) && intent.scheme == "tel") {

            // Consumme intent data only once
            requireActivity().intent = null
            val phoneNumber = requireNotNull(intent.data).schemeSpecificPart
            binding.phoneNumberComposeDigitsEditText.post {
                erasePhoneNumber()
                setAppendTextToPhoneNumber(phoneNumber)
            }
        }
    }

    /**
     * When the system can still show its own prompt, that prompt is used. Otherwise a dialog sends
     * the user to this app's details settings, whatever button is pressed.
     */
    private fun requestCallPermissions(reqCode: Int) {
        if (PermissionsUtils.canRequestPermissions(requireContext(), *REQUIRED_PERMISSIONS)) {
            PermissionsUtils.requestPermissions(this, reqCode, *REQUIRED_PERMISSIONS)
            return
        }
        BasicDialog2.show(
            requireContext(),
            titleRes = R.string.dialer_mod_error_permissions_needed,
            messageRes = R.string.dialer_compose_fragment_error_no_permissions_message,
            positiveButtonRes = com.briledor.android.library.R.string.common_next,
            listener = DialogInterface.OnClickListener { dialog, which ->
                dialog?.dismiss()
                ApplicationsUtils2.startNativeAppDetailsSettings(
                    requireContext(),
                    requireContext().packageName
                )
            })
    }

    /**
     * After the result is forwarded to PermissionsUtils, the matching button handler runs again
     * only if every required permission is now held. A denial, or any other request code, does
     * nothing more here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            PermissionsUtils.handlePermissionsResult(
                it, requestCode, permissions,
                grantResults
            )
        }
        if (PermissionsUtils.hasPermissions(requireContext(), *REQUIRED_PERMISSIONS)) {
            when (requestCode) {
                PERMISSIONS_VOICE_MAIL_REQ_CODE -> {
                    handleVoiceMailClick()
                }
                PERMISSIONS_CALL_REQ_CODE -> {
                    handleCallClick()
                }
            }
        }
    }

    override fun getType(): Type = Type.COMPOSE

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so any binding access from this point until the next onCreateView
        // throws.
        _binding = null
    }

    companion object {
        /**
         * onRequestPermissionsResult routes 101 and 100. 102 is used only for the default-dialer
         * prompt.
         */
        private const val CHANGE_DEFAULT_DIALER_REQ_CODE = 102
        private const val PERMISSIONS_CALL_REQ_CODE = 101
        private const val PERMISSIONS_VOICE_MAIL_REQ_CODE = 100
        /**
         * Both actions need both permissions. If either one is missing, a request is made.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
    }
}
