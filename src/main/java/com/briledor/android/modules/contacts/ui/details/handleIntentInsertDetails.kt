package com.briledor.android.modules.contacts.ui.details

import android.content.Intent

import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.ui.details.items.AddFieldContactItem
import com.briledor.android.modules.contacts.ui.details.items.DetailItem

/**
 * Puts the view model into edition of the given contact, then applies each non-null value among
 * name, email, phone and postal in that order, as if it came back from EditSomethingTextActivity.
 * Each value goes into a new intent as text 1, with an empty text 2. The intent carries no field
 * type, so currentDetailItemInAdd is set to a new add item of the matching type just before each
 * handleAddDetailItemResult call, and that order must be kept. Null values are skipped entirely,
 * while empty strings are still passed through. With only an email and a phone given, exactly two
 * calls are made, email first.
 */
internal fun ContactDetailsFragmentViewModel.handleIntentInsertDetails(androidContact: AndroidContact2, contactName: String?, contactEmail: String?, contactPhoneNumber: String?, contactPostal: String?, ) {
    contact.value = androidContact
    contactId = androidContact.id
    mode = ContactDetailsFragmentViewModel.Mode.EDITION
    if (contactName != null) {
        currentDetailItemInAdd = DetailItem(AddFieldContactItem(AddFieldContactItem.Type.Names))
        val resultIntent = Intent().apply {
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1, contactName)
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2, "")
        }
        handleAddDetailItemResult(resultIntent)
    }
    if (contactEmail != null) {
        currentDetailItemInAdd = DetailItem(AddFieldContactItem(AddFieldContactItem.Type.Email))
        val resultIntent = Intent().apply {
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1, contactEmail)
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2, "")
        }
        handleAddDetailItemResult(resultIntent)
    }
    if (contactPhoneNumber != null) {
        currentDetailItemInAdd = DetailItem(AddFieldContactItem(AddFieldContactItem.Type.Phone))
        val resultIntent = Intent().apply {
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1, contactPhoneNumber)
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2, "")
        }
        handleAddDetailItemResult(resultIntent)
    }
    if (contactPostal != null) {
        currentDetailItemInAdd = DetailItem(AddFieldContactItem(AddFieldContactItem.Type.Address))
        val resultIntent = Intent().apply {
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_1, contactPostal)
            putExtra(EditSomethingTextActivity.EXTRA_RESULT_TEXT_2, "")
        }
        handleAddDetailItemResult(resultIntent)
    }
}
