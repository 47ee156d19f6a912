package com.briledor.android.modules.contacts

import android.content.Context
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.withContextMain
import com.briledor.android.modules.contacts.model.AndroidContact
import com.briledor.android.modules.contacts.utils.AndroidContactsComparator
import com.briledor.android.modules.contacts.workers.ContactsAccount
import com.briledor.android.modules.contacts.workers.ContactsWorker
import com.briledor.android.modules.contacts.workers.ContactsWorker2
import kotlinx.coroutines.Job
import java.util.Collections

class ContactsManager(
) {

    // Loads the favorite contacts on the IO dispatcher and delivers them sorted on the main thread
    fun getFavoriteContactsAsync(context: Context, sortByLastName: Boolean, resultListener: (Result<List<AndroidContact>>) -> Unit): Job {
        // A failed lookup is passed to the listener as a failure result, like the accounts lookup below.
        return launchIo {
            val contacts = try {
                ContactsWorker.getFavoriteContacts(context, null)
            } catch (e: Exception) {
                withContextMain { resultListener(Result.failure(e)) }
                return@launchIo
            }
            // Sorts the list in place on the IO dispatcher, so the main thread only receives the
            // already ordered list.
            Collections.sort(contacts, AndroidContactsComparator(sortByLastName))
            withContextMain { resultListener(Result.success(contacts)) }
        }
    }

    // Loads the contacts accounts on the IO dispatcher; success or failure is delivered on the main thread
    fun getContactsAccountsAsync(context: Context, resultListener: (Result<List<ContactsAccount>>) -> Unit): Job {
        return launchIo {
            val accounts = try {
                ContactsWorker2.getContactsAccountNames(context)
            } catch (e: Exception) {
                // Any Exception from the account lookup is passed back as a failure rather than
                // thrown.
                withContextMain { resultListener(Result.failure(e)) }
                return@launchIo
            }
            withContextMain { resultListener(Result.success(accounts)) }
        }
    }
}
