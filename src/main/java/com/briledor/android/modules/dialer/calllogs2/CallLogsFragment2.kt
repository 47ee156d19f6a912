/*
 * Shows the call log list, switching between a loading/error scene and a recycler view scene. An
 * activity-scoped view model drives the screen through three live streams: the scene id, one-off
 * UI events, and the list items. A new list always forces the recycler scene. Row views call back
 * through the listener interface; most clicks go to the view model or start system activities,
 * while the delete-line toggle stays in this fragment and each row reads it back on rebind.
 * Binding and scene registration exist only between onViewCreated and onDestroyView.
 */
package com.briledor.android.modules.dialer.calllogs2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.geronimostudios.coffeescene.SceneCreator
import com.geronimostudios.coffeescene.SceneManager
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.ui.views.LoadingErrorView
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.PermissionsUtils
import com.briledor.android.library.utils.extensions.toast
import com.briledor.android.modules.dialer.R
import com.briledor.android.library.R as LibraryR
import com.briledor.android.modules.dialer.calllogs2.model.AggregatedCallLog2
import com.briledor.android.modules.dialer.calllogs2.model.CallLogListItem
import com.briledor.android.modules.dialer.calllogs2.view.CallLogAggregatedItemView
import com.briledor.android.modules.dialer.calllogs2.view.CallLogDateItemView
import com.briledor.android.modules.dialer.calllogs2.view.CallLogListItemView
import com.briledor.android.modules.dialer.calllogs2.view.CallLogLoadMoreItemView
import com.briledor.android.modules.dialer.databinding.DialerModFragmentCallLogsBinding
import com.briledor.android.modules.dialer.utils.DefaultDialer

class CallLogsFragment2: BriledorFragment(), CallLogListItemView.Listener {

    private var _binding: DialerModFragmentCallLogsBinding? = null
    /**
     * Non-null accessor that throws when used outside the view's lifetime, since _binding is set
     * in onCreateView and cleared in onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the loaded list and its state survive view recreation and
     * are shared with other fragments of that activity.
     */
    private val viewModel by activityViewModels<CallLogsFragment2ViewModel>()

    /**
     * Created once per fragment instance and reattached to each new recycler view; this fragment
     * is handed in as the rows' listener.
     */
    private val adapter = BaseAdapter2(
        CallLogListItemView::class.java,
        DummyItemView::class.java,
        DummyItemView::class.java,
        this
    )

    /**
     * Delete mode is kept here rather than in the view model; rows query it through
     * isDeleteLineActivated(), and onDestroyView resets it so a recreated view starts with it off.
     */
    private var isDeleteLineActivated = false

    // == Config ==

    override val config: Config get() {
        return Config(R.layout.dialer_mod_fragment_call_logs)
    }

    // == Fragment lifecycle ==

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment lifecycle, not the view lifecycle, and does it in onCreate so it
        // happens once per fragment instance rather than once per view.
        viewModel.registerLifecycle(lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialerModFragmentCallLogsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading/error scene is shown first so a spinner is visible until the view model
        // emits a scene or a list.
        val sceneCreator = SceneCreator.with(this)
            .add(SCENE_RECYCLER_VIEW, R.id.callLogsRecyclerView)
            .add(SCENE_LOADING_ERROR, R.id.callLogsLoadingErrorView)
            .first(SCENE_LOADING_ERROR)
        SceneManager.create(sceneCreator)

        binding.callLogsLoadingErrorView.showLoading(textRes = LibraryR.string.common_loading)

        val recyclerView = binding.callLogsRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        // The clicked button's data id, possibly null, goes to the view model, which decides how
        // to recover.
        binding.callLogsLoadingErrorView.setButtonOnClickListener { data ->
            viewModel.handleError(data?.id)
        }

        // Observers use viewLifecycleOwner so they are removed with the view and not stacked up
        // when the view is recreated.
        viewModel.scene.observe(viewLifecycleOwner) { sceneId -> SceneManager.scene(this, sceneId) }
        viewModel.uiEvent.observe(viewLifecycleOwner, ::handleUiEvent)
        // Any list emission switches to the recycler scene, overriding a loading/error scene
        // chosen earlier.
        viewModel.callLogListItems.observe(viewLifecycleOwner) { callLogListItems ->
            SceneManager.scene(this, SCENE_RECYCLER_VIEW)
            adapter.update(callLogListItems)
        }
    }

    override fun onDestroyView() {
        // Cleared together with the binding so a recreated view never starts in delete mode.
        isDeleteLineActivated = false
        _binding = null
        super.onDestroyView()
        SceneManager.release(this)
    }

    // == UiEvent ==

    private fun handleUiEvent(uiEvent: CallLogsFragment2ViewModel.UiEvent) {
        when(uiEvent) {

            // = Loading / error

            is CallLogsFragment2ViewModel.UiEvent.ShowLoadingError -> {
                SceneManager.scene(this, SCENE_LOADING_ERROR)
                // Modes other than LOADING and ERROR only switch the scene and leave the view's
                // content unchanged.
                if (uiEvent.loadingErrorData.mode == LoadingErrorView.Mode.LOADING) {
                    binding.callLogsLoadingErrorView.apply {
                        showLoading(uiEvent.loadingErrorData)
                    }
                } else if (uiEvent.loadingErrorData.mode == LoadingErrorView.Mode.ERROR) {
                    binding.callLogsLoadingErrorView.apply {
                        showError(uiEvent.loadingErrorData)
                    }
                }

            }

            // = Ask something to the user =

            is CallLogsFragment2ViewModel.UiEvent.AskDefaultDialer -> {
                try {
                    // If no activity can handle the default-dialer request intent, a generic error
                    // toast is shown instead of crashing.
                    startActivityForResult(DefaultDialer.requestIntent(requireContext()), REQUEST_CODE_DEFAULT_DIALER)
                } catch (e: ActivityNotFoundException) {
                    requireContext().toast(stringRes = LibraryR.string.common_error)
                }
            }

            is CallLogsFragment2ViewModel.UiEvent.AskPermissions -> {
                // The permission list is spread into the vararg parameter.
                PermissionsUtils.requestPermissions(
                    this,
                    uiEvent.requestCode,
                    *uiEvent.permissions.toTypedArray()
                )
            }

            is CallLogsFragment2ViewModel.UiEvent.UpdateCallLogListItem -> {
                // Rebinds only the row for this item instead of the whole list.
                adapter.notifyItemChanged(uiEvent.callLogListItem)
            }
        }
    }

