package com.belneza.appshell.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.hjq.bar.TitleBar
import com.belneza.appshell.databinding.LayoutTitlebarViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates VB through its static inflate(LayoutInflater); with showToolBar() the content sits
 * under the layout_titlebar_view bar, which is mToolbar.
 */
abstract class YcBaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mBind: VB
    lateinit var mToolbar: TitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass is the concrete subclass, so its type arguments name the binding to inflate.
        mBind = inflateBinding(javaClass, layoutInflater)
        if (showToolBar()) {
            val titleBinding = LayoutTitlebarViewBinding.inflate(layoutInflater)
            mToolbar = titleBinding.titleBar
            // The content is appended after the bar in the title layout's root and fills the rest.
            titleBinding.root.addView(
                mBind.root,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            setContentView(titleBinding.root)
        } else {
            setContentView(mBind.root)
        }
        // Runs after setContentView, so mBind is ready; mToolbar stays uninitialised when
        // showToolBar() is false.
        initView(savedInstanceState)
    }

    open fun showToolBar(): Boolean = true

    /**
     * Nothing in the app posts or subscribes to events, so no bus is registered either way.
     */
    open fun shouldRegisterEventBus(): Boolean = false

    abstract fun initView(savedInstanceState: Bundle?)
}

/**
 * Calls the static inflate(LayoutInflater) of the binding class given as the second type argument.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(clazz: Class<*>, inflater: LayoutInflater): VB {
    var type = clazz.genericSuperclass
    // Stops at the first generic superclass; the binding has to be its second type argument.
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    // Index 1 is VB; index 0 is the view model.
    val bindingClass = type.actualTypeArguments[1] as Class<*>
    // The receiver is null because inflate is static.
    return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
}
