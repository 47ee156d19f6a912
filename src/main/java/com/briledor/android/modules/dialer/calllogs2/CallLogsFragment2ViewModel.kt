/*
 * Drives a call log screen. On resume it checks default dialer status and permissions, then either
 * loads or refreshes a flat list of date headers, aggregated call log entries and an optional
 * load-more marker, and publishes it through callLogListItems. Loading and refreshing share one IO
 * job in loadJob, and starting either cancels the running one. After publishing, it fills in
 * missing contact names and photos from a per-number cache that is cleared when the address book
 * changes, writes them to the call log database, and emits one update event per changed item. It
 * then passes the entries to the worker's read update.
 */
package com.briledor.android.modules.dialer.calllogs2

import android.Manifest
import android.app.Application
import android.provider.ContactsContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.briledor.android.library.R as LibraryR
import com.briledor.android.library.ui.views.LoadingErrorView
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.BaseAndroidViewModel
import com.briledor.android.library.utils.DateUtils
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.launchIo
import com.briledor.android.library.utils.update
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.workers.ContactsGetWorker
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.calllogs2.model.AggregatedCallLog2
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem.Type
import com.briledor.android.modules.dialer.calllogs2.worker.AggregatedCallLogsWorker
import com.briledor.android.modules.dialer.calllogs2.worker.CallLogsWorker
import com.briledor.android.modules.dialer.utils.DefaultDialer
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import timber.log.Timber

@Suppress("DeferredResultUnused")
class CallLogsFragment2ViewModel(app: Application) : BaseAndroidViewModel(app) {

    /**
     * One-shot requests to the fragment: show the loading or error view, ask to become default
     * dialer, request permissions with a request code, or redraw one list item whose contact
     * details changed.
     */
    sealed class UiEvent {
        data class ShowLoadingError(val loadingErrorData: LoadingErrorView.Data) : UiEvent()
        object AskDefaultDialer : UiEvent()
        data class AskPermissions(val requestCode: Int, val permissions: List<String>) : UiEvent()
        data class UpdateCallLogListItem(val callLogListItem: CallLogListItem) : UiEvent()
    }

