/*
 * Hosts the price-reminder home screen inside EmptyActivity, opened either for all reminders or
 * for a single quote. The companion starters put the "isALL", "qid" and "isStock" extras on the
 * host intent, and initView and setupViews read them back from requireActivity().intent.
 * setupViews embeds one QuoteRemindListFragment for the quote id in fragment_container. The add
 * button then branches on showAll: in all-mode it launches the intent supplied by the
 * QuotesIProvider route, otherwise it opens the add screen for the current quote directly.
 */
package com.veltarel.convenience.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import com.veltarel.convenience.R
import com.veltarel.convenience.databinding.RemindQuoteHomeFragmentBinding
import com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment
import com.veltarel.convenience.ui.quote_remind.QuoteRemindListFragment
import org.veltarel.finance.arouter.quotes.QuotesIProvider
import org.veltarel.finance.common.EmptyActivity
import org.veltarel.finance.util.ActivityLauncher

class QuoteRemindHomeFragment : MiddleMvvmFragment<RemindQuoteHomeFragmentBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // The extras are read back through the host activity's intent, so these key names must
            // match the ones read in initView and setupViews.
            Intent(context, EmptyActivity::class.java).also {
                // True sends the add button through the quotes route instead of a fixed quote id.
                it.putExtra("isALL", true)
                ActivityLauncher.launchFragment(context, QuoteRemindHomeFragment::class.java.name, it)
            }
        }

        @JvmStatic
        fun startWithQuote(context: Context?, qid: String?, isStock: Boolean) {
            Intent(context, EmptyActivity::class.java).also {
                it.putExtra("isStock", isStock)
                it.putExtra("qid", qid)
                // False selects the direct add path, which uses the qid put above; a null qid is
                // passed on unchanged.
                it.putExtra("isALL", false)
                ActivityLauncher.launchFragment(context, QuoteRemindHomeFragment::class.java.name, it)
            }
        }
    }
    /**
     * Defaults to true, like the getBooleanExtra fallback, so a launch without "isALL" behaves
     * like start().
     */
    private var showAll = true
    private var isStock = true
    private var quoteId: String? = ""
    private val fragments = mutableListOf<Fragment>()

    /**
     * Set in a field initializer because registerForActivityResult must be called before the
     * fragment is created.
     */
    private val startActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        //do nothing
    }

    override fun getLayoutId2(): Int {
        return R.layout.remind_quote_home_fragment
    }

    override fun initView() {
        showAll = requireActivity().intent.getBooleanExtra("isALL", true)
        setupViews()
        val remindWidget = binding.remindNotifyWidget
        remindWidget.registerLifecycle(lifecycle)
        (binding.addRemindButton.findViewById<View?>(R.id.ll_add_remind))?.setOnClickListener {
            if (showAll) {
                // Nothing is launched if no provider is registered or getQuotesIntent returns
                // null.
                ARouter.getInstance().navigation(QuotesIProvider::class.java)?.let { route ->
                    route.getQuotesIntent(context)?.let {
                        startActivityLauncher.launch(it)
                    }
                }
            } else {
                // quoteId here was filled by setupViews from the "qid" extra.
                QuoteRemindAddFragment.launchWithId(requireContext(), quoteId)
            }
        }
    }

    /**
     * Shows only the embedded list and hides the tab and pager views.
     */
    private fun setupViews() {
        binding.titleBar.visibility = View.VISIBLE
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.tabContainer.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.titleBar.setLeftFontTextViewClick {
            finishActivity()
        }
        binding.titleBar.setTvRightClickListener {
            // Reopens this screen in all-mode in a new EmptyActivity.
            start(context)
        }
        quoteId = requireActivity().intent.getStringExtra("qid")
        isStock = requireActivity().intent.getBooleanExtra("isStock", true)

        // A null quoteId produces a list fragment without arguments, which then loads with a null
        // id.
        val fragment = QuoteRemindListFragment.newInstance(quoteId = quoteId)
        // replace keeps at most one list fragment in this container.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    inner class ViewPagerAdapter protected constructor() :
        FragmentPagerAdapter(childFragmentManager) {
        /**
         * Must be assigned before the pager asks for pages, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var host: QuoteRemindHomeFragment
        override fun getItem(position: Int): Fragment {
            return host.fragments[position]
        }

        override fun getCount(): Int {
            return host.fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE
        }
    }
}
