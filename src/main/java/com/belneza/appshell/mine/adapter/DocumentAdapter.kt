/*
 * Shows a mixed list of three row types in one RecyclerView, choosing each row's binder by the
 * runtime class of the element. Three binders are registered: DocumentNumEntity rows,
 * OtherInformationBean document rows and DocumentSubjectEntity rows. When the list is replaced, a
 * diff callback compares old and new rows by equality alone.
 */
package com.belneza.appshell.mine.adapter

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseBinderAdapter
import com.belneza.appshell.mine.bean.DocumentNumEntity
import com.belneza.appshell.mine.bean.DocumentSubjectEntity
import com.belneza.appshell.mine.bean.OtherInformationBean

class DocumentAdapter : BaseBinderAdapter {

    /**
     * Only these three classes get a binder here, so any other element type in the list has
     * nothing to draw it.
     */
    constructor() : super() {
        addItemBinder(DocumentNumEntity::class.java, DocumentNumViewBinder())
        addItemBinder(OtherInformationBean::class.java, DocumentViewBinder())
        addItemBinder(DocumentSubjectEntity::class.java, DocumentSubjectViewBinder())
        // Rows of different classes never match. For example, a DocumentNumEntity against a
        // DocumentSubjectEntity falls to else and gives false.
        this.setDiffCallback(object : DiffUtil.ItemCallback<Any>() {

            // Identity here is full equality, so a change in what equals compares makes the row
            // count as a new item instead of a content change.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    oldItem is DocumentNumEntity && newItem is DocumentNumEntity ->
                        oldItem == newItem
                    oldItem is OtherInformationBean && newItem is OtherInformationBean ->
                        oldItem == newItem
                    oldItem is DocumentSubjectEntity && newItem is DocumentSubjectEntity ->
                        oldItem == newItem
                    else -> false
                }
            }

            // DiffUtil only asks this after areItemsTheSame returned true, and both checks use the
            // same equality, so here it always returns true.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    oldItem is DocumentNumEntity && newItem is DocumentNumEntity ->
                        oldItem == newItem
                    oldItem is OtherInformationBean && newItem is OtherInformationBean ->
                        oldItem == newItem
                    oldItem is DocumentSubjectEntity && newItem is DocumentSubjectEntity ->
                        oldItem == newItem
                    else -> false
                }
            }
        })

    }
}
