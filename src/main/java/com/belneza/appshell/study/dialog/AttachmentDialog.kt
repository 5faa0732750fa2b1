/*
 * Bottom dialog that lists the given attachments through AttachmentDownloadAdapter. initView wires
 * a RecyclerView with a light divider, the close button and the data. setWindowStyle sizes the
 * window to full width and half the screen height, anchored at the bottom. dismiss then releases
 * the shared DocumentControllerV2, so its holder and task maps do not outlive the list.
 */
package com.belneza.appshell.study.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belneza.appshell.R
import com.belneza.appshell.base.dialog.BaseDialog
import com.belneza.appshell.mine.bean.OtherInformationBean
import com.belneza.appshell.study.adapter.AttachmentDownloadAdapter
import com.belneza.appshell.study.downloadhandle.DocumentControllerV2
import com.belneza.appshell.util.DeviceUtil

class AttachmentDialog(context: Context, private val attachmentsList: List<OtherInformationBean>) :
    BaseDialog(context, R.style.BottomDialog) {
    /**
     * One adapter per dialog; as its rows bind, they register with the shared controller.
     */
    private val adapter = AttachmentDownloadAdapter()

    override fun bindLayout(): Int {
        return R.layout.dialog_study_attachment
    }

    override fun initView(dialog: BaseDialog, contentView: View) {
        val attachments = contentView.findViewById<RecyclerView>(R.id.attachments)
        val decoration =
            DividerItemDecoration(contentView.context, RecyclerView.VERTICAL).apply {
                this.setDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.c_EEEEEE)));
            }
        attachments.layoutManager = LinearLayoutManager(contentView.context)
        attachments.adapter = adapter
        attachments.addItemDecoration(decoration)
        val ivCloseDialog = contentView.findViewById<ImageView>(R.id.iv_close_dialog)
        ivCloseDialog.setOnClickListener {
            dismiss()
        }
        // Filling the adapter triggers the row binds, and each bind creates or reuses a cached
        // download task for its attachment.
        adapter.setList(attachmentsList)
    }

    override fun setWindowStyle(window: Window) {
        val lp = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.WHITE
        }
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        this.window!!.decorView.setPadding(0, 0, 0, 0)

        val height = DeviceUtil.getScreenHeight(context)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Half the screen height, truncated: for example, 1921 px gives 960.5, stored as 960.
        lp.height = (height * 0.5).toInt()
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    /**
     * release runs after the dialog closes and clears every registered holder and cached task, so
     * reopening builds the task cache again on the next bind.
     */
    override fun dismiss() {
        super.dismiss()
        DocumentControllerV2.instance.release()
    }
}
