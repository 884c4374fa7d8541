/*
 * Shows a list of investment records for a date range, with pull-to-refresh, sortable headers and
 * a calendar popup for changing the range. initView builds the profit/loss header, sets a default
 * range and wires the listeners. Every reload path (pull, sort change, new range) goes through
 * refreshData, which shows loading and asks the inherited viewModel to load by time range.
 * initData observes the view model's LiveData; on success it lets the inherited onListLoaded
 * update dataList and then rebinds the adapter. startDate and endDate are shared by the query, the
 * date label and the calendar popup.
 */
package org.veltarel.finance.investment.fragment

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.veltarel.mvvm.ApiResponse
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.ellalix.utils.DateUtils
import org.ellalix.utils.DensityUtils
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.adapter2.HistoricalTransactionBinder
import org.veltarel.finance.investment.databinding.FragmentInvestmentHistoricalTransactionBinding
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.widget.calendar.CalendarPopupWindow
import org.veltarel.netmodel.BaseListResponse

@Route(path = "/investment/InvestmentHistoricalTransactionFragment")
class InvestmentHistoricalTransactionFragment :
    BaseInvestmentFragment<FragmentInvestmentHistoricalTransactionBinding>() {

    /**
     * Created in initView. Every later setData or notify call assumes initView has already run,
     * because reading a lateinit before it is set throws.
     */
    private lateinit var adapter: CommonRcvAdapter<InvestmentModule>
    /**
     * Both bounds are kept as yyyy-MM-dd text. They stay empty until initView fills them, and the
     * calendar callback overwrites both together.
     */
    private var startDate = ""
    private var endDate = ""

    override fun getLayoutId() = R.layout.fragment_investment_historical_transaction

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        val spannedText = SpannableStringBuilder()
        spannedText.append("盈亏")
        // The bracketed hint is drawn no larger than 10dp
        val span = object : ClickableSpan() {
            // There is no super call, so ClickableSpan's default link color and underline are not
            // applied; only the text size changes. Example: a 14dp header draws the hint at 10dp,
            // while an 8dp header keeps 8dp.
            override fun updateDrawState(ds: TextPaint) {
                if (binding!!.tvProfitLoss.textSize < DensityUtils.dp2px(context, 10f)) {
                    ds.textSize = binding!!.tvProfitLoss.textSize
                } else {
                    ds.textSize = DensityUtils.dp2px(context, 10f).toFloat()
                }
            }

            // Taps do nothing; the span is used only for its draw-state hook.
            override fun onClick(view: View) = Unit
        }
        spannedText.append("(以点值表示)")
        // The first part is 2 characters and the appended hint is 7, so range 2 to 9 covers
        // exactly the bracketed hint and leaves the first part at the view's normal size.
        spannedText.setSpan(span, 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.tvProfitLoss.text = spannedText

        // A default range is filled in only when one is missing, so a range picked earlier
        // survives a rebuilt view. The default end is today and the start is 30 calendar days
        // before it.
        if (startDate.isEmpty() || endDate.isEmpty()) {
            endDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.DATE, -30);
            startDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())
        }
        binding!!.tvDate.text = "$startDate ~ $endDate"

        binding!!.rvHistoricalList.layoutManager = LinearLayoutManager(requireContext())
        adapter = createAdapter()
        // The adapter was created with null data, so it is pointed at the inherited dataList here.
        adapter.setData(dataList)
        binding!!.rvHistoricalList.adapter = adapter

        binding!!.tvDate.setOnClickListener(dateClickListener)
        binding!!.ivCalendar.setOnClickListener(dateClickListener)

        // Only pull-to-refresh is handled; scroll and load-more do nothing, so the whole range is
        // fetched in one request.
        binding!!.rvHistoricalList.setLFRecyclerViewListener(object : PullToRefreshRecycleView.OnRefreshLoadListener {
            override fun onScrollChanged() = Unit
            override fun onRefresh() {
                refreshData()
            }

            override fun onLoadMore() = Unit
        })
        // The sort header views are handed to the inherited sort logic, and onSortChanged below
        // reloads using its sortColumn and sortDirection.
        bindSortButtons(
            binding!!.llLeft, binding!!.llMiddle,
            binding!!.ivLeftSort, binding!!.ivRightSort
        )
    }

    override fun refreshData() {
        onRefresh()
    }

    private fun onRefresh() {
        showLoading(binding!!.loadingView, binding!!.nestedStatus)
        // The result arrives later through the LiveData observed in initData, which hides this
        // loading view.
        viewModel.loadByTimeRange(startDate, endDate, sortColumn, sortDirection)
    }

    override fun initData() {
        // The observer is tied to viewLifecycleOwner, so it goes away with the view. Every
        // response first hides the loading view; Empty, Error and Failed only switch the status
        // view and leave the adapter untouched.
        viewModel.getLiveData().observe(viewLifecycleOwner) { apiResponse: ApiResponse<*>? ->
            hideLoading(binding!!.loadingView)
            when (apiResponse) {
                is SuccessResponse<*> -> {
                    // The success payload is cast unchecked to a list of InvestmentModule.
                    // onListLoaded updates dataList, then the adapter is re-pointed at it and
                    // fully redrawn.
                    onListLoaded(
                        binding!!.rvHistoricalList, binding!!.nestedStatus,
                        apiResponse.response as BaseListResponse<InvestmentModule>
                    )
                    adapter.setData(dataList)
                    adapter.notifyDataSetChanged()
                }
                is EmptyResponse<*> -> {
                    showListEmpty(binding!!.rvHistoricalList, binding!!.nestedStatus)
                }
                is ErrorResponse<*> -> {
                    showListError(binding!!.rvHistoricalList, binding!!.nestedStatus)
                }
                is FailedResponse<*> -> {
                    showListError(binding!!.rvHistoricalList, binding!!.nestedStatus)
                }
            }
        }
    }

    override fun onSortChanged() {
        refreshData()
    }

    /**
     * Every row uses the same HistoricalTransactionBinder, whatever item o is.
     */
    private fun createAdapter() = object : CommonRcvAdapter<InvestmentModule>(null) {
        override fun createItem(o: Any?): ItemBinder<*> {
            return HistoricalTransactionBinder(requireActivity())
        }
    }

    /**
     * This is initialized with the fragment, so it already exists when initView attaches it to
     * both the date label and the calendar icon. The popup opens on the current range, parsed with
     * the same yyyy-MM-dd pattern used to format it.
     */
    private val dateClickListener = View.OnClickListener {
        val calendarPopupWindow = CalendarPopupWindow(
            requireContext(),
            Date(DateUtils.parseMillisOrZero(startDate, "yyyy-MM-dd")),
            Date(DateUtils.parseMillisOrZero(endDate, "yyyy-MM-dd"))
        ) { popupWindow, startSelectDate, endSelectDate ->
            startDate = DateUtils.formatDate(startSelectDate, "yyyy-MM-dd")
            // The new bounds are stored before refreshData so the reload queries the selected
            // range; the popup is dismissed last.
            endDate = DateUtils.formatDate(endSelectDate, "yyyy-MM-dd")
            binding!!.tvDate.text = "$startDate ~ $endDate"
            refreshData()
            popupWindow.dismiss()
        }
        calendarPopupWindow.show()
    }
}
