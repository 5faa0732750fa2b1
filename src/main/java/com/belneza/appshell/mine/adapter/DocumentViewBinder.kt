/*
 * Draws an OtherInformationBean document row using AttachmentDownloadAdapter's holder type and the
 * item_document_v2 layout. Download state comes from the shared DocumentControllerV2 instance.
 * Each convert hands the holder and document to the controller, then wires the start, open and
 * progress views to that same controller.
 */
package com.belneza.appshell.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.belneza.appshell.R
import com.belneza.appshell.databinding.ItemDocumentV2Binding
import com.belneza.appshell.mine.bean.OtherInformationBean
import com.belneza.appshell.study.adapter.AttachmentDownloadAdapter
import com.belneza.appshell.study.dialog.ConfirmMemoryDialog
import com.belneza.appshell.study.dialog.OpenDocumentPopupView
import com.belneza.appshell.study.downloadhandle.DocumentControllerV2
import com.belneza.appshell.util.DownloadHelper
import com.lxj.xpopup.XPopup
import android.view.View

class DocumentViewBinder : BaseItemBinder<OtherInformationBean,AttachmentDownloadAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentDownloadAdapter.ViewHolder {
    val itemBinding: ItemDocumentV2Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_document_v2,
            parent, false
        )
        return AttachmentDownloadAdapter.ViewHolder(itemBinding)
    }

    override fun convert(holder: AttachmentDownloadAdapter.ViewHolder, document: OtherInformationBean) {
        // The current holder and document go to the controller on every convert, including when a
        // holder is recycled for another row.
        DocumentControllerV2.instance.bind(holder,document)
        holder.binding.document = document
        holder.binding.executePendingBindings()
        // This is set after executePendingBindings, so it stands even if the layout also binds
        // tvTitle.
        holder.binding.tvTitle.text = document.subject_file_type_name
        holder.getView<View>(R.id.start_download).setOnClickListener {
            // The low-memory dialog does not stop the download: startDownload runs whether or not
            // it was shown.
            if (DownloadHelper.isLowMemory()) {
                ConfirmMemoryDialog(it.context).show()
            }
            DocumentControllerV2.instance.startDownload(document)
        }
        holder.getView<View>(R.id.open_attachment).setOnClickListener {
            // Without a task the tap does nothing. A task with no file passes an empty path to the
            // popup.
            val task = DocumentControllerV2.instance.getTask(document)
            if (task != null) {
                // The popup is built from the binder's context, not the clicked view's, and it is
                // destroyed on dismiss, so each tap builds a new one.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(OpenDocumentPopupView(context, task.file?.path.orEmpty()))
                    .show()
            }
        }
        // Tapping the progress view calls startDownload again, without the low-memory check.
        holder.getView<View>(R.id.download_progress).setOnClickListener {
           DocumentControllerV2.instance.startDownload(document)
        }
    }

}
