/*
 * View binding fragment base: subclasses build the binding in createBinding, onCreateView stores
 * it and returns its root, and onDestroyView drops it. Lifecycle and visibility changes are
 * forwarded to VdsAgent after the superclass call.
 */
package com.veltarel.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.growingio.android.sdk.autoburry.VdsAgent

abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null
    /**
     * Non-null accessor for the binding; it throws NullPointerException if read before
     * onCreateView or after onDestroyView.
     */
    val bindThis
        get() = binding!!

    /**
     * 关联viewbinding
     * @return ViewBinding 子类
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container, savedInstanceState)
        return bindThis.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the reference lets the destroyed view hierarchy be collected while the
        // fragment instance lives on.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
