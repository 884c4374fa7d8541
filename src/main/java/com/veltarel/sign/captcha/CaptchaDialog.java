/*
 * Shows a modal dialog that asks for an image captcha and, depending on the type fixed at
 * construction, sends a phone code request, checks an access token together with the captcha, or
 * passes the typed text to a hook. The constructor inflates the layout, routes every click to
 * onClick, and starts loading the first captcha image through Glide into a CaptchaImageTarget.
 * That target flips imageLoaded, so refresh taps are ignored while a load is running. Network
 * callbacks do not touch views; they post messages to the handler, which on success posts an
 * AccountRecord event, shows a toast and dismisses, and on status 1012 clears the input and
 * reloads the image. show must be called after construction for the dialog to appear.
 */
package com.veltarel.sign.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.request.RequestParams;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veltarel.sign.R;
import com.veltarel.sign.TripleDesCipher;
import com.veltarel.sign.api.ApiCallback;
import com.veltarel.sign.api.SignApi;
import com.veltarel.sign.model.PhoneVailCodeModel;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.ellalix.img.ImageLoader;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.model.AccountRecord;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.trade.modules.SendPhoneCodeModelInfo;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Acts as its own click listener for the refresh area, the image and both buttons, so onClick
 * tells them apart by view id.
 */
public class CaptchaDialog implements View.OnClickListener {


    /**
     * android-Context
     */
    private Context context;

    /**
     * 手机号 (类别4时为accessToken)
     */
    private String phone;

    /**
     * 发送验证码对话框弹出类别
     * <p/>
     * 0, 3: 发送手机验证码
     * <p/>
     * 1: 回调onPhoneChecked
     * <p/>
     * 2: 回调onSmsSent
     * <p/>
     * 4: 校验accessToken和图形验证码
     * <p/>
     * 5: 本地校验图形验证码, 不请求接口
     */
    private int type = 0;

    /**
     * dialog
     */
    private Dialog dialog;

    /**
     * 图形验证码显示view
     */
    private ImageView captchaImage;

    /**
     * 图形验证码输入view
     */
    private EditText captchaInput;

    /**
     * 刷新view
     */
    private LinearLayout refreshLayout;

    /**
     * 确定按钮
     */
    private Button confirmButton;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * 图形验证码
     */
    private String captcha = "";

    /**
     * 图形验证码图片的base64数据
     */
    private String captchaImageData = "";

    /**
     * 成功发送验证码监听器
     */
    public OnSuccessListener successListener;

