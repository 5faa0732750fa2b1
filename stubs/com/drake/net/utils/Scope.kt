/*
 * Stand-in for Net's coroutine scopes (com.drake.net.utils), which no registry here serves: the
 * block runs on the main thread; an error goes to catch, or to handleError (a toast of its
 * message) when no catch is set.
 */
package com.drake.net.utils

import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class NetCoroutineScope : CoroutineScope {
    private var onError: (NetCoroutineScope.(Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, e -> catch(e) }

    internal fun start(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block).invokeOnCompletion { onFinally(it) }
    }

    fun catch(block: NetCoroutineScope.(Throwable) -> Unit) = apply { onError = block }

    protected open fun catch(e: Throwable) {
        onError?.invoke(this, e) ?: handleError(e)
    }

    fun handleError(e: Throwable) {
        ToastUtils.showShort(e.message ?: e.toString())
    }

    /**
     * Net lets callers set a finally block; here only a subclass can hook the end.
     */
    protected open fun onFinally(e: Throwable?) {}
}

/**
 * Ends the list's refresh or load-more when the block ends, and shows its error state when a
 * refresh fails.
 */
class PageCoroutineScope(private val page: PageRefreshLayout) : NetCoroutineScope() {
    override fun catch(e: Throwable) {
        if (page.isRefreshing) page.showError()
        super.catch(e)
    }

    override fun onFinally(e: Throwable?) = page.finish()
}

fun scopeNet(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope =
    NetCoroutineScope().apply { start(block) }

fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): PageCoroutineScope =
    PageCoroutineScope(this).apply { start(block) }
