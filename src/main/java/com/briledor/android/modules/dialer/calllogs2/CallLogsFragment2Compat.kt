/*
 * Plugs the compat call-log layout and the CALL_LOGS type into AbstractDialerFragment through its
 * two override hooks, without adding other behaviour.
 */
package com.briledor.android.modules.dialer.calllogs2

import androidx.annotation.LayoutRes
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment

class CallLogsFragment2Compat : AbstractDialerFragment() {

    @LayoutRes
    override fun getLayoutResCompat(): Int {
        return R.layout.dialer_mod_fragment_call_logs_compat
    }

    override fun getType(): Type {
        return Type.CALL_LOGS
    }
}
