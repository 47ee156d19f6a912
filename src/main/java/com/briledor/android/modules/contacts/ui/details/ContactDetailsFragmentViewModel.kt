/*
 * Backs the contact details screen: from the fragment arguments it either starts inserting a new
 * contact or opens an existing one by id, loads it through ContactsManager3, and publishes the
 * rows to show in contactDetails. User actions enter through the handle* methods, which either
 * emit a UiEvent for the fragment (edit screen, image picker, permission request, dialog, finish)
 * or write to the contacts provider and then reload. Results return through handleActivityResult
 * and handlePermissionsResult2, routed by request code, and depend on the row remembered when the
 * edit screen was opened. scene hides content while work is pending and shows it once rows are
 * ready or, for most writes, after a failure was reported.
 */
package com.briledor.android.modules.contacts.ui.details

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.RawContacts
import android.text.InputType

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.briledor.android.library.R as CommonRes
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.BitmapUtils2
import com.briledor.android.library.utils.ErrorData
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.update
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.launchMain
import com.briledor.android.library.utils.getByteArray
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.modules.contacts.ContactsManager3
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.ui.details.items.AccountsContactItem
import com.briledor.android.modules.contacts.ui.details.items.AddFieldContactItem
import com.briledor.android.modules.contacts.ui.details.items.AddFieldContactItem.Type
import com.briledor.android.modules.contacts.ui.details.items.DetailItem
import com.briledor.android.modules.contacts.ui.details.items.EditFieldContactItem
import com.briledor.android.modules.contacts.ui.details.items.EditFieldContactItem.EditMode
import com.briledor.android.modules.contacts.ui.details.items.PhotoContactItem
import com.briledor.android.modules.contacts.utils.AccountActionsUtils

import timber.log.Timber

/**
 * The OnLifecycleEvent methods run only if the owner registers this object as a lifecycle
 * observer, and fragmentArguments must be set before ON_CREATE, because onCreateActions reads the
 * action and the contact id from it.
 */
class ContactDetailsFragmentViewModel(app: Application) : BaseAndroidViewModel(app) {

    companion object {
        /**
         * Public so the fragment can match the picker's result before passing it to
         * handleActivityResult; StartImagePicker also uses it as its default request code.
         */
        const val PHOTO_PICKER_REQUEST_CODE = 459

        // Scene ids the fragments register (the popup's 1056 / 1057): content shown, loading shown
        const val SCENE_VISIBLE = 1056
        const val SCENE_INVISIBLE = 1057

        /**
         * Request codes for the text edit screen: the add code sends the result to
         * handleAddDetailItemResult and the edit code to handleEditDetailItemResult.
         */
        private const val ADD_ITEM_REQUEST_CODE = 127
        private const val EDIT_ITEM_REQUEST_CODE = 128
        /**
         * Sent only with the CALL_PHONE request made by handleAccountActionClick.
         */
        private const val ACCOUNT_ACTION_CALL_PERMISSION_REQUEST_CODE = 461
        /**
         * Shared by the insertion and edition permission requests; handlePermissionsResult2
         * resumes according to mode, or closes the screen when the grant is incomplete.
         */
        private const val CONTACTS_PERMISSIONS_REQUEST_CODE = 462

        /**
         * Both read and write are required; every check passes the whole list, so lacking either
         * one triggers a request.
         */
        private val CONTACTS_PERMISSIONS = listOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
    }

    /**
     * INSERTION builds a new contact, created when the first field is added; EDITION shows an
     * existing contact by id. mode stays null for any other action, and then onResumeActions only
     * shows the content.
     */
    enum class Mode {
        INSERTION, EDITION
    }

    /**
     * One-shot requests to the fragment, delivered through uiEvent.
     */
    sealed class UiEvent {
        object Finish : UiEvent()

        /**
         * Opens the text edit screen with one or two labelled fields; label2 and text2 are set
         * only for names, which use first and last name. Both callers in this class pass their own
         * request code, and that code decides which result handler runs later.
         */
        data class StartEditActivity(
            val label1: String,
            val text1: String?,
            val label2: String? = null,
            val text2: String? = null,
            val inputType: Int,
            val requestCode: Int = 49,
            val showDeleteButton: Boolean = false
        ) : UiEvent()

        /**
         * Asks the fragment to redraw one row after its field was changed in place, instead of
         * reloading the whole contact.
         */
        data class UpdateDetailItem(val detailItem: DetailItem) : UiEvent()

        data class StartImagePicker(val requestCode: Int = PHOTO_PICKER_REQUEST_CODE) : UiEvent()
        data class ShowInfoDialog(@StringRes val titleRes: Int, @StringRes val messageRes: Int) : UiEvent()
        /**
         * The answer comes back through handlePermissionsResult2 with the same requestCode.
         */
        data class StartAskPermissions(val requestCode: Int, val permissions: List<String>) : UiEvent()
    }

    /**
     * Provider reads and writes go through this instance, except the photo bytes, which
     * handleNewPhotoResult writes directly.
     */
    private val contactsManager3: ContactsManager3 = ContactsManager3()

