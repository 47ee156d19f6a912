/*
 * Displays a contact's photo with an edit or lock icon and reports presses on that icon. update
 * stores the item and sets the icon from the edit mode. It then either loads the photo with Coil
 * at 300dp height or shows a tinted placeholder at 150dp. The click listener is attached once in
 * init and reads the stored item at click time, so it reports the item from the latest update
 * call.
 */
package com.briledor.android.modules.contacts.ui.details.items

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import coil.Coil
import coil.request.ImageRequest

import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.extensions.dimen
import com.briledor.android.library.utils.extensions.hide
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.modules.contacts.databinding.ContactsAppViewDetailItemPhotoBinding

class PhotoContactItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	///////////////
	// LISTENERS //
	///////////////

	interface Listener : ItemView2.Listener {
		/**
		 * Is called when the user press the edit icon of the photo of a [Contact].
		 *
		 * @param photoContactItemView the [PhotoContactItemView].
		 * @param photoContactItem the [PhotoContactItem].
		 */
		fun onEditPhotoContactClick(
			photoContactItemView: PhotoContactItemView,
			photoContactItem: PhotoContactItem
		)
	}

	/**
	 * The layout is inflated with this view as its parent at construction, so the binding's views
	 * exist before init runs.
	 */
	private val binding =
		ContactsAppViewDetailItemPhotoBinding.inflate(LayoutInflater.from(context), this)

	var listener: Listener? = null
	var photoContactItem: PhotoContactItem? = null
		private set

	init {
		// Picture edit
		binding.editPhotoItemImageView.setOnClickListener {
			// Before the first update the item is null, and a press does nothing.
			photoContactItem?.let { photoContactItem ->
				listener?.onEditPhotoContactClick(this, photoContactItem)
			}
		}
	}

	fun update(photoContactItem: PhotoContactItem) {
		this.photoContactItem = photoContactItem
		// Each of the three edit modes sets the icon explicitly, since a reused view may still
		// show the previous item's icon or visibility.
		when (photoContactItem.editMode) {
			EditFieldContactItem.EditMode.NOT_EDITABLE -> binding.editPhotoItemImageView.hide()
			EditFieldContactItem.EditMode.EDITABLE -> {
				binding.editPhotoItemImageView.setImageResource(R.drawable.ic_baseline_edit_dark_24)
				binding.editPhotoItemImageView.show()
			}
			EditFieldContactItem.EditMode.LOCKED -> {
				binding.editPhotoItemImageView.setImageResource(
					com.briledor.android.modules.contacts.R.drawable.contacts_app_ic_baseline_lock_dark_24
				)
				binding.editPhotoItemImageView.show()
			}
		}
		with(binding.photoItemImageView) {
			// Both branches reset the background, padding, tint and height, each of which the
			// other branch changes, so a reused view does not keep the previous state. For
			// example, a photo row is 300dp tall with no padding, while a placeholder row is 150dp
			// with default_padding_x9 on all sides.
			if (photoContactItem.photo != null) {
				// Background
				setBackgroundColor(Color.TRANSPARENT)
				setPadding(0, 0, 0, 0)
				imageTintList = null
				// layout
				layoutParams = layoutParams.apply {
					height = AppearanceUtils.convertDpToPxInt(context, 300)
				}
				// Uri Bitmap
				// The bitmap is always requested first. The requests below then load the best
				// available source, in the order uri, bitmap, thumbnailUri.
				Coil.imageLoader(context)
					.enqueue(
						ImageRequest.Builder(context)
							.data(photoContactItem.photo.bitmap)
							.target(this)
							.build()
					)
				// Uri
				if (photoContactItem.photo.uri != null) {
					// Only the first available source among uri, bitmap and thumbnailUri gets a
					// second request. If all three are null, only the first bitmap request was
					// made.
					Coil.imageLoader(context)
						.enqueue(
							ImageRequest.Builder(context)
								.data(photoContactItem.photo.uri)
								.target(this)
								.build()
						)
				}
				// Bitmap
				else if (photoContactItem.photo.bitmap != null) {
					Coil.imageLoader(context)
						.enqueue(
							ImageRequest.Builder(context)
								.data(photoContactItem.photo.bitmap)
								.target(this)
								.build()
						)
				}
				// Thumbnail Uri
				else if (photoContactItem.photo.thumbnailUri != null) {
					Coil.imageLoader(context)
						.enqueue(
							ImageRequest.Builder(context)
								.data(photoContactItem.photo.thumbnailUri)
								.target(this)
								.build()
						)
				}
				// Otherwise, no change
			} else {
				// background
				setBackgroundColor(context.resources.getColor(R.color.backgroundDark))
				// image
				val padding = context.dimen(R.dimen.default_padding_x9)
				setPadding(padding, padding, padding, padding)
				setImageResource(com.briledor.android.modules.contacts.R.drawable.contacts_app_ic_baseline_account_circle_light_24)
				// The white tint applies to the placeholder icon and is cleared back to null when
				// a photo is shown.
				imageTintList = ColorStateList.valueOf(Color.WHITE)
				// layout
				layoutParams = layoutParams.apply {
					height = AppearanceUtils.convertDpToPxInt(context, 150)
				}
			}
		}
	}
}
