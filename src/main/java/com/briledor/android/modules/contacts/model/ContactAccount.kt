/*
 * Models a contacts account as a list item: a type and an optional name identify it, with flags
 * for read-only and for the account stored on the device. Companion factories build the NULL and
 * SIM_ANDROID_10 placeholders, which isNull and isSimAndroid10 recognise, and a device account
 * whose type and name depend on which device check matches.
 */
package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.DeviceUtils

data class ContactAccount(val type: String, var name: String?, var isReadOnly: Boolean,
                          var isDevice: Boolean = false) : ItemModel {

    /**
     * Computed once at construction, so a later change to the mutable name keeps the same id; for
     * createNull the hashed string is NULL:null.
     */
    override var adapterItemId: Long = AndroidUtils.idFromString("$type:$name")

    override fun isItemSame(model: ItemModel): Boolean {
        return super.isItemSame(model)
    }

    val isNull: Boolean
        get() = type == NULL_TYPE

    val isSimAndroid10: Boolean
        get() = type == SIM_ANDROID_10_TYPE

    /**
     * Leaves out isDevice, which equals still compares.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return item is ContactAccount && item.isReadOnly == isReadOnly && item.type == type
                && item.name == name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContactAccount) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return if (isReadOnly != other.isReadOnly) {
            false
        } else isDevice == other.isDevice
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + isReadOnly.hashCode()
        result = 31 * result + isDevice.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContactAccount(type=$type, name=$name, isReadOnly=$isReadOnly, isDevice=$isDevice)"
    }

    companion object {
        const val NULL_TYPE = "NULL"
        const val SIM_ANDROID_10_TYPE = "SIM_ANDROID_10"

        /**
         * The name stays null, and only isReadOnly can be chosen.
         */
        fun createNull(isReadOnly: Boolean = true): ContactAccount {
            return ContactAccount(NULL_TYPE, null, isReadOnly)
        }

        fun createSimAndroid10(): ContactAccount {
            return ContactAccount(SIM_ANDROID_10_TYPE, null, false)
        }

        fun createDevice(): ContactAccount {
            // The first matching check wins, and any other device falls back to
            // com.android.contacts.
            val type = when {
                DeviceUtils.isBriledorNumero1() -> "Local Phone Account"
                DeviceUtils.isBriledorNumero1Mini() -> "com.android.localphone"
                DeviceUtils.isBriledorNumero2() -> "Local Phone Account"
                DeviceUtils.isBriledorCelia() -> "sprd.com.android.account.phone"
                DeviceUtils.isPixStarTouch() -> "Local Phone Account"
                else -> "com.android.contacts"
            }

            // Repeats the same checks as the type, so the two when blocks must be changed
            // together; the second check, for example, pairs com.android.localphone with Local.
            val name = when {
                DeviceUtils.isBriledorNumero1() -> "Phone"
                DeviceUtils.isBriledorNumero1Mini() || DeviceUtils.isBriledorNumero2()-> "Local"
                DeviceUtils.isBriledorCelia() -> "Phone"
                DeviceUtils.isPixStarTouch() -> "Tablet"
                else -> "DEVICE"
            }

            // Device accounts are always writable and flagged isDevice.
            return ContactAccount(type, name, false, true)
        }
    }


}
