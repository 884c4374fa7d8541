/*
 * Hosts the home page. It shows a child fragment in the top container, taken from one already
 * there or from the "/complex/ComplexFragment" route, along with an avatar button and a tappable
 * content area. initViews registers with EventBus, wires the clicks, sizes the top spacer to the
 * status bar and attaches the child. onResume reloads the stored avatar, a LoginOutEvent reloads
 * it with an empty URL, and onDestroy unregisters from EventBus.
 */
package org.veltarel.finance.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.account.UserPrefs;

import de.greenrobot.event.EventBus;

import org.ellalix.img.ImageLoader;
import org.veltarel.finance.R;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.common.EmptyFragment;
import org.veltarel.finance.model.LoginOutEvent;

public class MainHomePageFragment extends BaseFragment {

    private FrameLayout topContainer;
    private FrameLayout contentContainer;
    private ImageView headImage;
    private Fragment complexFragment;
    private View topView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_home_page_fragment;
    }

    @Override
    protected void initViews() {
        // The check keeps a repeated initViews call from registering this subscriber twice; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topContainer = (FrameLayout) findView(R.id.fl_view);
        contentContainer = (FrameLayout) findView(R.id.fl_container);
        headImage = (ImageView) findView(R.id.iv_head_img);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ARouter.getInstance().build("/me/MineActivity").navigation();
            }
        });
        topView = findView(R.id.v_top);

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Nothing happens when no QuotesIProvider resolves; the provider is looked up a
                // second time for the call itself.
                if (ARouterHelper.getProvider(QuotesIProvider.class) != null) {
                    ARouterHelper.getProvider(QuotesIProvider.class).openQuotes(getContext());
                }
            }
        });

        setTopViewHeight();
        loadComplexFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so an avatar changed while the page was hidden is shown on return.
        // The guard skips this before initViews has found the view.
        if (headImage != null) {
            String url = UserPrefs.getInstance().getAvatar();
            ImageLoader.display(requireContext(), url, headImage, ImageLoader.options()
                    .placeholder(R.drawable.ic_head_default)
                    .build());
        }
    }

    /**
     * EventBus calls this for each posted LoginOutEvent while this is registered. It loads an
     * empty URL in place of the stored avatar, with the same placeholder as onResume.
     */
    public void onEvent(LoginOutEvent loginOutEvent) {

        if (headImage != null) {
            String url = "";
            ImageLoader.display(requireContext(), url, headImage, ImageLoader.options()
                    .placeholder(R.drawable.ic_head_default)
                    .build());
        }
    }

    private void setTopViewHeight() {
        // Sets the v_top spacer to exactly the status bar height.
        int statusBarHeight = getStatusBarHeight2(getContext());
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height = statusBarHeight;
        topView.setLayoutParams(params);
    }

    private void loadComplexFragment() {
        // Looks up in order: a child already in fl_view, such as one the child FragmentManager
        // restored, then the router, then EmptyFragment.
        if (complexFragment == null) {
            complexFragment = getChildFragmentManager().findFragmentById(R.id.fl_view);
        }
        if (complexFragment == null) {
            complexFragment = (Fragment) ARouter.getInstance().build("/complex/ComplexFragment").navigation(getContext());
        }
        if (complexFragment == null) {
            complexFragment = new EmptyFragment();
        }
        // Adding only when not yet added avoids attaching the same instance twice.
        // commitAllowingStateLoss lets the commit run even after state was saved, but then the add
        // is not kept in the saved state.
        if (!complexFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fl_view, complexFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_view, complexFragment, addTransaction);
            addTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }
}
