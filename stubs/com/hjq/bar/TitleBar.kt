/*
 * Stand-in for TitleBar (com.hjq.bar), which no registry here serves: a bar with a back control
 * on the left and a title in the middle.
 */
package com.hjq.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val leftView = TextView(context).apply {
        text = "‹ 返回"
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(16), 0, dp(16), 0)
        setTextColor(Color.parseColor("#333333"))
    }
    private val titleView = TextView(context).apply {
        textSize = 17f
        setTextColor(Color.parseColor("#333333"))
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    /**
     * Attributes in the layout XML are not read, so a title given there is ignored. TitleBar takes
     * its title and icons from them.
     */
    init {
        minimumHeight = dp(48)
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener) = apply {
        leftView.setOnClickListener { listener.onLeftClick(this) }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}

interface OnTitleBarListener {
    /**
     * Only taps on the left control are reported. TitleBar's listener also has callbacks for title
     * and right taps.
     */
    fun onLeftClick(titleBar: TitleBar) {}
}
