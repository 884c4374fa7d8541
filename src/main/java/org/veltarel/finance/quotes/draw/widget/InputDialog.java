/*
 * Shows a modal text-entry dialog with OK and Cancel buttons and a live character counter, and
 * hands non-empty text to a registered listener. The constructor builds the window and wires the
 * views once. show pre-fills the field and puts the cursor at its end. onClick dismisses on
 * Cancel; on OK it rejects empty text, then calls the optional listener and dismisses. The same
 * dialog object is reused across show calls.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.quotes.R;
import org.veltarel.finance.util.AppUtils;

/**
 * 输入对话框
 */
public class InputDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private Button okButton;
    private Button cancelButton;

    private EditText editText;
    private TextView countView;

    public InputDialog(Context context) {
        this.context = context;
        initViews();
        addTextWatcher();
    }

    /**
     * Runs once from the constructor, and every view field is looked up here, so show and onClick
     * depend on it having run first.
     */
    private void initViews() {
        dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        // create() runs before setContentView so the custom layout replaces the one AlertDialog
        // installs on creation, and the findViewById calls below can then see the layout's views.
        dialog.create();
        dialog.setContentView(R.layout.q_kl_edti_input_dialog);
        // Clearing these flags lets the window take focus and lets the soft keyboard appear for
        // the EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.setCanceledOnTouchOutside(false);

        cancelButton = (Button) dialog.findViewById(R.id.dl_btn_bottom_cancel);
        cancelButton.setOnClickListener(this);

        okButton = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        okButton.setOnClickListener(this);

        editText = (EditText) dialog.findViewById(R.id.et_content);
        editText.requestFocus();  //请求焦点

        countView = (TextView) dialog.findViewById(R.id.tv_count);
    }

    /**
     * 添加文本监视
     */
    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //提示输入长度
                if (!TextUtils.isEmpty(s)) {
                    // For example, typing "hello" shows 5/100; the 100 is only displayed here, and
                    // this code does not enforce it as a limit.
                    countView.setText(s.length() + "/" + 100);
                } else {
                    countView.setText("0" + "/" + 100);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.dl_btn_bottom_cancel) {
            dialog.dismiss();
        } else if (id == R.id.dl_btn_bottom_ok) {
            // Empty text stops here: the listener is not called and the dialog stays open.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                AppUtils.saveToPreferences(context, "内容不能为空");
                return;
            }
            // With no listener set, OK with non-empty text only dismisses the dialog.
            if (listener != null) {
                listener.onOkClick(editText.getText().toString());
            }

            dialog.dismiss();
        }
    }

    public void show(String text) {
        dialog.show();
        VdsAgent.showDialog(dialog);
        // Setting the text fires the watcher, so the counter matches the pre-filled text straight
        // away.
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {  //将光标移到最后
            // For example, "abc" places the cursor at 3; this is skipped for null or empty text.
            editText.setSelection(text.length());
        }
    }

    private OnOkClickListener listener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public interface OnOkClickListener {
        void onOkClick(String content);
    }
}
