/*
 * Base for data-bound fragments that creates its binding, view model and holder once and reuses
 * them when the view is recreated. The first onCreateView inflates the binding and builds the view
 * model and holder. It links them to each other and to this fragment, publishes the view model
 * under getVariableId and calls initView. Later calls only free the cached root from its old
 * parent.
 */
package com.welnolin.finance.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GenericTypeUtils;

public abstract class MvvmBaseFragment<VM extends MvvmBaseViewModel, M extends ViewModelHolder> extends Fragment implements MvvmView {

    //MVVM
    protected ViewDataBinding binding;
    protected VM viewModel;

    //context
    protected Context context;
    //init
    protected boolean initialized;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflateView(getActivity().getLayoutInflater(), container);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        LogUtils.debug("BaseFragment setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy rather than onDestroyView, since the same binding and view model
        // outlive view recreation.
        if(viewModel != null){
            viewModel.detachView();
        }
    }

    private View inflateView(LayoutInflater layoutInflater, ViewGroup container){
        if(binding == null){
            this.context = getActivity();
            binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), container, false);
            initialized = true;
            // instantiate the view model and holder from the type arguments
            viewModel = (VM) GenericTypeUtils.newInstance(this, 0);
            M holder = (M) GenericTypeUtils.newInstance(this, 1);

            // Each link is guarded, so a null view model or holder skips its wiring, yet a null
            // view model is still set as the binding variable.
            if(viewModel != null){
                viewModel.setModel(holder);
                viewModel.setContext(context);
                viewModel.attachView(this);
            }
            if(holder != null) holder.setViewModel(viewModel);
            // Set after the view model is wired, so the layout binds to a model that already has
            // its holder, context and view.
            binding.setVariable(getVariableId(), viewModel);
            initView();
        }else{
            // The root can have only one parent, so it is removed from the previous container
            // before being returned again.
            if(binding.getRoot().getParent() != null){
                ((ViewGroup)binding.getRoot().getParent()).removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
}
