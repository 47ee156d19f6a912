/*
 * Shows a contact in a read-only popup. It forces the non-editable flag into the arguments before
 * the parent's onCreate, and inflates its own layout. It groups the content views under one scene
 * key and the progress bar under another, starting on the progress bar, and fades between them.
 * Buttons lead to deletion, back navigation, or an edit screen chosen from the installed apps. The
 * photo view properties always return null, and the binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.briledor.android.modules.contacts.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.geronimostudios.coffeescene.SceneCreator
import com.geronimostudios.coffeescene.SceneManager
import com.geronimostudios.coffeescene.animations.SceneAnimations
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.library.utils.ApplicationsUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.databinding.ContactsAppFragmentContactDetailsPopupBinding
import com.briledor.android.modules.contacts.ui.details.items.DetailItemView

class ContactDetailsPopupFragment : AbstractContactDetailsFragment(), ToolbarItemView.Listener, DetailItemView.Listener {

    private var _binding: ContactsAppFragmentContactDetailsPopupBinding? = null
    private val binding: ContactsAppFragmentContactDetailsPopupBinding
        get() = _binding!!

    override val config: BriledorFragment.Config =
        BriledorFragment.Config(R.layout.contacts_app_fragment_contact_details_popup)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates an empty arguments bundle if none was given. Any caller-supplied
        // "editableFields" value is overwritten with false, before super.onCreate runs.
        arguments = arguments ?: Bundle()
        arguments?.putBoolean("editableFields", false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment framework attaches the returned root
        // itself.
        _binding = ContactsAppFragmentContactDetailsPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scene 1056 shows the contact content, scene 1057 the loading indicator
        SceneCreator.with(this)
            .add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, R.id.detailsContactDetailsRecyclerView)
            .add(ContactDetailsFragmentViewModel.SCENE_INVISIBLE, R.id.loadingContactDetailsProgressBar)
            .first(ContactDetailsFragmentViewModel.SCENE_INVISIBLE)
            .animation(SceneAnimations.ALPHA_ENABLE)
            .apply { add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, binding.launcherContactDetailsActivityReturnCard.id) }
            .apply { add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, binding.launcherContactDetailsActivityEditionButtons.id) }
            .apply { add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, binding.launcherContactDetailsActivityContactCard.id) }
            .apply {
                // The photo and edit-photo ids join the content scene only on tablets. The
                // matching properties below still return null on every device.
                if (isTablet()) {
                    add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, R.id.photoContactDetailsImageView)
                    add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, R.id.editPhotoContactDetailsImageView)
                }
            }
            .let { SceneManager.create(it) }
        // Deletion goes through the inherited confirmation dialog rather than acting directly.
        binding.launcherContactDetailsActivityDeleteButtonCard.setOnClickListener {
            showDeleteContactDialog()
        }
        binding.launcherContactDetailsActivityReturnCard.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.launcherContactDetailsActivityEditButtonCard.setOnClickListener {

            // If no contact is loaded, both values are null, so a click falls through to the no-op
            // branch.
            val androidId = viewModel.contact.value?.id
            val key = viewModel.contact.value?.lookupKey

            when {
                // Branches are tried in order. If the contacts app is installed and an id exists,
                // its editor opens; when the current app is that contacts app, the current
                // activity finishes first. Otherwise both id and lookup key are needed. For
                // example, with the app not installed, id 42 and a null key, nothing happens.
                ApplicationsUtils2.isContactsInstalled(requireContext()) && androidId != null -> {
                    if (ApplicationsUtils2.isContacts(requireContext())) requireActivity().finish()
                    ApplicationsUtils2.startContactEditor(requireActivity(), androidId)
                }
                androidId != null && key != null -> {
                    ApplicationsUtils.launchEditableContactDetails(requireActivity(), androidId, key)
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; binding access after this throws.
        _binding = null
    }

    /**
     * This popup exposes no photo views to the parent, so both getters return null.
     */
    override val photoContactDetailsImageView: ImageView?
        get() = null

    override val editPhotoContactDetailsImageView: ImageView?
        get() = null

    override val detailsContactDetailsRecyclerView: RecyclerView
        get() = binding.detailsContactDetailsRecyclerView
}