    /**
     * Set in onCreateActions; it decides the edit mode of the rows, which handlers proceed, and
     * what happens after a permission grant.
     */
    internal var mode: Mode? = null

    /**
     * Starts hidden so nothing shows before the first load; loads, deletes and saves switch it.
     */
    val scene = MutableLiveData<Int>(SCENE_INVISIBLE)
    val contact = MutableLiveData<AndroidContact2>()
    /**
     * Holds the full row list, which updateContactDetailsUi rebuilds from scratch on every call.
     */
    val contactDetails = MutableLiveData(ArrayList<DetailItem>())
    val error = MutableLiveData<ErrorData>()

    /**
     * Must be set by the fragment before ON_CREATE; it is read again later for editableFields and
     * for the insert prefill values.
     */
    var fragmentArguments: Bundle? = null

    val uiEvent = MutableLiveData<UiEvent>()

    private var pendingAction: String? = null
    /**
     * Writable accounts only, since read-only ones are removed. It stays null until
     * loadContactAccountsAndContinue runs, and that happens only in insertion, so in edition the
     * account selector row is never built.
     */
    private var contactAccounts: List<ContactAccount>? = null
    /**
     * Account chosen in the selector. extractDefaultContactAccount sets it the first time the
     * selector row is built, and insertion creates the new contact in it.
     */
    private var selectedContactAccount: ContactAccount? = null

    /**
     * Once true, loadContact skips the provider read unless forced. It is set after a successful
     * load and after successful changes.
     */
    private var isContactEdited: Boolean = false
    /**
     * Makes loadContact read the provider regardless of isContactEdited; it is cleared after the
     * first successful load.
     */
    private var forceReloadContact: Boolean = false

    /**
     * Id of the contact shown. Null means none, which closes the screen in edition. It is replaced
     * by the id the provider returns after each load or insert.
     */
    internal var contactId: Long? = null

    /**
     * Becomes true only in the insertion branch of onCreateActions.
     */
    val isCreation = MutableLiveData(false)
    /**
     * Generation counter for loadContact: each load takes the next number, and a callback whose
     * number is no longer current drops its result.
     */
    private val loads = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Chooses the mode from the action argument. Insertion checks the contacts permissions and, if
     * they are missing, asks for them and resumes in handlePermissionsResult2; otherwise it loads
     * the accounts at once. Any of the four detail or editor actions selects edition and reads the
     * contact id. Any other action leaves mode null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreateActions() {
        val action = fragmentArguments?.getString("action")
        if (action == Intent.ACTION_INSERT || action == "com.briledor.android.contacts.START_CONTACT_NEW") {
            mode = Mode.INSERTION
            isCreation.value = true

            // The accounts cannot be read without both permissions; a grant later continues
            // through loadContactAccountsAndContinue.
            if (!PermissionsUtils.hasPermissions(getApp(), *CONTACTS_PERMISSIONS.toTypedArray())) {
                pendingAction = action
                uiEvent.update(UiEvent.StartAskPermissions(CONTACTS_PERMISSIONS_REQUEST_CODE, CONTACTS_PERMISSIONS))
                return
            }

            loadContactAccountsAndContinue()
        } else if (
            action == "com.briledor.android.launcher.START_CONTACT_DETAILS" ||
            action == "com.briledor.android.dialer.START_CONTACT_DETAILS" ||
            action == "com.briledor.android.contacts.START_CONTACT_DETAILS" ||
            action == "com.briledor.android.contacts.START_CONTACT_EDITOR"
        ) {
            mode = Mode.EDITION
            // getLong returns -1 when the key is absent: that counts as no id, so the null check in
            // onResumeActions closes the screen.
            val queryResult = kotlin.runCatching {
                fragmentArguments?.getLong("contactId", -1L)
            }
            // runCatching guards the Bundle read. If the read fails, forceReloadContact stays
            // false and contactId stays null, so onResumeActions closes the screen.
            if (queryResult.isSuccess) {
                forceReloadContact = true
                // Example: a missing contactId key gives -1, which takeIf turns into null; a key
                // holding 42 stores 42.
                contactId = queryResult.getOrNull()?.takeIf { it != -1L }
            }
        }
    }

    /**
     * Runs on every resume, so returning from the edit screen or the picker also comes back here.
     * It hides content first. Edition with no id closes the screen. Edition without permissions
     * asks for them. Edition with permissions loads, and the load shows content when done.
     * Insertion, or a null mode, shows content at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeActions() {
        scene.update(SCENE_INVISIBLE)
        if (mode == Mode.EDITION && contactId == null) {
            getApp().toast(msgResId = R.string.contacts_app_details_error_cannot_init)
            uiEvent.update(UiEvent.Finish)
            return
        } else if (mode == Mode.EDITION) {
            if (!PermissionsUtils.hasPermissions(getApp(), *CONTACTS_PERMISSIONS.toTypedArray())) {
                uiEvent.update(UiEvent.StartAskPermissions(CONTACTS_PERMISSIONS_REQUEST_CODE, CONTACTS_PERMISSIONS))
                return
            } else {
                loadContact()
            }
            return
        }
        scene.update(SCENE_VISIBLE)
    }

    /**
     * Starts insertion. It reads the accounts synchronously and drops read-only ones so only
     * writable accounts can be chosen. Then it builds the empty form and applies any prefill
     * values from the arguments.
     */
    private fun loadContactAccountsAndContinue() {
        contactAccounts = contactsManager3.getContactAccounts(getApp()).toMutableList().apply {
            removeAll { it.isReadOnly }
        }
        // Must run before handleIntentInsert so the form exists even when no prefill values are
        // given.
        updateContactDetailsUi()
        handleIntentInsert()
    }

