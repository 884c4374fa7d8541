/*
 * Shows a server-driven notice dialog as an activity. The static openActivity overloads take a
 * response's dialog model, or build one from plain strings, and copy its title, text, button
 * labels and button action into intent extras. A response without a dialog model only shows its
 * desc as a toast. onCreate binds the views, and setupSwipeBackListener fills them from those
 * extras. The confirm button opens a routed page or a web screen according to btnAction, and both
 * buttons close the notice.
 */
package org.veltarel.finance.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnolin.finance.mvp.BaseRespModel;
import com.welnolin.middleware.R;

import java.util.HashMap;

import org.ellalix.arouter.login.LoginService;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseResponse;

public class NoticeActivity extends AbstractActivity implements View.OnClickListener {

    TextView tvTitle;

    TextView tvContent;

    Button btnLeft;

    Button btnRight;

    /**
     * Action type from the intent. "PAGE" routes to a native screen, and "HTML5" opens a web
     * screen with btnActionDetail as its url. Any other value just closes the notice on confirm.
     */
    private String btnAction = "";

    /**
     * Route, scheme-prefixed string or web address that the chosen btnAction uses.
     */
    private String btnActionDetail = "";

    /**
     * False when the dialog had no action button. Then only one button is shown, and confirm just
     * closes.
     */
    private boolean hasButton = true;

