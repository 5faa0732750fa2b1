package com.belneza.appshell.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pages over the fragments with the titles as page titles; only the shown page is resumed.
 */
fun ViewPager.bindFragment(manager: FragmentManager, fragments: List<Fragment>, titles: List<String>) {
    // Only the shown page reaches onResume, which YcBaseFragment's one-time lazyLoadData relies
    // on.
    adapter = object : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        // titles needs an entry for every fragment position, or this lookup fails.
        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