    /**
     * Reloads the contact asynchronously and rebuilds the rows. Writes pass force as true. Without
     * force, a read happens only before the first successful load or while forceReloadContact is
     * set; otherwise the current rows are simply shown.
     */
    private fun loadContact(force: Boolean = false) {
        if (this.contactId == null) {
            getApp().toast(msgResId = R.string.contacts_app_details_error_cannot_init)
            uiEvent.update(UiEvent.Finish)
            return
        }
        // Example: the first resume in edition has isContactEdited false, so it loads; a later
        // resume with neither flag set just shows the rows already built.
        if (!isContactEdited || force || forceReloadContact) {
            // current editable raw contact id, passed along to the reload
            val lastRawContact = contact.value?.firstRawContactReferenceEditable?.id
            // Reloads after parallel inserts race: only the latest one started is shown, not an older read.
            val load = loads.incrementAndGet()

            // contactId cannot be null here because of the check at the top of the method.
            contactsManager3.getContactAsync(getApp(), this.contactId!!, lastRawContact) { result ->
                if (load != loads.get()) return@getContactAsync
                // A failure only publishes error; scene and both flags are left as they were.
                if (result.isFailure) {
                    error.update(ErrorData(2, R.string.contacts_app_details_error_cannot_init))
                }
                if (result.isSuccess) {
                    val updatedContact = result.getOrNull()!!
                    // The stored id follows the returned contact, so later loads use the id the
                    // provider reports.
                    this.contactId = updatedContact.id
                    contact.update(updatedContact)
                    updateContactDetailsUi(updatedContact)
                    scene.update(SCENE_VISIBLE)

                    // Marks the contact as loaded, so plain resumes from now on reuse the rows
                    // without a read.
                    isContactEdited = true
                    // reset force
                    forceReloadContact = false
                }
            }
        } else {
            scene.update(SCENE_VISIBLE)
        }
    }

