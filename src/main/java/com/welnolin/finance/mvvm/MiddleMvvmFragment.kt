/*
 * Base data-binding fragment that creates a MANPageHitHelper in onCreate, passing its lifecycle
 * and itself as the callback. It records when its view has been created and offers a reusable,
 * non-cancelable loading dialog and a toast helper. Jump data passed to setJumpBeans is kept so
 * that onResume can pass it again while dataLoaded is still false.
 */
package com.welnolin.finance.mvvm

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.growingio.android.sdk.autoburry.VdsAgent
import com.veltarel.mvvm.BaseMvvmFragment

import org.ellalix.utils.DensityUtils
import org.ellalix.widget.DialogFactory
import org.veltarel.finance.bean.JumpBean
import org.veltarel.finance.common.MANPageHitHelper

/**
 * MVVM 基类Fragment
 */
abstract class MiddleMvvmFragment<DB : ViewDataBinding> : BaseMvvmFragment<DB>(),
    MANPageHitHelper.PageHitCallback {

    //页面点击事件统计帮助类
    lateinit var pageHitHelper: MANPageHitHelper
    private var loadingDialog: AlertDialog? = null
    private var jumpBeans: HashMap<String, JumpBean>? = null

    @Volatile
    protected var dataLoaded: Boolean = false
    private var viewCreated = false

    protected val isViewCreated: Boolean
        get() = viewCreated

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pageHitHelper is lateinit, so reading it before onCreate throws
        // UninitializedPropertyAccessException.
        pageHitHelper = MANPageHitHelper(lifecycle, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super builds the view and never reset in this class, so it stays true even
        // after the view is destroyed.
        viewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun showLoading(tips:String) {
        if(loadingDialog == null){
            // Only the first call uses tips; later calls show the same dialog again with its
            // original text and report it to VdsAgent.
            loadingDialog = DialogFactory.create2(this.context)
                .showLoadingDialog(tips).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
        }else{
            loadingDialog!!.show()
            VdsAgent.showDialog(loadingDialog as Dialog)
        }
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun showToast(msg: String?) {
        msg?.let {
            // Nothing is shown for a null message or when the fragment has no context.
            context?.applicationContext?.let {
                DensityUtils.showToast(it, msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing in this class sets dataLoaded; while it stays false, every onResume with a
        // non-empty stored map and a created view replays that map.
        if (!dataLoaded && !jumpBeans.isNullOrEmpty() && viewCreated) {
            setJumpBeans(jumpBeans)
        }
    }

    // onResume 时若数据未加载且视图已创建，会以当前跳转数据再次调用
    open fun setJumpBeans(jumpBeans: HashMap<String, JumpBean>?) {
        // Overrides should call super; otherwise the map is not stored and the retry in onResume
        // never fires.
        this.jumpBeans = jumpBeans
    }

}
