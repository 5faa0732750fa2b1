/*
 * Draws a DocumentNumEntity row. onCreateViewHolder inflates item_document_num through data
 * binding, and convert hands the entity to the layout's num variable.
 */
package com.belneza.appshell.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belneza.appshell.R
import com.belneza.appshell.databinding.ItemDocumentNumBinding
import com.belneza.appshell.mine.bean.DocumentNumEntity

class DocumentNumViewBinder : BaseItemBinder<DocumentNumEntity,DocumentNumViewBinder.ViewHolder>() {
    override fun convert(holder: ViewHolder, data: DocumentNumEntity) {
        holder.binding.num = data
        // This applies the new values at once rather than on the next frame, so a recycled row is
        // not laid out with the previous item's values.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemDocumentNumBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_document_num, parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    /**
     * The holder keeps the binding so convert can set variables without looking up views.
     */
    class ViewHolder(val binding: ItemDocumentNumBinding) : BaseViewHolder(binding.root)

}
