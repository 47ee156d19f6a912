/*
 * Shows a contact's details in a full-screen fragment with a toolbar, and hands its layout's
 * recycler and photo views to the parent details fragment through the overridden properties. On
 * phones it also wires the return, cancel and save cards to the shared view model. It switches to
 * creation buttons when the model reports a creation. The binding is set in onViewCreated and
 * cleared in onDestroyView, so the view properties only work between those two calls.
 */
package com.briledor.android.modules.contacts.ui.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsAppFragmentContactDetailsBinding
import com.briledor.android.modules.contacts.ui.details.items.DetailItemView

class ContactDetailsNormalFragment : AbstractContactDetailsFragment(), ToolbarItemView.Listener, DetailItemView.Listener {

    /**
     * Holds the binding only while a view exists; the non-null getter below throws outside that
     * window.
     */
    private var _binding: ContactsAppFragmentContactDetailsBinding? = null
    private val binding: ContactsAppFragmentContactDetailsBinding
        get() = _binding!!

    override val config: BriledorFragment.Config =
        BriledorFragment.Config(R.layout.contacts_app_fragment_contact_details, hasToolbar = true)

    override val detailsContactDetailsRecyclerView: RecyclerView
        get() = binding.detailsContactDetailsRecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the first child of containerView when there is one, otherwise to the root view.
        // This is assigned before super.onViewCreated so that the overridden view properties
        // already have a binding when the parent's setup runs.
        _binding = ContactsAppFragmentContactDetailsBinding.bind(containerView?.getChildAt(0) ?: view)
        super.onViewCreated(view, savedInstanceState)
        // On tablets the whole return container is hidden, so no card listeners or creation
        // observer are set up.
        if (isTablet()) {
            binding.contactDetailsReturnContainer.hide()
        } else {
            binding.contactDetailsReturnCard.setOnClickListener { requireActivity().onBackPressed() }
            binding.contactDetailsCancelCard.setOnClickListener { cancelCreation() }
            binding.contactDetailsSaveCard.setOnClickListener { viewModel.handleSaveCreation() }
            // Only a true value changes the UI: it swaps the return card for the creation buttons.
            // A later false leaves the creation buttons showing.
            viewModel.isCreation.observe(
                viewLifecycleOwner,
                Observer { creation ->
                    if (creation) {
                        binding.contactDetailsReturnCard.hide()
                        binding.contactDetailsCreationButtons.show()
                    }
                }
            )
        }
    }

    private fun cancelCreation() {
        // With no contact loaded, creation is cancelled at once. Otherwise the user must confirm
        // in a yes/no dialog.
        if (viewModel.contact.value == null) {
            viewModel.handleCancelCreation()
        } else {
            BasicDialog2.show(
                requireActivity(),
                title = R.string.contacts_app_details_dialog_cancel_creation_title,
                message = R.string.contacts_app_details_dialog_cancel_creation_message,
                positiveButton = com.briledor.android.library.R.string.common_yes,
                negativeButton = com.briledor.android.library.R.string.common_no,
                listener = { dialog, which ->
                    dialog.dismiss()
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The dialog is dismissed on any button, but only the positive button
                        // cancels the creation.
                        viewModel.handleCancelCreation()
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references after the view is gone; any later binding access throws.
        _binding = null
    }

    override val photoContactDetailsImageView: ImageView
        get() = binding.photoContactDetailsImageView

    override val editPhotoContactDetailsImageView: ImageView
        get() = binding.editPhotoContactDetailsImageView
}
