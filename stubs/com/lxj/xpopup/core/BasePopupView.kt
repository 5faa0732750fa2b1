/*
 * Stand-in for XPopup's popup views (com.lxj.xpopup.core), which no registry here serves: the
 * popup is a full-screen translucent dialog over the activity, its layout inflated from
 * getImplLayoutId(), with onCreate() called once before it first shows.
 */
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    internal var dismissOnBackPressed = true
    internal var dismissOnTouchOutside = true
    internal var destroyOnDismiss = false
    private var dialog: Dialog? = null

    /**
     * The view inflated from getImplLayoutId().
     */
    lateinit var contentView: View
        protected set

    val popupImplView: View get() = contentView

    val activity: Activity
        get() {
            var ctx = context
            while (ctx !is Activity) ctx = (ctx as ContextWrapper).baseContext
            return ctx
        }

    protected abstract fun getImplLayoutId(): Int

    protected open fun getPopupWidth(): Int = 0

    protected open fun getMaxWidth(): Int = 0

    protected open fun onCreate() {}

    internal abstract fun implLayoutParams(): LayoutParams

    fun show(): BasePopupView {
        if (dialog == null) {
            setBackgroundColor(Color.parseColor("#80000000"))
            setOnClickListener { if (dismissOnTouchOutside) dismiss() }
            contentView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            // A tap inside the popup is not a tap outside.
            contentView.isClickable = true
            addView(contentView, implLayoutParams())
            dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
                setContentView(this@BasePopupView)
                setCancelable(dismissOnBackPressed)
            }
            onCreate()
        }
        // The popup appears at once, with no animation. XPopup animates center popups in by
        // scaling and bottom popups by sliding up.
        dialog!!.show()
        return this
    }

    open fun dismiss() {
        dialog?.dismiss()
        if (destroyOnDismiss) {
            removeAllViews()
            dialog = null
        }
    }

    /**
     * When getPopupWidth is not positive, getMaxWidth is used as the exact width. XPopup uses it
     * only as a cap on the width.
     */
    protected fun widthOf(default: Int): Int = when {
        getPopupWidth() > 0 -> getPopupWidth()
        getMaxWidth() > 0 -> getMaxWidth()
        else -> default
    }
}

abstract class CenterPopupView(context: Context) : BasePopupView(context) {
    override fun implLayoutParams() =
        LayoutParams(widthOf(ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
}

abstract class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun implLayoutParams() =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
}
