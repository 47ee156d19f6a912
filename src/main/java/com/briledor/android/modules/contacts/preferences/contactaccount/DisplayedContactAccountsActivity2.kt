/*
 * Hosts DisplayedContactAccountsFragment and forwards each launch intent to it. start copies the
 * selected account types into an ArrayList extra and launches the activity for a result, from
 * either an activity or a fragment. onCreate and onNewIntent both hand the current intent to the
 * embedded fragment, which passes the extras on to its view model.
 */
package com.briledor.android.modules.contacts.preferences.contactaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.module.docktablet.DockTabletBaseActivity
import com.briledor.android.modules.contacts.R

class DisplayedContactAccountsActivity2 : DockTabletBaseActivity() {
    companion object {
        const val EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES = "extraSelectedContactAccountTypes"

        /**
         * When both activity and fragment are given, the activity is used; when neither is given,
         * nothing is launched. The result comes back under requestCode to whichever one launched.
         */
        fun start(
            activity: Activity? = null,
            fragment: Fragment? = null,
            requestCode: Int,
            selectedContactAccounts: List<String>
        ) {
            // Copied into an ArrayList because putStringArrayListExtra requires that type.
            val selectedContactAccountsExtra = ArrayList<String>().apply {
                addAll(selectedContactAccounts)
            }

            if (activity != null) {
                Intent(activity, DisplayedContactAccountsActivity2::class.java).apply {
                    putStringArrayListExtra(
                        EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES,
                        selectedContactAccountsExtra
                    )
                }.let {
                    ApplicationsUtils2.startActivityForResult(
                        activity,
                        it,
                        requestCode
                    )
                }
            } else if (fragment != null) {
                Intent(
                    fragment.requireContext(),
                    DisplayedContactAccountsActivity2::class.java
                ).apply {
                    putStringArrayListExtra(
                        EXTRA_SELECTED_CONTACT_ACCOUNT_TYPES,
                        selectedContactAccountsExtra
                    )
                }
                    .let {
                        ApplicationsUtils2.startActivityForResult(
                            fragment,
                            it,
                            requestCode
                        )
                    }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before handleIntent, which looks up the fragment by its id in
        // this layout.
        setContentView(R.layout.contacts_mod_activity_displayed_contact_accounts)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent makes the intent property return the new intent, so handleIntent reads its
        // extras and not those of the first launch.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        val fragment = supportFragmentManager.findFragmentById(R.id.embeddedFragment)

        (fragment as? DisplayedContactAccountsFragment)?.also {
            it.handleActivityIntent(intent)
        }
    }
}
