/*
 * Shows a dialog with five rows for editing golden-ratio values, and saves them when the user
 * confirms. The dialog is built once in the constructor. Each showDialog call fills the five rows
 * from the given list, or else from QuotePrefs, or else from built-in defaults, and keeps that
 * list as the one OK edits. OK validates every row and writes the parsed numbers back into the
 * list by index. Only when some entry is checked does it save the list to QuotePrefs, notify the
 * OK listener and close.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.MathUtil;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.util.AppUtils;
import org.ellalix.utils.DensityUtils;

/**
 * 设置画图黄金比例值对话框
 *
 */

public class KLGoldDialog implements View.OnClickListener {

    private KLGoldDialogItemView itemOne;
    private KLGoldDialogItemView itemTwo;
    private KLGoldDialogItemView itemThree;
    private KLGoldDialogItemView itemFour;
    private KLGoldDialogItemView itemFive;
    private Button cancelButton;
    private Button okButton;

    private Context context;
    private AlertDialog dialog;

    private OnOkClickListener okClickListener;

    /**
     * List shown by the last showDialog call. onClick writes into it in place, so the caller's own
     * list or the stored one is changed directly. It must hold at least five entries.
     */
    private List<KLGoldenValue> goldenValues;

    QuotePrefs valueStore;

    public KLGoldDialog(Context context) {
        this.context = context;
        initDialog();
        valueStore = QuotePrefs.getInstance(context);
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.public_dialog_style).create();
        // create() runs the dialog's own setup now, so show() does not run it again and the layout
        // set on the next line is not replaced.
        dialog.create();
        dialog.setContentView(R.layout.q_kl_golden_dialog);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        itemOne = (KLGoldDialogItemView) dialog.findViewById(R.id.item1);
        itemTwo = (KLGoldDialogItemView) dialog.findViewById(R.id.item2);
        itemThree = (KLGoldDialogItemView) dialog.findViewById(R.id.item3);
        itemFour = (KLGoldDialogItemView) dialog.findViewById(R.id.item4);
        itemFive = (KLGoldDialogItemView) dialog.findViewById(R.id.item5);
        cancelButton = (Button) dialog.findViewById(R.id.dl_btn_bottom_cancel);
        cancelButton.setOnClickListener(this);
        okButton = (Button) dialog.findViewById(R.id.dl_btn_bottom_ok);
        okButton.setOnClickListener(this);
    }


    /**
     * Rows are filled by position from entries 0 to 4, so a list shorter than five throws
     * IndexOutOfBoundsException. Example: with null passed and QuotePrefs also returning null, the
     * rows show the defaults 0.809, 0.618, 0.5, 0.382 and 0.191, all checked.
     */
    public void showDialog(List<KLGoldenValue> goldenValues) {
        if (goldenValues == null) {
            this.goldenValues = valueStore.getGoldenValues();
            if (this.goldenValues == null) {
                this.goldenValues = defaultGoldenValues();
            }
        } else {
            this.goldenValues = goldenValues;
        }
        itemOne.setData(this.goldenValues.get(0));
        itemTwo.setData(this.goldenValues.get(1));
        itemThree.setData(this.goldenValues.get(2));
        itemFour.setData(this.goldenValues.get(3));
        itemFive.setData(this.goldenValues.get(4));
        dialog.show();
        VdsAgent.showDialog(dialog);
        // These flags are cleared after show() so the dialog window can take focus and the input
        // method can open for the row fields.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    public void setOnOkClickListener(OnOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.dl_btn_bottom_cancel) {
            dialog.dismiss();
        } else if (id == R.id.dl_btn_bottom_ok) {
            // Every row must pass isValid before anything is written. One failing row shows the
            // out-of-range toast and leaves the list untouched.
            if (itemOne.isValid() && itemTwo.isValid() && itemThree.isValid() && itemFour.isValid()
                    && itemFive.isValid()) {
                // Saving needs at least one entry with checked set. The flags are read from the
                // same entry objects that were handed to the rows by setData.
                boolean okToSave = false;
                for (KLGoldenValue obj : goldenValues) {
                    if (obj.checked == true) {
                        okToSave = true;
                        break;
                    }
                }
                // Values are written back before the checked test. On the no-selection path the
                // list already holds the edited numbers, although nothing is saved and the dialog
                // stays open.
                goldenValues.get(0).value = MathUtil.parseFloatOrZero(itemOne.getValue());
                goldenValues.get(1).value = MathUtil.parseFloatOrZero(itemTwo.getValue());
                goldenValues.get(2).value = MathUtil.parseFloatOrZero(itemThree.getValue());
                goldenValues.get(3).value = MathUtil.parseFloatOrZero(itemFour.getValue());
                goldenValues.get(4).value = MathUtil.parseFloatOrZero(itemFive.getValue());
                if (okToSave) {
                    // The listener receives the same list instance that was just saved, and the
                    // dialog closes only after the listener returns.
                    valueStore.saveGoldenValues(goldenValues);
                    if (okClickListener != null) {
                        okClickListener.onOkClick(goldenValues);
                    }
                    dialog.dismiss();
                } else {
                    DensityUtils.showToast(context, "至少需要设置一个");
                }
            } else {
                DensityUtils.showToast(context, "超出设置范围");
            }
        }
    }

    /**
     * Five entries, all checked, in descending order. Rows item1 to item5 map to indices 0 to 4.
     */
    private List<KLGoldenValue> defaultGoldenValues() {
        List<KLGoldenValue> defaultValues = new ArrayList<>();
        KLGoldenValue bean1 = new KLGoldenValue();
        bean1.checked = true;
        bean1.value = 0.809f;
        KLGoldenValue bean2 = new KLGoldenValue();
        bean2.checked = true;
        bean2.value = 0.618f;
        KLGoldenValue bean3 = new KLGoldenValue();
        bean3.checked = true;
        bean3.value = 0.5f;
        KLGoldenValue bean4 = new KLGoldenValue();
        bean4.checked = true;
        bean4.value = 0.382f;
        KLGoldenValue bean5 = new KLGoldenValue();
        bean5.checked = true;
        bean5.value = 0.191f;
        defaultValues.add(bean1);
        defaultValues.add(bean2);
        defaultValues.add(bean3);
        defaultValues.add(bean4);
        defaultValues.add(bean5);
        return defaultValues;
    }

    public interface OnOkClickListener {
        void onOkClick(List<KLGoldenValue> goldenValues);
    }
}
