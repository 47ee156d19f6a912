/*
 * Holds one contact's data as a recycler and scrollbar list item, and fills a ContactIconView from
 * it. Editability and SIM status are derived from the raw contact references, each tied to one
 * account. The first reference whose account is not read-only is preferred over the first in the
 * list.
 */
package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.components.scrollbar.BriledorScrollBar
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.UriUtils
import com.briledor.android.modules.contacts.ui.ContactIconView

data class AndroidContact2(
    var id: Long? = null,
    var lookupKey: String? = null,
    var names: Names? = null,
    var isFavorite: Boolean = false,
    var emails: MutableList<Email> = mutableListOf(),
    var phones: MutableList<Phone> = mutableListOf(),
    var address: Address? = null,
    var photo: Photo? = null,
    var note: Note? = null,
    var accountActions: ArrayList<AccountAction> = ArrayList(),

    // Raw contacts (one per account) that make up this contact
    var rawContactReferences: MutableList<RawContactReference> = mutableListOf(),

    var inVisibleGroup: Boolean? = null) : ItemModel,
    BriledorScrollBar.ListItem {

    companion object {}
    /**
     * Read only once, at construction, so a later change to id does not change adapterItemId; a
     * null id gets a random value.
     */
    override var adapterItemId: Long = id ?: AndroidUtils.randomId()

    fun isSim(): Boolean {
        return rawContactReferences.any {
            // When the account name is non-null only the name is checked; the type is checked only
            // when the name is null.
            it.contactAccount.name?.lowercase()?.startsWith("usim")
                ?: it.contactAccount.type.lowercase().startsWith("usim")
        }
    }

    /**
     * Null when every referenced account is read-only or there are no references.
     */
    val firstRawContactReferenceEditable get() = rawContactReferences.find { !it.contactAccount.isReadOnly }

    val isEditable get() = firstRawContactReferenceEditable != null

    val firstRawContactReference get() =
        firstRawContactReferenceEditable ?: rawContactReferences.firstOrNull()

    override fun isItemSame(item: ItemModel) = super.isItemSame(item)

    /**
     * Data class equality covers only the constructor properties, so adapterItemId is not
     * compared.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return if (item is AndroidContact2) item == this else false
    }

    fun setInContactItemIconView(contactIconView: ContactIconView) {
        // Clears whatever an earlier contact left in a reused view.
        contactIconView.recycle()

        val photo = photo
        if (photo != null && photo.isPhotoAvailable) {
            // The thumbnail wins. The full photo is used only when memory is not low; otherwise
            // the view stays empty, with no name fallback.
            when {
                !UriUtils.isEmpty(photo.thumbnailUri) -> {
                    contactIconView.setImageUri(photo.thumbnailUri)
                }
                !UriUtils.isEmpty(photo.uri) &&
                    !AndroidUtils.isLowMemory(contactIconView.context) -> {
                    contactIconView.setImageUri(photo.uri)
                }
            }
        } else {
            // Needs both a name and a lookupKey; the lookupKey also picks the color.
            names?.concatenatedNames?.let { name ->
                lookupKey?.let { lookupKey ->
                    contactIconView.setName(
                        name,
                        AndroidUtils.getColorOfContact(contactIconView.context, lookupKey)
                    )
                }
            }
        }
    }

    data class RawContactReference(val id: Long, val contactId: Long, val contactAccount: ContactAccount)
}
