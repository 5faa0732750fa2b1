/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: the builder options the
 * app sets, applied to the popup it shows.
 */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    class Builder(private val context: Context) {
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var destroyOnDismiss = false

        fun dismissOnBackPressed(value: Boolean) = apply { dismissOnBackPressed = value }

        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }

        fun isDestroyOnDismiss(value: Boolean) = apply { destroyOnDismiss = value }

        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.dismissOnBackPressed = dismissOnBackPressed
            popup.dismissOnTouchOutside = dismissOnTouchOutside
            popup.destroyOnDismiss = destroyOnDismiss
            return popup
        }
    }
}
