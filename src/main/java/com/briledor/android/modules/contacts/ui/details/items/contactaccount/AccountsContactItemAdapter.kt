/*
 * Backs an AdapterView with a fixed list of ContactAccount, building one AccountContactItemView
 * per entry for both the main rows and the drop-down rows.
 */
package com.briledor.android.modules.contacts.ui.details.items.contactaccount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.briledor.android.modules.contacts.model.ContactAccount

class AccountsContactItemAdapter(
    private val contactAccounts: List<ContactAccount>
): BaseAdapter() {

    override fun getCount(): Int {
        return contactAccounts.size
    }

    override fun getItem(position: Int): ContactAccount {
        return contactAccounts[position]
    }

    private fun buildView(context: Context, position: Int, convertView: View?): View {
        // A recycled convertView is reused, but only an AccountContactItemView is rebound to the
        // entry; any other recycled view is returned unchanged.
        val view = convertView ?: AccountContactItemView(context)
        when (view) {
            is AccountContactItemView -> view.update(contactAccounts[position])
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(parent.context, position, convertView)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(parent.context, position, convertView)
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the id, so an id follows its place in the list rather than a
        // particular account.
        return position.toLong()
    }

}
