/*
 * Shows two ClassDocumentFragment pages in a ViewPager, switched by swiping or by tapping two text
 * tabs. The two fragments differ only in their "type" argument, and both get an empty subjectId.
 * The page change listener copies the selected index into currentPos and restyles the tabs. The
 * first page comes from the "position" extra that jump2DocumentActivityPosition puts in the
 * intent.
 */
package com.belneza.appshell.mine

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.belneza.appshell.R
import com.belneza.appshell.base.BaseViewModel
import com.belneza.appshell.base.YcBaseActivity
import com.belneza.appshell.databinding.ActivityDocumentBinding
import com.belneza.appshell.mine.fragment.ClassDocumentFragment
import com.belneza.appshell.util.bindFragment

class DocumentActivity : YcBaseActivity<BaseViewModel, ActivityDocumentBinding>() {

    /**
     * Type 2 fragment, placed second in the pager, so it sits at index 1 behind tvOtherDocument.
     */
    private val otherDocumentFragment by lazy {
        ClassDocumentFragment().apply {
            arguments = Bundle().also {
                it.putInt("type", 2)
                it.putString("subjectId", "")
            }
        }
    }
    /**
     * Type 1 fragment, placed first, so it sits at index 0 behind tvClassDocument.
     */
    private val studyClassFileFragment by lazy {
        ClassDocumentFragment().apply {
            arguments = Bundle().also {
                it.putInt("type", 1)
                it.putString("subjectId", "")
            }
        }
    }

    /**
     * Tracks the selected tab index; initView selects the tab of the position extra.
     */
    private var currentPos = 0

    override fun showToolBar(): Boolean {
        return false
    }
    companion object {
        @JvmStatic
        fun jump2DocumentActivityPosition(context:Context,position:Int){
            val intent = Intent()
            intent.setClass(context,DocumentActivity::class.java)
            intent.putExtra("position",position)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // titleBarMarginTop pushes rlTop below the status bar while the bars stay white.
        ImmersionBar.with(this).barColor(R.color.white).autoDarkModeEnable(true)
            .titleBarMarginTop(mBind.rlTop)
            .init()
        mBind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        mBind.run {
            tvClassDocument.setOnClickListener {
                fragments.currentItem = 0
            }
            tvOtherDocument.setOnClickListener {
                fragments.currentItem = 1
            }
            // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs
            // does not recreate either one.
            fragments.offscreenPageLimit = 2
            // The fragment list and the title list must stay in the same order, because the tab
            // click handlers and setTextStyle assume index 0 is the class page.
            fragments.bindFragment(supportFragmentManager, mutableListOf(studyClassFileFragment,otherDocumentFragment), listOf("上课资料", "其他资料"))
            fragments.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    currentPos = position
                    setTextStyle(currentPos)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            // The listener is registered before this line, so a jump to page 1 runs onPageSelected
            // and sets currentPos. For position 0 the page does not change, and currentPos keeps
            // its initial 0.
            fragments.currentItem = intent.getIntExtra("position", 0)
            setTextStyle(currentPos)
        }

    }

    /**
     * Highlights the tab at the given index and resets the other one. For example, 1 makes
     * tvOtherDocument bold in c_0095F7 and tvClassDocument regular in c_333333, and any index
     * besides 0 or 1 leaves both regular.
     */
    private fun setTextStyle(currentPos: Int) {
        val selectColor = ContextCompat.getColor(this, R.color.c_0095F7)
        val normalColor = ContextCompat.getColor(this, R.color.c_333333)
        mBind.tvClassDocument.setTextColor(if (currentPos == 0) selectColor else normalColor)
        mBind.tvClassDocument.typeface =
            if (currentPos == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        mBind.tvOtherDocument.setTextColor(if (currentPos == 1) selectColor else normalColor)
        mBind.tvOtherDocument.typeface =
            if (currentPos == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
