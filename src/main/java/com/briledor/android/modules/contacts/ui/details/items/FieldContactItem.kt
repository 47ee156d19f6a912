package com.briledor.android.modules.contacts.ui.details.items

import com.briledor.android.library.components.recycler_view.ItemModel

/**
 * Specialization of [ItemModel] for contact items.
 */
interface FieldContactItem : ItemModel
