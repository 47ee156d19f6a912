/*
 * Loads the device contacts off the main thread and hands filtered, sorted lists to one listener,
 * merging rapid requests so only the newest one is reported. addLoadTask stores a request as the
 * pending task under a mutex and starts the processing loop unless one is already running. The
 * loop promotes the pending task to active, awaits it and reports its result only when nothing
 * newer is waiting. Each task copies a shared contact cache, which is refilled from the manager
 * when empty or marked invalid. initialize must come before addLoadTask, since a task captures the
 * context when it is created and loads nothing when it is null.
 */
package com.briledor.android.modules.contacts.ui.list.fragment

import android.content.Context

import com.briledor.android.library.utils.analytics.AnalyticsManager
import com.briledor.android.library.utils.extensions.string
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.safe
import com.briledor.android.modules.contacts.ContactsManager3
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.AndroidContact2Comparator
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.utils.ContactsModuleSharedPreferencesHelper
import com.briledor.android.modules.contacts.utils.filter2

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("BlockingMethodInNonBlockingContext")
class LoadContactsStateMachine {
    interface Listener {
        fun onLoadContactsCompleted(filter: String, contacts: List<AndroidContact2>, favoriteContacts: List<AndroidContact2>)
    }

    /**
     * Holds the parameters of one request; its two lists are filled by start and read only after
     * start completes.
     */
    inner class LoadContactsTask(
        internal val context: Context?, internal val contactsManager: ContactsManager3,
        val filter: String, val isLastNameFirst: Boolean, internal val contactsAccounts: List<ContactAccount>?) {
        /**
         * Starts as a copy of the cache, so filter2 and sorting act on this list and not on the
         * shared cache.
         */
        val contacts = ArrayList<AndroidContact2>()
        val favoriteContacts = ArrayList<AndroidContact2>()

        /**
         * Runs in GlobalScope on the IO dispatcher and returns the task itself, so the awaiting
         * loop reads filter and lists from it. With a null context both lists stay empty and the
         * listener receives empty lists.
         */
        fun start(): Deferred<LoadContactsTask> = GlobalScope.async(Dispatchers.IO) {
            if (context != null) {
                // An empty contacts store leaves the cache empty, so every task then reloads.
                if (cacheContacts.isEmpty() || invalidateCache) {
                    // Add the built-in service contacts once, when they are missing
                    if (!ContactsModuleSharedPreferencesHelper.isBriledorContactsSet(context)) {
                        // The flag is set only when a contact is missing, so if both contacts
                        // already exist it stays unset and this lookup repeats on each reload.
                        if (contactsManager.getContactsWithEmail(context, context.string(R.string.contacts_briledor_commercial_service_email)).isEmpty()) {
                            ContactsModuleSharedPreferencesHelper.setBriledorContactsSet(context, true)
                            createBriledorBaseContact(context, contactsManager, context.string(R.string.contacts_briledor_commercial_service_name),
                                context.string(R.string.contacts_briledor_commercial_service_email))
                        }
                        if (contactsManager.getContactsWithEmail(context, context.string(R.string.contacts_briledor_technical_service_email)).isEmpty()) {
                            ContactsModuleSharedPreferencesHelper.setBriledorContactsSet(context, true)
                            createBriledorBaseContact(context, contactsManager, context.string(R.string.contacts_briledor_technical_service_name),
                                context.string(R.string.contacts_briledor_technical_service_email))
                        }
                    }

                    val androidContactList = contactsManager.getContacts(context, contactsAccounts)
                    synchronized(cacheContacts) {
                        cacheContacts.clear()
                        cacheContacts.addAll(androidContactList)
                    }
                    invalidateCache = false
                }

                synchronized(cacheContacts) { contacts.addAll(this@LoadContactsStateMachine.cacheContacts) }

                // Favorites always come from the manager, not from the cache.
                favoriteContacts.addAll(contactsManager.getFavoriteContacts(context, contactsAccounts))

                contacts.filter2(filter)
                favoriteContacts.filter2(filter)

                // Both lists use the same comparator setting, so they share one ordering.
                contacts.sortWith(AndroidContact2Comparator(isLastNameFirst))
                favoriteContacts.sortWith(AndroidContact2Comparator(isLastNameFirst))
            }

            return@async this@LoadContactsTask
        }
    }

