/*
 * Lets a fragment hosted by ListActivity take over the back press.
 */
package com.belneza.appshell.mine

interface OnBackPressedListener {
    fun onBackPressed()
}
