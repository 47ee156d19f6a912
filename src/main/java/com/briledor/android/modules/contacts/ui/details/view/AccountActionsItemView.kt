/*
 * Renders one account's row of contact actions: a title from the account type, an app icon, and up
 * to three buttons for messaging, audio call and video call. update() keeps at most one action of
 * each type and rebuilds the buttons through addNewAccountActionsItemView. It then wires
 * ConstraintLayout constraints between the buttons and the 1dp separators made by
 * createSeparatorView. Each button sends its clicks to onClick, which passes the tapped action to
 * the Listener together with this row. accountActionItemViews holds the current buttons in display
 * order, and it is cleared together with the container's children so that the indices used for the
 * constraints match.
 */
package com.briledor.android.modules.contacts.ui.details.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.AndroidUtils
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.modules.contacts.databinding.ContactsAppViewAccountActionsItemBinding
import com.briledor.android.modules.contacts.model.AccountAction
import com.briledor.android.modules.contacts.model.AccountActions
import com.briledor.android.modules.contacts.utils.AccountActionsUtils

class AccountActionsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ItemView2<AccountActions, AccountActionsItemView.Listener>(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Implemented by the owner of the row so it can react to a tap on one of the action buttons.
     */
    interface Listener: ItemView2.Listener {
        fun onAccountActionClick(accountActionsItemView: AccountActionsItemView, accountAction: AccountAction)
    }

    // Fields
    override var listener: Listener? = null
    private val binding = ContactsAppViewAccountActionsItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds only the action buttons, in the order they were added (messaging, audio, video);
     * separators are not tracked here.
     */
    private val accountActionItemViews = mutableListOf<View>()

    // ItemView2
    override fun update(model: AccountActions) {
        // find keeps the first action of each type, so duplicates of a type are dropped, and the
        // on-screen order is always messaging, audio, video whatever the model's order.
        val messagingAction = model.accountActions.find { it.type == AccountAction.Type.MESSAGING }
        val audioAccountAction = model.accountActions.find { it.type == AccountAction.Type.AUDIO_CALL }
        val videoAccountAction = model.accountActions.find { it.type == AccountAction.Type.VIDEO_CALL }
        // Update
        binding.titleAccountActionsTextView.text = AccountActionsUtils.resolveDisplayNameOfAccount(model.accountType)
        (messagingAction ?: audioAccountAction ?: videoAccountAction)?.let {
            // Resolve and update application icon from the package of the specific intent
            val intent = Intent(Intent.ACTION_VIEW).also { intent ->
                intent.setDataAndType(it.data, it.mimeType)
            }
            // The header icon comes from the app that handles an ACTION_VIEW intent built from the
            // first action present, tried in messaging, audio, video order. When no package or no
            // icon is resolved, the image view is left as it was.
            val packageName = ApplicationsUtils2.resolvePackageOfIntent(context, intent)
            if (packageName != null) {
                val packageAppIcon = ApplicationsUtils2.resolvePackageNameAppIcon(context, packageName)
                if (packageAppIcon != null) {
                    binding.iconAccountActionsImageView.setImageDrawable(packageAppIcon)
                }
            }
        }
        // A rebound view first drops the buttons and separators of its previous model.
        binding.actionsAccountActionsConstraintLayout.removeAllViews()
        // Cleared in step with the container so the indices read below refer only to this model's
        // buttons.
        accountActionItemViews.clear()
        if (messagingAction != null) {
            addNewAccountActionsItemView(messagingAction)
        }
        if (audioAccountAction != null) {
            addNewAccountActionsItemView(audioAccountAction)
        }
        if (videoAccountAction != null) {
            addNewAccountActionsItemView(videoAccountAction)
        }
        // A single button gets no horizontal constraints from this code, only the top constraint
        // set when it was created.
        if (accountActionItemViews.size > 0) {
            // Three buttons form a horizontal chain: parent start, messaging, separator, audio,
            // separator, video, parent end. Each button is 30% of the parent's width and each
            // separator is 1dp, so on a 1000px row the buttons take 900px plus the two separators,
            // and the chain spreads the rest.
            if (accountActionItemViews.size == 3) {
                val firstView = accountActionItemViews[0]
                val secondView = accountActionItemViews[1]
                val thirdView = accountActionItemViews[2]
                val firstSeparatorView = createSeparatorView()
                val secondSeparatorView = createSeparatorView()
                // Update references of first separator
                (firstSeparatorView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = firstView.id
                    it.endToStart = secondView.id
                }
                // Update references of second separator
                (secondSeparatorView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = secondView.id
                    it.endToStart = thirdView.id
                }
                // Update references of first (messaging)
                (firstView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToStart = firstSeparatorView.id
                }
                // Update references of second (audio)
                (secondView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = firstSeparatorView.id
                    it.endToStart = secondSeparatorView.id
                }
                // Update references of third (video)
                (thirdView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = secondSeparatorView.id
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                // Separators are added only after their constraints are set, and those constraints
                // point at buttons that are already in the container.
                binding.actionsAccountActionsConstraintLayout.addView(firstSeparatorView)
                binding.actionsAccountActionsConstraintLayout.addView(secondSeparatorView)
            } else if (accountActionItemViews.size == 2) {
                // Any two buttons chain the same way around one separator, for example audio and
                // video when there is no messaging action.
                val firstView = accountActionItemViews[0]
                val secondView = accountActionItemViews[1]
                val separatorView = createSeparatorView()
                // Update references of separator
                (separatorView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = firstView.id
                    it.endToStart = secondView.id
                }
                // Update references of first
                (firstView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToStart = separatorView.id
                    firstView.layoutParams = it
                }
                // Update references of second
                (secondView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.startToEnd = separatorView.id
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    secondView.layoutParams = it
                }
                binding.actionsAccountActionsConstraintLayout.addView(separatorView)
            }
        }
    }

    private fun addNewAccountActionsItemView(accountAction: AccountAction) {
        val view = AccountActionItemView(context).also {
            // An id is needed because the constraints set in update() refer to this view by id.
            it.id = AndroidUtils.randomIntId()
            it.accountAction = accountAction
            it.setOnClickListener(this)
            // A width of 0 means match constraints, so matchConstraintPercentWidth makes the
            // button 30% of the container's width. Only the top is pinned here; the horizontal
            // constraints are added in update().
            it.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { layoutParams ->
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.matchConstraintPercentWidth = 0.3f
            }
        }
        accountActionItemViews.add(view)
        binding.actionsAccountActionsConstraintLayout.addView(view)
    }

    // OnClickListener
    override fun onClick(v: View?) {
        // Clicks from any other view, or from a button whose accountAction is null, are ignored.
        if (v is AccountActionItemView) {
            val accountAction = v.accountAction
            if (accountAction != null) {
                listener?.onAccountActionClick(this, accountAction)
            }
        }
    }

    // Internals
    private fun createSeparatorView(): View {
        return View(context).also {
            it.id = AndroidUtils.randomIntId()
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.colorPrimaryDark))
            // A 1dp-wide line whose height of 0, with top and bottom tied to the parent, stretches
            // it over the full height of the actions container.
            it.layoutParams = ConstraintLayout.LayoutParams(
                AppearanceUtils.convertDpToPxInt(it.context, 1),
                0
            ).also { layoutParams ->
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
