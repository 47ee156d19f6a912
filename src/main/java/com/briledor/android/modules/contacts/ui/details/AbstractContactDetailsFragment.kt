/*
 * Shows one contact's details as a list with an optional photo, working through a view model
 * shared with the host activity. onCreate hands the fragment arguments and lifecycle to the view
 * model and observes errors, detail rows and one-off UI events. onViewCreated builds the loading
 * and content scene, observes scene and contact, and sets up the toolbar, list and photo editing.
 * Row and toolbar taps either call the view model, which answers later through UiEvents handled in
 * handleUiEvent, or open other apps directly. Activity and permission results go back to the view
 * model to close the edit, picker and permission round trips.
 */
package com.briledor.android.modules.contacts.ui.details

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.geronimostudios.coffeescene.SceneCreator
import com.geronimostudios.coffeescene.SceneManager
import com.geronimostudios.coffeescene.animations.SceneAnimations
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.UiUtils
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.module.docktablet.DockTabletBaseActivity
import com.briledor.android.modules.contacts.R
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.ui.details.items.DetailItem
import com.briledor.android.modules.contacts.ui.details.items.DetailItemView
import com.briledor.android.modules.contacts.ui.details.items.PhotoContactItem

/**
 * Subclasses supply the list and the optional photo views, while this class handles the detail-row
 * and toolbar listener callbacks for all of them.
 */