    /**
     * Only the newest pending request is kept. A newer addLoadTask replaces an older one that has
     * not started yet.
     */
    private var activeTask: LoadContactsTask? = null
    private var nextTask: LoadContactsTask? = null

    /**
     * getAndSet makes sure only one processing loop runs at a time.
     */
    private val isActive = AtomicBoolean(false)
    private val mutex = Mutex()

    private var context: Context? = null
    private val contactsManager: ContactsManager3 = ContactsManager3()

    var listener: Listener? = null

    /**
     * Both fields are shared by all tasks and by updateCacheAndroidContact. Changes to the list
     * are guarded by locking on the list itself.
     */
    internal var invalidateCache = false
    internal val cacheContacts = ArrayList<AndroidContact2>()

    fun initialize(context: Context) {
        this.context = context
    }

    /**
     * Tasks created earlier keep their own context, and their results are dropped because the
     * listener is now null.
     */
    fun release() {
        this.context = null
        this.listener = null
    }

    /**
     * Example: while task X runs, calls A, B and C arrive. nextTask ends as C, so A and B never
     * run. X's result is dropped because C is waiting, then C runs and is reported.
     */
    fun addLoadTask(isLastNameFirst: Boolean, filter: String, contactsAccounts: List<ContactAccount>?) {
        launchIo {
            val loadContactsTask = LoadContactsTask(context, contactsManager, filter, isLastNameFirst, contactsAccounts)
            mutex.withLock {
                this@LoadContactsStateMachine.nextTask = loadContactsTask
            }
            processTasks()
        }
    }

    private fun processTasks() {
        if (!isActive.getAndSet(true))
            launchIo {
                while (true) {
                    // A pending task becomes the active one. When none is pending, activeTask is
                    // null after the previous round and the loop ends. The lock keeps a task added
                    // meanwhile from being cleared unrun.
                    mutex.withLock {
                        nextTask?.let {
                            nextTask = null
                            activeTask = it
                        }
                    }

                    val activeTask = activeTask
                    if (activeTask == null)
                        break

                    // Suspends the loop until the load finishes, so only one task runs at a time.
                    val finishedTask = activeTask.start().await()
                    // Results are only reported when no newer request is waiting
                    if (nextTask == null)
                        listener?.onLoadContactsCompleted(finishedTask.filter, finishedTask.contacts, finishedTask.favoriteContacts)
                    this@LoadContactsStateMachine.activeTask = null
                }
                isActive.set(false)
                // A task added after the last check above found the loop still active and did not
                // start one, so it is started here.
                if (nextTask != null) processTasks()
            }
    }

    /**
     * The next task to run reloads the cache from the contacts manager.
     */
    fun invalidateCache() {
        this.invalidateCache = true
    }

    fun updateCacheAndroidContact(androidContact: AndroidContact2) {
        safe {
            // Only the favorite flag changes. Nothing happens when the id is not cached. The lock
            // keeps a load from clearing and refilling the cache meanwhile.
            synchronized(cacheContacts) {
                cacheContacts.firstOrNull { it.id == androidContact.id }?.isFavorite = androidContact.isFavorite
            }
        }
    }

    /**
     * Builds a contact with only a first name and one email address. Insert failures are logged
     * and swallowed, so the load continues.
     */
    internal fun createBriledorBaseContact(context: Context, contactsManager: ContactsManager3, name: String, email: String) {
        val androidContact = AndroidContact2(
            names = Names(firstName = name),
            emails = mutableListOf(Email(address = email))
        )
        try {
            contactsManager.insertContact(context, androidContact)
        } catch (e: Exception) {
            AnalyticsManager.logException(e)
        }
    }
}
