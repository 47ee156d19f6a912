/*
 * Keeps the contacts list screen's state: it checks contact permissions, starts loads on
 * LoadContactsStateMachine and publishes the results through LiveData. Loads start from
 * loadContacts, which runs only when both required permissions are held. Otherwise it either asks
 * once for permissions or posts the error scene. Results return through onLoadContactsCompleted,
 * which drops results for an outdated search and posts the favorites/all pair and a scene id.
 * Lifecycle callbacks drive the state machine: ON_CREATE initializes it and registers this
 * listener, ON_RESUME rereads preferences and reloads, and ON_DESTROY releases it.
 */
package com.briledor.android.modules.contacts.ui.list.fragment

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.ErrorData
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.serviceconnection.BriledorLauncherSharingServiceConnection
import com.briledor.android.library.utils.update
import com.briledor.android.modules.contacts.ContactsManager3
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.preferences.PreferencesContract
import com.briledor.android.modules.contacts.utils.ContactsAnalytics

class ContactsListViewModel(application: Application) : BaseAndroidViewModel(application), LoadContactsStateMachine.Listener {
    companion object {
        /**
         * Scene ids that loadContacts and onLoadContactsCompleted post to scene.
         */
        const val SCENE_LOADING = 42
        const val SCENE_ERROR = 43
        const val SCENE_CONTACTS = 44

        const val ERROR_PERMISSIONS = 900

        /**
         * Only these two permissions gate loading; the optional ones are requested alongside them,
         * but a load still starts when they are missing.
         */
        private val REQUIRED_PERMISSIONS = arrayOf<String>(
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.READ_CONTACTS
        )
        private val OPTIONAL_PERMISSIONS = arrayOf<String>(
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        private val ALL_PERMISSIONS = REQUIRED_PERMISSIONS + OPTIONAL_PERMISSIONS
    }

    private val TAG = "ContactsListViewModel"

    /**
     * Each configuration from the sharing service rereads the name order and parses every
     * displayed account as "a:b". For example, "x:y" becomes ContactAccount("x", "y", false) and
     * "x" becomes ContactAccount("x", null, false). The cache is then invalidated and contacts are
     * reloaded.
     */
    private val tabletLauncherSharingServiceConnection = BriledorLauncherSharingServiceConnection{ cfg ->
        isLastNameFirst = PreferencesContract.globalPreferences(getApp().contentResolver).isNameFormattedByLastName
        contactAccounts = cfg.getDisplayedContactAccounts().map{
            val parts  = it.split(":")
            ContactAccount(parts[0], parts.getOrNull(1), false)
        }
        loadContactsStateMachine.invalidateCache()
        loadContacts()
    }

    private val loadContactsStateMachine = LoadContactsStateMachine()
    internal val contactsManager = ContactsManager3()

    var fragmentConfig : BriledorFragment.Config? = null

    /**
     * A null config changes nothing else; a non-null one always sets the name order, but it
     * replaces the accounts only when its list is non-null.
     */
    var fragmentAdditionalConfig : ContactsListFragment.AdditionalConfig? = null
        set(value) {
            field = value
            if (value != null) {
                isLastNameFirst = value.isLastNameFirst
            }
            value?.contactsAccounts?.let { contactAccounts = it }
        }

    /**
     * The flag is set only on a real change, and list equality is structural, so an equal new list
     * does not force a list invalidation.
     */
    var contactAccounts : List<ContactAccount> = emptyList()
        private set(value) {
            if(field != value){
                invalidateList = true
            }
            field = value
        }
    var isLastNameFirst: Boolean = false
        private set(value){
            if(field != value){
                invalidateList = true
            }
            field = value
        }

    // données
    private var invalidateList = false
    var contacts = MutableLiveData<Pair<List<AndroidContact2>, List<AndroidContact2>>>() // favorites, all
    val uiEvent = MutableLiveData<UiEvent>()
    val scene = MutableLiveData<Int>()
    val error = MutableLiveData<ErrorData>()

    /**
     * Limits the automatic permission request to once per view model instance; later failed checks
     * go straight to the error scene.
     */
    private var autoPermissionsAsked = false // demande automatique d'autorisations

    /**
     * Every assignment reloads, even one that repeats the current text.
     */
    var searchText = ""
        set(value) {
            field = value
            loadContacts()
        }

    /**
     * Always requests every permission, required and optional, whatever errorId is passed.
     */
    fun handleErrorClick(errorId: Int) {
        uiEvent.update(UiEvent.AskPermissions(ALL_PERMISSIONS))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreateActions(){
        loadContactsStateMachine.initialize(getApp())
        loadContactsStateMachine.listener = this
    }

    /**
     * Going through the setters flags invalidateList when settings changed while paused, and the
     * cache is dropped so the reload reads fresh data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeActions(){
        val preferences = PreferencesContract.globalPreferences(getApp().contentResolver)
        isLastNameFirst = preferences.isNameFormattedByLastName
        contactAccounts = preferences.contactAccounts
        loadContactsStateMachine.invalidateCache()
        loadContacts()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPauseActions(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroyActions(){
        loadContactsStateMachine.release()
    }

    /**
     * The permission request is emitted only if it was not asked before, the fragment config asks
     * for it, and PermissionsUtils allows requesting. For example, a second call after a denial
     * skips the request and posts ERROR_PERMISSIONS with SCENE_ERROR.
     */
    internal fun loadContacts(){
        if(!PermissionsUtils.hasPermissions(getApp(), *REQUIRED_PERMISSIONS)){
            if(!autoPermissionsAsked && fragmentAdditionalConfig?.askPermissions == true && PermissionsUtils.canRequestPermissions(getApp(), *ALL_PERMISSIONS)){
                autoPermissionsAsked = true
                uiEvent.update(UiEvent.AskPermissions(ALL_PERMISSIONS))
            }
            else {
                error.update(
                    ErrorData(
                        ERROR_PERMISSIONS,
                        R.string.contacts_app_error_no_permissions,
                        primaryBtTextResId = com.briledor.android.library.R.string.common_authorize,
                        showCheckAction = true
                    )
                )
                scene.update(SCENE_ERROR)
            }
        }
        else{
            loadContactsStateMachine.addLoadTask(isLastNameFirst, searchText, contactAccounts)
        }
    }

    /**
     * SIM contacts are refused with an error dialog and their favorite flag is left unchanged.
     */
    fun invertFavoriteContact(androidContact: AndroidContact2){
        if(androidContact.isSim()){
            uiEvent.update(UiEvent.ShowErrorDialog(
                ErrorData(
                    0,
                    R.string.contacts_cannot_add_sim_contact_as_favorite_popup_message,
                    primaryBtTextResId = com.briledor.android.library.R.string.common_ok
                )
            ))
        }
        else{
            // On IO, the contact is pushed into the cache whether or not the update succeeded. An
            // UpdateContact event is then posted and a full reload is started.
            launchIo {
                // The flag is flipped before the manager call so the manager receives the new
                // value. When the call fails it is flipped back and the toast is shown.
                androidContact.isFavorite = !androidContact.isFavorite
                runCatching {
                    contactsManager.updateContactFavorite(getApp(), androidContact)
                }
                    .also {
                        if(it.exceptionOrNull() != null){
                            androidContact.isFavorite = !androidContact.isFavorite
                            getApp().toast(textResId = com.briledor.android.library.R.string.common_error)
                        }
                    }
                // recharge tous les contacts
                loadContactsStateMachine.updateCacheAndroidContact(androidContact)
                uiEvent.update(UiEvent.UpdateContact(androidContact))
                loadContacts()
            }
        }
    }

    /**
     * Results for an outdated filter are ignored. For example, if the user types "an" and then
     * "ann", a late result for "an" arrives while searchText is "ann" and is dropped.
     */
    override fun onLoadContactsCompleted(filter: String, contacts: List<AndroidContact2>, favoriteContacts: List<AndroidContact2>) {
        if(filter != searchText  ){
            return
        }
        if(searchText.isNotEmpty() ){
            // en cas de recherche, les contacts peuvent être vide
            if (contacts.isEmpty() ) {
                error.update(ErrorData(0, R.string.contacts_module_error_no_contacts_found, showCheckAction = false))
                this@ContactsListViewModel.contacts.update(emptyList<AndroidContact2>() to emptyList<AndroidContact2>())
                scene.update(SCENE_ERROR)
            }
            else {
                this@ContactsListViewModel.contacts.update(favoriteContacts to contacts)
                scene.update(SCENE_CONTACTS)
                // The flag is cleared only after a non-empty list is published, so an empty result
                // keeps it for the next successful load.
                if(invalidateList){
                    invalidateList = false
                    uiEvent.update(UiEvent.InvalidateContactList)
                }
            }
        }
        else if (contacts.isEmpty()) {
            error.update(ErrorData(0, R.string.contacts_module_error_no_contacts_found, showCheckAction = false))
            this@ContactsListViewModel.contacts.update(emptyList<AndroidContact2>() to emptyList<AndroidContact2>())
            scene.update(SCENE_ERROR)
        }
        else {
            this@ContactsListViewModel.contacts.update(favoriteContacts to contacts)
            scene.update(SCENE_CONTACTS)
            if(invalidateList){
                invalidateList = false
                uiEvent.update(UiEvent.InvalidateContactList)
            }
        }

        // User properties are sent only for unfiltered loads, so the counts describe the whole
        // contact list, not a search result.
        if (filter.isEmpty()){
            AnalyticsManager.setUserProperties(getApp(), mapOf(
                ContactsAnalytics.Properties.NUM_ALL_CONTACTS to contacts.size.toString(),
                ContactsAnalytics.Properties.NUM_FAV_CONTACTS to favoriteContacts.size.toString()
            ))
        }
    }

    override fun handlePermissionsResult2(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        super.handlePermissionsResult2(requestCode, permissions, grantResults)
        // A reload starts only once both required permissions are held; optional denials do not
        // matter here.
        if (PermissionsUtils.hasPermissions(getApp(), *REQUIRED_PERMISSIONS)) {
            loadContacts()
        }
    }

    /**
     * One-time requests to the view, posted through uiEvent.
     */
    sealed class UiEvent{
        data class UpdateContact(val androidContact: AndroidContact2): UiEvent()
        object InvalidateContactList: UiEvent()
        data class AskPermissions(val permissions: Array<String>): UiEvent()
        data class ShowErrorDialog(val error: ErrorData): UiEvent()
    }
}
