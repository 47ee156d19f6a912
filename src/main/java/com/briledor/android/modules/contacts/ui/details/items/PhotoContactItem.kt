/*
 * Holds the contact photo and its edit mode as a list item model.
 */
package com.briledor.android.modules.contacts.ui.details.items

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.modules.contacts.model.Photo

class PhotoContactItem(
	val photo: Photo?,
	val editMode: EditFieldContactItem.EditMode
) : FieldContactItem {
	/**
	 * The id is fixed, so every instance shares one identity and only the content comparison tells
	 * them apart.
	 */
	override var adapterItemId: Long = AndroidUtils.idFromString("PhotoContactItem")

	override fun isContentSame(item: ItemModel): Boolean =
		item is PhotoContactItem &&
		item.photo == photo &&
		item.editMode == editMode
}
