/*
 * Drives a document download end to end against the mall server started with its update switched
 * off, so each test begins on the logged-in H5 page. Tests open the attachment list through the
 * page's "android" bridge, click rows in the dialog's RecyclerView, and poll with waitFor while
 * requests and downloads answer from other threads. Free space is registered through ShadowStatFs
 * before the list is opened, because that figure decides whether a low-memory dialog comes up.
 * tearDown stops the server and clears shared singletons, so tasks and cached FileProvider roots
 * do not carry into the next test.
 */
package com.belneza.appshell

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belneza.appshell.util.DemoUtil
import com.belneza.appshell.util.DocumentHelper
import com.belneza.appshell.util.ProgressUtil
import com.belneza.appshell.widget.CircleProgress
import mall.MallServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * Downloading a document from a list row and opening it with another app.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private lateinit var server: MallServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = startServerWithoutUpdate()
        main = startLoggedIn()
    }

    @After
    fun tearDown() {
        // Stopping comes before clearing; clearSingletons then resets SPUtils, the download
        // controller's tasks and FileProvider's cached roots.
        server.stop()
        clearSingletons()
    }

    /**
     * Free internal storage as the low-memory check reads it; the download folder has room.
     */
    private fun freeSpace(megabytes: Long) {
        // ShadowStatFs counts 4096-byte blocks, so megabytes become available blocks: 100 MB is
        // 104857600 / 4096 = 25600 blocks, and 1024 MB is 262144. Total and free stay at 1000000
        // blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, (megabytes * 1024 * 1024 / 4096).toInt())
        // The download folder gets 1000000 available blocks in every test, so only the data
        // directory's figure changes the outcome.
        ShadowStatFs.registerStats(DemoUtil.getParentFile(main), 1_000_000, 1_000_000, 1_000_000)
    }

    /**
     * The first row of subject 102's attachment dialog, its file downloaded to completion.
     */
    private fun downloadedRow(): View {
        // With 1024 MB free, the start click downloads without asking; the dialog count taken
        // below checks that no extra dialog appeared.
        freeSpace(1024)
        (shadowOf(main.webView()).getJavascriptInterface("android") as MainActivity.AndroidInterface).openSubjectFileList("102")
        // Rows exist only after the list request answers, so the test polls until at least one row
        // is laid out.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.attachments)?.childCount ?: 0 > 0 }
        val dialogs = ShadowDialog.getShownDialogs().size
        val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.attachments).getChildAt(0)
        row.findViewById<View>(R.id.start_download).performClick()
        // The open button appearing is the sign of a finished download that this test relies on.
        waitFor { row.findViewById<View>(R.id.open_attachment).visibility == View.VISIBLE }
        assertEquals("no low-memory dialog with 1 GB free", dialogs, ShadowDialog.getShownDialogs().size)
        return row
    }

    @Test
    fun downloadShowsProgressCancelsAndCompletes() {
        // 100 MB is less than the 1024 MB of downloadedRow, and here the first click opens a
        // confirming dialog.
        freeSpace(100)
        (shadowOf(main.webView()).getJavascriptInterface("android") as MainActivity.AndroidInterface).openSubjectFileList("102")
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.attachments)?.childCount ?: 0 > 0 }
        val attachments = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.attachments)
        val row = attachments.getChildAt(0)
        val start = row.findViewById<View>(R.id.start_download)
        val ring = row.findViewById<CircleProgress>(R.id.download_progress)
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()
        // The newest dialog carries R.id.ensure, the low-memory confirmation. The download still
        // reaches the ring below without that button being pressed.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ensure) != null)
        // Going by progressPrecisionPastIntMax, a total under Int.MAX_VALUE maps one to one, so a
        // max of 32768 means the ring was set from the file's full length.
        waitFor { ring.visibility == View.VISIBLE && ring.maxProgress == 32768f }
        // Clicking the ring cancels, and the row falls back to its start button with the ring
        // hidden.
        ring.performClick()
        waitFor { start.visibility == View.VISIBLE }
        assertEquals(View.GONE, ring.visibility)

        start.performClick()
        waitFor { row.findViewById<View>(R.id.open_attachment).visibility == View.VISIBLE }
        // Bound again, the row still shows the completed state with a full ring. (Right after a
        // quick cancel, okdownload may count one resumed piece twice, so the live ring can pass
        // its end.)
        attachments.adapter!!.notifyItemChanged(0)
        // notifyItemChanged only requests a layout; waiting for it to run makes the view holder
        // below the rebound one.
        waitFor { !attachments.isLayoutRequested }
        val rebound = attachments.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, rebound.findViewById<View>(R.id.open_attachment).visibility)
        val fullRing = rebound.findViewById<CircleProgress>(R.id.download_progress)
        assertEquals(fullRing.maxProgress, fullRing.progress)
        // The file lands in an attachment folder under DemoUtil's parent folder and must match the
        // served bytes exactly.
        val file = File(DemoUtil.getParentFile(main), "attachment/english-1.docx")
        assertArrayEquals(MallServer.content("english-1.docx"), file.readBytes())
    }

    @Test
    fun openWithAnApp() {
        // Installing this package makes its row offer the open label instead of the install one.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "cn.wps.moffice_eng" })
        val open = downloadedRow().findViewById<View>(R.id.open_attachment)
        // Each choice dismisses the popup, so every round clicks open again and takes the newest
        // dialog with its four rows.
        fun popup(): Pair<android.app.Dialog, List<View>> {
            open.performClick()
            val apps = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
            waitFor { apps.childCount == 4 }
            return ShadowDialog.getLatestDialog() to (0 until 4).map { apps.getChildAt(it) }
        }
        val (dialog, rows) = popup()
        assertEquals(listOf("QQ浏览器" to "安装", "夸克浏览器" to "安装", "WPS Office" to "打开", "其他应用" to ""),
            rows.map { it.findViewById<TextView>(R.id.tv_title).text.toString() to it.findViewById<TextView>(R.id.tv_action).text.toString() })
        rows[2].performClick()
        var intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The file is shared through the app's FileProvider under its external_cache root, and a
        // .docx is typed application/msword.
        assertEquals("content://com.belneza.appshell.fileprovider/external_cache/attachment/english-1.docx", intent.dataString)
        assertEquals("application/msword", intent.type)
        assertEquals("cn.wps.moffice.documentmanager.PreStartActivity2", intent.component!!.className)
        assertFalse(dialog.isShowing)

        popup().second[0].performClick()
        // A row for an app that is not installed starts a market link to its package.
        assertEquals("market://details?id=com.tencent.mtt", shadowOf(main).nextStartedActivity.dataString)
        popup().second[3].performClick()
        intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The last row sets neither component nor package, leaving the system to pick the app.
        assertNull(intent.component)
        assertNull(intent.`package`)
        val (last, _) = popup()
        last.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(last.isShowing)
    }

    @Test
    fun mimeTypeFallback() {
        // A system without a mime table of its own: every type comes from the fallback.
        shadowOf(MimeTypeMap.getSingleton()).clearMappings()
        val types = listOf("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt").map { extension ->
            val file = File(main.cacheDir, "file.$extension").apply { writeText("x") }
            DocumentHelper.openFile(main, file.path, "com.quark.browser")
            val intent = shadowOf(main).nextStartedActivity
            intent.type to intent.component?.className
        }
        assertEquals(listOf(
            "application/msword" to "com.ucpro.word_reader", "application/msword" to "com.ucpro.word_reader",
            "application/vnd.ms-powerpoint" to "com.ucpro.ppt_reader", "application/vnd.ms-powerpoint" to "com.ucpro.ppt_reader",
            "application/vnd.ms-excel" to "com.ucpro.excel_reader", "application/vnd.ms-excel" to "com.ucpro.excel_reader",
            "application/pdf" to "com.ucpro.pdf_reader", "*/*" to null), types)
    }

    @Test
    fun progressPrecisionPastIntMax() {
        val bar = CircleProgress(main)
        ProgressUtil.calcProgressToViewAndMark(bar, 1_000L, 2_000L)
        assertEquals(2_000f, bar.maxProgress)
        assertEquals(1_000f, bar.progress)

        // 5000000000 exceeds Int.MAX_VALUE (2147483647), so both values are divided by 10: max
        // 500000000, progress 100000000.
        ProgressUtil.calcProgressToViewAndMark(bar, 1_000_000_000L, 5_000_000_000L)
        assertEquals(500_000_000f, bar.maxProgress)
        assertEquals(100_000_000f, bar.progress)
        // updateProgressToViewWithMark reuses the divisor marked by the last calc call: 2500000000
        // / 10 = 250000000.
        ProgressUtil.updateProgressToViewWithMark(bar, 2_500_000_000L)
        assertEquals(250_000_000f, bar.progress)

        // Past ten times Int.MAX_VALUE the divisor grows again: 10, then 50.
        ProgressUtil.calcProgressToViewAndMark(bar, 0L, 50_000_000_000L)
        assertEquals(100_000_000f, bar.maxProgress)
        // The update again uses the divisor from the call just above: 25000000000 is half the
        // total, and 50000000 is half the asserted max.
        ProgressUtil.updateProgressToViewWithMark(bar, 25_000_000_000L)
        assertEquals(50_000_000f, bar.progress)
    }
}
