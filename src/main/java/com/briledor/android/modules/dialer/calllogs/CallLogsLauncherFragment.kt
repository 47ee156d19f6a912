/*
 * Shows a screen that offers to install a separate dialer app and, while the fragment is resumed,
 * checks whether it has been installed. onResume starts a fixed-rate timer and onPause cancels it,
 * so checking runs only in the foreground. Once the dialer is found, the hosting activity finishes
 * and the dialer starts.
 */
package com.briledor.android.modules.dialer.calllogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment
import com.briledor.android.modules.dialer.databinding.DialerModFragmentCallLogsLauncherBinding
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class CallLogsLauncherFragment : AbstractDialerFragment() {

    private var _binding: DialerModFragmentCallLogsLauncherBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun getType(): Type {
        return Type.CALL_LOGS
    }

    override fun getLayoutResCompat() = R.layout.dialer_mod_fragment_call_logs_launcher

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialerModFragmentCallLogsLauncherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.callLogsLauncherInstallButton.setOnClickListener {
            ApplicationsUtils2.startGooglePlayOn(view.context, "com.briledor.android.dialer")
        }
    }

    private var checkDialerInstallTimer: Timer? = null

    override fun onResume() {
        super.onResume()
        startCheckDialerInstall()
    }

    override fun onPause() {
        // Cancelling stops further ticks; purge then removes the cancelled tasks from the timer's
        // queue.
        checkDialerInstallTimer?.cancel()
        checkDialerInstallTimer?.purge()
        super.onPause()
    }

    // Polls every 2 seconds and switches to the dialer app once it is installed
    private fun startCheckDialerInstall() {
        // Cancels any earlier timer so repeated resumes never leave two pollers running.
        checkDialerInstallTimer?.cancel()
        checkDialerInstallTimer = fixedRateTimer(period = 2000L) {
            // Runs on the timer thread; the activity check skips ticks after the fragment has
            // detached.
            if (activity != null && ApplicationsUtils2.isDialerInstalled(requireActivity())) {
                requireActivity().finish()
                ApplicationsUtils2.startDialer(requireActivity())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view alive.
        _binding = null
    }
}
