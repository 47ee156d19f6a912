package com.briledor.android.modules.dialer.contacts

import com.briledor.android.modules.contacts.ui.list.fragment.ContactsListFragmentWithPreferences
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment

class ContactsFragment3 : AbstractDialerFragment() {

    override val type: Type
        get() = Type.CONTACTS
    override val layoutResCompat: Int
        get() = R.layout.dialer_mod_fragment_contacts

    /**
     * The filter icon is hidden before super.onResume(). Nothing changes when the embedded list is
     * missing or has no config.
     */
    override fun onResume() {
        val contactsListFragment = (childFragmentManager.findFragmentById(R.id.contactsFragEmbeddedContactListFragment) as? ContactsListFragmentWithPreferences)
        contactsListFragment?.also {
            it.additionalConfig?.also { oldAdditionalConfig ->
                val newAdditionalConfig = oldAdditionalConfig.copy(showFilterIcon = false)
                it.additionalConfig = newAdditionalConfig
            }
        }
        super.onResume()
    }
}
