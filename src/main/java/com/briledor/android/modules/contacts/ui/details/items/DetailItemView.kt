/*
 * Hosts one child view inside a list row, chosen by the type of the bound DetailItem's child:
 * add-field, edit-field, photo or accounts. It relays the child views' callbacks to its own
 * Listener, passing either the whole row item or only the payload. update rebuilds the child view
 * when the row is empty or the new model does not equal the previous one. Otherwise it pushes the
 * new item into the child view that already exists. Each builder method reads this.model, so
 * super.update must store the new model before any of them runs.
 */
package com.briledor.android.modules.contacts.ui.details.items

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.extensions.newHorizontalLayoutParams
import com.briledor.android.library.utils.extensions.newVerticalLayoutParams
import com.briledor.android.library.utils.extensions.setPadding
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.ui.details.view.AccountActionsItemView
import com.briledor.android.modules.contacts.ui.details.view.MobileActionsItemView

class DetailItemView : ItemView2<DetailItem, DetailItemView.Listener>,
    EditFieldContactItemView.Listener,
    PhotoContactItemView.Listener,
    AccountsContactItemView.Listener,
    MobileActionsItemView.Listener {

    /**
     * Each field keeps the last child view built for its kind, so that the in-place branch of
     * update can reach it without a rebuild.
     */
    private var editFieldContactItemView: EditFieldContactItemView? = null
    private var addFieldContactItemView: AddFieldContactItemView? = null
    private var photoContactItemView: PhotoContactItemView? = null
    private var accountsContactItemView: AccountsContactItemView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background)

        val padding: Int = context.resources.getDimensionPixelSize(R.dimen.default_padding_x1)
        setPadding(startPadding = padding, topPadding = padding, bottomPadding = padding)
        layoutParams = newHorizontalLayoutParams()
        // Only add-field and edit-field rows react to a row click, and both report the whole
        // DetailItem; photo and accounts rows ignore it.
        setOnClickListener {

            when {
                model?.child is AddFieldContactItem -> listener?.onAddFieldContactClick(model!!)
                model?.child is EditFieldContactItem -> listener?.onEditFieldContactClick(model!!)
            }
        }
    }

    override fun update(model: DetailItem) {
        // This is read before super.update, because after that call this.model already holds the
        // new item and the comparison below would always match.
        val previousModel: DetailItem? = this.model
        super.update(model)

        // On the first bind childCount is 0, so the view is built; a later bind with an equal
        // model skips the rebuild and goes to the in-place branch.
        if (childCount == 0 || previousModel != model) {
            removeAllViews()

            val item = model.child
            // A child of any other type adds no view, so childCount stays 0 and the next update
            // tries to rebuild again.
            when {
                item is AddFieldContactItem -> {
                    handleAddFieldContactItem()
                }
                item is EditFieldContactItem -> {
                    handleEditFieldContactItem()
                }
                item is PhotoContactItem -> {
                    handlePhotoContactItem()
                }
                item is AccountsContactItem -> {
                    handleAccountContactItem()
                }
            }

        } else {
            // There is no case for AccountsContactItem, so an equal accounts item is not pushed
            // again into its child view.
            when (val item = model.child) {
                is AddFieldContactItem -> addFieldContactItemView?.update(item)
                is EditFieldContactItem -> editFieldContactItemView?.update(item)
                is PhotoContactItem -> {
                    // Only refresh the photo when it is the same item with changed content
                    if (photoContactItemView!!.photoContactItem == null || (photoContactItemView!!.photoContactItem!!.isItemSame(item) && !photoContactItemView!!.photoContactItem!!.isContentSame(item))) {
                        photoContactItemView?.update(item)
                    }
                }
            }
        }
    }

    /**
     * Padding is set again here because a photo or accounts binding may have set it to zero on
     * this same row.
     */
    private fun handleAddFieldContactItem() {
        val padding: Int = context.resources.getDimensionPixelSize(R.dimen.default_padding_x1)
        setPadding(startPadding = padding, topPadding = padding, bottomPadding = padding)
        val view = AddFieldContactItemView(context).apply { update(model!!.child as AddFieldContactItem) }
        addView(view, view.newVerticalLayoutParams())
        addFieldContactItemView = view
    }

    private fun handleEditFieldContactItem() {
        val padding: Int = context.resources.getDimensionPixelSize(R.dimen.default_padding_x1)
        setPadding(startPadding = padding, topPadding = padding, bottomPadding = padding)
        val view = EditFieldContactItemView(context).apply {
            update(model!!.child as EditFieldContactItem)
            listener = this@DetailItemView
        }
        addView(view, view.newVerticalLayoutParams())
        editFieldContactItemView = view
    }

    private fun handlePhotoContactItem() {
        // Zero padding lets the photo child fill the row to its edges.
        setPadding(0, 0, 0, 0)
        val view = PhotoContactItemView(context).apply {
            update(model!!.child as PhotoContactItem)
            listener = this@DetailItemView
        }
        addView(view, view.newVerticalLayoutParams())
        photoContactItemView = view
    }

    private fun handleAccountContactItem() {
        setPadding(0, 0, 0, 0)
        val view = AccountsContactItemView(context).apply {
            update(model!!.child as AccountsContactItem)
            listener = this@DetailItemView
        }
        addView(view, view.newVerticalLayoutParams())
        accountsContactItemView = view
    }

    /**
     * Reports the row's DetailItem rather than the inner item that was clicked.
     */
    override fun onEditEditFieldContactClick(
        editFieldContactItemView: EditFieldContactItemView,
        editFieldContactItem: EditFieldContactItem
    ) { listener?.onEditEditFieldContactClick(model!!) }

    /**
     * Only the action is passed on; the emitting child view is dropped.
     */
    override fun onAccountActionClick(accountActionsItemView: AccountActionsItemView, accountAction: AccountAction) {
        listener?.onAccountActionClick(accountAction)
    }

    override fun onEditPhotoContactClick(photoContactItemView: PhotoContactItemView, photoContactItem: PhotoContactItem) {
        listener?.onEditPhotoContactClick(photoContactItem)
    }

    override fun onContactAccountSelected(
        accountsContactItemView: AccountsContactItemView,
        contactAccount: ContactAccount
    ) { listener?.onContactAccountSelected(contactAccount) }

    override fun onMobileCallActionClick(mobileActionsItemView: MobileActionsItemView, phone: Phone) {
        listener?.onMobileCallClick(phone)
    }

    override fun onMobileMessageActionClick(mobileActionsItemView: MobileActionsItemView, phone: Phone) {
        listener?.onMobileMessageClick(phone)
    }

    /**
     * A mobile edit click maps to the same callback as an edit-field click, with the row item;
     * phoneItem is not used.
     */
    override fun onMobileEditActionClick(mobileActionsItemView: MobileActionsItemView, phoneItem: EditFieldContactItem) {
        listener?.onEditEditFieldContactClick(model!!)
    }

    /**
     * Row-level callbacks take the DetailItem, while callbacks that start in nested views pass
     * only their payload.
     */
    interface Listener : ItemView2.Listener {
        fun onAddFieldContactClick(detailItem: DetailItem)
        fun onEditFieldContactClick(detailItem: DetailItem)
        fun onEditEditFieldContactClick(detailItem: DetailItem)
        fun onEditPhotoContactClick(photoContactItem: PhotoContactItem)
        fun onAccountActionClick(accountAction: AccountAction)
        fun onContactAccountSelected(contactAccount: ContactAccount)
        fun onMobileCallClick(phone: Phone)
        fun onMobileMessageClick(phone: Phone)
    }
}
