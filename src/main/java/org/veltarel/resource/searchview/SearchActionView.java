/*
 * A search bar made of a leading icon-font glyph, a text field and a trailing clear glyph,
 * inflated from a layout into this horizontal LinearLayout. The constructor runs three steps in
 * order: styled attributes are read into fields with dp or resource defaults, the child views are
 * found and styled from those fields, then listeners are attached to those children. Typing goes
 * through the text watcher, which toggles the clear glyph and forwards the text and its empty
 * state to a single SearchTextListener, while the keyboard search action sends the text as a
 * submit. Colors are stored as resource ids and resolved through SkinManager when the views are
 * styled.
 */
package org.veltarel.resource.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.common.R;

import org.veltarel.resource.IconFontTextView;

/**
 * 自定义的ActionView
 */
public class SearchActionView extends LinearLayout {
    private IconFontTextView searchIcon;//搜索图标
    private IconFontTextView clearIcon;//清空图标

    private AppCompatEditText editText;//搜索输入框



    /**
     * Margins and sizes in this group hold pixels, already converted from the XML dimension or
     * from a dp default.
     */
    private int leftIconMarginLeft;//左标签左边距
    private int searchTextMarginLeft;//搜索输入框左边距
    private int leftIconSize;//左图标大小
    /**
     * Holds a color resource id, not a color value; SkinManager turns it into a color in
     * initViews.
     */
    private int leftIconColorId;//左图标颜色
    private String leftIconFont;//左图标

    private int rightIconMarginLeft;//右标签左边距
    private int rightIconMarginRight;//右标签右边距
    private int rightIconSize;//右图标大小
    private int rightIconColorId;//右图标颜色
    private String rightIconFont;//右图标

    private String hintText;//提示内容
    private int hintTextColorId;//提示内容颜色
    private int searchTextColorId;//搜索内容颜色
    private int searchTextSize;//搜索内容大小

    /**
     * May stay null; every place that calls it checks for null first.
     */
    private SearchTextListener textListener;

    public SearchActionView(Context context) {
        this(context, null);
    }

