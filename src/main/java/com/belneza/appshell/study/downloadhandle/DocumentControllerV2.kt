/*
 * Coordinates attachment downloads through OkDownload from one shared instance. bind creates or
 * reuses a task per attachment, caches it in taskMap and registers it with two listeners: one tied
 * to the row's view holder and one tied to the attachment. startDownload toggles a task, using its
 * tag as a started marker, and startTask forwards every OkDownload callback to both listeners.
 * release clears the holder and task maps, so bind must run again before getTask or startDownload
 * can find anything. The companion helpers work out idle and completed state, falling back to the
 * file on disk when OkDownload reports an unknown status.
 */
package com.belneza.appshell.study.downloadhandle

import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import com.belneza.appshell.log.XLog
import com.belneza.appshell.mine.bean.OtherInformationBean
import com.belneza.appshell.study.adapter.AttachmentDownloadAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File

class DocumentControllerV2 {
    /**
     * Receives the same callbacks as listener, but is bound per attachment rather than per holder.
     */
    private val attachmentListener = AttachmentDownloadListenerV2()
    private val listener = DocumentDownloadListenerV2()
    /**
     * Keyed by OtherInformationBean.hashCode, so beans with equal hash codes share one task;
     * cleared only by release.
     */
    private val taskMap: SparseArray<DownloadTask> = SparseArray<DownloadTask>()
    fun getTask(attachment: OtherInformationBean): DownloadTask? {
        return taskMap[attachment.hashCode()]
    }

    fun bind(holder: AttachmentDownloadAdapter.ViewHolder, document: OtherInformationBean) {
        Log.d(
            "DocumentControllerV2",
            "bind document.hashCode:" + document.hashCode() + " taskMap:" + taskMap[document.hashCode()].toString()
        )
        // Reusing the cached task keeps one task per attachment across row rebinds, so a recycled
        // row picks up the existing task.
        var task = taskMap[document.hashCode()]
        if (task == null) {
            task = document.task()
            taskMap.put(document.hashCode(), task)
        }
        Log.i(TAG, "bind " + task.id + " with " + holder)
        // Both listeners are rebound on every bind, so callbacks reach the holder that is now
        // showing this attachment.
        attachmentListener.bind(task, document)
        listener.bind(task, holder)
        listener.resetInfo(task, holder)
    }

    /**
     * A non-null tag means startTask ran and taskEnd has not yet cleared the tag, so the call
     * cancels. A null tag starts the task. If bind never cached a task for the document, the call
     * does nothing.
     */
    fun startDownload(document: OtherInformationBean) {
        val task = getTask(document)
        if (task != null) {
            if (task.tag != null) {
                task.cancel()
            } else {
                startTask(task)
                // The tag is set after enqueue and is the only started flag the toggle checks.
                task.tag = "mark-task-started"
            }
        }
    }

    private fun startTask(task: DownloadTask) {
        task.enqueue(object : DownloadListener1() {
            override fun taskStart(
                task: DownloadTask,
                model: Listener1Assist.Listener1Model
            ) {
                listener.taskStart(task, model)
                attachmentListener.taskStart(task, model)
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                listener.taskEnd(task, cause, realCause, model)
                attachmentListener.taskEnd(task, cause, realCause, model)

                if (realCause != null) {
                    XLog.e("x-Downloader", "Download Fail Real Cause $realCause")
                }
                // Clearing the tag lets the next startDownload start the task again instead of
                // cancelling it.
                task.tag = null
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                listener.progress(task, currentOffset, totalLength)
                attachmentListener.progress(task, currentOffset, totalLength)
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
                listener.connected(task, blockCount, currentOffset, totalLength)
                attachmentListener.connected(task, blockCount, currentOffset, totalLength)

            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                listener.retry(task, cause)
                attachmentListener.retry(task, cause)
            }

        })
    }

    fun release() {
        listener.clear()
        taskMap.clear()
    }

    companion object {
        private const val TAG = "DocumentDownload"

        @JvmStatic
        val instance = DocumentControllerV2()

        @JvmStatic
        fun isIDLE(task: DownloadTask): Boolean {
            val status = StatusUtil.getStatus(task)
            return if (status == StatusUtil.Status.UNKNOWN) !isFileDownloaded(
                task.file?.path ?: ""
            ) else status == StatusUtil.Status.IDLE
        }


        @JvmStatic
        fun isDownloading(task: DownloadTask): Boolean {
            return StatusUtil.isSameTaskPendingOrRunning(task)
        }

        @JvmStatic
        fun isCompleted(task: DownloadTask): Boolean {
            // Same fallback as isIDLE: when the status is UNKNOWN, completion is judged only by
            // whether the file exists.
            return if (StatusUtil.getStatus(task) == StatusUtil.Status.UNKNOWN) isFileDownloaded(task.file?.path ?: "") else StatusUtil.isCompleted(task)
        }

        /**
         * A task without a file path never counts as downloaded.
         */
        private fun isFileDownloaded(downloadPath: String): Boolean {
            return if (TextUtils.isEmpty(downloadPath)) {
                false
            } else {
                File(downloadPath).exists()
            }
        }
    }
}
