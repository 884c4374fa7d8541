/*
 * Shows the reminder list for one quote or for all quotes, with pull-to-refresh, delete on long
 * press and a switch on each row. initView wires the adapter listener to QuoteRemindViewModel
 * actions. initData observes three results: remindListResult drives the status binding (loading,
 * empty, idle or network error) and ends the refresh, deleteResult triggers a reload, and
 * indexActionResult applies or rolls back a switch toggle. onResume reloads every time the
 * fragment resumes, so the list is fresh after returning from the edit screen.
 */
package com.veltarel.convenience.ui.quote_remind

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.veltarel.convenience.R
import com.veltarel.convenience.adapter.QuoteRemindListAdapter
import com.veltarel.convenience.databinding.RemindQuoteListFragmentBinding
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt
import com.veltarel.convenience.uistatus.EmptyTextStatus
import com.veltarel.convenience.uistatus.IdleStatus
import com.veltarel.convenience.uistatus.LoadingStatus
import com.veltarel.convenience.uistatus.NetworkErrorStatus
import com.veltarel.convenience.vm.QuoteRemindViewModel
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.widget.DialogFactory

class QuoteRemindListFragment : MiddleMvvmFragment<RemindQuoteListFragmentBinding>() {

    companion object {
        fun newInstance(
            quoteId: String?
        ): Fragment {
            return QuoteRemindListFragment().apply {
                // With a null id no Bundle is set, so arguments stay null and initView reads
                // quoteId as null.
                quoteId?.let {
                    Bundle().apply {
                        putString("qid", it)
                    }.also {
                        arguments = it
                    }
                }
            }
        }
    }

    private var quoteId: String? = null
    /**
     * lazy defers the lookup until first use in initView, after the fragment is attached.
     */
    private val viewModel by lazy { getViewModel(QuoteRemindViewModel::class.java) }

    private val adapter by lazy { QuoteRemindListAdapter() }

    override fun getLayoutId2(): Int {
        return R.layout.remind_quote_list_fragment
    }

    override fun initView() {
        quoteId = arguments?.getString("qid")
        // Starts in the loading state; the remindListResult observer replaces it when a response
        // arrives.
        binding.viewModel = LoadingStatus()
        // Retrying from the error view resets to loading and reloads with the same quoteId.
        binding.errorClick = {
            binding.viewModel = LoadingStatus()
            viewModel.loadRemindList(quoteId)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Only pull-to-refresh is enabled; the list has no paging.
        binding.smartRefresh.setEnableLoadMore(false)
        binding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadRemindList(quoteId)
            }
        })
        adapter.listener = object : QuoteRemindListAdapter.RemindActionListener {
            override fun onItemLongClick(adapt: RemindQuoteItemBeanAdapt?) {
                DialogFactory.create2(activity).showTitledConfirmDialog("提示", "确认删除该提醒?", "确认", "取消",
                    object : DialogFactory.OnDialogButtonClickListener {
                        // Only the confirm button deletes; the cancel listener is null, so
                        // cancelling just closes the dialog.
                        override fun onButtonClick(view: View?, dialog: AlertDialog?) {
                            dialog?.dismiss()
                            viewModel.deleteRemind(adapt)
                        }
                    }, null)
            }

            override fun onItemClick(adapt: RemindQuoteItemBeanAdapt?) {
                //跳到编辑页面
                QuoteRemindAddFragment.launchWithBean(requireContext(), adapt ?: return)
            }

            override fun onItemCheckChanged(adapt: RemindQuoteItemBeanAdapt?, isChecked: Boolean, position: Int) {
                // The position is sent along so indexActionResult can find the row to update or
                // restore.
                viewModel.updateRemindStatus(adapt, isChecked, position)
            }
        }
    }

    override fun initData() {
        viewModel.remindListResult.observe(this) {
            when {
                it is SuccessResponse -> {
                    // A null list takes the same empty branch as an empty one.
                    val list = it.response as List<RemindQuoteItemBeanAdapt>?
                    if (list.isNullOrEmpty()) {
                        // finishRefresh(false) ends the refresh as unsuccessful when there is
                        // nothing to show.
                        binding.smartRefresh.finishRefresh(false)
                        binding.viewModel = EmptyTextStatus()
                    } else {
                        binding.smartRefresh.finishRefresh(true)
                        adapter.setItems(list)
                        binding.viewModel = IdleStatus()
                    }
                }
                it is EmptyResponse -> {
                    binding.smartRefresh.finishRefresh(false)
                    binding.viewModel = EmptyTextStatus()
                }
                // The adapter keeps its current items; only the status switches to the network
                // error view, where errorClick retries.
                it is FailedResponse || it is ErrorResponse -> {
                    //处理网络等错误
                    binding.viewModel = NetworkErrorStatus()
                    binding.smartRefresh.finishRefresh(false)
                }
            }
        }
        viewModel.deleteResult.observe(this) {
            //刷新本页面
            viewModel.loadRemindList(quoteId)
        }
        viewModel.indexActionResult.observe(this) {
            if (it is SuccessResponse) {
                // The response carries the row position and the new status, which getStatusByCheck
                // maps into the item's status field; no notify is sent, so the row view stays as
                // the user set it.
                val item = adapter.getItem(it.response!!.pos)
                item?.status = item?.getStatusByCheck(it.response!!.status)
            } else if (it is FailedResponse) {
                //恢复之前的状态
                val pos = it.getErrorCode()
                if (pos != null && pos < adapter.itemCount) {
                    adapter.notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which covers the first display as well as returning from the edit
        // screen.
        viewModel.loadRemindList(quoteId)
    }
}
