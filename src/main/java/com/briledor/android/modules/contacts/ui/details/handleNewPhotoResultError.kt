package com.briledor.android.modules.contacts.ui.details

import com.briledor.android.library.R
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.library.utils.update

/**
 * Returns the scene to SCENE_VISIBLE through update and shows the shared common_error string as a
 * toast.
 */
internal fun ContactDetailsFragmentViewModel.handleNewPhotoResultError() {
    scene.update(ContactDetailsFragmentViewModel.SCENE_VISIBLE)
    app.toast(null, R.string.common_error)
}
