/*
 * Checks and requests runtime permissions, and remembers in private shared preferences which ones
 * the user refused for good. Each request result must be passed to handlePermissionsResult so that
 * the stored set stays current. canRequestPermissions then reads that set to tell whether a prompt
 * can still appear. A permission leaves the set on the next result that reports it as granted.
 */
package com.briledor.android.library.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionsUtils {

    companion object {

        private const val PREFERENCES_NAME = "permissions_utils"
        // Permissions refused for good (no rationale any more): the system no longer prompts for them.
        private const val KEY_BLOCKED_PERMISSIONS = "blocked_permissions"

        fun checkPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * An empty list counts as all granted.
         */
        fun hasPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all { checkPermission(context, it) }

        fun hasPermissions(context: Context, permissions: List<String>): Boolean =
            hasPermissions(context, *permissions.toTypedArray())

        /** True while the system can still show the prompt for each of the permissions. */
        fun canRequestPermissions(context: Context, vararg permissions: String): Boolean {
            val blocked = blockedPermissions(context)
            // A permission blocks only if it is both ungranted and recorded. One granted since
            // then in the system settings passes even while it is still recorded. With no
            // permissions given, the answer is true.
            return permissions.none { !checkPermission(context, it) && blocked.contains(it) }
        }

        fun canRequestPermissions(context: Context, permissions: List<String>): Boolean =
            canRequestPermissions(context, *permissions.toTypedArray())

        fun requestPermissions(fragment: Fragment, requestCode: Int, vararg permissions: String) {
            // The result arrives in the fragment's own onRequestPermissionsResult, not in the
            // activity's.
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(*permissions), requestCode)
        }

        fun requestPermissions(fragment: Fragment, requestCode: Int, permissions: List<String>) {
            requestPermissions(fragment, requestCode, *permissions.toTypedArray())
        }

        fun requestPermissions(activity: Activity, requestCode: Int, vararg permissions: String) {
            ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
        }

        /**
         * Records the refused permissions for which the system shows no rationale any more as
         * blocked, and clears the granted ones.
         */
        fun handlePermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
            // Copied into a new set because the set returned by getStringSet must not be modified
            // in place.
            val blocked = blockedPermissions(activity).toMutableSet()
            permissions.forEachIndexed { index, permission ->
                if (permission == null || index >= grantResults.size) return@forEachIndexed
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    blocked.remove(permission)
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    blocked.add(permission)
                }
            }
            // apply() writes in the background, and the new set replaces the whole stored one.
            activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_BLOCKED_PERMISSIONS, blocked).apply()
        }

        private fun blockedPermissions(context: Context): Set<String> =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_BLOCKED_PERMISSIONS, emptySet()) ?: emptySet()
    }
}
