/*
 * Stand-in for StateLayout's settings (com.drake.statelayout), which no registry here serves: the
 * layouts that PageRefreshLayout shows for its empty and error states.
 */
package com.drake.statelayout

import android.view.View

object StateConfig {
    var emptyLayout: Int = View.NO_ID
    var errorLayout: Int = View.NO_ID
}
