/*
 * Holds one page of DocumentSubjectEntity items with page, size, page-count and total counters.
 */
package com.belneza.appshell.mine.bean

import com.belneza.appshell.base.bean.BaseEntity

data class DocumentSubjectListData(
    var data: MutableList<DocumentSubjectEntity>? = null,
    var page: Int,
    var page_size: Int,
    var total_page: Int,
    var total: Int
) : BaseEntity{

}
