/*
 * Models a contact photo that may come from a full uri, a thumbnail uri or a decoded bitmap, as a
 * list item. Any one of these sources makes a photo available.
 */
package com.briledor.android.modules.contacts.model

import android.graphics.Bitmap
import android.net.Uri
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class Photo(
        val id: Long? =null,
        var uri: Uri? =null,
        var thumbnailUri: Uri? =null,
        var bitmap: Bitmap? =null,
) : ItemModel {
    val isPhotoAvailable: Boolean get() = uri !=null || thumbnailUri !=null || bitmap!=null

    /**
     * Here id is compared too, so a photo that gains a database id counts as changed content.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        if (item !is Photo
            || item.uri != uri
            || item.thumbnailUri != thumbnailUri
            || item.bitmap != bitmap
            || item.id !=id) {
            return false
        }
        return true
    }

    // Falls back to a random id, drawn once per photo, while the photo has no database id
    override var adapterItemId: Long = AndroidUtils.randomId()
        get() = id ?: field
}
