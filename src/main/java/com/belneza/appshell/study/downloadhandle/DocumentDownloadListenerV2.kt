/*
 * Drives each row's circular progress view from OkDownload callbacks. bind maps a task id to the
 * view holder now showing it, and removes that holder from any earlier task so a recycled row
 * follows only one download. Every callback first records status, offset or total on the task
 * through TagUtil. Then, if a holder is mapped, it updates the progress view and reassigns
 * binding.task. resetInfo restores a freshly bound row either from those saved values or, when
 * none are saved, from OkDownload's stored status and breakpoint info.
 */
package com.belneza.appshell.study.downloadhandle

import android.util.Log
import android.util.SparseArray
import com.belneza.appshell.R
import com.belneza.appshell.study.adapter.AttachmentDownloadAdapter.ViewHolder
import com.belneza.appshell.util.ProgressUtil
import com.belneza.appshell.util.TagUtil
import com.belneza.appshell.widget.CircleProgress
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

class DocumentDownloadListenerV2 : DownloadListener1(){
private val TAG: String = "Document"
/**
 * Maps task id to holder; cleared by clear when the dialog releases the controller.
 */
private val holderMap = SparseArray<ViewHolder>()

fun bind(task: DownloadTask, holder: ViewHolder) {
    Log.i(TAG, "bind " + task.id + " with " + holder)
    // A linear scan by value: a holder reused for another attachment must stop receiving its old
    // task's callbacks before it is mapped to the new id.
    for (i in 0 until holderMap.size()) {
        if (holderMap.valueAt(i) == holder) {
            holderMap.removeAt(i)
            break
        }
    }
    holderMap.put(task.id, holder)
}

fun resetInfo(task: DownloadTask, holder: ViewHolder) {
    val oldStatus = TagUtil.getStatus(task)
    val progressBar = holder.getView<CircleProgress>(R.id.download_progress)

    if (oldStatus != null) {
        // taskEnd saves cause.toString(), which for this enum is its name, so a finished download
        // matches COMPLETED here and fills the ring.
        if (oldStatus == EndCause.COMPLETED.name) {
            progressBar.progress = progressBar.maxProgress
        } else {
            val total = TagUtil.getTotal(task)
            // A total of 0 sets the ring to 0 without calling ProgressUtil.
            if (total == 0L) {
                progressBar.progress = 0f
            } else {
                ProgressUtil.calcProgressToViewAndMark(
                    progressBar, TagUtil.getOffset(task),
                    total
                )
            }
        }
    } else {
        // No saved status: OkDownload's status is saved, so later binds take the branch above.
        // UNKNOWN shows 0 and COMPLETED fills the ring.
        val status = StatusUtil.getStatus(task)
        TagUtil.saveStatus(task, status.toString())
        if (status == StatusUtil.Status.COMPLETED) {
            progressBar.progress = progressBar.maxProgress
        } else if (status == StatusUtil.Status.UNKNOWN) {
            progressBar.progress = 0f
        } else {
            // For other statuses the breakpoint info supplies the offset and length, for example
            // 300 of 1200 bytes. Both are saved and passed to ProgressUtil, or the ring shows 0
            // when no info exists.
            val info = StatusUtil.getCurrentInfo(task)
            if (info != null) {
                TagUtil.saveTotal(task, info.totalLength)
                TagUtil.saveOffset(task, info.totalOffset)
                ProgressUtil.calcProgressToViewAndMark(
                    progressBar,
                    info.totalOffset,
                    info.totalLength
                )
            } else {
                progressBar.progress = 0f
            }
        }
    }
    // Assigning the task gives the layout's binding expressions the task to read.
    holder.binding.task = task
}

override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
    TagUtil.saveStatus(task, "taskStart")
    val holder = holderMap[task.id] ?: return
    holder.binding.task = task
}

override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    TagUtil.saveStatus(task, "retry")
    val holder = holderMap[task.id] ?: return
    holder.binding.task = task
}

/**
 * connected is the callback that saves the total length; progress later saves only the offset.
 */
override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    TagUtil.saveStatus(task, "connected")
    TagUtil.saveOffset(task, currentOffset)
    TagUtil.saveTotal(task, totalLength)
    val holder = holderMap[task.id] ?: return
    val progressBar = holder.getView<CircleProgress>(R.id.download_progress)
    ProgressUtil.calcProgressToViewAndMark(progressBar, currentOffset, totalLength)
    holder.binding.task = task
}

override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
    TagUtil.saveStatus(task, "progress")
    TagUtil.saveOffset(task, currentOffset)
    val holder = holderMap[task.id] ?: return
    Log.i(
        TAG, "progress " + task.id + " with " + holder + " currentOffset " +
                currentOffset + " totalLength " + totalLength
    )
    val progressBar = holder.getView<CircleProgress>(R.id.download_progress)
    ProgressUtil.updateProgressToViewWithMark(progressBar, currentOffset)
    holder.binding.task = task
}

override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
    TagUtil.saveStatus(task, cause.toString())
    Log.w(TAG, task.url + " end with: " + cause)
    // Status is saved even when no holder is mapped, so a row bound later can restore from it.
    val holder = holderMap[task.id] ?: return
    holder.binding.task = task
}

fun clear() {
    holderMap.clear()
}
}