    /**
     * Builds the whole row list from the given contact, or from the current contact value when
     * none is passed. With no contact at all, as in a fresh insertion, only the photo, selector
     * and add rows appear. Dialer builds get a short read-only list. Tablets omit the photo and
     * list emails before phones. Other devices put phones and account actions before emails.
     */
    private fun updateContactDetailsUi(contact: AndroidContact2? = null) {
        val contactView = ArrayList<DetailItem>()

        val contactValue = contact ?: this.contact.value
        // fields can be made not editable through the fragment arguments
        val editMode = when {
            mode == Mode.EDITION -> {
                // containsKey matters because getBoolean returns false for a missing key, which
                // would otherwise make every contact NOT_EDITABLE.
                if (fragmentArguments?.containsKey("editableFields") == true &&
                    fragmentArguments?.getBoolean("editableFields") == false
                ) {
                    EditMode.NOT_EDITABLE
                } else if (contactValue?.isEditable == true) {
                    EditMode.EDITABLE
                } else {
                    EditMode.LOCKED
                }
            }

            else -> EditMode.EDITABLE
        }

        Timber.d("editMode $editMode")

        // dialer: photo, names and phones only, none of them editable
        if (ApplicationsUtils2.isDialer(getApp()) && contactValue != null) {
            // add photo
            contactView.add(DetailItem(PhotoContactItem(contactValue.photo, EditMode.NOT_EDITABLE)))
            // add names
            contactView.add(DetailItem(EditFieldContactItem(contactValue.names!!, EditMode.NOT_EDITABLE)))
            // add phones
            contactValue.phones.forEach {
                contactView.add(DetailItem(EditFieldContactItem(it, EditMode.NOT_EDITABLE)))
            }
        } else {
            if (isTablet) {
                // The account selector needs an editable mode and at least one writable account.
                // The default is picked once and kept across rebuilds.
                if (editMode.isEditable && contactAccounts?.isNotEmpty() == true) {
                    if (selectedContactAccount == null) {
                        selectedContactAccount = extractDefaultContactAccount(contactAccounts!!)
                    }
                    contactView.add(DetailItem(AccountsContactItem(contactAccounts!!, selectedContactAccount!!)))
                }
                // add names
                if (contactValue?.names?.id != null && contactValue.names!!.id!! > 0L) {
                    contactView.add(DetailItem(EditFieldContactItem(contactValue.names!!, editMode)))
                } else if (editMode.isEditable) {
                    contactView.add(DetailItem(AddFieldContactItem(Type.Names)))
                }

                // add emails first
                contactValue?.emails?.forEach {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }
                // and then phones
                contactValue?.phones?.forEach {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }
                // then accountActions
                contactValue?.accountActions?.let {
                    // Account action rows are built without an edit mode argument.
                    val accounts = AccountActionsUtils.createAccountActions(it)
                    accounts.forEach {
                        contactView.add(DetailItem(EditFieldContactItem(it)))
                    }
                }
                // and then address
                contactValue?.address?.let {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }
                // and then note
                contactValue?.note?.let {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }

                // add possible "add" elements
                if (editMode.isEditable) {
                    contactView.add(DetailItem(AddFieldContactItem(Type.Email)))
                    contactView.add(DetailItem(AddFieldContactItem(Type.Phone)))
                    if (contactValue?.address == null) {
                        contactView.add(DetailItem(AddFieldContactItem(Type.Address)))
                    }
                    if (contactValue?.note == null) {
                        contactView.add(DetailItem(AddFieldContactItem(Type.Note)))
                    }
                }
            } else {
                // add photo
                contactView.add(DetailItem(PhotoContactItem(contactValue?.photo, editMode)))

                // add account selector
                if (editMode.isEditable && contactAccounts?.isNotEmpty() == true) {
                    if (selectedContactAccount == null) {
                        selectedContactAccount = extractDefaultContactAccount(contactAccounts!!)
                    }
                    contactView.add(DetailItem(AccountsContactItem(contactAccounts!!, selectedContactAccount!!)))
                }
                // add names
                if (contactValue?.names?.id != null && contactValue.names!!.id!! > 0L) {
                    contactView.add(DetailItem(EditFieldContactItem(contactValue.names!!, editMode)))
                } else if (editMode.isEditable) {
                    contactView.add(DetailItem(AddFieldContactItem(Type.Names)))
                }

                // add phones
                contactValue?.phones?.forEach {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }

                // then accountActions
                contactValue?.accountActions?.let {
                    val accounts = AccountActionsUtils.createAccountActions(it)
                    accounts.forEach {
                        contactView.add(DetailItem(EditFieldContactItem(it)))
                    }
                }

                // and then emails
                contactValue?.emails?.forEach {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }
                // and then address
                contactValue?.address?.let {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }
                // and then note
                contactValue?.note?.let {
                    contactView.add(DetailItem(EditFieldContactItem(it, editMode)))
                }

                // add possible "add" elements
                if (editMode.isEditable) {
                    contactView.add(DetailItem(AddFieldContactItem(Type.Email)))
                    contactView.add(DetailItem(AddFieldContactItem(Type.Phone)))
                    if (contactValue?.address == null) {
                        contactView.add(DetailItem(AddFieldContactItem(Type.Address)))
                    }
                    if (contactValue?.note == null) {
                        contactView.add(DetailItem(AddFieldContactItem(Type.Note)))
                    }
                }
            }
        }
        // Publishes the freshly built list; earlier lists are not changed.
        contactDetails.update(contactView)
    }

    /**
     * Prefers the first account of type com.google, otherwise the first in the list. Both callers
     * pass only a non-empty list, which first() needs.
     */
    private fun extractDefaultContactAccount(contactAccounts: List<ContactAccount>): ContactAccount {
        return contactAccounts.firstOrNull { it.type == "com.google" } ?: contactAccounts.first()
    }

    /**
     * Photos need an existing raw contact, so insertion shows the cannot-set dialog, and a contact
     * marked not editable shows the not-editable dialog. A null contact in edition passes both
     * checks, and handleNewPhotoResult then ignores the result.
     */
    fun handleEditPhoto() {
        if (mode == Mode.INSERTION) {
            showNotEditableFieldDialog()
            return
        }
        if (contact.value?.isEditable == false) {
            showNotEditableContactDialog()
            return
        }
        uiEvent.update(UiEvent.StartImagePicker(PHOTO_PICKER_REQUEST_CODE))
    }

    /**
     * Does nothing in insertion. It deletes the photo data row only when the photo has a positive
     * id, and hides content meanwhile. Success reloads with force; failure shows content again
     * with an error toast.
     */
    fun handleDeletePhoto() {
        if (mode == Mode.INSERTION) {
            return
        }
        if (contact.value?.isEditable == false) {
            showNotEditableContactDialog()
            return
        }

        contact.value?.photo?.id?.let {
            if (it > 0L) {
                scene.update(SCENE_INVISIBLE)
                contactsManager3.deleteContactDataAsync(getApp(), it) { result ->
                    if (result.isSuccess) {
                        isContactEdited = true
                        loadContact(true)
                    }
                    result.exceptionOrNull()?.let {
                        scene.update(SCENE_VISIBLE)
                        Timber.e("ContactDetailsFragmentViewModel handleDeletePhoto: ", it)
                        getApp().toast(msgResId = CommonRes.string.common_error)
                    }
                }
            }
        }
    }

    /**
     * Row whose edit screen is open. handleEditDetailItemResult reads it when the edit result
     * returns and clears it after a successful save.
     */
    private var currentDetailItemInEdit: DetailItem? = null

