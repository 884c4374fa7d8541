/*
 * Serves a fixed list of fragments to a ViewPager and lets only the current page reach the resumed
 * state.
 */
package org.veltarel.finance.investment.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class InvestmentBankOrderVpAdapter(
        fm: FragmentManager,
        private val fragments: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * Returning POSITION_NONE for every item makes notifyDataSetChanged remove and re-add all
     * pages rather than keep the existing ones.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
