/*
 * Wraps the per-platform content and a top-level download URL, both defaulted.
 */
package com.belneza.appshell.base.bean

data class LastVersionTipsResp(
    var content1: Content1? = Content1(),
    var download_url: String? = ""
)
