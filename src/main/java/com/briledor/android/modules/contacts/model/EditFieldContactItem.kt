package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.recycler_view.ItemModel

/**
 * setEditFieldText2 has an empty default body, so single-field items such as Email and Note need
 * not implement it.
 */
interface EditFieldContactItem : ItemModel {

    fun getDatabaseDataId(): Long?
    fun getEditFieldText(): String?
    fun setEditFieldText(text: String)

    /**
     * Utilisé pour les noms uniquement, car nous avons 2 EditText éditables.
     */
    fun setEditFieldText2(text2: String) { }
}
