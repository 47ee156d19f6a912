package com.briledor.android.modules.dialer.contacts

import com.briledor.android.modules.contacts.ui.list.fragment.ContactsListFragmentWithPreferences
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment

class ContactsFragment3 : AbstractDialerFragment() {

    override fun getType(): Type = Type.CONTACTS
    override fun getLayoutResCompat(): Int = R.layout.dialer_mod_fragment_contacts

    /**
     * The config is set again before super.onResume(); the embedded list has no filter icon to
     * hide. Nothing changes when the embedded list is missing or has no config.
     */
    override fun onResume() {
        val contactsListFragment = (childFragmentManager.findFragmentById(R.id.contactsFragEmbeddedContactListFragment) as? ContactsListFragmentWithPreferences)
        contactsListFragment?.also {
            it.additionalConfig?.also { oldAdditionalConfig ->
                val newAdditionalConfig = oldAdditionalConfig.copy()
                it.additionalConfig = newAdditionalConfig
            }
        }
        super.onResume()
    }
}
