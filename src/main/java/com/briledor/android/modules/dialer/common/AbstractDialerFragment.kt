/*
 * Base class for the dialer screens. Each subclass supplies a layout resource, which is wrapped
 * into the base fragment's Config every time config is read, and reports which Type of screen it
 * is. dialerActivity is null while the fragment is detached.
 */
package com.briledor.android.modules.dialer.common

import androidx.annotation.LayoutRes
import com.briledor.android.library.components.fragments.BriledorFragment
import com.briledor.android.modules.dialer.DialerActivity

abstract class AbstractDialerFragment : BriledorFragment() {

    protected val dialerActivity: DialerActivity?
        get() = activity as DialerActivity?

    override val config: Config get() =
        Config(getLayoutResCompat())

    /**
     * Passed to the base class through Config in config.
     */
    @LayoutRes
    abstract fun getLayoutResCompat(): Int

    abstract fun getType(): Type?

    enum class Type {
        FAVORITE_CONTACTS,
        COMPOSE,
        CONTACTS,
        CALL_LOGS
    }
}