    /**
     * Prepares the edit screen for an existing field; the labels, starting text and keyboard type
     * depend on the field's type. Names use two fields, first and last, and hide the delete
     * button; every other type has one field and can be deleted. The row is remembered so the
     * result can be applied to it.
     */
    fun handleEditDetailItem(detailItem: DetailItem) {
        if (contact.value?.isEditable == false) {
            showNotEditableContactDialog()
            return
        }

        val editItem = detailItem.childAsEditFieldContact
        val editedField = editItem?.child
        currentDetailItemInEdit = detailItem

        val label = when (editedField) {
            is Names -> getApp().string(R.string.contacts_app_details_first_name) // custom label
            is Email -> getApp().string(R.string.contacts_app_details_email)
            is Phone -> getApp().string(R.string.contacts_app_details_phone)
            is Address -> getApp().string(R.string.contacts_app_details_address)
            is Note -> getApp().string(R.string.contacts_app_details_note)
            else -> getApp().string(R.string.contacts_app_details_various)
        }

        val label2 = when (editedField) {
            is Names -> getApp().string(R.string.contacts_app_details_last_name)
            else -> null
        }

        val text1 = when (editedField) {
            is Names -> editedField.firstName
            is Email -> editedField.address
            is Phone -> editedField.number
            is Address -> editedField.formatted
            is Note -> editedField.text
            else -> null
        }

        val text2 = when (editedField) {
            is Names -> editedField.lastName ?: ""
            else -> null
        }

        var inputType = when {
            editedField is Email -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            editedField is Phone -> InputType.TYPE_CLASS_PHONE
            editedField is Address -> InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            editedField is Note -> InputType.TYPE_CLASS_TEXT
            else -> InputType.TYPE_CLASS_TEXT
        }
        // Flags are OR-ed onto the base type: every field gets the text class and no suggestions,
        // and every field but email also gets sentence capitalisation. Example: Phone gives
        // TYPE_CLASS_PHONE | TYPE_CLASS_TEXT | NO_SUGGESTIONS | CAP_SENTENCES.
        inputType = inputType or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        if (editedField !is Email) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        uiEvent.update(
            UiEvent.StartEditActivity(label, text1, label2, text2, inputType, requestCode = EDIT_ITEM_REQUEST_CODE, showDeleteButton = editedField !is Names)
        )
    }