    public SearchActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initViews reads the fields filled by initAttributes, and bindListeners
     * needs the child views that initViews looks up.
     */
    public SearchActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initViews();
        bindListeners();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so every read below returns its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchActionView);
        // getDimensionPixelSize returns pixels; the default goes through dpToPx, so 4dp on a
        // density-2.0 screen gives 8px.
        leftIconMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_leftIconMarginLeft, dpToPx(4));
        searchTextMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_searchTextMarginLeft, dpToPx(2));
        leftIconSize = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_leftIconSize, dpToPx(24));
        leftIconColorId = typedArray.getResourceId(R.styleable.SearchActionView_leftIconColor, R.color.sk_dim_text_color);
        // hasValue is checked so that a missing attribute falls back to a glyph from a string
        // resource instead of a null string.
        if (typedArray.hasValue(R.styleable.SearchActionView_leftIconFont)) {
            leftIconFont = typedArray.getString(R.styleable.SearchActionView_leftIconFont);
        } else {
            leftIconFont = context.getString(R.string.ic_search_overall);
        }

        rightIconMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_rightIconMarginLeft, dpToPx(4));
        rightIconMarginRight = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_rightIconMarginRight, dpToPx(4));
        rightIconSize = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_rightIconSize, dpToPx(24));
        rightIconColorId = typedArray.getResourceId(R.styleable.SearchActionView_rightIconColor, R.color.sk_dim_text_color);
        if (typedArray.hasValue(R.styleable.SearchActionView_rightIconFont)) {
            rightIconFont = typedArray.getString(R.styleable.SearchActionView_rightIconFont);
        } else {
            rightIconFont = context.getString(R.string.ic_del_overall);
        }

        if (typedArray.hasValue(R.styleable.SearchActionView_hintText)) {
            hintText = typedArray.getString(R.styleable.SearchActionView_hintText);
        } else {
            hintText = "搜索";
        }
        hintTextColorId = typedArray.getResourceId(R.styleable.SearchActionView_hintTextColorId, R.color.sk_dim_text_color);
        searchTextColorId = typedArray.getResourceId(R.styleable.SearchActionView_searchTextColorId, R.color.sk_main_text);
        // The default text size comes from a dimension resource rather than a dp constant.
        searchTextSize = typedArray.getDimensionPixelSize(R.styleable.SearchActionView_searchTextSize, context.getResources().getDimensionPixelOffset(R.dimen.public_main_inferior_text));
        // Every attribute must be read before recycle, since the array may not be used afterwards.
        typedArray.recycle();
    }

    private void initViews() {
        // Passing this as root attaches the children directly, so their layout params are
        // LinearLayout params and the casts below succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.search_view_layout, this);

        searchIcon = findViewById(R.id.search_icon);
        searchIcon.setTextColor(SkinManager.getInstance().getColor(leftIconColorId));
        // The glyph's text size in pixels equals the box width and height set below, so the icon
        // fills a square of leftIconSize.
        searchIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize);
        searchIcon.setText(leftIconFont);
        // The params are changed in place with no setLayoutParams call, which relies on this
        // happening before the first layout pass.
        LayoutParams layoutParams0 = (LayoutParams) searchIcon.getLayoutParams();
        layoutParams0.leftMargin = leftIconMarginLeft;
        layoutParams0.width = leftIconSize;
        layoutParams0.height = leftIconSize;

        clearIcon = findViewById(R.id.clear_icon);
        // INVISIBLE rather than GONE keeps the glyph's space, so the text field does not resize
        // when it appears.
        clearIcon.setVisibility(INVISIBLE);
        clearIcon.setTextColor(SkinManager.getInstance().getColor(rightIconColorId));
        clearIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightIconSize);
        clearIcon.setText(rightIconFont);
        clearIcon.setAlpha(0.6f);
        LayoutParams layoutParams2 = (LayoutParams) clearIcon.getLayoutParams();
        layoutParams2.leftMargin = rightIconMarginLeft;
        layoutParams2.rightMargin = rightIconMarginRight;
        layoutParams2.width = rightIconSize;
        layoutParams2.height = rightIconSize;

        editText = findViewById(R.id.edit_search);
        LayoutParams layoutParams1 = (LayoutParams) editText.getLayoutParams();
        layoutParams1.leftMargin = searchTextMarginLeft;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
        editText.setTextColor(SkinManager.getInstance().getColor(searchTextColorId));
        editText.setHint(hintText);
        editText.setHintTextColor(SkinManager.getInstance().getColor(hintTextColorId));
        // Plain text class without the multi-line flag, so Enter is reported as the search IME
        // action.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Installs the space filter, replacing any filters set on the field in the layout.
        setEditTextInputSpace(editText);
    }


    private void bindListeners() {
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware search key submits; returning
                // true consumes the event even with no listener. The submitted text is untrimmed,
                // unlike getText().
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (textListener != null) {
                        String text = editText.getEditableText().toString();
                        textListener.onSubmit(text);
                    }
                    return true;
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus; the glyph shows only when the trimmed
                // text is non-empty.
                setClearIconVisible(!TextUtils.isEmpty(getText()) && getText().length() > 0);
            }
        });

        editText.addTextChangedListener(textWatcher);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCursorVisible(true);
            }
        });
    }

    /**
     * A field initializer, so it already exists when the constructor body reaches bindListeners
     * and registers it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) return;
            // The glyph and cursor update even when no listener is set, because the null check
            // comes after them.
            setClearIconVisible(s.length() > 0);
            editText.setCursorVisible(true);
            if (textListener == null) return;
            // 回调期间暂时移除监听，避免回调中修改文本导致重复触发
            editText.removeTextChangedListener(textWatcher);
            textListener.onTextChanged(s);
            // Fires on every edit, not only on transitions: typing "a" then "b" reports false
            // twice.
            textListener.onEmptyStateChanged(s.length() <= 0);
            editText.addTextChangedListener(textWatcher);
        }
    };



    public void setHint(String text) {
        editText.setHint(text);
    }

    public void setLeftIconVisibility(boolean visible) {
        searchIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int posit) {
        editText.setSelection(posit);
    }

    /**
     * Trims the text, so "  ab " returns "ab", and a null editable gives "".
     */
    public String getText() {
        Editable editable = editText.getText();
        if (editable == null) return "";

        return editable.toString().trim();
    }

    /**
     * Hiding uses INVISIBLE to keep the layout width stable, matching initViews.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void clearText() {
        // The watcher sees this edit, so the glyph hides and the listener gets the empty text with
        // onEmptyStateChanged(true).
        editText.setText("");
    }

    private int dpToPx(int dp) {
        // applyDimension returns a float and the cast truncates: 3dp at density 1.33 is 3.99,
        // which becomes 3px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public void setTextListener(SearchTextListener textListener) {
        this.textListener = textListener;
    }

    /**
     * Callbacks fired by the watcher and by the search action.
     */
    public interface SearchTextListener {
        void onTextChanged(CharSequence text);

        void onSubmit(String text);

        void onEmptyStateChanged(boolean isEmpty);
    }

    public void setEditTextInputSpace(EditText et) {
        InputFilter noSpaceFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an input chunk that is exactly one space or one newline is dropped, by
                // returning "". Returning null keeps the input, so pasted "a b" still goes in.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // setFilters replaces the whole filter array, so this becomes the only filter on the
        // field.
        et.setFilters(new InputFilter[]{noSpaceFilter});
    }


}
