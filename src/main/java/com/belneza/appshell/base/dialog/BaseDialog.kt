/*
 * Base for dialogs that build their content in onCreate. Subclasses supply a layout id, wire its
 * views in initView, and style the window last, after the content is set.
 */
package com.belneza.appshell.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window

/**
 * Sets bindLayout() as the content, then calls initView and setWindowStyle.
 */
abstract class BaseDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the layout params of the layout's root are ignored.
        val contentView = LayoutInflater.from(context).inflate(bindLayout(), null)
        setContentView(contentView)
        initView(this, contentView)
        setWindowStyle(window!!)
    }

    abstract fun bindLayout(): Int

    abstract fun initView(dialog: BaseDialog, contentView: View)

    abstract fun setWindowStyle(window: Window)
}