    /**
     * Prepares the edit screen for a new field. With no contact yet, only names may be added, and
     * other types show the cannot-set dialog; the row must then carry an add item, as the !!
     * requires. The row is kept in currentDetailItemInAdd for handleAddDetailItemResult.
     */
    fun handleAddDetailItem(detailItem: DetailItem) {
        if (contact.value?.isEditable == false) {
            showNotEditableContactDialog()
            return
        } else if (contact.value == null && detailItem.childAsAddFieldContact!!.type != Type.Names) {
            showNotEditableFieldDialog()
            return
        }
        val addItem = detailItem.childAsAddFieldContact ?: return

        val label = getApp().string(addItem.type.labelRes1)
        val label2 = addItem.type.labelRes2?.let { getApp().string(it) }
        val text2 = when (addItem.type) {
            // Names start with an empty second field for the last name; other types send no second
            // text.
            Type.Names -> ""
            else -> null
        }

        currentDetailItemInAdd = detailItem
        val inputType = when (addItem.type) {
            Type.Names -> InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            Type.Phone -> InputType.TYPE_CLASS_PHONE
            Type.Email -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            Type.Address -> InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            Type.Note -> InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        uiEvent.update(
            UiEvent.StartEditActivity(
                label, "", label2, text2,
                inputType or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or (if (addItem.type != Type.Email) InputType.TYPE_TEXT_FLAG_CAP_SENTENCES else 0),
                requestCode = ADD_ITEM_REQUEST_CODE
            )
        )
    }

    /**
     * Added and edited fields were already written when their results came back, so finishing is
     * all that is left.
     */
    fun handleSaveCreation() {
        uiEvent.update(UiEvent.Finish)
    }

    /**
     * Cancel discards everything. With no contact nothing was written and the screen closes; once
     * a contact exists it is deleted, which closes the screen on success.
     */
    fun handleCancelCreation() {
        if (contact.value == null) {
            uiEvent.update(UiEvent.Finish)
        } else {
            handleDeleteContact()
        }
    }

    /**
     * Does nothing when no contact is loaded. Content is hidden during the delete, and a failure
     * shows it again with an error toast.
     */
    fun handleDeleteContact() {
        contact.value?.let {
            scene.update(SCENE_INVISIBLE)
            contactsManager3.deleteContactAsync(getApp(), it) { result ->
                if (result.isSuccess) {
                    uiEvent.update(UiEvent.Finish)
                }
                result.exceptionOrNull()?.let {
                    scene.update(SCENE_VISIBLE)
                    getApp().toast(msgResId = CommonRes.string.common_error)
                }
            }
        }
    }

    /**
     * Applies the edit screen result to the remembered row. It checks that a contact and a row
     * exist, then either deletes the row's data by its database id or writes the new texts into
     * the field and sends the matching update.
     */
    private fun handleEditDetailItemResult(resultCode: Int, data: Intent?) {
        // Both RESULT_OK and RESULT_FIRST_USER count as a result; anything else counts as a
        // cancel.
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_FIRST_USER) {
            getApp().toast("Canceled")
            return
        }

        val resultText1 = data?.getStringExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1)
        val resultText2 = data?.getStringExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2)

        // Null when no data intent came back; only an explicit true deletes the field.
        val deleteResult = data?.getBooleanExtra(EditSomethingTextActivity.EXTRA_RESULT_DELETED, false)

        val contactToUpdate = contact.value
        val contactDataToUpdate = currentDetailItemInEdit?.childAsEditFieldContact?.child

        if (contactToUpdate == null) {
            getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_update_contact, 1))
            return
        }
        if (contactDataToUpdate == null) {
            getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_update_contact, 2))
            return
        }

        val detailItemInEdit = currentDetailItemInEdit ?: return

        // Deleting hides content, reloads with force on success, and shows content again with a
        // toast on failure.
        if (deleteResult == true) {
            val id = detailItemInEdit.childAsEditFieldContact?.child?.getDatabaseDataId()
            if (id != null) {
                scene.update(SCENE_INVISIBLE)

                contactsManager3.deleteContactDataAsync(getApp(), id) { result ->
                    if (result.isSuccess) {
                        isContactEdited = true
                        loadContact(true)
                    }
                    result.exceptionOrNull()?.let {
                        scene.update(SCENE_VISIBLE)
                        Timber.e("ContactDetailsFragmentViewModel handleEditDetailItemResult: ", it)
                        getApp().toast(msgResId = CommonRes.string.common_error)
                    }
                }
            } else {
                getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_delete_data_contact, 3))
            }

            return
        }

        // A missing text is written as empty, so a result without TEXT_2 sets the second value to
        // empty. The field object changes before the write is confirmed.
        contactDataToUpdate.setEditFieldText(resultText1 ?: "")
        contactDataToUpdate.setEditFieldText2(resultText2 ?: "")

        // On success the edited item is refreshed in place through UpdateDetailItem instead of a
        // full reload. currentDetailItemInEdit is cleared only then, so a failed save keeps it. A
        // failed save is reported and the stored contact reloaded, undoing the texts set above.
        val updateFunction: (Result<ContentProviderResult>) -> Unit = { result ->
            if (result.isSuccess) {
                isContactEdited = true
                uiEvent.update(UiEvent.UpdateDetailItem(detailItemInEdit))
                scene.update(SCENE_VISIBLE)
                currentDetailItemInEdit = null
            }
            if (result.isFailure) {
                scene.update(SCENE_VISIBLE)
                getApp().toast(msgResId = CommonRes.string.common_error)
                loadContact(true)
            }
        }
        // Only these five field types are saved; any other type sends no update.
        when (contactDataToUpdate) {
            is Names -> contactsManager3.updateContactDataNameAsync(getApp(), contactDataToUpdate, updateFunction)
            is Phone -> contactsManager3.updateContactDataPhoneAsync(getApp(), contactDataToUpdate, updateFunction)
            is Email -> contactsManager3.updateContactDataEmailAsync(getApp(), contactDataToUpdate, updateFunction)
            is Note -> contactsManager3.updateContactDataNoteAsync(getApp(), contactDataToUpdate, updateFunction)
            is Address -> contactsManager3.updateContactDataAddressAsync(getApp(), contactDataToUpdate, updateFunction)
        }
    }

    /**
     * Row whose add screen is open. handleAddDetailItem sets it, and it is read when the add
     * result arrives, possibly after the contact was first created.
     */
    internal var currentDetailItemInAdd: DetailItem? = null

    /**
     * Inserts the new field into the first editable raw contact. It needs the remembered add row,
     * both texts, and an editable raw contact with an account; each missing piece ends with an
     * error toast and no write. Success reloads with force; failure is only logged.
     */
    internal fun handleAddDetailItemResult(data: Intent?) {
        val resultText1 = data?.getStringExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1)
        val resultText2 = data?.getStringExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2)
        val contactValue = contact.value
        val rawContact = contactValue?.firstRawContactReferenceEditable
        val contactAccount = contactValue?.firstRawContactReferenceEditable?.contactAccount
        val addItemToAdd = this.currentDetailItemInAdd?.childAsAddFieldContact

        isContactEdited = true
        if (addItemToAdd == null) {
            getApp().toast(getApp().getString(R.string.contacts_app_details_error_cannot_update_contact, "4"))
            return
        }
        if (resultText1 == null || resultText2 == null) {
            getApp().toast(getApp().getString(R.string.contacts_app_details_error_cannot_update_contact, "5"))
            return
        }
        if (contactAccount == null || rawContact == null) {
            getApp().toast(getApp().getString(R.string.contacts_app_details_error_cannot_update_contact, "6"))
            return
        }

        val callback: (Result<ContentProviderResult>) -> Unit = { result ->
            if (result.isSuccess) {
                loadContact(true)
            }
            result.exceptionOrNull()?.let {
                Timber.e("ContactDetailsFragmentViewModel handleAddDetailItemResult: ", it)
            }
        }

        when (addItemToAdd.type) {
            Type.Names -> contactsManager3.insertContactDataNameAsync(getApp(), rawContact.id, Names(firstName = resultText1, lastName = resultText2), callback)
            // Phone gets -1 as its id and the raw contact's account. The other types are built
            // from the first text only, and names also take the second text as the last name.
            Type.Phone -> contactsManager3.insertContactDataPhoneAsync(getApp(), rawContact.id, Phone(-1L, resultText1, null, contactAccount), callback)
            Type.Email -> contactsManager3.insertContactDataEmailAsync(getApp(), rawContact.id, Email(address = resultText1), callback)
            Type.Note -> contactsManager3.insertContactDataNoteAsync(getApp(), rawContact.id, Note(text = resultText1), callback)
            Type.Address -> contactsManager3.insertContactDataAddressAsync(getApp(), rawContact.id, Address(formatted = resultText1), callback)
        }
    }

    /**
     * Resizes the picked image and writes it as the raw contact's display photo through an asset
     * file descriptor opened for read and write, on the IO side. It returns early without a
     * contact, an editable raw contact or a uri.
     */
    private fun handleNewPhotoResult(photoUri: Uri?, photoBitmap: Bitmap?) {
        val contactValue = contact.value
        val rawContact = contactValue?.firstRawContactReferenceEditable

        if (contactValue == null || rawContact == null || photoUri == null) {
            return
        }

        scene.update(SCENE_INVISIBLE)

        // the picked image is resized and written to the raw contact display photo
        launchIo {
            try {
                val resizedBitmap = BitmapUtils2.decodeInSize(getApp(), photoUri, 512)

                val uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContact.id)
                val photoStoreUri = Uri.withAppendedPath(uri, RawContacts.DisplayPhoto.CONTENT_DIRECTORY)
                // openAssetFileDescriptor may return null; then nothing is written, but the flow
                // still goes on to reload.
                val fd = getApp().contentResolver.openAssetFileDescriptor(photoStoreUri, "rw")
                if (fd != null) {
                    fd.use { it.createOutputStream().use { os -> os.write(resizedBitmap.getByteArray()) } }
                }

                // The resized bitmap is freed once its bytes have been written.
                resizedBitmap.recycle()

                isContactEdited = true
                loadContact(true)
            } catch (e: Exception) {
                Timber.e(e, "handleNewPhotoResult error")
                // report the error on the main thread
                launchMain {
                    scene.update(SCENE_VISIBLE)
                    getApp().toast(msgResId = CommonRes.string.common_error)
                }
            }
        }
    }

    /**
     * Dispatches activity results by request code. The add and edit screens are handled only on
     * RESULT_OK. Photo results need the imageBitmap extra to be present, and then the imageUri
     * extra is passed on.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_ITEM_REQUEST_CODE || requestCode == EDIT_ITEM_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == ADD_ITEM_REQUEST_CODE) {
                    // In insertion mode the first add creates the contact in
                    // selectedContactAccount, then applies the added field to it on the main
                    // thread. contactId is set first so the reload after the insert finds it.
                    // Later adds go to that contact.
                    if (mode == Mode.INSERTION && contact.value == null) {
                        val contact = AndroidContact2()
                        // The new contact is created in selectedContactAccount, which stays null
                        // if no selector row was built.
                        contactsManager3.insertContactAsync(getApp(), contact, selectedContactAccount) { result ->
                            if (result.isSuccess) {
                                val newContact = result.getOrNull()!!
                                launchMain {
                                    contactId = newContact.id
                                    this@ContactDetailsFragmentViewModel.contact.update(newContact)
                                    updateContactDetailsUi(newContact)
                                    handleAddDetailItemResult(data)
                                }
                            }
                            result.exceptionOrNull()?.let {
                                getApp().toast(
                                    getApp().string(R.string.contacts_app_details_error_cannot_create_contact, 12)
                                )
                            }
                        }
                    } else {
                        handleAddDetailItemResult(data)
                    }
                } else if (requestCode == EDIT_ITEM_REQUEST_CODE) {
                    handleEditDetailItemResult(resultCode, data)
                }
            }
        } else if (requestCode == PHOTO_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data?.extras?.getParcelable<Bitmap>("imageBitmap") != null) {
                val imageBitmap = data.extras!!.getParcelable<Bitmap>("imageBitmap")

                val uri = data.extras!!.getParcelable<Uri>("imageUri")

                handleNewPhotoResult(uri, imageBitmap)
            }
        }
    }

    /**
     * Audio and video calls need CALL_PHONE; without it a permission request is sent and the
     * action is not started. Other action types start directly.
     */
    fun handleAccountActionClick(accountAction: AccountAction) {
        if (accountAction.type == AccountAction.Type.AUDIO_CALL || accountAction.type == AccountAction.Type.VIDEO_CALL) {
            if (!PermissionsUtils.hasPermissions(getApp(), Manifest.permission.CALL_PHONE)) {
                uiEvent.update(
                    UiEvent.StartAskPermissions(
                        ACCOUNT_ACTION_CALL_PERMISSION_REQUEST_CODE, listOf(Manifest.permission.CALL_PHONE)
                    )
                )
                return
            }
        }
        startAccountAction(accountAction)
    }

    /**
     * In edition, choosing a different account moves the first raw contact to it and reloads; the
     * selection is stored before the write, so it stays even if the write fails. In insertion the
     * choice is only stored for the later insertContactAsync.
     */
    fun handleContactAccountSelected(contactAccount: ContactAccount) {
        val rawContact = contact.value?.firstRawContactReference
        if (mode == Mode.EDITION && this.selectedContactAccount != contactAccount) {
            if (rawContact == null) {
                getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_update_contact, 2))
                return
            }
            this@ContactDetailsFragmentViewModel.selectedContactAccount = contactAccount
            contactsManager3.updateRawContactContactAccountAsync(getApp(), rawContact.id, selectedContactAccount!!) { result ->
                if (result.isSuccess) {
                    loadContact(true)
                }
                result.exceptionOrNull()?.let {
                    getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_update_contact, 3))
                }
            }
        } else if (mode == Mode.INSERTION) {
            this@ContactDetailsFragmentViewModel.selectedContactAccount = contactAccount
        }
    }

    /**
     * Opens the action's data and MIME type with ACTION_VIEW in a new task.
     */
    private fun startAccountAction(accountAction: AccountAction) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(accountAction.data, accountAction.mimeType)
        }

        ApplicationsUtils2.startActivity(getApp(), intent, newTask = true)
    }

    /**
     * For the contacts request, a full grant resumes the flow the mode needs: accounts and prefill
     * for insertion, a load for edition. Missing either permission closes the screen. Other
     * request codes only reach the base class.
     */
    override fun handlePermissionsResult2(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.handlePermissionsResult2(requestCode, permissions, grantResults)
        when (requestCode) {
            CONTACTS_PERMISSIONS_REQUEST_CODE -> {
                if (PermissionsUtils.hasPermissions(getApp(), *CONTACTS_PERMISSIONS.toTypedArray())) {
                    if (mode == Mode.INSERTION) {
                        loadContactAccountsAndContinue()
                    } else if (mode == Mode.EDITION) {
                        loadContact()
                    }
                    return
                }
            }
        }

        if (requestCode == CONTACTS_PERMISSIONS_REQUEST_CODE) {
            uiEvent.update(UiEvent.Finish)
        }
    }

    /**
     * Shown when the contact itself is marked not editable.
     */
    private fun showNotEditableContactDialog() {
        uiEvent.update(
            UiEvent.ShowInfoDialog(
                R.string.contacts_app_details_dialog_contact_not_editable_title,
                R.string.contacts_app_details_dialog_contact_not_editable_message
            )
        )
    }

    /**
     * Shown when a field cannot be set yet: a photo in insertion, or a non-name field before a
     * contact exists. It reuses the photo strings.
     */
    private fun showNotEditableFieldDialog() {
        uiEvent.update(
            UiEvent.ShowInfoDialog(
                R.string.contacts_app_details_dialog_cannot_set_photo_title,
                R.string.contacts_app_details_dialog_cannot_set_photo_message
            )
        )
    }

    /**
     * Prefills an insertion from the name, email, phone and postal arguments. It creates an empty
     * contact without an account argument, then inserts each given field into that contact's first
     * editable raw contact. Each successful insert reloads with force, so several prefilled fields
     * start several reloads, and the loads counter keeps only the latest.
     */
    private fun handleIntentInsert() {
        val name = fragmentArguments?.getString("name")
        val email = fragmentArguments?.getString("email")
        val phone = fragmentArguments?.getString("phone")
        val postal = fragmentArguments?.getString("postal")

        // nothing to insert when no field is given
        if (name == null && email == null && phone == null && postal == null) {
            return
        }

        val contact = AndroidContact2()
        contactsManager3.insertContactAsync(getApp(), contact) { result ->
            if (result.isSuccess) {
                val newContact = result.getOrNull()!!
                launchMain {
                    contactId = newContact.id
                    this@ContactDetailsFragmentViewModel.contact.update(newContact)
                    // Without an editable raw contact, no field is inserted.
                    val rawContact = newContact.firstRawContactReferenceEditable ?: return@launchMain
                    val callback: (Result<ContentProviderResult>) -> Unit = { insertResult ->
                        if (insertResult.isSuccess) {
                            loadContact(true)
                        }
                    }
                    name?.let {
                        contactsManager3.insertContactDataNameAsync(getApp(), rawContact.id, Names(firstName = it), callback)
                    }
                    email?.let {
                        contactsManager3.insertContactDataEmailAsync(getApp(), rawContact.id, Email(address = it), callback)
                    }
                    // The phone is inserted only when the raw contact has an account, because
                    // Phone is built with one.
                    phone?.let { number ->
                        rawContact.contactAccount?.let { account ->
                            contactsManager3.insertContactDataPhoneAsync(getApp(), rawContact.id, Phone(-1L, number, null, account), callback)
                        }
                    }
                    postal?.let {
                        contactsManager3.insertContactDataAddressAsync(getApp(), rawContact.id, Address(formatted = it), callback)
                    }
                }
            }
            result.exceptionOrNull()?.let {
                getApp().toast(getApp().string(R.string.contacts_app_details_error_cannot_create_contact, 12))
            }
        }
    }
}
