/*
 * Loads the contact accounts on an IO coroutine, pairs each with its raw contact count and a
 * selection flag, and publishes the list through contactAccounts. The selection travels as strings
 * built by selectionEntry: they are read from the launching extras on load and sent back in
 * FinishForResult on save. handleIntentExtra should run before the other public methods, because
 * saving and re-checking both act on contactAccounts.value. Selection flags are changed in place
 * on the view data objects, and uiEvent tells the screen to redraw or finish.
 */
package com.briledor.android.modules.contacts.preferences.contactaccount

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.update
import com.briledor.android.modules.contacts.ContactsManager3
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.preferences.contactaccount.model.ContactAccountViewData
import com.briledor.android.modules.contacts.workers.ContactsGetWorker
import timber.log.Timber

class DisplayedContactAccountsFragmentViewModel2(application: Application) : BaseAndroidViewModel(application) {
    private val contactsManager = ContactsManager3()

    val contactAccounts = MutableLiveData<List<ContactAccountViewData>>()
    val uiEvent = MutableLiveData<UiEvent>()

    fun handleIntentExtra(extras: Bundle?) {
        // Null extras or a missing key give null here, which becomes an empty list and so selects
        // every account.
        val selectedContactAccounts = extras?.getStringArrayList(DisplayedContactAccountsActivity2.EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES)
        loadContactAccounts(selectedContactAccounts ?: emptyList())
    }

    private fun loadContactAccounts(selectedContactAccounts: List<String>) {
        launchIo {
            try {
                val contactAccounts = mutableListOf<ContactAccountViewData>()
                // Counts are queried one account at a time on the IO thread, so loading time grows
                // with the number of accounts.
                contactsManager.getContactAccounts(app).forEach { contactAccount ->
                    val contactCount = ContactsGetWorker.getRawContactsCount(
                        app,
                        contactAccount.type,
                        contactAccount.name
                    )
                    // An empty selection means every account is selected. Entries are looked up in
                    // the form saveSelectedContactAccounts writes them.
                    val isSelected = if (selectedContactAccounts.isEmpty()) true else
                        selectedContactAccounts.contains(selectionEntry(contactAccount))

                    contactAccounts.add(
                        ContactAccountViewData(
                            contactAccount,
                            contactCount,
                            isSelected
                        )
                    )
                }
                // The list is published once, after every count has finished. Any exception drops
                // it, leaves the previous value in place and shows the error toast.
                this@DisplayedContactAccountsFragmentViewModel2.contactAccounts.update(contactAccounts)
            } catch (e: Exception) {
                Timber.e(e)
                app.toast(textResId = com.briledor.android.library.R.string.common_error)
            }
        }
    }

    /**
     * Reads the isSelected flags as they stand now, including in-place changes. If nothing was
     * loaded yet, an empty list is sent, which the next load reads as every account being
     * selected.
     */
    fun saveSelectedContactAccounts() {
        val contactAccounts = mutableListOf<String>()
        this.contactAccounts.value?.forEach {
            if (it.isSelected) {
                contactAccounts += selectionEntry(it.contactAccount)
            }
        }
        uiEvent.update(UiEvent.FinishForResult(contactAccounts))
    }

    /**
     * For example, type "t" with name "n" gives "t:n", while type "t" with a null or blank name
     * gives just "t".
     */
    private fun selectionEntry(contactAccount: ContactAccount): String {
        val name = contactAccount.name
        return if (name.isNullOrBlank()) contactAccount.type
        else contactAccount.type + ":" + contactAccount.name
    }

    // Selects every account again when none is left selected
    fun checkSelectedContactAccounts() {
        // A list that was never loaded counts as all unchecked. The loop below then does nothing,
        // but the event is still sent.
        val allUnchecked = contactAccounts.value?.all { !it.isSelected } ?: true
        if (allUnchecked) {
            contactAccounts.value?.forEach {
                // The objects are changed in place and contactAccounts is not set again, so its
                // observers are not notified. InvalidateContactAccountList is the only redraw
                // signal.
                it.isSelected = true
            }
            uiEvent.update(UiEvent.InvalidateContactAccountList)
        }
    }

    /**
     * Each event is posted through uiEvent for the screen to act on.
     */
    sealed class UiEvent {
        object InvalidateContactAccountList : UiEvent()
        data class FinishForResult(val contactAccounts: List<String>) : UiEvent()
    }
}
