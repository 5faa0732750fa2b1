/*
 * Draws a DocumentSubjectEntity row and makes a tap open ListActivity for that subject. convert
 * binds the entity to the layout's subject variable. It then installs a click listener that packs
 * the subject's id and name, a title and a fragment class name into the extras passed to
 * ListActivity.getIntent.
 */
package com.belneza.appshell.mine.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belneza.appshell.R
import com.belneza.appshell.databinding.ItemSubjectForDocumentBinding
import com.belneza.appshell.mine.ListActivity
import com.belneza.appshell.mine.bean.DocumentSubjectEntity
import com.belneza.appshell.mine.bean.IntentKey

class DocumentSubjectViewBinder :
    BaseItemBinder<DocumentSubjectEntity, DocumentSubjectViewBinder.ViewHolder>() {
    override fun convert(holder: ViewHolder, data: DocumentSubjectEntity) {
        holder.binding.subject = data
        holder.binding.executePendingBindings()
        // The listener is replaced on every convert, so a recycled holder captures the current
        // data and not the row it showed before.
        holder.binding.root.setOnClickListener {
            val context = it.context
            it.context.startActivity(
                ListActivity.getIntent(
                    context,
                    Bundle().apply {
                        putInt("type", 3)
                        // The subject name is sent twice, once under its own key and once as the
                        // screen title.
                        putString("subjectId", data.subject_id)
                        putString("subjectName", data.subject_name)
                        putString(IntentKey.FragmentContainer.EXTRA_TITLE, data.subject_name)
                        // The fragment is named by a fully qualified class string, so moving or
                        // renaming ClassDocumentFragment will not be caught at compile time.
                        putString(IntentKey.FragmentContainer.EXTRA_FRAGMENT, "com.belneza.appshell.mine.fragment.ClassDocumentFragment")
                    }
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemSubjectForDocumentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
                R.layout.item_subject_for_document, parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    class ViewHolder(val binding: ItemSubjectForDocumentBinding) : BaseViewHolder(binding.root)

}
