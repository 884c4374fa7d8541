/*
 * Settings page whose clicks, bound by Butter Knife through @OnClick, do one of three things:
 * finish the activity, open one of three agreement pages in an activity class resolved from
 * MessageRouter with "url" and "title" extras, or open the feedback screen of the Alibaba feedback
 * SDK. No presenter or view config is used; both factory methods return null and initViews does
 * nothing.
 */
package org.veltarel.me.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.me.R;

public class MainSettingFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.main_setting_fragment;
    }

    @Override
    @OnClick({R.id.fm_mianze, R.id.fm_user_risk, R.id.fm_privace, R.id.fm_feedback, R.id.public_tb_tv_icon1_left})
    public void onClick(View v) {
        // Built on every click, but only the fm_mianze branch sends it; the other two agreement
        // branches build their own intent from the same dispatch value.
        Intent intentArg = new Intent(getActivity(), (Class) MessageRouter.getInstance().dispatchForResult(50331649));
        int vId = v.getId();
        if (vId == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        } else if (vId == R.id.fm_mianze) {
            intentArg.putExtra("url",
                    "https://ag.finance-app.example/agreement/596eb2e5d01ab59e2dec59fa81ff97143f3bf0d6/index.html");
            intentArg.putExtra("title", "免责声明");
            startActivity(intentArg);
        } else if (vId == R.id.fm_user_risk) {
            Intent riskIntent = new Intent(getActivity(), (Class) MessageRouter.getInstance()
                    .dispatchForResult(50331649));
            riskIntent.putExtra("url",
                    "https://ag.finance-app.example/agreement/12e4eb367f08dedd3eb7843aac2c7715f1126fdc/index.html");
            riskIntent.putExtra("title", "用户使用协议");
            startActivity(riskIntent);
        } else if (vId == R.id.fm_privace) {
            Intent privacyIntent = new Intent(getActivity(), (Class) MessageRouter.getInstance()
                    .dispatchForResult(50331649));
            privacyIntent.putExtra("url",
                    "https://ag.finance-app.example/agreement/8fdb6346043dca4fc2c2ce0dff8c369c4cc62797/index.html");
            privacyIntent.putExtra("title", "隐私协议");
            startActivity(privacyIntent);
        } else if (vId == R.id.fm_feedback) {
            // Feedback screen settings are applied just before each open: not translucent, with a
            // 44 dp title bar converted to pixels for this device.
            FeedbackAPI.setTranslucent(false);
            FeedbackAPI.setTitleBarHeight(DensityUtils.dip2px(getContext(), 44f));
            FeedbackAPI.openFeedbackActivity();
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected BaseView createViewConfig() {
        return null;
    }
}
