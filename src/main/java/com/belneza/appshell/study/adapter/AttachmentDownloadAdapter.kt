/*
 * Shows one row per attachment and hands each row's state and buttons to the shared
 * DocumentControllerV2 instance. Binding a row registers it with the controller before data
 * binding runs. The start button and the progress ring both toggle the download. The open button
 * shows a popup with the downloaded file's path, but only once a task exists for the item.
 */
package com.belneza.appshell.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belneza.appshell.R
import com.belneza.appshell.databinding.ItemDocumentV2Binding
import com.belneza.appshell.mine.bean.OtherInformationBean
import com.belneza.appshell.study.dialog.ConfirmMemoryDialog
import com.belneza.appshell.study.dialog.OpenDocumentPopupView
import com.belneza.appshell.study.downloadhandle.DocumentControllerV2
import com.belneza.appshell.util.DownloadHelper
import com.lxj.xpopup.XPopup

class AttachmentDownloadAdapter: BaseQuickAdapter<OtherInformationBean,AttachmentDownloadAdapter.ViewHolder>(R.layout.item_document_v2) {
    class ViewHolder(val binding: ItemDocumentV2Binding):BaseViewHolder(binding.root)
    /**
     * Inflates through DataBindingUtil so the holder carries the generated binding that convert
     * and the download listener both use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ViewHolder{
        val binding = DataBindingUtil.inflate<ItemDocumentV2Binding>(
            LayoutInflater.from(parent.context),
            R.layout.item_document_v2,
            parent,
            false)   //创建binding
        return ViewHolder(binding)
    }
    /**
     * bind runs first so the holder is mapped to this item's task and the ring is restored before
     * data binding. The title is set after executePendingBindings, so the flushed bindings run
     * before it.
     */
    override fun convert(holder: ViewHolder, item: OtherInformationBean) {
        DocumentControllerV2.instance.bind(holder, item)
        holder.binding.document = item
        holder.binding.executePendingBindings()
        holder.binding.tvTitle.text = item.subject_file_type_name

        val targetView = holder.getView<View>(R.id.start_download)
        // The low-memory dialog is only a warning; the download is still toggled right after it.
        targetView.setOnClickListener {
                 if (DownloadHelper.isLowMemory()){
                     ConfirmMemoryDialog(it.context).show()
                 }
            DocumentControllerV2.instance.startDownload(item)
        }

        val openView = holder.getView<View>( R.id.open_attachment)
        openView.setOnClickListener {
            // getTask returns null until bind has cached a task for this item, or after release
            // has cleared the cache; in those cases the click does nothing.
            val task = DocumentControllerV2.instance.getTask(item)
            if (task != null) {
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
                    OpenDocumentPopupView(this.context, task.file?.path ?: "")
                ).show()
            }
        }

        val progressBar = holder.getView<View>(R.id.download_progress)
        // Same toggle as the start button: startDownload cancels a started task or starts an idle
        // one.
        progressBar.setOnClickListener {
            DocumentControllerV2.instance.startDownload(item)
        }
    }

}