    companion object {
        /**
         * These ids travel inside LoadingErrorView.Data and come back through handleError, which
         * picks the button action. Ids 90 and 91, used below for loading and empty states, fall to
         * handleError's no-op branch.
         */
        private const val ERROR_ID_NO_PERMISSIONS = 1
        private const val ERROR_ID_NOT_DEFAULT_DIALER = 2
        private const val PERMISSIONS_REQ_CODE = 1993

        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        )
        /**
         * Counted in raw call logs, not aggregated entries. It is both the batch limit and the
         * test for showing a load-more item.
         */
        const val CALL_LOGS_PER_LOAD = 500
    }

    val scene = MutableLiveData<Int>()
    val uiEvent = MutableLiveData<UiEvent>()
    /**
     * Ordering rule: each aggregated entry follows a DATE header for its day, and a LOAD_MORE
     * item, when present, comes last.
     */
    val callLogListItems = MutableLiveData<List<CallLogListItem>>()

    /**
     * At most one load or refresh job is tracked here. Delete jobs are launched separately and are
     * not tracked.
     */
    private var loadJob: Job? = null
    /**
     * Permissions are requested automatically only once per ViewModel. Later resumes show the
     * error view, and its button goes through handleError.
     */
    private var permissionsAsked = false
    /**
     * Keyed by phone number. Accessed from IO coroutines, so every read and write synchronizes on
     * the map itself.
     */
    private val contactsByNumber = HashMap<String, List<AndroidContact2>>()
    private var contactsSignature: String? = null

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeActions() {
        // The order matters. The default dialer check runs first, so permissions are never
        // requested while the app is not default dialer. With permissions granted, an empty or
        // null list gets a full load, and otherwise a refresh.
        when {
            DefaultDialer.isMissing(app) -> uiEvent.update(
                UiEvent.ShowLoadingError(
                    LoadingErrorView.Data(
                        LoadingErrorView.Mode.ERROR,
                        ERROR_ID_NOT_DEFAULT_DIALER,
                        R.string.dialer_mod_default_dialer_title,
                        message = R.string.dialer_mod_default_dialer_message,
                        buttonText = R.string.dialer_mod_default_dialer_button,
                        showButton = true
                    )
                )
            )
            PermissionsUtils.hasPermissions(app, *REQUIRED_PERMISSIONS) -> {
                if (callLogListItems.value.isNullOrEmpty()) {
                    loadCallLogs()
                } else {
                    refreshCallLogs()
                }
            }
            !permissionsAsked && PermissionsUtils.canRequestPermissions(app, *REQUIRED_PERMISSIONS) -> {
                permissionsAsked = true
                uiEvent.update(UiEvent.AskPermissions(PERMISSIONS_REQ_CODE, REQUIRED_PERMISSIONS.toList()))
            }
            else -> uiEvent.update(
                UiEvent.ShowLoadingError(
                    LoadingErrorView.Data(
                        LoadingErrorView.Mode.ERROR,
                        ERROR_ID_NO_PERMISSIONS,
                        R.string.dialer_mod_error_permissions_needed,
                        message = R.string.dialer_mod_call_logs_error_no_permissions_message,
                        buttonText = LibraryR.string.common_next,
                        showButton = true
                    )
                )
            )
        }
    }

    /**
     * Re-reads from offset 0 as many raw logs as are shown now, so new calls appear at the top
     * while the loaded depth stays the same. It shows no loading view.
     */
    private fun refreshCallLogs() {
        scene.update(CallLogsFragment2.SCENE_RECYCLER_VIEW)
        loadJob?.cancel()
        loadJob = launchIo {
            // The limit counts raw call logs already shown, and other items count 0. For 3 entries of
            // 2, 1 and 4 logs under 2 date headers, limit = 7.
            val count = callLogListItems.value?.map { it.aggregatedCallLog?.callLogs?.size ?: 0 }?.sum() ?: 0
            val aggregatedCallLogs = AggregatedCallLogsWorker.getAggregatedCallLogs(app, offset = 0, limit = count)

            val newCallLogListItems = ArrayList<CallLogListItem>()
            var lastDateItem: CallLogListItem? = null
            // getOrNull(index - 1) and lastDateItem are null only for the first entry, so a header
            // is added at the start and whenever the day changes. Days A, A, B give DATE A, E1,
            // E2, DATE B, E3.
            aggregatedCallLogs.forEachIndexed { index, aggregatedCallLog ->
                if (newCallLogListItems.getOrNull(index - 1) == null || lastDateItem == null ||
                    DateUtils.aroundTimeToDayTime(aggregatedCallLog.date) != lastDateItem?.date
                ) {
                    val dateItem = CallLogListItem(Type.DATE, date = DateUtils.aroundTimeToDayTime(aggregatedCallLog.date))
                    lastDateItem = dateItem
                    newCallLogListItems.add(dateItem)
                }
                newCallLogListItems.add(
                    CallLogListItem(
                        Type.AGGREGATED_CALL_LOG,
                        aggregatedCallLog = aggregatedCallLog
                    )
                )
            }
            // The refresh never reads past the current depth, so it keeps a load-more marker only
            // if the previous list had one.
            val loadMore = callLogListItems.value?.lastOrNull { it.type == Type.LOAD_MORE } != null
            if (loadMore) {
                newCallLogListItems.add(CallLogListItem(Type.LOAD_MORE))
            }

            // Stops if a newer load cancelled this job, so a stale list is not published. The
            // isActive lambda lets updateContactDetails stop between items.
            ensureActive()
            updateCallLogItemsUI(newCallLogListItems)
            updateContactDetails(newCallLogListItems) { isActive }

            ensureActive()
            // Runs only after the list was published and contact details were handled, and only if
            // the job is still active.
            AggregatedCallLogsWorker.updateAggregatedCallLogRead(app, aggregatedCallLogs)
        }
    }

    fun loadCallLogs() {
        // True for both null and empty lists. In that case the loading view is shown; otherwise
        // the current list stays visible while the next batch loads.
        if (callLogListItems.value?.isEmpty() != false) {
            uiEvent.update(
                UiEvent.ShowLoadingError(
                    LoadingErrorView.Data(
                        LoadingErrorView.Mode.LOADING,
                        90,
                        LibraryR.string.common_loading
                    )
                )
            )
        } else {
            scene.update(CallLogsFragment2.SCENE_RECYCLER_VIEW)
        }

        loadJob?.cancel()
        loadJob = launchIo {
            // The offset is the number of raw logs already shown. For example, 500 raw logs
            // grouped into 320 entries give offset 500.
            val offset = callLogListItems.value?.map { it.aggregatedCallLog?.callLogs?.size ?: 0 }?.sum() ?: 0
            val newAggregatedCallLogs =
                AggregatedCallLogsWorker.getAggregatedCallLogs(app, offset = offset, limit = CALL_LOGS_PER_LOAD)
            // A batch that returns fewer than 500 raw logs is treated as the end, and no marker is
            // added.
            val showLoadMore = newAggregatedCallLogs.map { it.callLogs.size }.sum() == CALL_LOGS_PER_LOAD

            val newCallLogListItems = ArrayList<CallLogListItem>()
            var lastDateItem: CallLogListItem? = null
            // The whole list is rebuilt from the existing entries plus the new ones. Old headers
            // and the old marker are dropped, so a day that spans the batch boundary gets a single
            // header.
            val aggregatedCallLogs = extractCurrentAggregatedCallLogs()
                .apply { addAll(newAggregatedCallLogs) }
            aggregatedCallLogs.forEachIndexed { index, aggregatedCallLog ->
                if (newCallLogListItems.getOrNull(index - 1) == null || lastDateItem == null ||
                    DateUtils.aroundTimeToDayTime(aggregatedCallLog.date) != lastDateItem?.date
                ) {
                    val dateItem = CallLogListItem(Type.DATE, date = DateUtils.aroundTimeToDayTime(aggregatedCallLog.date))
                    lastDateItem = dateItem
                    newCallLogListItems.add(dateItem)
                }
                newCallLogListItems.add(
                    CallLogListItem(
                        Type.AGGREGATED_CALL_LOG,
                        aggregatedCallLog = aggregatedCallLog
                    )
                )
            }
            if (showLoadMore) {
                newCallLogListItems.add(CallLogListItem(Type.LOAD_MORE))
            }

            ensureActive()
            updateCallLogItemsUI(newCallLogListItems)
            updateContactDetails(newCallLogListItems) { isActive }

            ensureActive()
            // Passes all entries, both earlier and newly loaded, not just the new batch.
            AggregatedCallLogsWorker.updateAggregatedCallLogRead(app, aggregatedCallLogs)
        }
    }

    /**
     * Link missing contact details (name, photo) to call logs and persist them
     */
    private fun updateContactDetails(callLogListItems: List<CallLogListItem>, stillActive: () -> Boolean) {
        // Runs before any lookup so cached contacts from an outdated address book are not reused.
        forgetContactsIfAddressBookChanged()

        // The return here leaves the whole function, not just this item.
        callLogListItems.forEach { callLogListItem ->
            if (!stillActive()) return

            // Headers and load-more items carry no aggregatedCallLog and are skipped.
            val aggregatedCallLog = callLogListItem.aggregatedCallLog ?: return@forEach
            if (aggregatedCallLog.contactPhotoUri != null && aggregatedCallLog.cachedName != null) return@forEach

            // Uses the first contact matching the number. A null number, a failed lookup or no
            // match skips the entry.
            val contacts = aggregatedCallLog.number?.let { number -> contactsWithPhone(number) }
            val contact = contacts?.firstOrNull()
            if (contact == null) return@forEach

            var updateListItem = false
            // detailsAvailable depends only on the aggregate and the contact, so it has the same
            // value for every log in it. Each raw log is then given the contact and written
            // separately. Example: name cached, photo missing, and the contact has only a
            // thumbnail, so every log is updated.
            aggregatedCallLog.callLogs.forEach { callLog ->
                val detailsAvailable = (
                    aggregatedCallLog.cachedName == null && contact.names?.concatenatedNames != null ||
                        aggregatedCallLog.contactPhotoUri == null &&
                        (contact.photo?.uri != null || contact.photo?.thumbnailUri != null)
                    )
                if (detailsAvailable) {
                    callLog.androidContact = contact
                    // Update database
                    CallLogsWorker.updateCallLogWithAndroidContact(app, callLog)
                    updateListItem = true
                }
            }
            if (updateListItem) {
                // Emits the same item object. The list in callLogListItems is not replaced.
                uiEvent.update(UiEvent.UpdateCallLogListItem(callLogListItem))
            }
        }
    }

    /**
     * A cache hit returns without a query. The lookup runs outside the lock, so two threads may
     * query the same number, and the last write wins.
     */
    private fun contactsWithPhone(number: String): List<AndroidContact2>? {
        synchronized(contactsByNumber) {
            contactsByNumber[number]
        }?.let { return it }

        return try {
            ContactsGetWorker.getContactsWithPhone(app, number).also { contacts ->
                synchronized(contactsByNumber) {
                    contactsByNumber[number] = contacts
                }
            }
        } catch (e: RuntimeException) {
            Timber.w(e, "CallLogsFragment2ViewModel - contactsWithPhone")
            null
        }
    }

    /**
     * Always keep an eye on address book: if addres book has changed, forget any contact detail
     * we would have cached and read them again
     */
    private fun forgetContactsIfAddressBookChanged() {
        // The signature is the contact count plus the latest update timestamp. Three contacts
        // updated at 100, 250 and 180 give "3/250", and a null cursor gives "0/0".
        val signature: String? = try {
            var count = 0
            var latestUpdate: Long = 0
            app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP), null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    count++
                    latestUpdate = max(latestUpdate, cursor.getLong(0))
                }
            }
            "$count/$latestUpdate"
        } catch (e: RuntimeException) {
            // Error reading contacts -> let's remove cache
            null
        }

        synchronized(contactsByNumber) {
            // A null signature always clears the cache and is stored, so the next successful read
            // clears it again. The first call also clears, because no signature is stored yet.
            if (signature == null || signature != contactsSignature) {
                contactsByNumber.clear()
            }
            contactsSignature = signature
        }
    }

    /**
     * Keeps entries in list order. The !! relies on every AGGREGATED_CALL_LOG item carrying an
     * aggregatedCallLog.
     */
    private fun extractCurrentAggregatedCallLogs(): MutableList<AggregatedCallLog2> =
        ArrayList<AggregatedCallLog2>().apply {
            callLogListItems.value?.forEach {
                if (it.type == Type.AGGREGATED_CALL_LOG) {
                    add(it.aggregatedCallLog!!)
                }
            }
        }

    fun deleteAggregatedCallLog(aggregatedCallLog: AggregatedCallLog2) {
        launchIo {
            // Db deletion first
            AggregatedCallLogsWorker.deleteAggregatedCallLog(app, aggregatedCallLog)

            // Then UI update
            val newCallLogItems = callLogListItems.value!!.toMutableList()
            // If the entry is not found, index is -1 and the unchanged list is republished.
            val index = newCallLogItems.indexOfFirst { it.aggregatedCallLog == aggregatedCallLog }
            if (index in newCallLogItems.indices) {
                val previous = newCallLogItems.getOrNull(index - 1)
                val next = newCallLogItems.getOrNull(index + 1)
                // Also removes the day header when the entry was its day's only one. Removing
                // index first keeps index - 1 valid. [DATE A, E1, DATE B, E2] minus E1 gives [DATE
                // B, E2].
                if (previous?.type == Type.DATE &&
                    (next == null || next.type == Type.DATE || next.type == Type.LOAD_MORE)
                ) {
                    newCallLogItems.removeAt(index)
                    newCallLogItems.removeAt(index - 1)
                } else {
                    newCallLogItems.removeAt(index)
                }
            }
            updateCallLogItemsUI(newCallLogItems)
        }
    }

    /**
     * Requires a set, non-empty list, because of !! and first(). When the list is non-empty, its
     * first item is a date header.
     */
    fun isFirstCallLogDateItem(callLogListItem: CallLogListItem) = callLogListItem == callLogListItems.value!!.first()

    /**
     * Called with the id of the error view whose button was pressed. When the system no longer
     * lets the app ask for permissions, it opens the app's settings page instead. Null and other
     * ids do nothing.
     */
    fun handleError(id: Int?) = when (id) {
        ERROR_ID_NOT_DEFAULT_DIALER -> uiEvent.update(UiEvent.AskDefaultDialer)
        ERROR_ID_NO_PERMISSIONS -> {
            if (PermissionsUtils.canRequestPermissions(app, *REQUIRED_PERMISSIONS)) {
                uiEvent.update(UiEvent.AskPermissions(PERMISSIONS_REQ_CODE, REQUIRED_PERMISSIONS.toList()))
            } else {
                ApplicationsUtils2.startNativeAppDetailsSettings(app, app.packageName)
            }
        }
        else -> Unit
    }

    private fun updateCallLogItemsUI(callLogItems: List<CallLogListItem>) {
        callLogListItems.update(callLogItems)
        // An empty list, or one holding only headers or a marker, also gets the empty-state error
        // with id 91. Otherwise no event is sent.
        if (callLogItems.isEmpty() || callLogItems.all { it.type != Type.AGGREGATED_CALL_LOG }) {
            uiEvent.update(
                UiEvent.ShowLoadingError(
                    LoadingErrorView.Data(
                        LoadingErrorView.Mode.ERROR,
                        91,
                        R.string.dialer_call_logs_empty_list_text
                    )
                )
            )
        }
    }
}
