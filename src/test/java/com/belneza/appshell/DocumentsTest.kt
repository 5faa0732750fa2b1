/*
 * Robolectric tests of the document screens reached from the main page's JavaScript bridge and
 * from DocumentActivity. They cover a subject's attachment dialog, the two tabs of my documents, a
 * subject's list in ListActivity, the empty state, paging, and the retry after a failed load more.
 * Each test starts the server without the update reply and a logged-in MainActivity. The counts
 * and titles asserted here come from that server's data.
 */
package com.belneza.appshell

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belneza.appshell.mine.DocumentActivity
import com.belneza.appshell.mine.ListActivity
import com.belneza.appshell.mine.fragment.ClassDocumentFragment
import com.drake.brv.PageRefreshLayout
import com.hjq.bar.TitleBar
import mall.MallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A subject's files, my documents and one subject's documents.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    private lateinit var server: MallServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = startServerWithoutUpdate()
        main = startLoggedIn()
    }

    @After
    fun tearDown() {
        server.stop()
        clearSingletons()
    }

    /**
     * The object that MainActivity registered under the JavaScript name android; the tests call
     * its methods as the page's script would.
     */
    private fun bridge() = shadowOf(main.webView()).getJavascriptInterface("android") as MainActivity.AndroidInterface

    /**
     * The rows on screen (the first ones of a fresh list) show the expected texts in that view.
     */
    private fun assertRows(expected: List<String?>, list: RecyclerView, id: Int) {
        // Only attached children are read, so rows past the screen are not compared; a row without
        // that view yields null, as the header does.
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        assertEquals(expected.take(shown.size), shown)
    }

    /**
     * Opens DocumentActivity, clicks the subject row with the given name and checks that the
     * started intent carries subjectId. It then builds ListActivity from that intent, and the
     * returned controller lets callers recreate it.
     */
    private fun listActivity(subjectId: String, subjectName: String): ActivityController<ListActivity> {
        val documents = Robolectric.buildActivity(DocumentActivity::class.java).setup().get()
        val subjects = documents.findViewById<View>(R.id.fragments).find(RecyclerView::class.java)!!
        // More than four children means the header and at least four subject rows are laid out.
        waitFor { subjects.childCount > 4 }
        val row = (1 until subjects.childCount).map { subjects.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_download_dir_title).text == subjectName }
        row.performClick()
        val intent = shadowOf(documents).nextStartedActivity
        assertEquals(ListActivity::class.java.name, intent.component!!.className)
        assertEquals(subjectId, intent.getStringExtra("subjectId"))
        return Robolectric.buildActivity(ListActivity::class.java, intent).setup()
    }

    @Test
    fun subjectFilesOpenInTheAttachmentDialog() {
        bridge().openSubjectFileList("102")
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.attachments) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val attachments = dialog.findViewById<RecyclerView>(R.id.attachments)
        waitFor { attachments.adapter!!.itemCount == 3 && attachments.childCount > 0 }
        assertRows(listOf("大学英语 单元1 练习", "大学英语 单元2 练习", "大学英语 单元3 练习"), attachments, R.id.tv_attachment_title)
        assertEquals(View.VISIBLE, attachments.getChildAt(0).findViewById<View>(R.id.start_download).visibility)
        // The dialog window is half the screen height.
        assertEquals(main.resources.displayMetrics.heightPixels / 2, dialog.window!!.attributes.height)
        dialog.findViewById<View>(R.id.iv_close_dialog).performClick()
        assertFalse(dialog.isShowing)

        bridge().openSubjectFileList("104")
        waitFor { latestToast() != null }
        assertEquals("暂无资料", latestToast())
    }

    @Test
    fun myDocumentsHasTwoTabs() {
        bridge().openMyProfile()
        // Waits until some intent has been started before the test reads it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(DocumentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.fragments)
        val classTab = activity.findViewById<TextView>(R.id.tv_class_document)
        val otherTab = activity.findViewById<TextView>(R.id.tv_other_document)
        val selected = ContextCompat.getColor(activity, R.color.c_0095F7)
        assertEquals(selected, classTab.currentTextColor)

        // instantiateItem returns the fragment that the pager already holds for that position.
        val subjects = (pager.adapter!!.instantiateItem(pager, 0) as ClassDocumentFragment).requireView().find(RecyclerView::class.java)!!
        // Five items: a count header plus four subjects.
        waitFor { subjects.adapter!!.itemCount == 5 && subjects.childCount > 0 }
        assertEquals("共4个资料", subjects.getChildAt(0).find(TextView::class.java)!!.text)
        assertRows(listOf(null, "高等数学", "大学英语", "思想政治", "计算机基础"), subjects, R.id.tv_download_dir_title)
        assertEquals("22个资料", subjects.getChildAt(1).findViewById<TextView>(R.id.tv_download_count).text)

        otherTab.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(selected, otherTab.currentTextColor)
        // The selected tab is also bold, and the other tab goes back to the default typeface.
        assertEquals(Typeface.DEFAULT_BOLD, otherTab.typeface)
        assertEquals(Typeface.DEFAULT, classTab.typeface)
        val others = (pager.adapter!!.instantiateItem(pager, 1) as ClassDocumentFragment).requireView().find(RecyclerView::class.java)!!
        waitFor { others.adapter!!.itemCount == 4 && others.childCount > 0 }
        assertEquals("共3个资料", others.getChildAt(0).find(TextView::class.java)!!.text)
        // The other tab lists files rather than subjects, so its rows use the attachment title.
        assertRows(listOf(null, "专业培养方案", "考试报名须知", "学习时间安排"), others, R.id.tv_attachment_title)

        pager.currentItem = 0
        assertEquals(selected, classTab.currentTextColor)
        activity.findViewById<TitleBar>(R.id.title_bar).getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun myDocumentsOpensOnTheAskedTab() {
        // Opening at position 1 selects the other tab without any click.
        DocumentActivity.jump2DocumentActivityPosition(main, 1)
        val activity = Robolectric.buildActivity(DocumentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.fragments).currentItem)
        assertEquals(ContextCompat.getColor(activity, R.color.c_0095F7), activity.findViewById<TextView>(R.id.tv_other_document).currentTextColor)
    }

    @Test
    fun subjectRowOpensItsDocuments() {
        val activity = listActivity("102", "大学英语").get()
        assertEquals("大学英语", activity.findViewById<TitleBar>(R.id.title_bar).title)
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Four items: the header and the three files of subject 102.
        waitFor { list.adapter!!.itemCount == 4 && list.childCount > 0 }
        assertRows(listOf(null, "大学英语 单元1 练习", "大学英语 单元2 练习", "大学英语 单元3 练习"), list, R.id.tv_attachment_title)
        // The request for this list must carry the subject id taken from the intent.
        assertEquals("102", server.requests.last { it.first == "/api/subjectfile/subjectfilelist" }.second["subject_id"])
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // Recreated (a rotation), it keeps one fragment, its title and a working back control.
        val recreated = listActivity("102", "大学英语").recreate().get()
        // A single fragment after recreate means the restored fragment was reused rather than a
        // second one added.
        assertEquals(1, recreated.supportFragmentManager.fragments.size)
        assertEquals("大学英语", recreated.findViewById<TitleBar>(R.id.title_bar).title)
        recreated.findViewById<TitleBar>(R.id.title_bar).getChildAt(0).performClick()
        assertTrue(recreated.isFinishing)
    }

    @Test
    fun anEmptyListShowsItsTypesMessage() {
        val activity = listActivity("104", "计算机基础").get()
        // The message view exists only once the empty state is shown, so the test waits for it.
        waitFor { activity.findViewById<TextView>(R.id.msg) != null }
        assertEquals("当前没有任何上课资料呢~", activity.findViewById<TextView>(R.id.msg).text)
        assertTrue(activity.findViewById<ImageView>(R.id.iv).drawable != null)
    }

    /**
     * The paging rules: a header only on a non-empty first page, load more appends the next page,
     * an empty later page marks the end, and a refresh starts again at page 1.
     */
    @Test
    fun paging() {
        val activity = listActivity("101", "高等数学").get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // 21 items: the header plus the first page's 20 files.
        waitFor { list.adapter!!.itemCount == 21 }
        fun pages() = server.requests.filter { it.first == "/api/subjectfile/subjectfilelist" }.map { it.second["page"] }
        // Scrolling to the last item and draining the main looper lets the list ask for the next
        // page.
        fun scrollToEnd() {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        scrollToEnd()
        // 23 means page 2 added two files.
        waitFor { list.adapter!!.itemCount == 23 }
        scrollToEnd()
        // Page 3 is requested but adds no files, since the count stays at 23.
        waitFor { pages().size == 3 }
        assertEquals(listOf("1", "2", "3"), pages())
        scrollToEnd()
        // A real pause gives any further request time to arrive before counting; none should,
        // because the end was reached.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, pages().size)
        assertEquals(23, list.adapter!!.itemCount)

        activity.findViewById<PageRefreshLayout>(R.id.smart_refresh).refresh()
        // Scrolling inside the wait keeps asking for more pages as the refreshed first page
        // arrives.
        waitFor {
            scrollToEnd()
            pages().size >= 5
        }
        assertEquals(listOf("1", "2", "3", "1", "2"), pages().take(5))
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val list = listActivity("101", "高等数学").get().findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.adapter!!.itemCount == 21 }
        // With the server down, the page 2 request fails and a toast reports it.
        server.stop()
        list.scrollToPosition(20)
        waitFor { latestToast() != null }
        // The new server starts with an empty request log, so the single request checked below is
        // the retry.
        server = startServerWithoutUpdate()
        // Scrolling away and back triggers load more again, and the short idle lets the list
        // settle between the two scrolls.
        waitFor {
            list.scrollToPosition(0)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            list.scrollToPosition(20)
            list.adapter!!.itemCount == 23
        }
        // The retry asks for page 2 again rather than moving on to page 3.
        assertEquals("2", server.requests.single { it.first == "/api/subjectfile/subjectfilelist" }.second["page"])
    }
}