    // == Permissions ==

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity-level handler runs only while the fragment is attached; the view model is
        // notified in every case.
        activity?.let {
            PermissionsUtils.handlePermissionsResult(it, requestCode, permissions, grantResults)
        }
        viewModel.handlePermissionsResult2(requestCode, permissions, grantResults)
    }

    // == CallLogListItemView.Listener ==

    override fun isFirstCallLogDateItem(callLogListItem: CallLogListItem): Boolean {
        return viewModel.isFirstCallLogDateItem(callLogListItem)
    }

    override fun isDeleteLineActivated(): Boolean {
        return isDeleteLineActivated
    }

    override fun onAggregatedCallLogItemAddContactClick(callLogAggregatedItemView: CallLogAggregatedItemView, callLogListItem: CallLogListItem) {
        // Does nothing when the item has no aggregated call log or that log has no number.
        callLogListItem.aggregatedCallLog?.number?.let { phoneNumber -> ApplicationsUtils2.startContactNew(requireContext(), phoneNumber) }
    }

    override fun onAggregatedCallLogItemDeleteLineClick(callLogAggregatedItemView: CallLogAggregatedItemView, callLogListItem: CallLogListItem) {
        // Assumes this click only comes from rows that carry an aggregated call log; otherwise it
        // throws.
        val aggregatedCallLog2 = callLogListItem.aggregatedCallLog!!
        viewModel.deleteAggregatedCallLog(aggregatedCallLog2)
    }

    override fun onCallLogDateItemDeleteClick(callLogDateItemView: CallLogDateItemView, callLogListItem: CallLogListItem) {
        // Flipping the flag and rebinding every row makes each row reread isDeleteLineActivated()
        // and show or hide its delete control.
        isDeleteLineActivated = !isDeleteLineActivated
        adapter.notifyDataSetChanged()
    }

    override fun onCallLogLoadMoreItemClick(callLogLoadMoreItemView: CallLogLoadMoreItemView) {
        // The load-more row asks the view model to fetch further call logs.
        viewModel.loadCallLogs()
    }

    override fun onAggregatedCallLogItemClick(callLogAggregatedItemView: CallLogAggregatedItemView, aggregatedCallLog2: AggregatedCallLog2) {
        val phoneNumber = aggregatedCallLog2.number
        // Null, empty or whitespace-only numbers get a toast instead of the dialog.
        if (!phoneNumber.isNullOrBlank()) {
            val dialogTitle = aggregatedCallLog2.displayNumber
            val dialogMessage = LibraryR.string.ask_permissions_call_logs_permission
            val dialogPositiveButtonDrawable = LibraryR.drawable.ic_baseline_call_24
            val dialogNegativeButtonText = LibraryR.string.common_cancel
            val dialogNegativeButtonDrawable = LibraryR.drawable.ic_baseline_cancel_24
            val dialogNeutralButtonText = "SMS"
            val dialogNeutralButtonDrawable = LibraryR.drawable.ic_baseline_sms_24
            BasicDialog2.show(
                contextOrNull = requireContext(),
                titleString = dialogTitle,
                messageRes = dialogMessage,
                positiveButtonDrawableRes = dialogPositiveButtonDrawable,
                negativeButtonTextRes = dialogNegativeButtonText,
                negativeButtonDrawableRes = dialogNegativeButtonDrawable,
                neutralButtonTextString = dialogNeutralButtonText,
                neutralButtonDrawableRes = dialogNeutralButtonDrawable
            ) { dialog: DialogInterface, which: Int ->
                when (which) {
                    // Positive places a call, neutral opens an SMS composer, and negative falls
                    // through to the dismiss below.
                    DialogInterface.BUTTON_POSITIVE -> ApplicationsUtils2.startCall(requireContext(), aggregatedCallLog2.number)
                    DialogInterface.BUTTON_NEUTRAL -> {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // For a number "0612" the URI becomes "smsto:0612", which targets SMS
                        // apps.
                        intent.data = Uri.parse("smsto:" + aggregatedCallLog2.number)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            requireContext().toast("No sms application")
                        }
                    }
                }
                // Runs for every button, including negative, so the dialog always closes after a
                // choice.
                dialog.dismiss()
            }
        } else {
            requireContext().toast(stringRes = R.string.dialer_no_phone_number)
        }
    }

    // == Companion ==

    companion object {

        /**
         * Request code sent with the default-dialer intent so its result can be told apart.
         */
        private const val REQUEST_CODE_DEFAULT_DIALER = 1994

        // Scenes

        const val SCENE_RECYCLER_VIEW = 1056

        private const val SCENE_LOADING_ERROR = 1059
    }

}
