/*
 * Builds and shows the app's custom AlertDialogs: confirm, text input, single-button message,
 * three-button, loading and menu dialogs, all from one Context held by the factory. The show
 * methods share one order. They build the dialog with the shared style, call create() on Lollipop
 * and later, show it only when the context is an Activity that is not finishing, then set a layout
 * and fill its title, text and buttons. A dialog that was not shown is still filled in and
 * returned. A button click either hands the view and dialog to a caller's listener, which then
 * owns dismissing, or dismisses when that listener is null. Menu rows are drawn by MenuAdapter and
 * reported through OnMenuItemClickListener.
 */
package org.ellalix.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DialogFactory
{
    /**
     * The context is used to build every dialog, to check whether the Activity is finishing before
     * showing, to reach resources for menu sizes and to get the input method service; it does not
     * change after construction.
     */
    private Context context;

    /**
     * Private, so instances come only from create2.
     */
    private DialogFactory(Context context)
    {
        this.context = context;
    }

    /**
     * Each call returns a new factory bound to the given context; nothing is cached or shared
     * between factories.
     */
    public static DialogFactory create2(Context context)
    {
        return new DialogFactory(context);
    }

    /**
     * 
     * 显示对话框, 无标题.
     * 
     * @param dialog_text 提示内容
     * @param btn_text 确定按钮文字
     * @param cancel_text 取消按钮文字
     * @param okListener 确定按钮回调
     * @param cancelListener 取消按钮回调
     * @return 对话框
     */
    public AlertDialog showConfirmDialog(String dialog_text, String btn_text,
            String cancel_text, OnDialogButtonClickListener okListener,
            OnDialogButtonClickListener cancelListener)
    {
        // Passing a null title means the title view keeps whatever text the public_dialog layout
        // gives it.
        return showTitledConfirmDialog(
            null,
            dialog_text,
            btn_text,
            cancel_text,
            okListener,
            cancelListener);
    }

    /**
     * Shows a two-button dialog. An empty title or text leaves the layout's own text, and empty
     * labels fall back to the default OK and Cancel words. The OK button only calls okListener, so
     * that listener has to dismiss the dialog if it should close.
     */
    public AlertDialog showTitledConfirmDialog(String title, String dialog_text,
            String btn_text, String cancel_text,
            final OnDialogButtonClickListener okListener,
            OnDialogButtonClickListener cancelListener)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        // Dialog.create() exists only from Lollipop (API 21); on older versions the dialog's views
        // are built by show() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        // A non-Activity context or a finishing Activity skips show(), but the dialog is still
        // filled in below and returned unshown.
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
        // 为对话框设置内容
        dialog.setContentView(R.layout.public_dialog);
        // 设置对话框标题
        if (!TextUtils.isEmpty(title))
        {
            TextView titleTxtView = (TextView) dialog.findViewById(R.id.public_dl_tv_title);
            titleTxtView.setText(title);
        }
        // 设置对话框内容
        if (!TextUtils.isEmpty(dialog_text))
        {
            TextView textTxtView = (TextView) dialog.findViewById(R.id.dl_tv_content);
            textTxtView.setText(dialog_text);
        }

        // 确定按钮
        if (TextUtils.isEmpty(btn_text))
        {
            // TextUtils.isEmpty treats null and "" alike, so either one gets the default label.
            btn_text = "确定";
        }
        // 取消按钮
        if (TextUtils.isEmpty(cancel_text))
        {
            cancel_text = "取消";
        }
        // These lookups find views only because public_dialog was set as the content above; moving
        // setContentView after them would return null views.
        Button confirmBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_cancel);
        confirmBtn.setText(btn_text);
        cancelBtn.setText(cancel_text);

        // The OK click does not dismiss; okListener receives the button and the dialog and decides
        // what happens.
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // VdsAgent.onClick receives each click before the caller's code runs; the same
                // call opens every click handler in this class.
                VdsAgent.onClick(this, v);
                okListener.onButtonClick(v, dialog);
            }
        });
        // With no cancel listener the button schedules a keyboard hide and dismisses at once.
        if (cancelListener == null)
        {
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    // new Handler() binds to the looper of the thread running onClick, the UI
                    // thread. The runnable therefore runs there about 50 ms later, after dismiss
                    // below has already run.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // 仅在Activity未结束时隐藏软键盘
                            if ((context instanceof Activity)
                                    && !((Activity) context).isFinishing())
                            {
                                Activity activity = (Activity) context;
                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                // getCurrentFocus is null when no view in the Activity has focus,
                                // and the hide is skipped then.
                                if (activity.getCurrentFocus() != null)
                                {
                                    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
                                    // SHOW_FORCED.
                                    inputMethodManager.hideSoftInputFromWindow(
                                        activity.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    }, 50);
                    dialog.dismiss();

                }
            });
        }
        else
        {
            // A given cancel listener replaces the default: no keyboard hide and no dismiss happen
            // unless the listener does them.
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    cancelListener.onButtonClick(v, dialog);
                }
            });
        }
        return dialog;
    }
    
    /**
     * 通用输入管理弹框
     * @param title 标题
     * @param default_txt 输入框默认内容
     * @param btn_txt 确定按钮文字
     * @param cancel_txt 取消按钮文字
     * @param three_btn_txt 第三个按钮文字
     * @param four_btn_txt 第四个按钮文字
     * @param okListener 确定按钮回调, 带输入内容
     * @param cancelListener 取消按钮回调
     * @param threeListener 第三个按钮回调
     * @param fourListener 第四个按钮回调
     * @return 对话框
     */
    public AlertDialog showEditDialog(String title,String default_txt,String btn_txt,String cancel_txt,String three_btn_txt,String four_btn_txt,final OnEditConfirmListener okListener,
    		OnDialogButtonClickListener cancelListener,OnDialogButtonClickListener threeListener,
    		OnDialogButtonClickListener fourListener)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
        // During its setup AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text
        // field, which keeps the soft keyboard away from the window. Clearing it after create/show
        // lets the EditText in public_dialog_edit take keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 为对话框设置内容
        dialog.setContentView(R.layout.public_dialog_edit);
        // 设置对话框标题
        if (!TextUtils.isEmpty(title))
        {
            TextView titleTxtView = (TextView) dialog.findViewById(R.id.public_dl_tv_title);
            titleTxtView.setText(title);
        }

        // 确定按钮
        if (TextUtils.isEmpty(btn_txt))
        {
        	btn_txt = "确定";
        }
        // 取消按钮
        if (TextUtils.isEmpty(cancel_txt))
        {
        	cancel_txt = "取消";
        }
        Button confirmBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_cancel);
        Button threeBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_three);
        Button fourBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_four);
        confirmBtn.setText(btn_txt);
        cancelBtn.setText(cancel_txt);
        // The third and fourth labels get no default; a null or empty value leaves that button
        // without text.
        threeBtn.setText(three_btn_txt);
        fourBtn.setText(four_btn_txt);
        
        final EditText editText = (EditText)dialog.findViewById(R.id.et_url);
        // Prefills the input with default_txt; null leaves it empty.
        editText.setText(default_txt);
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // The text is read at click time, so okListener gets what the user typed rather
                // than default_txt. The dialog stays open unless the listener dismisses it.
                okListener.onConfirm(v, dialog,editText.getText().toString());
            }
        });
        // The default cancel behaves as in showTitledConfirmDialog: it hides the keyboard 50 ms
        // later and dismisses right away.
        if (cancelListener == null)
        {
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // 仅在Activity未结束时隐藏软键盘
                            if ((context instanceof Activity)
                                    && !((Activity) context).isFinishing())
                            {
                                Activity activity = (Activity) context;
                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (activity.getCurrentFocus() != null)
                                {
                                    inputMethodManager.hideSoftInputFromWindow(
                                        activity.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    }, 50);
                    dialog.dismiss();

                }
            });
        }
        else
        {
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    cancelListener.onButtonClick(v, dialog);
                }
            });
        }
        // A null third listener makes the button a plain dismiss, with no keyboard hide scheduled,
        // unlike cancel.
        if(threeListener == null){
        	threeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					dialog.dismiss();
				}
			});
        }else{
        	threeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					threeListener.onButtonClick(v, dialog);
				}
			});
        } 
        
        // The fourth button follows the same rule as the third: null means dismiss only, otherwise
        // the listener decides.
        if(fourListener == null){
        	fourBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					dialog.dismiss();
				}
			});
        }else{
        	fourBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					fourListener.onButtonClick(v, dialog);
				}
			});
        } 
        
        return dialog;
    }
    /**
     * 
     * 显示普通提示框, 单按钮, 没有标题.<br/>
     * @param dialogContent 提示内容<br/>
     * 
     */
    public AlertDialog showMessageDialog(String dialogContent)
    {
        // The three -1 values mean no gravity or offset change and no width override. The null
        // title, label and listener give the layout's title, the default label and a button that
        // just dismisses.
        return showPositionedDialog(-1, -1, -1, null, dialogContent, null, null);
    }

    /**
     * 
     * 显示普通提示框, 单按钮<br/>
     * @param title 标题<br/>
     * @param dialogContent 提示内容<br/>
     * @param btnString 按钮文字<br/>
     * @param onClick 点击回调
     * 
     */
    public AlertDialog showSimpleDialog(String title, String dialogContent, String btnString,
            OnDialogButtonClickListener onClick)
    {
        // Same as showMessageDialog, but with the caller's title, label and listener; still
        // unpositioned and at layout width.
        return showPositionedDialog(-1, -1, -1, title, dialogContent, btnString, onClick);
    }

    /**
     * Shows a single-button dialog, optionally pinned to a screen offset and given a fixed pixel
     * width. A negative x or y leaves that axis unpinned, and a width of 0 or less keeps the
     * layout's width.
     */
    public AlertDialog showPositionedDialog(int x, int y, int dialogWidth, String title,
            String dialogContent, String btnString, OnDialogButtonClickListener onClick)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        applyDim(dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            // Position is only applied when the dialog is actually shown; an unshown dialog keeps
            // its default attributes.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Worked cases: x=40, y=-1 gives gravity LEFT with params.x=40 and params.y=-1. x=30,
            // y=80 gives LEFT|TOP with offsets 30 and 80. x=-1, y=-1 leaves gravity as the style
            // set it and zeroes both offsets.
            int x_offset = x;
            int y_offset = y;
            // 根据坐标确定对齐方向, 负坐标表示不限定该方向
            if (x >= 0 && y >= 0)
            { // 到左上角
                params.gravity = Gravity.LEFT | Gravity.TOP;
            }
            else if (x >= 0 && y < 0)
            { // 到左边
                params.gravity = Gravity.LEFT;
            }
            else if (x < 0 && y >= 0)
            { // 到上边
                params.gravity = Gravity.TOP;
            }
            else
            {
                x_offset = y_offset = 0;
            }
            params.x = x_offset;
            params.y = y_offset;
            // getAttributes returns the window's own params object, so these edits are in place
            // when show() adds the window; onWindowAttributesChanged tells the dialog they
            // changed.
            dialog.onWindowAttributesChanged(params);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
        // create layout
        dialog.setContentView(R.layout.public_dialog);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.public_dl_ll_root);
        // dialogWidth is in pixels and replaces the root container's width.
        if (dialogWidth > 0)
        {
            ViewGroup.LayoutParams p = container.getLayoutParams();
            p.width = dialogWidth;
            container.setLayoutParams(p);
        }

        // set title
        if (!TextUtils.isEmpty(title))
        {
            ((TextView) dialog.findViewById(R.id.public_dl_tv_title)).setText(title);
        }
        // set content
        if (!TextUtils.isEmpty(dialogContent))
        {
            ((TextView) dialog.findViewById(R.id.dl_tv_content)).setText(dialogContent);
        }
        // set button
        if (TextUtils.isEmpty(btnString))
        {
            btnString = "确定";
        }
        Button confirmBtn = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        // The OK button gets the single-button background, since the cancel side is hidden just
        // below.
        confirmBtn.setBackgroundResource(R.drawable.gk_uc_dialog_one_touchback);
        confirmBtn.setText(btnString);
        RelativeLayout bottomContainer = (RelativeLayout) dialog.findViewById(R.id.dl_rl_bottom_cancel);
        // Removing the cancel container from layout leaves one button in the bottom bar.
        bottomContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomContainer, View.GONE);
        // A null listener makes the button dismiss only; otherwise the dialog stays open until the
        // listener dismisses it.
        if (onClick == null)
        {
            confirmBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }
        else
        {
            confirmBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    onClick.onButtonClick(v, dialog);
                }
            });
        }

        return dialog;
    }

    /**
     * Button callback that receives the clicked view and the dialog owning it, so the handler can
     * dismiss that dialog.
     */
    public interface OnDialogButtonClickListener
    {
        public void onButtonClick(View v, AlertDialog dialog);
    }
    
    /**
     * Confirm callback of showEditDialog; text holds the EditText content at the moment of the
     * click.
     */
    public interface OnEditConfirmListener{
    	public void onConfirm(View v,AlertDialog dialog,String text);
    }

    // 背景变暗
    public void applyDim(AlertDialog dialog)
    {
        // A null dialog or window is a no-op. A dim of 0.6 sits on the 0 (none) to 1 (black) scale
        // for the area behind the dialog.
        if (dialog != null && dialog.getWindow() != null)
        {
            Window window = dialog.getWindow();
            window.setDimAmount(0.6f);
        }
    }

    // 三按钮弹框
    public AlertDialog showThreeButtonDialog(String title, String dialogContent,
            String btnString1, String btnString2, String btnString3,
            OnDialogButtonClickListener onClick1, OnDialogButtonClickListener onClick2,
            OnDialogButtonClickListener onClick3)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        // Dim is set right after building, before create() and show().
        applyDim(dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }

        // create layout
        dialog.setContentView(R.layout.public_dialog_three);

        // set title
        if (!TextUtils.isEmpty(title))
        {
            ((TextView) dialog.findViewById(R.id.public_dl_tv_title)).setText(title);
        }
        // set content
        if (!TextUtils.isEmpty(dialogContent))
        {
            ((TextView) dialog.findViewById(R.id.dl_tv_content)).setText(dialogContent);
        }
        // set button
        Button confirmBtn1 = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        // In public_dialog_three the second and third buttons are the views with the cancel and
        // ignore ids.
        Button confirmBtn2 = (Button) dialog.findViewById(R.id.dl_btn_bottom_cancel);
        Button confirmBtn3 = (Button) dialog.findViewById(R.id.dl_btn_bottom_ignore);
        // A null label keeps the layout's text. This check is for null only, not isEmpty, so "" is
        // applied and blanks the button.
        if (btnString1 != null)
        {
            confirmBtn1.setText(btnString1);
        }
        if (btnString2 != null)
        {
            confirmBtn2.setText(btnString2);
        }
        if (btnString3 != null)
        {
            confirmBtn3.setText(btnString3);
        }

        // Each of the three buttons dismisses when its listener is null and otherwise only calls
        // its listener.
        if (onClick1 == null)
        {
            confirmBtn1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }
        else
        {
            confirmBtn1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    OnDialogButtonClickListener l = onClick1;
                    l.onButtonClick(v, dialog);
                }
            });
        }
        if (onClick2 == null)
        {
            confirmBtn2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }
        else
        {
            confirmBtn2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    OnDialogButtonClickListener l = onClick2;
                    l.onButtonClick(v, dialog);
                }
            });
        }
        if (onClick3 == null)
        {
            confirmBtn3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }
        else
        {
            confirmBtn3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    onClick3.onButtonClick(v, dialog);
                }
            });
        }

        return dialog;
    }

    // loading弹框
    public AlertDialog showLoading()
    {
        // Null tips keep the tips text from the loading layout.
        return showLoadingDialog(null);
    }

    /**
     * Shows a loading dialog with no buttons. Nothing here dismisses it, so the caller keeps the
     * returned dialog to update it with updateTips or to dismiss it.
     */
    public AlertDialog showLoadingDialog(String tips)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        applyDim(dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }

        // create layout
        dialog.setContentView(R.layout.public_dialog_loading);

        View view = dialog.findViewById(R.id.ldv_loading);
        // Forces the loading view visible, whatever visibility the layout declares.
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        TextView tipsView = (TextView) dialog.findViewById(R.id.tv_tips);
        // Null keeps the layout text; an empty string clears it.
        if (tips != null)
        {
            tipsView.setText(tips);
        }

        return dialog;
    }

    /**
     * Static so it can take any dialog returned by showLoadingDialog; the lookup expects a tv_tips
     * view in that dialog's content. A null dialog or null tips does nothing.
     */
    public static void updateTips(AlertDialog dialog, String tips)
    {
        if (dialog != null)
        {
            TextView tipsView = (TextView) dialog.findViewById(R.id.tv_tips);
            if (tips != null)
            {
                tipsView.setText(tips);
            }
        }
    }

    // 选择框
    public AlertDialog showMenuDialog(String title, String[] items, boolean centerAlign,
            OnMenuItemClickListener listener)
    {
        // The four -1 values mean no positioning, layout width and no cap on visible rows.
        return showPositionedMenuDialog(-1, -1, -1, -1, centerAlign, title, items, listener);
    }

    /**
     * Shows a list of items with an optional title. A positive visiblePartCount smaller than the
     * item count caps the list height to that many rows. A row click only calls listener, which
     * has to dismiss the dialog itself.
     */
    public AlertDialog showPositionedMenuDialog(int x, int y, int dialogWidth, int visiblePartCount,
            boolean centerAlign, String title, String[] items, OnMenuItemClickListener listener)
    {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        applyDim(dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dialog.create();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            dialog.show();
            VdsAgent.showDialog(dialog);
            // Unlike showPositionedDialog, attributes are edited after show(), so
            // onWindowAttributesChanged pushes them to the window already on screen.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Offsets and gravity follow the same cases as in showPositionedDialog.
            int x_offset = x;
            int y_offset = y;
            // 根据坐标确定对齐方向, 负坐标表示不限定该方向
            if (x >= 0 && y >= 0)
            { // 到左上角
                params.gravity = Gravity.LEFT | Gravity.TOP;
            }
            else if (x >= 0 && y < 0)
            { // 到左边
                params.gravity = Gravity.LEFT;
            }
            else if (x < 0 && y >= 0)
            { // 到上边
                params.gravity = Gravity.TOP;
            }
            else
            {
                x_offset = y_offset = 0;
            }
            params.x = x_offset;
            params.y = y_offset;
            dialog.onWindowAttributesChanged(params);
        }
        dialog.setContentView(R.layout.public_dialog_menu);
        LinearLayout root = (LinearLayout) dialog.findViewById(R.id.public_dl_ll_root);
        TextView titleView = (TextView) dialog.findViewById(R.id.public_dl_tv_title);
        // Without a title the title view is set to GONE so it takes no space, which matches the
        // height formula below that leaves out the title height.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
        else
        {
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        }
        // 自定义listview
        ListView lv = (ListView) dialog.findViewById(R.id.dl_lv_menu);
        // Width and height edits go into the root's params object and take effect together through
        // setLayoutParams below.
        ViewGroup.LayoutParams lParams = root.getLayoutParams();
        if (dialogWidth > 0)
        {
            lParams.width = dialogWidth;
        }
        // getDimension returns pixels as floats and the sum is cut to int. Suppose the dimens
        // resolve to a 48 px row, a 1 px line and a 56 px title, with visiblePartCount 4 of 10
        // items. Untitled, the height is 48*4-1 = 191; titled, it is 56+192-1 = 247. With 4 or
        // fewer items, or a count of 0 or less, the height stays as the layout gives it.
        if (items.length > visiblePartCount && visiblePartCount > 0)
        {
            // 菜单项多于可见数量时, 高度只容纳可见数量的菜单项
            if (TextUtils.isEmpty(title))
            { // 无标题时不计标题高度
                lParams.height = (int) (context
                    .getResources()
                    .getDimension(R.dimen.public_dialog_center_menu_item_height) * visiblePartCount - context
                    .getResources()
                    .getDimension(R.dimen.public_dialog_center_line_width));
            }
            else
            {
                lParams.height = (int) (context.getResources().getDimension(
                    R.dimen.public_dialog_center_title_height)
                        + context.getResources().getDimension(
                            R.dimen.public_dialog_center_menu_item_height)
                        * visiblePartCount - context.getResources().getDimension(
                    R.dimen.public_dialog_center_line_width));
            }
        }
        root.setLayoutParams(lParams);
        // The adapter is told whether a title is shown, which decides the first row's background.
        lv.setAdapter(new MenuAdapter(context, items, centerAlign, !TextUtils.isEmpty(title)));
        // listview点击事件的响应
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                OnMenuItemClickListener l = listener;
                // A row click does not dismiss; the listener receives the position and the dialog.
                l.onItemClick(adapterView, view, position, id, dialog);
            }
        });
        return dialog;
    }

    /**
     * Inner, non-static adapter for menu rows; it reads the outer factory's context for the
     * padding dimen. Rows inflate public_dialog_middle_menu and are reused through a view holder
     * kept in each row's tag.
     */
    class MenuAdapter extends BaseAdapter
    {

        String[] items;
        LayoutInflater inflater;
        boolean centered;
        boolean showTitle;

        public MenuAdapter(Context context, String[] items, boolean centered, boolean showTitle)
        {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.centered = centered;
            this.showTitle = showTitle;
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(int position)
        {
            return items[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Three types make ListView recycle a row only into a position of the same type, so
            // the background set when the row was inflated stays correct.
            return 3;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The last row is type 1 even when it is also the first, so a one-item menu gets the
            // single-row background. The first row is type 0 only with no title above it, and
            // every other row is type 2. With 3 items, untitled gives 0, 2, 1 and titled gives 2,
            // 2, 1.
            if (position == getCount() - 1)
            {
                return 1;
            }
            else if (position == 0)
            {
                if (showTitle)
                {
                    return 2;
                }
                else
                {
                    return 0;
                }
            }
            else
            {
                return 2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final int type = getItemViewType(position);
            View view = convertView;
            final MenuViewHolder holder;
            // Backgrounds are set only on inflation; recycled rows keep theirs, which stays right
            // because convertView is matched by view type.
            if (view == null)
            {
                view = inflater.inflate(R.layout.public_dialog_middle_menu, null);
                holder = new MenuViewHolder();
                holder.title = (TextView) view.findViewById(R.id.dl_tv_text);
                holder.container = (LinearLayout) view.findViewById(R.id.public_dl_ll_root);
                holder.divider = view.findViewById(R.id.dl_line);
                if (type == 0)
                {
                    holder.container.setBackgroundResource(R.drawable.gk_uc_dialog_top_touchback);
                }
                else if (type == 1)
                {
                    holder.container.setBackgroundResource(R.drawable.gk_uc_dialog_one_touchback);
                }
                else
                {
                    holder.container.setBackgroundResource(R.drawable.gk_uc_dialog_normal_touchback);
                }
                view.setTag(holder);
            }
            else
            {
                holder = (MenuViewHolder) view.getTag();
            }
            String title = items[position];
            holder.title.setText(title);
            // Divider visibility is reset on every bind because a recycled row may come from
            // another position.
            if (position == getCount() - 1)
            {
                holder.divider.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.divider, View.GONE);
            }
            else
            {
                holder.divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.divider, View.VISIBLE);
            }
            // centered is fixed for the adapter's life, so a recycled row never has to undo
            // gravity or padding.
            if (this.centered)
            {
                holder.title.setGravity(Gravity.CENTER);
            }
            else
            {
                // The left padding replaces all padding, setting top, right and bottom to 0.
                int margin = (int) context.getResources().getDimension(
                    R.dimen.public_dialog_center_leftright_margin);
                holder.title.setPadding(margin, 0, 0, 0);
            }
            return view;
        }

        /**
         * Caches the row's views so getView skips findViewById on reuse.
         */
        final class MenuViewHolder
        {
            TextView title;
            View divider;
            LinearLayout container;
        }
    }

    /**
     * Row click callback with the usual AdapterView arguments plus the dialog that holds the list.
     */
    public interface OnMenuItemClickListener
    {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id,
                AlertDialog dialog);
    }
}
