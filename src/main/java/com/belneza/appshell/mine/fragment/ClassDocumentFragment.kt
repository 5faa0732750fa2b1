/*
 * Shows a paged list of study documents, choosing one of three POST endpoints from the "type"
 * argument and feeding the results into DocumentAdapter. lazyLoadData calls fetchData, which
 * registers the refresh and load-more callbacks on smartRefresh and shows its loading state. Each
 * callback runs fetchList, which builds one page of rows and hands it to adapterSetData to replace
 * or extend the list. The page counter is the only paging state: a refresh resets it, a load-more
 * raises it, and a failed load-more lowers it again.
 */
package com.belneza.appshell.mine.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.drake.net.Post
import com.drake.net.utils.scope
import com.belneza.appshell.R
import com.belneza.appshell.base.BaseViewModel
import com.belneza.appshell.base.YcBaseFragment
import com.belneza.appshell.config.H5Url
import com.belneza.appshell.databinding.FragmentDocumentBinding
import com.belneza.appshell.mine.adapter.DocumentAdapter
import com.belneza.appshell.mine.bean.DocumentData
import com.belneza.appshell.mine.bean.DocumentNumEntity
import com.belneza.appshell.mine.bean.DocumentSubjectListData
import com.belneza.appshell.study.downloadhandle.DocumentControllerV2

class ClassDocumentFragment : YcBaseFragment<BaseViewModel, FragmentDocumentBinding>() {

    /**
     * Defaults to 1 when the argument is missing; any value other than 1, 2 or 3 makes fetchList
     * return without loading anything.
     */
    private val type: Int by lazy { arguments?.getInt("type", 1) ?: 1 }//  1上课资料  2其他资料  3科目下资料
    private val subjectId: String by lazy { arguments?.getString("subjectId", "") ?: "" }

    /**
     * Page number sent with the next request, shared by the refresh and load-more paths.
     */
    private var page = 1
    private val adapter by lazy { DocumentAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        with(mBind) {
            recycler.layoutManager = LinearLayoutManager(activity)
            recycler.adapter = adapter
            // Only the type 2 list gets a divider between rows.
            if (type == 2) {
                recycler.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.c_EEEEEE)))
                })
            }
            smartRefresh.onEmpty {
                findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_message_empty)
                // Types 1 and 3 share the same empty message.
                findViewById<TextView>(R.id.msg).text = when (type) {
                    1 -> "当前没有任何上课资料呢~"
                    2 -> "当前没有其他资料呢~"
                    3 -> "当前没有任何上课资料呢~"
                    else -> "尚未有任何资料~"
                }
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        fetchData()
    }

    private fun fetchData() {
        mBind.smartRefresh.onRefresh {
            // A refresh clears a previous no-more-data mark so that load-more can run again.
            mBind.smartRefresh.setNoMoreData(false)
            fetchList(true)
        }.showLoading()
        mBind.smartRefresh.onLoadMore {
            fetchList(false)
        }
    }

    private fun fetchList(isRefresh: Boolean) {
        mBind.smartRefresh.scope {
            // The page changes before the request is sent, so a failed load-more must undo it, as
            // the catch block does. For example, after a refresh page is 1, a load-more asks for
            // 2, and if that fails page goes back to 1.
            if (isRefresh) page = 1 else page++
            // 加载列表
            val dataList = when (type) {
                1 -> {
                    Post<DocumentSubjectListData?>("/api/subjectfile/subjectlist") {
                        param("token", SPUtils.getInstance().getString("Token"))
                        param("page_size", "20")
                        param("saasid", H5Url.SAAS_ID)
                        param("page", page)
                    }.await()?.let { listResponse ->
                        mutableListOf<Any>().apply {
                            val total = listResponse.total
                            // The count header goes only at the top of the first page and only
                            // when data is non-empty. A first page such as total 45 with 20 items
                            // yields 21 rows, while an empty first page yields no rows and the
                            // empty view.
                            if (page==1 && !listResponse.data.isNullOrEmpty()) this.add(DocumentNumEntity(total))
                            listResponse.data?.let { this.addAll(it) }
                        }
                    } ?: mutableListOf<Any>()
                }

                2 -> {
                    Post<DocumentData?>("/api/subjectfile/majorfilelist") {
                        param("token", SPUtils.getInstance().getString("Token"))
                        param("page_size", "20")
                        param("saasid", H5Url.SAAS_ID)
                        param("page", page)
                    }.await()?.let { listResponse ->
                        mutableListOf<Any>().apply {
                            val total = listResponse.total
                            if (page==1 && !listResponse.data.isNullOrEmpty()) this.add(DocumentNumEntity(total))
                            listResponse.data?.forEach { this.add(it) }
                        }
                    } ?: mutableListOf<Any>()
                }

                3 -> {
                    Post<DocumentData?>("/api/subjectfile/subjectfilelist") {
                        param("token", SPUtils.getInstance().getString("Token"))
                        // Type 3 is the only request that filters by subject.
                        param("subject_id", subjectId)
                        param("saasid", H5Url.SAAS_ID)
                        param("page_size", "20")
                        param("page", page)
                    }.await()?.let { listResponse ->
                        mutableListOf<Any>().apply {
                            val total = listResponse.total
                            if (page==1 && !listResponse.data.isNullOrEmpty()) this.add(DocumentNumEntity(total))
                            listResponse.data?.forEach { this.add(it) }
                        }
                    } ?: mutableListOf<Any>()
                }

                else -> {
                    // An unknown type leaves the scope before adapterSetData, so neither the list
                    // nor the layout state is changed.
                    return@scope
                }
            }

            // 刷新
            adapterSetData(isRefresh, dataList)
        }.catch {
            // A failed load-more steps back, so the next one asks for the same page again.
            if (!isRefresh) page--
            handleError(it)
        }
    }

    /**
     * Empty refresh results show the empty view, and empty load-more results mark the end of
     * paging. Any other result replaces the rows on refresh or is appended on load-more.
     */
    private fun adapterSetData(isRefresh: Boolean, dataList: List<Any>) {
        // 刷新
        if (isRefresh) {
            if (dataList.isEmpty()) mBind.smartRefresh.showEmpty()
            else {
                mBind.smartRefresh.showContent()
                adapter.setList(dataList.toMutableList())
            }
        } else {// 加载更多
            if (dataList.isEmpty()) mBind.smartRefresh.setNoMoreData(true)
            else {
                mBind.smartRefresh.showContent()
                adapter.addData(dataList.toMutableList())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared DocumentControllerV2 instance when this fragment is destroyed.
        DocumentControllerV2.instance.release()
    }

}