    /**
     * Builds the intent from a network BaseResponse. A null dialog opens no notice screen and only
     * toasts desc. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP is added
     * with it.
     */
    public static void openActivity(Context context, BaseResponse response) {
        if (response.dialog == null) {
            DensityUtils.showToast(context, response.desc);
            return;
        }

        Intent intent = new Intent(context, NoticeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LogUtils.error("NoticeActivity----baseModel.dialog.dialog_title---" + response.dialog.dialog_title);
        LogUtils.error("NoticeActivity----baseModel.dialog.dialog_text---" + response.dialog.dialog_text);

        intent.putExtra("title", response.dialog.dialog_title);
        intent.putExtra("text", response.dialog.dialog_text);
        intent.putExtra("cancel_btn_text", response.dialog.cancel_btn_text);
        // A missing dialog_button sets hasBtn false, which hides the confirm button in the notice.
        if (response.dialog.dialog_button == null) {
            intent.putExtra("hasBtn", false);
        } else {
            intent.putExtra("hasBtn", true);
            intent.putExtra("btnText", response.dialog.dialog_button.btn_text);
            intent.putExtra("btnAction", response.dialog.dialog_button.btn_action);
            intent.putExtra("btnActionDetail", response.dialog.dialog_button.btn_action_detail);
        }
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as the BaseResponse overload, taken from a BaseRespModel. Both string
     * overloads below funnel into this one.
     */
    public static void openActivity(Context context, BaseRespModel baseModel) {

        if (baseModel.dialog == null) {
            DensityUtils.showToast(context, baseModel.desc);
            return;
        }

        Intent intent = new Intent(context, NoticeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LogUtils.error("NoticeActivity----baseModel.dialog.dialog_title---" + baseModel.dialog.dialog_title);
        LogUtils.error("NoticeActivity----baseModel.dialog.dialog_text---" + baseModel.dialog.dialog_text);

        intent.putExtra("title", baseModel.dialog.dialog_title);
        intent.putExtra("text", baseModel.dialog.dialog_text);
        intent.putExtra("cancel_btn_text", baseModel.dialog.cancel_btn_text);
        if (baseModel.dialog.dialog_button == null) {
            intent.putExtra("hasBtn", false);
        } else {
            intent.putExtra("hasBtn", true);
            intent.putExtra("btnText", baseModel.dialog.dialog_button.btn_text);
            intent.putExtra("btnAction", baseModel.dialog.dialog_button.btn_action);
            intent.putExtra("btnActionDetail", baseModel.dialog.dialog_button.btn_action_detail);
        }
        context.startActivity(intent);
    }

    /**
     * Text-only notice. Empty text opens nothing. With no button model the notice gets hasBtn
     * false and a single button.
     */
    public static void openActivity(Context context, String dialog_text) {
        if (TextUtils.isEmpty(dialog_text)) return;

        BaseRespModel baseModel = new BaseRespModel();
        baseModel.dialog = new BaseRespModel.CustomResp1014();
        baseModel.dialog.dialog_text = dialog_text;
        // With an empty cancel label and no action button, the single remaining button keeps the
        // ensure text set in setupSwipeBackListener.
        baseModel.dialog.cancel_btn_text = "";

        openActivity(context, baseModel);
    }

    /**
     * Builds a notice with an action button from plain strings. btn_action and btn_action_detail
     * follow the same PAGE and HTML5 rules as a server dialog.
     */
    public static void openActivity(Context context, String dialog_text, String btn_text,
                                    String cancel_btn_text, String btn_action,
                                    String btn_action_detail
                                    ) {
        if (TextUtils.isEmpty(dialog_text)) return;

        BaseRespModel baseModel = new BaseRespModel();
        baseModel.dialog = new BaseRespModel.CustomResp1014();
        baseModel.dialog.dialog_text = dialog_text;
        baseModel.dialog.cancel_btn_text = cancel_btn_text;
        baseModel.dialog.dialog_button = new BaseRespModel.DialogButtonModel();
        baseModel.dialog.dialog_button.btn_action = btn_action;
        baseModel.dialog.dialog_button.btn_text = btn_text;
        baseModel.dialog.dialog_button.btn_action_detail = btn_action_detail;

        openActivity(context, baseModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_notice);
        tvTitle = (TextView) findViewById(R.id.public_dl_tv_title);
        tvContent = (TextView) findViewById(R.id.dl_tv_content);
        btnLeft = (Button) findViewById(R.id.dl_btn_bottom_cancel);
        btnRight = (Button) findViewById(R.id.dl_btn_bottom_ok);
        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        if (getIntent() == null) {
            finish();
            DensityUtils.showToast(getApplicationContext(), "");
        } else {
            setupSwipeBackListener();
        }
    }


    /**
     * Fills the views from the extras written by openActivity. An empty title falls back to the
     * confirm_title string, empty text to an empty string, and an empty btnText to the ensure
     * string.
     */
    private void setupSwipeBackListener() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(R.string.confirm_title);
        } else {
            tvTitle.setText(title);
        }
        LogUtils.error("NoticeActivity----getStringExtra------" + getIntent().getStringExtra("text"));
        LogUtils.error("NoticeActivity----setText---" + (TextUtils.isEmpty(getIntent().getStringExtra("text")) ? "" : getIntent().getStringExtra("text")));
        tvContent.setText(TextUtils.isEmpty(getIntent().getStringExtra("text")) ? "" : getIntent().getStringExtra("text"));

        // Defaults to true, so an intent without hasBtn shows both buttons.
        hasButton = getIntent().getBooleanExtra("hasBtn", true);

        // Without an action button the left button reads ensure, unless a cancel label overrides
        // it below.
        if (!hasButton) {
            btnRight.setVisibility(View.GONE); // 只保留一个按钮的设计
            btnLeft.setText(getResources().getText(R.string.ensure));
        } else {
            btnRight.setText(TextUtils.isEmpty(getIntent().getStringExtra("btnText")) ? getResources().getText(R.string.ensure) : getIntent().getStringExtra("btnText"));
        }

        String leftBtnText = "";

        if (getIntent() != null) {
            leftBtnText = getIntent().getStringExtra("cancel_btn_text");
        }

        // A non-empty cancel_btn_text always replaces the default or ensure label set above.
        if (!TextUtils.isEmpty(leftBtnText)) {
            btnLeft.setText(leftBtnText);
        }

        btnAction = getIntent().getStringExtra("btnAction");

        btnActionDetail = getIntent().getStringExtra("btnActionDetail");

    }

    /**
     * Confirm with no action button just closes. With one, it dispatches on btnAction and then
     * closes the notice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 底部确定键
        if (id == R.id.dl_btn_bottom_ok) {
            if (!hasButton) {
                finish();
            } else {
                try {
                    if (TextUtils.equals("PAGE", btnAction)) {
                        if (btnActionDetail.startsWith("scheme:")) {
                            String[] temp = btnActionDetail.split("scheme:");
                            if (temp.length > 1) {
                                String schemeUrl = temp[1];
                                // TODO scheme 待兼容

                            }
                        } else {
                            // Any other PAGE detail is resolved to an activity class.
                            // resolveRouteClass fills params, and those values are passed on as
                            // string extras.
                            HashMap<String, String> params = new HashMap<>();
                            Class cls = AppUtils.resolveRouteClass(btnActionDetail, params);

                            // 对注册界面做特殊处理
                            if (cls == LoginService.getRegisterClass()) {
                                LoginService.openLogin(this, "", "", -1);
                            } else {
                                Intent intent = new Intent(this, cls);
                                if (params.size() > 0) {
                                    for (String key : params.keySet()) {
                                        intent.putExtra(key, params.get(key));
                                    }
                                }
                                startActivity(intent);
                            }
                        }
                    } else if (TextUtils.equals("HTML5", btnAction)) {
                        // HTML5 opens the class the router returns for this code, passing the
                        // detail as url and the notice's title as title.
                        Intent bIntent = new Intent(NoticeActivity.this, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                        bIntent.putExtra("url", btnActionDetail);
                        bIntent.putExtra("title", tvTitle.getText());
                        startActivity(bIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent bIntent = new Intent(NoticeActivity.this, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                    bIntent.putExtra("url", "");
                    startActivity(bIntent);
                }
                // Runs after either the action or the fallback, so the notice closes after
                // confirm.
                finish();
            }

        // 底部取消键
        } else if (id == R.id.dl_btn_bottom_cancel) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closes without a transition animation.
        overridePendingTransition(0, 0);
    }
}
