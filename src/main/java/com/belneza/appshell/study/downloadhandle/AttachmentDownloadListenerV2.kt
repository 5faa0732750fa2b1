/*
 * Links download tasks to the documents shown for them. Callers register each task with bind
 * before it runs, and the start and end events then notify the matching document's observers.
 * Retry, connection and progress events do nothing.
 */
package com.belneza.appshell.study.downloadhandle

import android.util.SparseArray
import com.belneza.appshell.mine.bean.OtherInformationBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * Keeps the document of each task id and tells the document's observers when its task starts or
 * ends, so views bound to the document refresh.
 */
class AttachmentDownloadListenerV2 : DownloadListener1() {
    /**
     * Keyed by task id; binding another document to the same id replaces the earlier one, and
     * entries are never removed.
     */
    private val documentMap = SparseArray<OtherInformationBean>()

    fun bind(task: DownloadTask, document: OtherInformationBean) {
        documentMap.put(task.id, document)
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        // An unbound task id gives null, and nothing happens.
        documentMap[task.id]?.notifyChange()
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        documentMap[task.id]?.notifyChange()
    }
}
