/*
 * Holds a contact's structured name as an editable list item with two text fields, first name and
 * last name. Display strings come from the stored display names when they are present. Otherwise
 * they are built from the two parts, with a placeholder when both parts are null.
 */
package com.briledor.android.modules.contacts.model

import android.text.TextUtils
import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils

data class Names(
    val id: Long? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var displayNamePrimary: String? = null,
    var displayNameAlternative: String? = null
) : ItemModel, EditFieldContactItem {

    var requestFocus = false

    /**
     * Unlike Email, the id is fixed at construction: the database id when one is given, else a
     * random one.
     */
    override var adapterItemId: Long = id ?: AndroidUtils.randomId()

    override fun isItemSame(model: ItemModel): Boolean {
        return super<ItemModel>.isItemSame(model)
    }

    override fun getDatabaseDataId(): Long? {
        return id
    }

    /**
     * Valid when at least one part is non-empty, so a last name on its own is enough.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)

    val concatenatedNames: String
        get() = namesByFirstName

    val namesByFirstName: String
        get() {
            return displayNamePrimary ?: generateNames(firstName, lastName)
        }

    val namesByLastName: String
        get() {
            return displayNameAlternative ?: generateNames(lastName, firstName)
        }

    /**
     * Joins the parts with one space when both are non-null, returns the other part when one is
     * null, and returns the placeholder when both are null. An empty string counts as present, so
     * firstName "" with secondName "Dupont" gives " Dupont".
     */
    private fun generateNames(firstName: String?, secondName: String?): String {
        return when {
            firstName != null && secondName != null -> "$firstName $secondName"
            firstName == null -> {
                if (secondName == null) {
                    "Sans nom"
                } else {
                    secondName
                }
            }
            else -> firstName
        }
    }

    /**
     * Ignores the display names, so a change to them alone does not count as a content change.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return item is Names
                && item.id == id
                && item.firstName == firstName
                && item.lastName == lastName
    }

    override fun getEditFieldText(): String? {
        return firstName
    }

    override fun setEditFieldText(text: String) {
        firstName = text
    }

    override fun setEditFieldText2(text2: String) {
        lastName = text2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Names) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (firstName != other.firstName) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        if (displayNamePrimary != other.displayNamePrimary) {
            return false
        }
        return if (displayNameAlternative != other.displayNameAlternative) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (displayNamePrimary?.hashCode() ?: 0)
        result = 31 * result + (displayNameAlternative?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Names(id=$id, firstName=$firstName, lastName=$lastName, displayNamePrimary=$displayNamePrimary, displayNameAlternative=$displayNameAlternative)"
    }
}
