/*
 * Shows current and history holdings as two tabs in a ViewPager. Both child fragments come from
 * the same ARouter route, told apart by a "type" of "n" or "h". The children report heights as
 * ResultCode events through EventRouter, and once two values are stored, the pager and roundLayout
 * are resized to the larger one. Registering in onCreate and unregistering in onDestroy keep event
 * delivery within the fragment's lifetime. onRefresh passes a refresh on to every child that
 * implements RefreshListener.
 */
package org.veltarel.finance.complex.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import org.ellalix.router.EventRouter
import org.ellalix.utils.DensityUtils
import org.veltarel.finance.common.inter.RefreshListener
import org.veltarel.finance.complex.R
import org.veltarel.finance.complex.databinding.FragmentComplexInvestmentBankBinding
import org.veltarel.finance.model.ResultCode
import kotlin.math.max

/**
 * @Function 复合交易-当前持仓
 *
 */
class ComplexInvestmentBankFragment : MiddleMvvmFragment<FragmentComplexInvestmentBankBinding>(),
    RefreshListener {

    private lateinit var nowInvestmentBankFragment: Fragment          // 当前持仓页面
    private lateinit var historyInvestmentBankFragment: Fragment      // 历史持仓页面
    /**
     * List order is tab order: index 0 holds the "n" page and index 1 the "h" page.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()

    //内部的子fragment上报他们真实的高度
    private val heights = HashMap<String, Int>()


    override fun getLayoutId2(): Int = R.layout.fragment_complex_investment_bank

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventRouter.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventRouter.getInstance().unregister(this)

    }

    fun onEvent(event: ResultCode) {
        // The event's message is the key and its code the value; a second event with the same key
        // overwrites the first.
        heights[event.message] = event.code
        updateHeights()
    }

    private fun updateHeights() {
        // Nothing happens until two keys are stored. Any two keys count, but only "n" and "h" are
        // read, and a missing one counts as 0.
        if (heights.size == 2) {
            // Each reported code is multiplied by 46dp in pixels. At density 3, n=3 and h=5 give
            // 414 and 690, so height is 690.
            val nowHeight = heights["n"]?.times(DensityUtils.dp2px(context, 46f))
            val historyHeight = heights["h"]?.times(DensityUtils.dp2px(context, 46f))
            val height = max(nowHeight ?: 0, historyHeight ?: 0)
            // If both values are 0 or missing, the layout is left unchanged.
            if (height == 0) {
                return
            }
            binding.apply {
                var viewPagerParams =
                    viewPager.layoutParams as ConstraintLayout.LayoutParams
                // 30dp is added above the content height: 90 + 690 = 780 px at density 3.
                viewPagerParams.height = DensityUtils.dp2px(context, 30.0f) + height
                viewPager.layoutParams = viewPagerParams

                var layoutParams =
                    roundLayout.layoutParams as FrameLayout.LayoutParams
                layoutParams.height =
                    height + DensityUtils.dp2px(context, 88.0f)
                roundLayout.layoutParams = layoutParams
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The cast throws if the route does not give back a Fragment.
        nowInvestmentBankFragment = ARouter.getInstance()
            .build("/investment/InvestmentBankFragment")
            .withString("type", "n")
            .navigation(context) as Fragment

        historyInvestmentBankFragment = ARouter.getInstance()
            .build("/investment/InvestmentBankFragment")
            .withString("type", "h")
            .navigation(context) as Fragment

        fragments.apply {
            add(nowInvestmentBankFragment)
            add(historyInvestmentBankFragment)
        }
        binding.gkdTabLayout.setupWithViewPager(binding.viewPager)
        // The pager uses childFragmentManager, so its pages belong to this fragment.
        binding.viewPager.adapter = ComplexInvestmentBinkVPAdapter(childFragmentManager)
    }

    inner class ComplexInvestmentBinkVPAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every page as removed whenever the data set
            // changes, so pages are rebuilt.
            return POSITION_NONE
        }

        override fun saveState(): Parcelable? {
            // Returning null means the adapter saves no page state.
            return null
        }
    }

    override fun onRefresh() {
        fragments.forEach {
            if (it is RefreshListener) {
                it.onRefresh()
            }
        }
    }
}