abstract class AbstractContactDetailsFragment : BriledorFragment(), ToolbarItemView.Listener,
    DetailItemView.Listener {

    companion object {
        /**
         * Both ids are registered on the toolbar in onViewCreated, but onToolbarItemClick acts
         * only on TOOLBAR_ID_DELETE.
         */
        private const val TOOLBAR_ID_RETURN = 1
        private const val TOOLBAR_ID_DELETE = 2
    }

    /**
     * Scoped to the activity, so the same instance survives this fragment's view being recreated
     * and is shared with the activity's other users.
     */
    protected val viewModel: ContactDetailsFragmentViewModel by activityViewModels()

    /**
     * Supplied by the subclass; the code expects this view to exist in every layout.
     */
    protected abstract val detailsContactDetailsRecyclerView: RecyclerView
    /**
     * Nullable because a layout may lack the photo views; every use goes through a safe call, so a
     * missing view just skips that step.
     */
    protected abstract val photoContactDetailsImageView: ImageView?
    protected abstract val editPhotoContactDetailsImageView: ImageView?

    private val detailsAdapter =
        BaseAdapter2<DetailItem, DetailItemView.Listener?, DetailItemView, DummyItem, DummyItemView.Listener?, DummyItemView, DummyItem, DummyItemView.Listener?, DummyItemView>(
            DetailItemView::class.java,
            DummyItemView::class.java,
            DummyItemView::class.java,
            this@AbstractContactDetailsFragment
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any observer is registered, so the view model has the arguments before it
        // produces data.
        viewModel.fragmentArguments = arguments
        viewModel.registerLifecycle(lifecycle)
        // These observers are tied to the fragment lifecycle, not the view lifecycle, so they are
        // registered only once, in onCreate. The scene and the contact are observed in
        // onViewCreated instead, so that a recreated view gets them again.
        viewModel.error.observe(this) {
            // Error values carry text that is resolved only here, against the current context.
            requireContext().toast(it.text(requireContext()))
        }
        viewModel.contactDetails.observe(this) {
            // Each emission replaces the adapter's rows with the new list.
            detailsAdapter.update(it)
        }
        viewModel.uiEvent.observe(this) {
            handleUiEvent(it)
        }
    }

    /**
     * Runs each time a view is created, so the scene, observers, toolbar items and list setup are
     * rebuilt for every new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init the scene
        SceneManager.create(
            SceneCreator.with(this@AbstractContactDetailsFragment) // [content]
                .add(
                    ContactDetailsFragmentViewModel.SCENE_VISIBLE,
                    R.id.detailsContactDetailsRecyclerView
                ) // add to content
                .add(ContactDetailsFragmentViewModel.SCENE_INVISIBLE, R.id.loadingContactDetailsProgressBar)
                .first(ContactDetailsFragmentViewModel.SCENE_INVISIBLE)

                // [animations]
                .animation(SceneAnimations.ALPHA_ENABLE)
                .apply {
                    // On tablets the photo and edit-photo views join the visible scene, so they
                    // fade in with the list instead of showing during loading.
                    if (isTablet) {
                        add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, R.id.photoContactDetailsImageView)
                        add(ContactDetailsFragmentViewModel.SCENE_VISIBLE, R.id.editPhotoContactDetailsImageView)
                    }
                }
        )
        viewModel.scene.observe(viewLifecycleOwner) {
            // Each scene value from the view model switches which group is shown, with the alpha
            // animation set above.
            SceneManager.scene(this, it)
        }
        viewModel.contact.observe(viewLifecycleOwner) {
            // The emitted value is ignored; updateUi reads viewModel.contact.value itself.
            updateUi()
        }

        // init the toolbar
        briledorToolbarView?.run {
            addReturnToolbarItem(TOOLBAR_ID_RETURN)
            addEndToolbarItem(
                ToolbarItemView.Item(
                    id = TOOLBAR_ID_DELETE,
                    title = com.briledor.android.library.R.string.common_delete,
                    image = com.briledor.android.library.R.drawable.ic_baseline_delete_forever_dark_24,
                    listener = this@AbstractContactDetailsFragment
                )
            )
        }

        // This check uses DeviceUtils, not the isTablet flag used for the scene, so the two
        // decisions rest on separate checks.
        if (DeviceUtils.isPhone(requireContext())) {
            photoContactDetailsImageView?.hide()
            editPhotoContactDetailsImageView?.hide()
        }

        detailsContactDetailsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        detailsContactDetailsRecyclerView.adapter = detailsAdapter
        // A new RecyclerView comes with each view, so each gets exactly one divider decoration.
        detailsContactDetailsRecyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                detailsContactDetailsRecyclerView.context
            )
        )

        editPhotoContactDetailsImageView?.setOnClickListener {
            // Comparing with false lets a contact that is not loaded yet (null) fall through; only
            // a contact known to be not editable gets the info dialog.
            if (viewModel.contact.value?.isEditable == false) {
                
                handleUiEvent(
                    ContactDetailsFragmentViewModel.UiEvent.ShowInfoDialog(
                        titleRes = R.string.contacts_app_details_dialog_contact_not_editable_title,
                        messageRes = R.string.contacts_app_details_dialog_contact_not_editable_message
                    )
                )
                return@setOnClickListener
            }

            // With no photo there is nothing to delete, so editing starts at once; otherwise the
            // user chooses between edit, delete and cancel.
            if (viewModel.contact.value?.photo == null) {
                viewModel.handleEditPhoto()
            } else {
                BasicDialog2.show(
                    requireActivity(),
                    neutralButtonTextRes = R.string.contacts_app_details_dialog_edit_photo_action_delete_photo,
                    positiveButtonTextRes = R.string.contacts_app_details_dialog_edit_photo_action_edit_photo,
                    cancelButtonTextRes = com.briledor.android.library.R.string.common_cancel
                ) { dialog, which ->
                    dialog.dismiss()

                    // Cancel or any other dismissal lands in the empty else branch and changes
                    // nothing.
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> viewModel.handleEditPhoto()
                        DialogInterface.BUTTON_NEUTRAL -> viewModel.handleDeletePhoto()
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onDestroyView() {

        // The adapter lives as long as the fragment, so detaching it here keeps the destroyed
        // RecyclerView from staying referenced through it.
        detailsContactDetailsRecyclerView.adapter = null

        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The view model matches the request codes it issued in StartEditActivity and
        // StartImagePicker events.
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The shared helper sees the result first, then the view model continues whatever action
        // asked for the permission.
        PermissionsUtils.handlePermissionsResult(requireActivity(), requestCode, permissions, grantResults)

        viewModel.handlePermissionsResult2(requestCode, permissions, grantResults)
    }

    private fun updateUi() {
        // Nothing is drawn until a contact has been loaded.
        val contact = viewModel.contact.value ?: return

        // [toolbar]
        briledorToolbarView?.setTitle(contact.names?.namesByFirstName)

        // [photo]
        photoContactDetailsImageView?.run {
            // Photo sources are tried in order uri, bitmap, thumbnailUri; a contact with only a
            // bitmap and a thumbnailUri shows the bitmap. Loaded images get zero padding so they
            // fill the view.
            if (contact.photo?.uri != null) {
                setPadding(0, 0, 0, 0)
                Coil.imageLoader(context)
                    .enqueue(
                        ImageRequest.Builder(context)
                            .data(contact.photo?.uri)
                            .target(this).build()
                    )
            } else if (contact.photo?.bitmap != null) {
                setPadding(0, 0, 0, 0)
                Coil.imageLoader(context)
                    .enqueue(
                        ImageRequest.Builder(context)
                            .data(contact.photo?.bitmap)
                            .target(this).build()
                    )
            } else if (contact.photo?.thumbnailUri != null) {
                setPadding(0, 0, 0, 0)
                Coil.imageLoader(context)
                    .enqueue(
                        ImageRequest.Builder(context)
                            .data(contact.photo?.thumbnailUri)
                            .target(this).build()
                    )
            } else {
                // The placeholder icon is inset by default_padding_x10 on all four sides, so it
                // appears smaller than a real photo.
                val padding =
                    requireContext().resources.getDimensionPixelSize(com.briledor.android.library.R.dimen.default_padding_x10)
                setPadding(padding, padding, padding, padding)
                setImageResource(R.drawable.contacts_app_ic_baseline_account_circle_light_24)
            }
        }
        // The lock icon is only ever set, never cleared, so an editable contact keeps whatever
        // icon the layout defines.
        if (!contact.isEditable) {
            editPhotoContactDetailsImageView?.setImageResource(R.drawable.contacts_app_ic_baseline_lock_dark_24)
        }
    }

    /**
     * Also called directly from the edit-photo click listener to reuse the info dialog.
     */
    private fun handleUiEvent(uiEvent: ContactDetailsFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is ContactDetailsFragmentViewModel.UiEvent.StartEditActivity -> {
                EditSomethingTextActivity.startForResult(
                    fragment = this@AbstractContactDetailsFragment,
                    requestCode = uiEvent.requestCode,

                    label1 = uiEvent.label1,
                    text1 = uiEvent.text1,
                    label2 = uiEvent.label2,
                    text2 = uiEvent.text2,
                    inputType = uiEvent.inputType,
                    showDeleteButton = uiEvent.showDeleteButton
                )
            }
            is ContactDetailsFragmentViewModel.UiEvent.UpdateDetailItem -> {
                // Redraws only the row for the given item instead of rebuilding the whole list.
                detailsAdapter.notifyItemChanged(uiEvent.detailItem)
            }
            is ContactDetailsFragmentViewModel.UiEvent.Finish -> {
                // Leaving the details works through the activity's back handling, so the same path
                // either pops this fragment or closes the activity.
                activity?.onBackPressed()
            }
            is ContactDetailsFragmentViewModel.UiEvent.StartImagePicker -> {
                ApplicationsUtils2.startImagePicker(
                    fragment = this,
                    requestCode = uiEvent.requestCode,
                    title = context?.getString(R.string.contacts_app_edit_image_picker_title)
                )
            }
            is ContactDetailsFragmentViewModel.UiEvent.StartAskPermissions -> {
                // The permission list is spread into the helper's vararg parameter.
                PermissionsUtils.requestPermissions(
                    this@AbstractContactDetailsFragment,
                    uiEvent.requestCode,
                    *uiEvent.permissions.toTypedArray()
                )
            }
            is ContactDetailsFragmentViewModel.UiEvent.ShowInfoDialog -> {
                // A purely informational dialog: a single positive button with no click handling.
                BasicDialog2.show(
                    requireActivity(),
                    titleRes = uiEvent.titleRes,
                    messageRes = uiEvent.messageRes,
                    positiveButtonTextRes = com.briledor.android.library.R.string.common_yes
                )
            }
        }
    }

    //region [Listener]
    // [toolbar]
    override fun onToolbarItemClick(
        toolbarItemView: ToolbarItemView,
        item: ToolbarItemView.Item
    ) {
        when (item.id) {
            TOOLBAR_ID_DELETE -> {
                showDeleteContactDialog()
            }
        }
    }

    /**
     * Protected so subclasses can offer deletion from their own controls; only the positive button
     * deletes, and cancel just closes the dialog.
     */
    protected fun showDeleteContactDialog() {

        BasicDialog2.show(
            requireActivity(),
            titleRes = R.string.contacts_app_details_dialog_delete_contact_title,
            messageRes = R.string.contacts_app_details_dialog_delete_contact_message,
            positiveButtonTextRes = com.briledor.android.library.R.string.common_yes,
            cancelButtonTextRes = com.briledor.android.library.R.string.common_cancel
        ) { dialog, which ->
            dialog.dismiss()
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    viewModel.handleDeleteContact()
                }
            }
        }
    }

    // [details]
    override fun onEditFieldContactClick(detailItem: DetailItem) {
        // Returns at once if the fragment is no longer attached.
        context ?: return
        // Rows without an edit-field child, or with another child type, do nothing when tapped.
        when (val child = detailItem.childAsEditFieldContact?.child) {
            is Phone -> {
                ApplicationsUtils2.startCall(requireContext(), child.number)
            }
            is Email -> {
                ApplicationsUtils2.startMailTo(requireContext(), child.address)
            }
            is Address -> {
                ApplicationsUtils2.startMapsAt(requireContext(), child.formatted)
            }
            is Note -> {
                // Notes have no outside app to open, so their text is copied and a toast confirms
                // it.
                AndroidUtils.copyToClipboard(requireContext(), child.text)
                UiUtils.showToast(requireContext(), requireContext().getString(R.string.contacts_app_copied))
            }
        }
    }

    override fun onEditEditFieldContactClick(detailItem: DetailItem) {
        // Editing and adding go through the view model, which replies with a StartEditActivity
        // event whose result returns in onActivityResult.
        viewModel.handleEditDetailItem(detailItem)
    }

    override fun onAddFieldContactClick(detailItem: DetailItem) {
        viewModel.handleAddDetailItem(detailItem)
    }

    override fun onAccountActionClick(accountAction: AccountAction) {
        viewModel.handleAccountActionClick(accountAction)
    }

    override fun onEditPhotoContactClick(photoContactItem: PhotoContactItem) {
        // A photo row in the list reuses the edit-photo button's click handling; without that
        // button the tap does nothing.
        editPhotoContactDetailsImageView?.callOnClick()
    }

    override fun onContactAccountSelected(contactAccount: ContactAccount) {
        viewModel.handleContactAccountSelected(contactAccount)

        // [dock tablet]
        (activity as? DockTabletBaseActivity)?.setSystemUiVisibilityFullScreen()
    }

    // mobile
    override fun onMobileCallClick(phone: Phone) {
        // Mobile shortcuts start the call or messaging app with the activity as context.
        ApplicationsUtils2.startCall(requireActivity(), phone.number)
    }

    override fun onMobileMessageClick(phone: Phone) {
        ApplicationsUtils2.startMessaging(requireActivity(), phone.number)
    }
    //endregion
}
