/*
 * An EditText that shows a clear drawable in its right compound slot while it has text, and
 * empties the field when a touch lands on that drawable. It registers itself as its own touch,
 * focus and text listener through the superclass setters. Its overridden setters only store
 * outside listeners in fields, so its own handling runs first and then forwards to them. An
 * optional listener is told whenever a change leaves the text empty.
 */
package org.veltarel.resource.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.example.common.R;

/**
 * 带有清除按钮的自定义EditText
 */
@Deprecated
public class SearchEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * 清除按钮
     */
    private Drawable clearDrawable;

    private OnFocusChangeListener focusListener;//焦点监听
    private OnTouchListener touchListener;// 外部设置的touch监听

    private OnTextEmptyListener emptyListener;//输入空监听

    public SearchEditText(Context context) {
        super(context);
        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //获取清除图标
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.search_ic_close);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds as given.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        //默认为不可见(也就是隐藏了)
        setClearIconVisible(false);

        // super is called because the overridden setters below only store outside listeners and
        // never register anything.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    /**
     * 设置删除图标是否可见(根据输入框内容显示)
     */
    private void setClearIconVisible(boolean visible) {
        if (clearDrawable == null) {
            return;
        }

        // The drawable's own visible flag is what onTouch checks to decide whether the clear area
        // is active.
        clearDrawable.setVisible(visible, false);
        Drawable[] components = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(components[0], components[1], visible ? clearDrawable : null, components[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes on a non-focusable field leave the icon and listener alone. The empty
        // listener fires on every change that ends with no text.
        if (isFocusable()) {
            setClearIconVisible(s.length() > 0);
            if (emptyListener != null && s.length() <= 0) {
                emptyListener.onTextEmpty();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener f) {
        this.focusListener = f;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener t) {
        this.touchListener = t;
    }

    /**
     * 点击触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();

        // The hit area is everything to the right of width minus right padding minus icon width:
        // width 300, padding 10 and icon 40 give x > 250. Every event in that area is consumed,
        // but clearing happens only on ACTION_UP.
        if (clearDrawable.isVisible() && x > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.setError(null);
                // setText("") triggers onTextChanged, which hides the icon and notifies the empty
                // listener.
                this.setText("");
            }
            return true;
        }

        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    /**
     * 焦点改变时是否显示清空图标
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the icon, even if text remains.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    public void setOnTextEmptyListener(OnTextEmptyListener listener) {
        this.emptyListener = listener;
    }

    public interface OnTextEmptyListener {
        void onTextEmpty();
    }
}
