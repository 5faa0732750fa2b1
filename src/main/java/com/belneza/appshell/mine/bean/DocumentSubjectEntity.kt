/*
 * Describes a subject by id, name and total, with equality that falls back to name and total when
 * this subject's id is empty.
 */
package com.belneza.appshell.mine.bean

import com.belneza.appshell.base.bean.BaseEntity

import java.util.Objects

data class DocumentSubjectEntity(
    var subject_id: String? = "",
    var subject_name: String? = "",
    var total: Int
) : BaseEntity{
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is DocumentSubjectEntity -> {
                // Without an id, only name and total are compared.
                if (subject_id.isNullOrEmpty()){
                    (subject_name == other.subject_name && total == other.total)
                }else (subject_id == other.subject_id && subject_name == other.subject_name && total == other.total)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // With an id present, total is left out of the hash.
        return if (subject_id.isNullOrEmpty()){
            Objects.hash(subject_name,total)
        }else Objects.hash(subject_id,subject_name)
    }
}
