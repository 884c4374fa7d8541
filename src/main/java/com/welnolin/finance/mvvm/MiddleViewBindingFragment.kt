/*
 * Gives a ViewBinding fragment the same page-hit setup as MiddleMvvmFragment: pageHitHelper is
 * created in onCreate with the fragment lifecycle and this as the callback, so it cannot be used
 * before then.
 */
package com.welnolin.finance.mvvm

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.veltarel.mvvm.BaseViewBindingFragment

import org.veltarel.finance.common.MANPageHitHelper

abstract class MiddleViewBindingFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>(),
    MANPageHitHelper.PageHitCallback {

    lateinit var pageHitHelper: MANPageHitHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageHitHelper = MANPageHitHelper(lifecycle, this)
    }
}
