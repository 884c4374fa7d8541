/*
 * Settings screen with four clickable rows bound through @OnClick. Three rows open the same page
 * activity, whose class comes from MessageRouter, passing a "url" and a "title" extra. The fourth
 * opens the feedback screen from the feedback SDK.
 */
package org.veltarel.finance.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.R;

public class MainSettingFragment extends MainBaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.main_setting_fragment;
    }

    @OnClick({R.id.fm_feedback, R.id.fm_user_risk, R.id.fm_privace, R.id.fm_mianze})
    @Override
    public void onClick(View view) {

        // dispatchForResult must return an Activity Class, or the cast throws. This lookup runs on
        // every click, including the feedback row, which never uses the intent.
        Intent intent = new Intent(getActivity(), (Class) MessageRouter.getInstance().dispatchForResult(50331649));

        switch (view.getId()) {
            // This case uses the intent built above; the next two cases build a new one the same
            // way.
            case R.id.fm_mianze:
                intent.putExtra("url", "https://agreement.example/agreement/596eb2e5d01ab59e2dec59fa81ff97143f3bf0d6/index.html");
                intent.putExtra("title", "免责声明");
                startActivity(intent);
                break;
            case R.id.fm_privace:
                intent = new Intent(getActivity(), (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                intent.putExtra("url", "https://agreement.example/agreement/8fdb6346043dca4fc2c2ce0dff8c369c4cc62797/index.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.fm_user_risk:
                intent = new Intent(getActivity(), (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                intent.putExtra("url", "https://agreement.example/agreement/12e4eb367f08dedd3eb7843aac2c7715f1126fdc/index.html");
                intent.putExtra("title", "用户使用协议");
                startActivity(intent);
                break;
            case R.id.fm_feedback:
                FeedbackAPI.setTranslucent(false);
                // Converts 44 dp to pixels, so the feedback title bar keeps the same physical
                // height on screens of any density.
                int titlebarHeightInt = DensityUtils.dpToPx(getContext(), 44.0F);
                FeedbackAPI.setTitleBarHeight(titlebarHeightInt);
                FeedbackAPI.openFeedbackActivity();
                break;
            default:
                break;
        }
    }

}
