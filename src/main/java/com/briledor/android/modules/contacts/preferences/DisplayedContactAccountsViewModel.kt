package com.briledor.android.modules.contacts.preferences

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.update
import com.briledor.android.modules.contacts.ContactsManager
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.workers.ContactsAccount
import timber.log.Timber

class DisplayedContactAccountsViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val contentResolver: ContentResolver = application.contentResolver //Data entry point
    private val contactsManager = ContactsManager()

    // Registered ContentObserver for monitoring preferences changes during the ViewModel lifetime
    private val preferencesObserver: ContentObserver

    /** Backing observable contactsAccounts */
    private val _contactsAccounts = MutableLiveData<List<ContactsAccount>>()

    /** Observable scene */
    val scene = MutableLiveData<Int>()

    val contactsAccounts: LiveData<List<ContactsAccount>> = _contactsAccounts

    /** Observable UI event sending */
    val uiEvent = MutableLiveData<UiEvent>()

    /**
     * Each checked account is encoded as "name:type"; returns an empty list when no accounts are
     * loaded yet.
     */
    val checkedContactAccounts: ArrayList<String> get() {
        return contactsAccounts.value?.filter { it.isChecked }?.map { it.name + ":" + it.type }
            ?.let { ArrayList(it) } ?: ArrayList()
    }

    init {
        // Handler() binds to the Looper of the thread that builds this ViewModel, so onChange runs
        // there and construction fails on a thread without a Looper.
        preferencesObserver = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                val globalPreferences = PreferencesContract.globalPreferences(contentResolver)
                onPreferencesUpdated(globalPreferences.contactAccounts)
            }
        }
        // true also reports changes on URIs below CONTENT_URI, so any preference change triggers a
        // reload.
        contentResolver.registerContentObserver(PreferencesContract.CONTENT_URI, true, preferencesObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregister here so the observer does not keep reloading after the ViewModel is gone.
        contentResolver.unregisterContentObserver(preferencesObserver)
    }

    /** Start loading */
    fun initLoad() {
        scene.update(SCENE_SPINNER)
        // With permissions already granted nothing is loaded here, and the scene stays on the
        // spinner until load() or an observer callback publishes data.
        if (!PermissionsUtils.hasPermissions(getApp(), *REQUIRED_PERMISSIONS)) {
            // Asks permissions, the result is sent to handlePermissions
            uiEvent.update(UiEvent.AskPermissions(PERMISSIONS_REQUEST_CODE, REQUIRED_PERMISSIONS))
        }
    }

    /**
     * Load displayed Contact Accounts
     * Called at startup and each time we have a change in Preferences
     */
    fun onPreferencesUpdated(accounts: List<ContactAccount>) {
        Timber.d("DisplayedContactAccountsViewModel - displayedContactAccounts=$accounts")
        // On failure the error is logged and the error scene is shown.
        contactsManager.getContactsAccountsAsync(getApp()) { result ->
            if (result.isSuccess) {
                val data = result.getOrThrow()
                // find displayed Contact Accounts and initiate them
                data.forEach { account ->
                    account.isChecked =
                        accounts.any { it.type == account.type && it.name == account.name }
                }

                // set default Contact Account(s) to "All Contacts" if none defined
                var noCheckedAccount = true
                data.forEach { if (it.isChecked) noCheckedAccount = false }
                // When no saved account matches, the "all_contacts" entry is checked; if there is
                // none, nothing is checked.
                if (noCheckedAccount) {
                    data.firstOrNull { it.type == ContactsAccount.TYPE_ALL_CONTACTS }?.isChecked =
                        true
                }

                _contactsAccounts.update(data)
                scene.update(SCENE_MAIN)
            } else {
                Timber.e(result.exceptionOrNull())
                scene.update(SCENE_ERROR)
            }
        }
    }

    /** Loads data */
    fun load() {
        if (PermissionsUtils.hasPermissions(getApp(), *REQUIRED_PERMISSIONS)) {
            val globalPreferences = PreferencesContract.globalPreferences(contentResolver)
            onPreferencesUpdated(globalPreferences.contactAccounts)
        }
    }

    fun invertContactAccount(contactsAccount: ContactsAccount) {
        contactsAccount.isChecked = !contactsAccount.isChecked
        // Index 0 is treated as "All Contacts". Example: [All, A, B] with A checked; checking All
        // leaves only index 0 checked.
        if (contactsAccount.isChecked && contactsAccount.type == ContactsAccount.TYPE_ALL_CONTACTS) {
            // if "All Contacts" is checked, all other accounts are unchecked
            contactsAccounts.value?.forEachIndexed { index, account ->
                if (index > 0) {
                    account.isChecked = false
                }
                uiEvent.update(UiEvent.UpdateItem(account))
            }
        } else {
            // otherwise the first account ("All Contacts") is unchecked
            contactsAccounts.value?.getOrNull(0)?.also { it.isChecked = false }
            // Position 0 is refreshed even when the list is empty.
            uiEvent.update(UiEvent.UpdateItemAt(0))

            uiEvent.update(UiEvent.UpdateItem(contactsAccount))
        }

        // Ensure that at least one account is checked
        if (!(contactsAccounts.value?.any { it.isChecked } ?: false)) {
            contactsAccounts.value?.getOrNull(0)?.also { it.isChecked = true }
            uiEvent.update(UiEvent.UpdateItemAt(0))
        }
    }

    /**
     * Handle Permissions authorized or not
     * Shows the error scene if permissions are still missing
     */
    fun handlePermissions(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // grantResults is ignored and the real permission state is re-read; when granted, the
            // scene is left unchanged.
            if (!PermissionsUtils.hasPermissions(getApp(), *REQUIRED_PERMISSIONS)) {
                scene.update(SCENE_ERROR)
            }
        }
    }

    sealed class UiEvent {
        data class AskPermissions(val requestCode: Int, val permissions: Array<String>) : UiEvent()
        data class Finish(val any: Any? = null) : UiEvent()
        data class UpdateItemAt(val position: Int) : UiEvent()
        data class UpdateItem(val contactsAccount: ContactsAccount) : UiEvent()
    }

    companion object {
        /**
         * Same value as SCENE_SPINNER, so both name the same scene.
         */
        const val SCENE_DEFAULT = 101
        const val SCENE_SPINNER = 101 // default scene at Fragment creation
        const val SCENE_ERROR = 332
        const val SCENE_MAIN = 402

        /**
         * Lets handlePermissions ignore results from other permission requests.
         */
        private const val PERMISSIONS_REQUEST_CODE = 909

        /** Permissions we need all to be given to continue */
        @SuppressLint("InlinedApi")
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )

    }
}