    /**
     * 主线程Handler
     */
    private Handler handler = new Handler() {

        // Runs on the looper of the thread that created the dialog, and the request callbacks
        // reach the views only through the messages handled here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // This message is sent just before each request starts, and this case does nothing
                // with it.
                case 3791:
                    break;

                // Success case: obj holds the server's desc, which is shown when not empty,
                // otherwise the default success string is shown. A plain AccountRecord is posted
                // on every success, including after checkOldPhone has already posted its own
                // record.
                case 3792:
                    EventBus.getDefault().post(new AccountRecord());

                    if (TextUtils.isEmpty((String) msg.obj)) {
                        DensityUtils.showToast(context.getApplicationContext(),
                                context.getResources().getString(R.string.tr_send_phone_code_success));
                    } else {
                        DensityUtils.showToast(context.getApplicationContext(), (String) msg.obj);
                    }
                    dismiss();
                    break;
                // Failure case: arg1 holds the response status only where sendPhoneCode passes it.
                // Other failures use obtainMessage(what, obj), so arg1 stays 0 and they fall
                // through to the toast branch.
                case 3793:

                    //图形验证码错误, 重新刷新图形验证码
                    if (msg.arg1 == 1012) {
                        // Status 1012 clears the input and loads a fresh image instead of showing
                        // a toast.
                        if (captchaInput != null) {
                            //清空图形验证码输入框
                            captchaInput.setError("");
                            captchaInput.setText("");

                            // 设置刷新文字可见
                            if (refreshLayout.getVisibility() != View.VISIBLE) {
                                refreshLayout.setVisibility(View.VISIBLE);
                            }

                            // 重新加载一下验证码图片
                            if (type == 5) {
                                // Type 5 has no image URL, so the reload goes to the local check
                                // hook with an empty string.
                                onLocalCaptchaCheck("");
                            } else {
                                refreshCaptcha();
                            }
                        }
                    } else {
                        // obj here is either the server's desc or the default error text.
                        DensityUtils.showToast(context, (String) msg.obj);
                    }
                    break;
            }

        }
    };

    /**
     * 图片资源是否加载完成
     */
    private boolean imageLoaded = true;

    /**
     * 图形验证码请求target
     */
    private CaptchaImageTarget captchaTarget;

    /**
     * 构造方法
     *
     * @param context 上下文环境
     * @param phone   手机号或accessToken
     * @param type    弹出类别
     */
    public CaptchaDialog(Context context, String phone, int type) {
        this.context = context;
        this.phone = phone;
        this.type = type;

        // Touches outside the dialog do not cancel it, so it closes through dismiss (cancel button
        // or success) or through the system back key.
        dialog = new Dialog(context, R.style.public_dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        // Must run after the dialog is created, because it sets the content view on it. It also
        // needs type and phone to be assigned already, because it loads the first image.
        initViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {

        // Inflated with a null parent; the dialog supplies the layout params once setContentView
        // attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_captcha, null);
        dialog.setContentView(view);

        captchaInput = (EditText) view.findViewById(R.id.et_captcha);
        confirmButton = (Button) view.findViewById(R.id.dl_btn_bottom_ok);
        cancelButton = (Button) view.findViewById(R.id.dl_btn_bottom_cancel);
        captchaImage = (ImageView) view.findViewById(R.id.imgv_captcha);
        refreshLayout = (LinearLayout) view.findViewById(R.id.llyt_refresh);
        refreshLayout.setOnClickListener(this);

        // 刷新图形验证码
        captchaImage.setOnClickListener(this);
        // 确定发送验证码
        confirmButton.setOnClickListener(this);
        // 取消
        cancelButton.setOnClickListener(this);

        //图形验证码请求Target, 请求完成后设置到captchaImage上
        captchaTarget = new CaptchaImageTarget(captchaImage);

        // Starts the first image load at once, so the image may already be there when show is
        // called.
        refreshCaptcha();
    }

    // onClick start

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.llyt_refresh || id == R.id.imgv_captcha) {
            // While a load is running imageLoaded is false, so repeated taps on the image or
            // refresh area are dropped and Glide requests do not pile up.
            if (imageLoaded) {
                //刷新图形验证码
                if (type == 5) {
                    onLocalCaptchaCheck("");
                } else {
                    refreshCaptcha();
                }
            }

        } else if (id == R.id.dl_btn_bottom_ok) {
            // Stored in the field so the chosen type branch below reads the same text that passed
            // the length check.
            captcha = captchaInput.getText().toString();

            // Input shorter than 4 characters gets an error marker and sends no request. For
            // example "abc" stops here, while "abcd" goes on to the type dispatch.
            if (captcha.length() < 4) {
                captchaInput.setError("");
                return;
            }

            // Types 0 and 3 both call sendPhoneCode, which branches on type again to choose the
            // endpoint and the transport.
            if (type == 0) {//发送手机验证码
                sendPhoneCode(phone, captcha);
            } else if (type == 1) {
                onPhoneChecked(captcha, phone);
            } else if (type == 2) {
                onSmsSent(captcha);
            } else if (type == 3) {//发送手机验证码
                sendPhoneCode(phone, captcha);
            } else if (type == 4) {//校验accessToken和图形验证码
                checkOldPhone(phone, captcha);
            } else if (type == 5) {//本地检测图形验证码, 不用请求接口
                // Type 5 hands the typed text to the local hook and calls no endpoint.
                onLocalCaptchaCheck(captcha);
            }

        } else if (id == R.id.dl_btn_bottom_cancel) {
            dismiss();
        }

    }
    // onClick end

    /**
     * 刷新图形验证码
     */
    public void refreshCaptcha() {
        // Type 5 shows a base64 image held in memory and does not fetch one from the server.
        if (type == 5) {
            showCaptchaBitmap();
            return;
        }
        String url = "";
        // Only types 0 and 4 pick a base URL; every other type keeps the empty prefix.
        switch (type) {
            case 0:
                url = ApiUrls.CAPTCHA_IMAGE_URL;
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                url = ApiUrls.CAPTCHA_IMAGE_BY_TOKEN_URL;
                break;
            default:
                break;
        }

        // The phone field, which holds the access token for type 4, is appended as the last part
        // of the URL.
        url = url + phone;

        // Every image request carries a platform header with the value web.
        GlideUrl glideUrl = new GlideUrl(url,
                new Headers() {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("platform", "web");
                        return map;
                    }
                });

        // Both the disk and memory caches are bypassed, so each refresh downloads a new captcha
        // instead of reusing the last image for the same URL. Animation is off, so the target
        // receives the drawable directly.
        ImageLoader.loadImage(context, glideUrl, captchaTarget, ImageLoader.defaultOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate());
    }

    /**
     * 显示base64数据生成的图形验证码
     */
    private void showCaptchaBitmap() {

        // Exceptions while building the drawable are printed and not rethrown.
        try {
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), decodeBase64(captchaImageData));
            // Sets the image without going through Glide, so imageLoaded does not change on this
            // path.
            captchaTarget.setDrawable(bd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将base64对象转化成bitmap对象
     *
     * @param input
     * @return
     */
    private Bitmap decodeBase64(String input) {
        byte[] bitmapArray;
        Bitmap bitmap = null;
        try {
            // Invalid base64 throws and is caught, and decodeByteArray returns null for bytes that
            // are not a supported image, so the caller can receive null.
            bitmapArray = Base64.decode(input, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(final String phone, String captcha) {
        // Returns without a request when there is no context, because building the headers and
        // showing toasts both need it.
        if (context == null) {
            return;
        }

        RequestParams request = null;
        String url = null;

        // Type 0 builds the user API parameters. Any other type that reaches here, such as 3, uses
        // the quote client URL and the encrypted transport.
        if (type == 0) {
            request = new RequestParams("phoneCode/send");
            request.put("phone", phone);

            request.put("captcha", captcha);

            url = ApiUrls.USER_WEB_API;
        } else {
            request = new RequestParams("SendPhoneCode");
            request.put("phone", phone);

            request.put("captcha", captcha);

            url = ApiUrls.QUOTE_CLIENT_URL;
        }

        // Tells the handler that a request is starting before the call is made.
        handler.sendEmptyMessage(3791);
        if (type != 0) {
            // The encrypted manager gets headers built from the application context and the
            // request, and parses the response body into SendPhoneCodeModelInfo.
            EncryptedRequestManager.getInstance().request(1, url,
                    AppUtils.buildRequestHeaders(context.getApplicationContext(), request),
                    request, SendPhoneCodeModelInfo.class,
                    new EncryptedRequestManager.ResponseCallback<SendPhoneCodeModelInfo>() {

                        @Override
                        public void onSuccess(SendPhoneCodeModelInfo response) {
                            if (response != null) {
                                // 请求成功
                                if (response.status == 1000 && response.data != null) {
                                    // Success needs status 1000 and non-null data. The desc
                                    // becomes the toast text, and the success listener is notified
                                    // right after the message is queued.
                                    handler.obtainMessage(3792, response.desc).sendToTarget();
                                    if (successListener != null) {
                                        successListener.onSuccess();
                                    }
                                } else {
                                    // Any other status goes to the failure case with the status in
                                    // arg1, so status 1012 triggers a captcha reload.
                                    handler.obtainMessage(3793, response.status, 0, response.desc).sendToTarget();
                                }
                            } else {
                                // A null response is handled the same way as a network error.
                                handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
                            }
                        }

                        @Override
                        public void onComplete(SendPhoneCodeModelInfo response) {
                        }

                        @Override
                        public void onError(VolleyError error) {
                            //请求失败
                            handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
                        }
                    });
            // Returning here keeps non-zero types from also calling SignApi below.
            return;
        }
        // Type 0 goes through SignApi, with the URL, phone and captcha passed directly.
        SignApi.sendVerifyCode(url, phone, captcha, new ApiCallback<BaseObjectResponse<PhoneVailCodeModel>>() {
            @Override
            public void onSuccess(BaseObjectResponse<PhoneVailCodeModel> response) {
                if (response != null) {
                    // 请求成功
                    if (response.status == 1000 && response.data != null) {
                        handler.obtainMessage(3792, response.desc).sendToTarget();
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    } else {
                        // Same status handling as the encrypted branch: status 1000 with data
                        // counts as success, and anything else passes the status in arg1.
                        handler.obtainMessage(3793, response.status, 0, response.desc).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
                }
            }

            @Override
            public void onFailure(int errorno, String errmsg) {
                //请求失败
                handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
            }
        });
    }


    /**
     * 手机重审 验证验证码和accessToken
     */
    public void checkOldPhone(String accessToken, String code) {
        if (context == null) {
            return;
        }

        // Sends the access token where the other requests send a phone number.
        RequestParams request = new RequestParams("user/CheckOldPhone");

        // 验证码
        request.put("accessToken", accessToken);
        request.put("captcha", code);

        handler.sendEmptyMessage(3791);
        // Posted to the user API through the encrypted manager, using SendPhoneCodeModelInfo as
        // the response type.
        EncryptedRequestManager.getInstance().request(1,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(context.getApplicationContext(),
                        request),
                request, SendPhoneCodeModelInfo.class,
                new EncryptedRequestManager.ResponseCallback
                        <SendPhoneCodeModelInfo>() {

                    @Override
                    public void onSuccess(SendPhoneCodeModelInfo sendPhoneCodeModelInfo) {
                        if (sendPhoneCodeModelInfo != null) {
                            //请求成功
                            if (sendPhoneCodeModelInfo.status == 1000 && sendPhoneCodeModelInfo.data != null) {
                                // 解密返回的账户, 通过eventBus发出校验结果
                                String account = "";
                                try {
                                    // data.code is decrypted with TripleDesCipher; if any of the
                                    // three caught exceptions is thrown, account stays empty.
                                    account = new TripleDesCipher().decrypt(sendPhoneCodeModelInfo.data.code);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                } catch (IllegalBlockSizeException e) {
                                    e.printStackTrace();
                                } catch (BadPaddingException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Inside finally, so a record is posted whether or not
                                    // decryption threw. It has status 2 and an empty name when no
                                    // account was recovered, and status 1 with the decrypted name
                                    // otherwise.
                                    if (TextUtils.isEmpty(account)) {
                                        AccountRecord accountRecord = new AccountRecord();
                                        accountRecord.status = 2;
                                        accountRecord.accountName = "";
                                        EventBus.getDefault().post(accountRecord);
                                    } else {
                                        AccountRecord accountRecord = new AccountRecord();
                                        accountRecord.status = 1;
                                        accountRecord.accountName = account;
                                        EventBus.getDefault().post(accountRecord);
                                    }
                                }

                                // The handler then posts a second, plain AccountRecord, shows a
                                // toast and dismisses.
                                handler.obtainMessage(3792, sendPhoneCodeModelInfo.desc).sendToTarget();
                            } else {//校验失败
                                // Only desc is passed, so arg1 stays 0 and the handler shows the
                                // text as a toast without reloading the image.
                                handler.obtainMessage(3793, sendPhoneCodeModelInfo.desc).sendToTarget();

                            }
                        } else {
                            handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
                        }
                    }

                    @Override
                    public void onComplete(SendPhoneCodeModelInfo sendPhoneCodeModelInfo) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                        //校验失败
                        handler.obtainMessage(3793, AppUtils.defaultErrorText()).sendToTarget();
                    }
                });
    }

    /**
     * 显示dialog
     */
    public void show() {
        dialog.show();
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        // Does nothing when the dialog is not showing, so both the cancel path and the success
        // path can call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置监听器
     */
    public void setSuccessListener(OnSuccessListener listener) {
        // Replaces any listener set before, including one assigned directly to the public field.
        successListener = listener;
    }

    /**
     * 图形验证码图片加载Target, 记录加载状态
     */
    public class CaptchaImageTarget extends DrawableImageViewTarget {

        /**
         * 构造方法
         *
         * @param view
         */
        public CaptchaImageTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // Cleared when Glide starts a load, so onClick ignores refresh taps until the load
            // ends.
            imageLoaded = false;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            // Set back to true when the image arrives, so refresh taps work again.
            imageLoaded = true;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // Also set back on failure, so a failed load does not leave refresh permanently
            // blocked.
            imageLoaded = true;
        }
    }

    /**
     * 发送验证码成功监听器
     */
    public interface OnSuccessListener {
        /**
         * Called from sendPhoneCode after a status 1000 response with data; checkOldPhone does not
         * call it.
         */
        void onSuccess();
    }

    //类别2时点击确定的回调
    public void onSmsSent(String captcha) {
    }

    //类别1时点击确定的回调
    public void onPhoneChecked(String captcha, String phone) {
    }

    /**
     * 本地验证图形验证码
     */
    public void onLocalCaptchaCheck(String captcha) {

    }

}
