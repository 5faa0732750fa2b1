package com.belneza.appshell

import com.belneza.appshell.base.net.GsonConverter
import com.belneza.appshell.mine.adapter.DocumentAdapter
import com.belneza.appshell.mine.bean.DocumentData
import com.belneza.appshell.mine.bean.DocumentNumEntity
import com.belneza.appshell.mine.bean.DocumentSubjectEntity
import com.belneza.appshell.mine.bean.OtherInformationBean
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the document lists rest on: reading the backend's replies, and the identity of subjects
 * and files that the list diffing and the download map use.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentRulesTest {
    /**
     * A 200 reply with the given body, for feeding the converter directly.
     */
    private fun reply(body: String) = Response.Builder()
        .request(Request.Builder().url("http://localhost/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(body.toResponseBody())
        .build()

    @Test
    fun converter() {
        val converter = GsonConverter()
        // With a data field, only its content is parsed into the asked type.
        val page = converter.onConvert<DocumentData>(DocumentData::class.java,
            reply("""{"status":"0","msg":"","data":{"data":[],"page":2,"page_size":20,"total_page":1,"total":3}}"""))!!
        assertEquals(2, page.page)
        assertEquals(3, page.total)
        // Without a data field the whole body is parsed.
        val whole = converter.onConvert<DocumentNumEntity>(DocumentNumEntity::class.java, reply("""{"status":"0","msg":"","num":7}"""))
        assertEquals(DocumentNumEntity(7), whole)

        // Status 1001 throws, with msg as the exception message.
        val error = runCatching {
            converter.onConvert<DocumentData>(DocumentData::class.java, reply("""{"status":"1001","msg":"请先登录"}"""))
        }.exceptionOrNull()
        assertEquals("请先登录", error!!.message)
    }

    @Test
    fun subjectIdentity() {
        // Without an id, name and total decide; with one, the id has to match as well.
        assertEquals(DocumentSubjectEntity("", "高等数学", 3), DocumentSubjectEntity(null, "高等数学", 3))
        assertEquals(DocumentSubjectEntity("", "高等数学", 3).hashCode(), DocumentSubjectEntity(null, "高等数学", 3).hashCode())
        assertNotEquals(DocumentSubjectEntity("", "高等数学", 3), DocumentSubjectEntity("", "高等数学", 4))
        assertEquals(DocumentSubjectEntity("101", "高等数学", 3), DocumentSubjectEntity("101", "高等数学", 3))
        assertEquals(DocumentSubjectEntity("101", "高等数学", 3).hashCode(), DocumentSubjectEntity("101", "高等数学", 3).hashCode())
        assertNotEquals(DocumentSubjectEntity("101", "高等数学", 3), DocumentSubjectEntity("102", "高等数学", 3))
    }

    /**
     * The defaults describe one file; the type argument fills two positions.
     */
    private fun file(name: String = "讲义", md5: String = "abc", type: Int = 1, subject: Int = 101) = OtherInformationBean(
        1, 0, "", "http://127.0.0.1/files/a.pdf", md5, 1, 1, 9, name, type, "讲义", subject, 0, type, 0, "")

    @Test
    fun fileIdentity() {
        // The download map is keyed by hashCode: the same subject, name and md5 share one task.
        assertEquals(file().hashCode(), file().hashCode())
        assertNotEquals(file().hashCode(), file(subject = 102).hashCode())
        assertNotEquals(file().hashCode(), file(md5 = "abd").hashCode())
        // Without a type or md5 each instance has its own hash.
        assertNotEquals(file(type = 0).hashCode(), file(type = 0).hashCode())
        assertNotEquals(file(md5 = "").hashCode(), file(md5 = "").hashCode())
        // A new instance of the same file, as a refresh brings, equals the old one and is found
        // in the list; one without md5 still equals itself.
        assertEquals(file(), file())
        val withoutMd5 = file(md5 = "")
        assertEquals(withoutMd5, withoutMd5)
        // The file of subject 102 sits at 0, so finding the new instance at 1 shows equality picks
        // the matching row.
        val list = DocumentAdapter().apply { setList(listOf(file(subject = 102), file())) }
        assertEquals(1, list.getItemPosition(file()))
    }
}
