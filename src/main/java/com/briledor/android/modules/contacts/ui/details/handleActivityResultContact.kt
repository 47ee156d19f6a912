package com.briledor.android.modules.contacts.ui.details

import android.content.Intent

import com.briledor.android.modules.contacts.model.AndroidContact2

/**
 * Sets the contact, its id and edition mode before handing data to handleAddDetailItemResult, so
 * the result is applied with that state in place.
 */
internal fun ContactDetailsFragmentViewModel.handleActivityResultContact(androidContact: AndroidContact2, data: Intent) {
    contact.value = androidContact
    contactId = androidContact.id
    mode = ContactDetailsFragmentViewModel.Mode.EDITION
    handleAddDetailItemResult(data)
}
