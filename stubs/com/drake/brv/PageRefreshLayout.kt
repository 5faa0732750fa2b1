/*
 * Stand-in for BRV's PageRefreshLayout (com.drake.brv), which no registry here serves: pull to
 * refresh through androidx SwipeRefreshLayout, load more when its list is scrolled to the end,
 * and the empty and error layouts of StateConfig shown in place of the list.
 */
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drake.statelayout.StateConfig

class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null
    private var onEmpty: (View.() -> Unit)? = null
    private val stateContainer = FrameLayout(context)
    private lateinit var content: View
    private var stateView: View? = null
    private var loadingMore = false
    private var noMoreData = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The list is the last child; SwipeRefreshLayout's own spinner comes first.
        content = getChildAt(childCount - 1)
        removeView(content)
        stateContainer.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(stateContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnChildScrollUpCallback { _, _ -> stateView == null && content.canScrollVertically(-1) }
        setOnRefreshListener { refresh() }
        (content as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) loadMore()
            }
        })
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit) = apply { onRefresh = block }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit) = apply { onLoadMore = block }

    fun onEmpty(block: View.() -> Unit) = apply { onEmpty = block }

    /**
     * Shows the spinner and runs the refresh block.
     */
    fun showLoading() = refresh()

    /**
     * Unlike BRV, no page index is kept or reset here, so callers count their own pages.
     */
    fun refresh() {
        isRefreshing = true
        loadingMore = false
        onRefresh?.invoke(this)
    }

    private fun loadMore() {
        val block = onLoadMore ?: return
        if (loadingMore || isRefreshing || noMoreData || stateView != null) return
        loadingMore = true
        block.invoke(this)
    }

    fun showEmpty() = showState(StateConfig.emptyLayout, onEmpty)

    /**
     * Unlike BRV, there is no onError block here, so the error layout gets no setup.
     */
    fun showError() = showState(StateConfig.errorLayout, null)

    fun showContent() {
        stateView?.let { stateContainer.removeView(it) }
        stateView = null
        content.visibility = View.VISIBLE
    }

    fun setNoMoreData(noMoreData: Boolean) {
        this.noMoreData = noMoreData
    }

    /**
     * Ends a refresh or load-more.
     */
    fun finish() {
        isRefreshing = false
        loadingMore = false
    }

    private fun showState(layout: Int, block: (View.() -> Unit)?) {
        showContent()
        val view = LayoutInflater.from(context).inflate(layout, stateContainer, false)
        stateContainer.addView(view)
        content.visibility = View.INVISIBLE
        block?.invoke(view)
        stateView = view
    }
}
