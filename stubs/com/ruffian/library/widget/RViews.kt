/*
 * Stand-in for RWidgetHelper's views (com.ruffian.library.widget), which no registry here serves:
 * the plain TextView and LinearLayout that the update dialog's layout uses.
 */
package com.ruffian.library.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shape attributes such as corners are ignored here.
 */
class RTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

class RLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
