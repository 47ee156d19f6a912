/*
 * Bottom dock with one tile per DockItem: each tile is filled from the enum's ids, icons and
 * labels, and a tap becomes a fragment type passed to the hosting DialerActivity. The activity
 * reports the shown fragment back through setSelectedItem. updateSelectedDockItem then repaints
 * every tile, highlighting the selected one with the accent color and hiding the separators on
 * either side of it. The binding exists only between onCreateView and onDestroyView.
 */
package com.briledor.android.modules.dialer.dock

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.modules.dialer.DialerActivity
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment
import com.briledor.android.modules.dialer.databinding.DialerModFragmentDockBinding

class DockFragment : Fragment(), View.OnClickListener {

    private var _binding: DialerModFragmentDockBinding? = null
    /**
     * Throws if read outside the view's lifetime; updateSelectedDockItem guards against that
     * before touching it.
     */
    private val binding get() = _binding!!

    /**
     * Kept on the fragment, so it survives view recreation and onViewCreated can restore the
     * highlight; null highlights nothing.
     */
    private var selectedDockItem: DockItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialerModFragmentDockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tile is found by the item's viewRes and uses shared inner ids for icon and label,
        // so those lookups are scoped to the tile.
        DockItem.values().forEach { dockItem ->
            val itemView = view.findViewById<ViewGroup>(dockItem.viewRes)
            val icon = itemView.findViewById<ImageView>(R.id.dialer_dock_fragment_item_icon)
            val label = itemView.findViewById<TextView>(R.id.dialer_dock_fragment_item_label)
            icon.setImageResource(dockItem.iconRes)
            label.setText(dockItem.titleRes)
            itemView.setOnClickListener(this)
        }
        // Applies any selection that was set before the view existed.
        updateSelectedDockItem()
    }

    /**
     * Unknown ids fall back to the compose screen; with no attached activity the safe call skips
     * showFragment.
     */
    override fun onClick(view: View) {
        getDialerActivity()?.showFragment(
            type = when (view.id) {
                R.id.dialer_dock_fragment_item_favorite_contacts -> AbstractDialerFragment.Type.FAVORITE_CONTACTS
                R.id.dialer_dock_fragment_item_compose -> AbstractDialerFragment.Type.COMPOSE
                R.id.dialer_dock_fragment_item_contacts -> AbstractDialerFragment.Type.CONTACTS
                R.id.dialer_dock_fragment_item_call_logs -> AbstractDialerFragment.Type.CALL_LOGS
                else -> AbstractDialerFragment.Type.COMPOSE
            }
        )
    }

    private fun getDialerActivity() = activity as DialerActivity?

    fun setSelectedItem(fragmentType: AbstractDialerFragment.Type) {
        // Fragment types without a dock item give null, which clears every highlight.
        selectedDockItem = DockItem.fromFragmentType(fragmentType)
        updateSelectedDockItem()
    }

    private fun updateSelectedDockItem() {
        // Selection can arrive before the view is created or after it is destroyed; the stored
        // value is applied later by onViewCreated.
        if (view == null || !isAdded) return
        // All separators are reset to white first, because only the selected item's neighbours are
        // made transparent below; for example, selecting COMPOSE leaves separators 1 and 2
        // transparent and 3 white.
        binding.dialerDockFragmentItemSeparator1.setBackgroundColor(Color.WHITE)
        binding.dialerDockFragmentItemSeparator2.setBackgroundColor(Color.WHITE)
        binding.dialerDockFragmentItemSeparator3.setBackgroundColor(Color.WHITE)
        val accentColor = AppearanceUtils.getAccentColor(requireContext())
        DockItem.values().forEach { dockItem ->
            val itemView = requireView().findViewById<ViewGroup>(dockItem.viewRes)
            val itemCard = itemView.findViewById<CardView>(R.id.dialer_dock_fragment_item_card)
            val itemCardOverlay = itemView.findViewById<View>(R.id.dialer_dock_fragment_item_card_overlay)
            val itemLabel = itemView.findViewById<TextView>(R.id.dialer_dock_fragment_item_label)
            if (dockItem == selectedDockItem) {
                itemLabel.typeface = Typeface.DEFAULT_BOLD
                itemCardOverlay.setBackgroundColor(accentColor)
                itemCard.setCardBackgroundColor(accentColor)
                // Hide the separators next to the selected item
                dockItem.leftSeparatorRes?.let { requireView().findViewById<View>(it).setBackgroundColor(Color.TRANSPARENT) }
                dockItem.rightSeparatorRes?.let { requireView().findViewById<View>(it).setBackgroundColor(Color.TRANSPARENT) }
            } else {
                itemLabel.typeface = Typeface.DEFAULT
                itemCardOverlay.setBackgroundColor(Color.TRANSPARENT)
                itemCard.setCardBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held while the fragment instance stays
        // alive.
        _binding = null
    }
}
