/*
 * Hosts three routed child fragments in a tabbed ViewPager and lets incoming jump data pick the
 * tab. loadData resolves the fragments, adds them in tab order and binds the pager to the tab
 * layout, and after that setJumpBeans can select a tab.
 */
package org.veltarel.finance.investment.fragment

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import org.veltarel.finance.bean.JumpBean
import org.veltarel.finance.common.EmptyFragment
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.adapter.InvestmentBankOrderVpAdapter
import org.veltarel.finance.investment.databinding.FragmentInvestmentBankOrderBinding

@Route(path = "/investment/InvestmentBankOrderFragment")
class InvestmentBankOrderFragment : MiddleMvvmFragment<FragmentInvestmentBankOrderBinding>() {

    private lateinit var positionSheetFragment: Fragment
    private lateinit var hangingOrderFragment: Fragment
    private lateinit var historicalTransactionFragment: Fragment

    /**
     * Holds the pages in tab order: 0 position sheet, 1 hanging orders, 2 historical transactions.
     * setJumpBeans relies on indexes 0 and 2.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId2(): Int {
        return R.layout.fragment_investment_bank_order
    }

    override fun loadData() {
        super.loadData()
        initFragments()
        fragments.add(positionSheetFragment)
        fragments.add(hangingOrderFragment)
        fragments.add(historicalTransactionFragment)
        binding.vpBank.adapter = InvestmentBankOrderVpAdapter(childFragmentManager, fragments)
        binding.tabLayout.setViewPager(binding.vpBank)
    }

    private fun initFragments() {
        // If navigation returns null or something other than a Fragment, as? yields null and ?:
        // puts an EmptyFragment in its place. This way the pager always gets three pages.
        positionSheetFragment =
            ARouter.getInstance().build("/investment/InvestmentPositionSheetFragment")
                .navigation(requireContext()) as? Fragment ?: EmptyFragment()
        hangingOrderFragment =
            ARouter.getInstance().build("/investment/InvestmentHangingOrderFragment")
                .navigation(requireContext()) as? Fragment ?: EmptyFragment()
        historicalTransactionFragment =
            ARouter.getInstance().build("/investment/InvestmentHistoricalTransactionFragment")
                .navigation(requireContext()) as? Fragment ?: EmptyFragment()
        ARouter.getInstance()
            .build("/investment/InvestmentHangingOrderFragment")
            .navigation(requireContext())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setJumpBeans(beans: HashMap<String, JumpBean>?) {
        super.setJumpBeans(beans)

        if (beans.isNullOrEmpty()) {
            return;
        }

        // Acts only after the view exists, because it needs tabLayout. Before that, the key stays
        // in the map.
        if (beans.containsKey("data_investment_key") && isViewCreated) {

            // "data_investment_now" selects tab 0 and "data_investment_history" selects tab 2. Any
            // other value selects no tab but still uses up the key.
            beans["data_investment_key"]?.run {
                if (TextUtils.equals(values, "data_investment_now")) {
                    binding.tabLayout.choosePosition(0)
                } else if (TextUtils.equals(values, "data_investment_history")) {
                    binding.tabLayout.choosePosition(2)
                }
                dataLoaded = true
                // Removing the key from the passed map means each jump is applied only once.
                beans.remove("data_investment_key")
            }

        }
    }

}
