/*
 * Wraps a single count as an entity; two instances are equal, and hash alike, exactly when num
 * matches.
 */
package com.belneza.appshell.mine.bean

import com.belneza.appshell.base.bean.BaseEntity

import java.util.Objects

data class DocumentNumEntity(var num:Int) : BaseEntity{
    override fun hashCode(): Int {
        return Objects.hash(num)
    }
    override fun equals(other: Any?): Boolean {
        return other is DocumentNumEntity && (num == other.num)
    }
}
