/*
 * Data binding fragment base: onCreateView inflates the layout from getLayoutId, which defaults to
 * getLayoutId2, into the binding and ties it to the fragment lifecycle. onViewCreated then runs
 * initialize, calling initView before initData, while loadData runs only on the first onResume of
 * the instance. View models come from a provider scoped to the fragment, and lifecycle and
 * visibility changes are forwarded to VdsAgent.
 */
package com.veltarel.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * dataBinding
 * Preferred
 */
abstract class BaseMvvmFragment<DB : ViewDataBinding> : Fragment() {


    protected lateinit var binding: DB

    @LayoutRes
    open fun getLayoutId(): Int = getLayoutId2()

    @LayoutRes
    abstract fun getLayoutId2(): Int


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Setting the fragment as lifecycle owner lets LiveData bound in the layout update the
        // views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * 初始化
     * 完成一些初始化的操作
     */
    @CallSuper
    protected open fun initialize() {
        //初始化view
        initView()
        //初始化业务操作和异步数据加载
        initData()
    }

    /**
     * 初始化view操作
     */
    protected open fun initView() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}


    /**
     * 默认仅第一次进入走这块操作，可用于数据加载
     */
    protected open fun loadData() {}
    /**
     * 关于解绑，要写需要哦
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
    }

    private var firstResume = true
    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // The flag lives on the instance, so loadData is not repeated when the fragment resumes
        // again, even after its view is recreated.
        if (firstResume) {
            firstResume = false
            loadData()
        }
    }

    private var viewModelProvider: ViewModelProvider? = null

    /**
     * 按构造方法构造viewModel
     */
    protected open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // The provider is created lazily and reused; NewInstanceFactory builds the model through
        // its no-argument constructor, and the fragment's store returns the same instance per
        // class.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return viewModelProvider!!.get(modelClass)
    }

    /**
     * 结束activity
     */
    fun finishActivity() {
        // Does nothing when detached or when the activity is already finishing or destroyed.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        activity.finish()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

}
