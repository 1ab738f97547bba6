/*
 * Supplies the three pages of a ViewPager2 tab view: positions 0, 1 and 2 map to fixed fragment
 * types, and getItemCount's 3 must stay in step with that mapping.
 */
package com.example.keliuprieziuraappkotlin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Any position outside 0 to 2 falls back to a new SprinklingTabFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> SprinklingTabFragment()
            1 -> SprinklingCleaningTabFragment()
            2 -> CleaningFragment()
            else -> return SprinklingTabFragment()
        }
    }

    override fun getItemCount(): Int {
        return 3
    }
}
