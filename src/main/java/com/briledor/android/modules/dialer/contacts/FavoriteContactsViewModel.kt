/*
 * Drives the favorite-contacts dialer screen: loadFavoriteContacts checks the contact and phone
 * permissions, then does one of three things. It fetches favorites asynchronously, asks for the
 * permissions once, or shows a permissions error. Results reach the screen through two LiveData
 * streams: the contact list, and a UiEvent for loading, error and permission-request states. When
 * the screen reports a permissions result, the load reruns and re-checks the permissions; the
 * error button either asks again or opens the app's system settings. Contact taps are resolved by
 * counting the contact's phone numbers.
 */
package com.briledor.android.modules.dialer.contacts

import android.Manifest
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briledor.android.library.ui.views.LoadingErrorView
import com.briledor.android.library.utils.ApplicationsUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.update
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.modules.contacts.ContactsManager
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.preferences.PreferencesContract
import com.briledor.android.modules.contacts.workers.ContactsWorker
import com.briledor.android.modules.dialer.R

class FavoriteContactsViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val contactsManager = ContactsManager()

    private val _favoriteContacts = MutableLiveData<List<AndroidContact>>()
    val favoriteContacts: LiveData<List<AndroidContact>> = _favoriteContacts

    /**
     * Single channel for every screen state except the list itself; as LiveData it holds only the
     * latest event for new observers.
     */
    private val _uiEvent = MutableLiveData<UiEvent>()
    val uiEvent: LiveData<UiEvent> = _uiEvent

    /**
     * Set after the first in-app request, so a denial (which reruns the load through
     * handlePermissionsResult2) ends at the permissions error view instead of prompting again in a
     * loop.
     */
    private var permissionsAsked = false

    /**
     * Emits the loading state first, so the screen shows progress even when the outcome is decided
     * synchronously below.
     */
    fun loadFavoriteContacts() {
        // Loading...
        _uiEvent.update(
            UiEvent.ShowLoadingError(
                LoadingErrorView.Data(
                    mode = LoadingErrorView.Mode.LOADING
                )
            )
        )

        // Check permissions
        if (PermissionsUtils.hasPermissions(app, REQUIRED_PERMISSIONS)) {
            // Load contacts
            val prefs = PreferencesContract.globalPreferences(app.contentResolver)
            // Name order follows the global contacts preference; the callback's result then
            // decides between the list, an empty-favorites error and a generic error.
            contactsManager.getFavoriteContactsAsync(
                context = app,
                sortByLastName = prefs.isNameFormattedByLastName
            ) { result ->
                if (result.isSuccess) {
                    val favoriteContacts = result.getOrThrow()
                    // An empty list is never pushed to favoriteContacts, so whatever list that
                    // LiveData held before stays there while the error view is shown.
                    if (favoriteContacts.isEmpty()) {
                        _uiEvent.update(
                            UiEvent.ShowLoadingError(
                                LoadingErrorView.Data(
                                    mode = LoadingErrorView.Mode.ERROR,
                                    id = ERROR_ID_NO_CONTACTS,
                                    titleRes = R.string.dialer_mod_favorite_contacts_error_no_favorite_contacts
                                )
                            )
                        )
                    } else {
                        _favoriteContacts.update(favoriteContacts)
                    }
                }

                // Any failure maps to the generic error, whatever the exception type.
                if (result.exceptionOrNull() != null) {
                    _uiEvent.update(
                        UiEvent.ShowLoadingError(
                            LoadingErrorView.Data(
                                mode = LoadingErrorView.Mode.ERROR,
                                id = ERROR_ID_GENERIC,
                                titleRes = R.string.dialer_mod_favorite_contacts_error_generic
                            )
                        )
                    )
                }
            }
            // Returning here means the permission branches below run only when the permissions are
            // missing.
            return
        }

        // Prompts at most once per view model, and only if the system still allows a prompt;
        // otherwise it falls through to the permissions error view.
        if (!permissionsAsked && PermissionsUtils.canRequestPermissions(app, REQUIRED_PERMISSIONS)) {
            _uiEvent.update(
                UiEvent.RequestPermissions(
                    requestCode = PERMISSIONS_REQ_CODE,
                    permissions = REQUIRED_PERMISSIONS
                )
            )
            permissionsAsked = true
            return
        }

        // Permissions needed
        _uiEvent.update(
            UiEvent.ShowLoadingError(
                LoadingErrorView.Data(
                    mode = LoadingErrorView.Mode.ERROR,
                    id = ERROR_ID_PERMISSIONS,
                    titleRes = R.string.dialer_mod_error_permissions_needed,
                    messageRes = R.string.dialer_mod_favorite_contacts_error_no_permissions_message,
                    buttonRes = com.briledor.android.library.R.string.common_next,
                    showImage = true
                )
            )
        )
    }

    /**
     * Only the permissions error reacts to its button; other ids and null data do nothing. If a
     * prompt is no longer possible, the user is sent to this app's system details screen to grant
     * the permissions there.
     */
    fun handleLoadingError(data: LoadingErrorView.Data?) {
        if (data?.id == ERROR_ID_PERMISSIONS) {
            if (PermissionsUtils.canRequestPermissions(app, REQUIRED_PERMISSIONS)) {
                _uiEvent.update(
                    UiEvent.RequestPermissions(
                        requestCode = PERMISSIONS_REQ_CODE,
                        permissions = REQUIRED_PERMISSIONS
                    )
                )
            } else {
                ApplicationsUtils2.startNativeAppDetailsSettings(context = app, packageName = app.packageName)
            }
        }
    }

    fun handleContactItemClick(androidContact: AndroidContact) {
        // Start call if only one number, show contact details if more than one phone number, toast no phone number
        val androidContactId = androidContact.id
        // Looked up fresh from the content resolver by the contact's id on each tap, not taken
        // from the loaded favorites list.
        val phoneNumbers = ContactsWorker.getPhoneNumbers(app.contentResolver, androidContactId)
        if (phoneNumbers != null && phoneNumbers.size == 1) {
            AnalyticsManager.logEventWithFrom(app, "Start_call", from = "Contacts_screen")
            // With exactly one entry that number is dialed directly; the analytics event is logged
            // just before the call starts.
            ApplicationsUtils2.startCall(app, phoneNumbers[0].phoneNumber)
        } else if (phoneNumbers != null && phoneNumbers.size >= 2) {
            ApplicationsUtils.launchContactDetails(app, androidContactId, syncEnabled = true, directEmailEnabled = true, editEnabled = false)
        } else {
            // No phone number
            app.toast(resId = R.string.dialer_no_phone_number)
        }
    }

    /**
     * Events for the screen: a permission request for it to launch, or a LoadingErrorView state
     * for it to render.
     */
    sealed class UiEvent {
        data class RequestPermissions(val requestCode: Int, val permissions: List<String>) : UiEvent()
        data class ShowLoadingError(val data: LoadingErrorView.Data) : UiEvent()
    }

    /**
     * Reloads whatever the requestCode or grant results are; loadFavoriteContacts re-checks the
     * permissions itself, so a denial after the first request lands on the permissions error view.
     */
    override fun handlePermissionsResult2(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.handlePermissionsResult2(requestCode, permissions, grantResults)
        loadFavoriteContacts()
    }

    companion object {
        /**
         * These ids let handleLoadingError tell which error view's button was pressed.
         */
        private const val ERROR_ID_PERMISSIONS = 1
        private const val ERROR_ID_NO_CONTACTS = 2
        private const val ERROR_ID_GENERIC = 3
        private const val PERMISSIONS_REQ_CODE = 809
        /**
         * Checked and requested as one set, both before loading and in every permission request
         * event.
         */
        private val REQUIRED_PERMISSIONS = listOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        )
    }
}
