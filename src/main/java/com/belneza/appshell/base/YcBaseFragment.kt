package com.belneza.appshell.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates VB into mBind and calls lazyLoadData() once, on the first resume; in a pager only the
 * shown page is resumed.
 */
abstract class YcBaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    lateinit var mBind: VB
    /**
     * Held by the instance, so a recreated fragment loads again but a rebuilt view on the same
     * instance does not.
     */
    private var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the fragment framework attaches the returned root.
        mBind = inflateBinding(javaClass, inflater)
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyLoadData()
        }
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun lazyLoadData() {}
}
