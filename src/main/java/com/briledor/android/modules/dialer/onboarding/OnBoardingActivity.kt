/*
 * Shows a one-time onboarding screen ahead of the dialer. If OnBoardingPreferences already reports
 * completion, onCreate goes straight to DialerActivity without inflating a layout. Otherwise the
 * accept button records completion, closes this screen and opens the dialer, and the terms text
 * opens a bundled privacy policy page chosen by DeviceUtils.isFrench.
 */
package com.briledor.android.modules.dialer.onboarding

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.briledor.android.library.components.activities.WebViewActivity
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.DeviceUtils
import com.briledor.android.library.utils.EdgeToEdgeHelper
import com.briledor.android.modules.dialer.DialerActivity
import com.briledor.android.modules.dialer.databinding.DialerModActivityOnboardingBinding

class OnBoardingActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) : Boolean = ApplicationsUtils2.startActivity(context, OnBoardingActivity::class.java)
    }

    private lateinit var binding: DialerModActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars; the transparent bar colours below and the insets
        // applied after inflation keep the title and buttons clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            // Icônes claires dans la barre d'état, sombres dans la barre de navigation.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = true
        }
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists only from API 29, hence the version check.
            window.isNavigationBarContrastEnforced = false
        }

        // This check runs before inflating, so binding stays uninitialised on this path; nothing
        // after the return reads it.
        if(OnBoardingPreferences.isCompleted(this)) {
            finishAndLaunchDialer()
            return
        }

        binding = DialerModActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title takes only the top inset and the action row only the bottom one.
        EdgeToEdgeHelper.applySystemBarInsets(
            view = binding.onBoardingTitleTextView,
            bottom = false
        )
        EdgeToEdgeHelper.applySystemBarInsets(
            view = binding.onBoardingActionsButtonLayout,
            top = false
        )

        binding.onBoardingAcceptButton.setOnClickListener {
            finishAndLaunchDialer()
        }

        binding.onBoardingCGUTextView.setOnClickListener {
            WebViewActivity.start(this,
                if(DeviceUtils.isFrench())
                    "file:///android_asset/privacy_policy/privacy_policy_fr.html"
                else
                    "file:///android_asset/privacy_policy/privacy_policy_en.html")
        }

    }

    private fun finishAndLaunchDialer() {
        // Completion is stored before leaving so the next onCreate takes the early exit above.
        OnBoardingPreferences.setCompleted(this)
        finish()
        ApplicationsUtils2.startActivity(this, DialerActivity::class.java)
    }
}
