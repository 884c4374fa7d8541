/*
 * Composite input field made of an edit text and an icon-font view inflated from icon_edit_layout,
 * configured from XML attributes and through setters that delegate to those children. The
 * constructor inflates, then reads attributes (which also finds the children), then installs
 * listeners. Afterwards the icon follows whether the trimmed text is empty and, optionally, focus;
 * clicking it runs a supplied listener or clears the text. With a regex set, the view acts as its
 * own InputFilter and rejects edits whose result does not match.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatEditText;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.common.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.regex.Pattern;

public class RightIconEditView extends LinearLayout implements
    InputFilter {

  private AppCompatEditText inputEditText;
  private IconFontTextView rightIconFont;

  /**
   * Initial XML value only; setRightIconVisible does not update it. Together with
   * autoHintRightIconWhenEmpty it decides whether the watcher and focus listener manage the icon
   * at all.
   */
  private boolean rightIconVisible;
  private boolean autoHintRightIconWhenEmpty;
  private boolean autoHintWhenNoneFocus;
  private boolean fakeBoldWhenInput;
  /**
   * Mirrors the fake-bold state set by the watcher, so the paint is changed only when the text
   * switches between empty and non-empty.
   */
  private boolean fakeBoldApplied = false;
  private Pattern inputPattern;

  private OnClickListener rightIconClickListener;
  private EmptyTextWatcher textChangedListener;

  public RightIconEditView(Context context) {
    this(context, null);
  }

  public RightIconEditView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RightIconEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come first: readAttributes finds edit_input and right_icon_font with
    // findViewById, which would otherwise return null.
    LayoutInflater.from(context).inflate(R.layout.icon_edit_layout, this);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RightIconEditView);
    readAttributes(a);
    a.recycle();

    // Installed after readAttributes, so the values applied during setup do not pass through the
    // watcher or the focus listener.
    initListeners();
  }

  public boolean disableDefaultClick = false;

  public void setDisableDefaultClickEvent(boolean disable){
    this.disableDefaultClick = disable;
  }

  private void initListeners() {
    inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        // The icon must be managed and focus must matter; losing focus then always hides it, and
        // gaining focus shows it only when the trimmed text is non-empty.
        if ((rightIconVisible || autoHintRightIconWhenEmpty) && autoHintWhenNoneFocus) {
          setRightIconVisible(!isInputEmpty() && hasFocus);
        }
      }
    });

    inputEditText.addTextChangedListener(new EmptyTextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            // Emptiness uses the trimmed text, so input made only of spaces hides the icon.
            if (rightIconVisible || autoHintRightIconWhenEmpty) {
              if (isInputEmpty()) {
                setRightIconVisible(false);
              } else {
                setRightIconVisible(true);
              }
            }

            if(fakeBoldWhenInput){
              if (isInputEmpty()) {
                if(fakeBoldApplied){
                  fakeBoldApplied = false;
                  inputEditText.getPaint().setFakeBoldText(false);
                }
              }else{
                if(!fakeBoldApplied){
                  fakeBoldApplied = true;
                  inputEditText.getPaint().setFakeBoldText(true);
                }
              }
            }

            // Runs after this view's own handling, so the icon and bold state are already updated
            // when the extra watcher sees the text.
            if (textChangedListener != null) {
              textChangedListener.afterTextChanged(s);
            }
          }
        }
    );

    rightIconFont.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (rightIconClickListener != null) {
          // A custom listener replaces clearing entirely; it receives the icon view, not this
          // layout.
          rightIconClickListener.onClick(rightIconFont);
        } else {
          clearInput();
        }

      }
    });
  }

  private void clearInput() {
    if(!this.disableDefaultClick){
      // Clearing goes through setText, so afterTextChanged fires and hides the icon when the icon
      // is managed.
      setInputText("");
    }

  }

  private void readAttributes(TypedArray a) {

    autoHintRightIconWhenEmpty = a
        .getBoolean(R.styleable.RightIconEditView_autoHintRightIconWhenEmpty, false);
    autoHintWhenNoneFocus = a
        .getBoolean(R.styleable.RightIconEditView_autoHintWhenNoneFocus, false);
    fakeBoldWhenInput = a
        .getBoolean(R.styleable.RightIconEditView_autoHintWhenNoneFocus,true);

    inputEditText = (AppCompatEditText) findViewById(R.id.edit_input);
    rightIconFont = (IconFontTextView) findViewById(R.id.right_icon_font);
    // check if right icon need to be shown
    rightIconVisible = a.getBoolean(R.styleable.RightIconEditView_rightIconVisible, false);
    setRightIconVisible(rightIconVisible);
    if (a.hasValue(R.styleable.RightIconEditView_rightIconText)) {
      setRightIconText(a.getString(R.styleable.RightIconEditView_rightIconText));
    }

    // init input attributes
    if (a.hasValue(R.styleable.RightIconEditView_inputHint)) {
      setInputHint(a.getString(R.styleable.RightIconEditView_inputHint));
    }

    // -1 marks a missing color, and both color setters return early on it. The hint color falls
    // back to the input color's id, so one attribute can color both.
    int colorId = a.getResourceId(R.styleable.RightIconEditView_inputColor, -1);
    setInputColor(colorId);
    setInputHintColor(a.getResourceId(R.styleable.RightIconEditView_inputHintColor, colorId));

    setInputType(a.getInt(R.styleable.RightIconEditView_android_inputType, InputType.TYPE_CLASS_TEXT));
    setMaxLines(a.getInt(R.styleable.RightIconEditView_android_maxLines, 1));
    // The 15dp default is converted here: at density 3.0, 15 * 3 + 0.5 = 45.5, truncated to 45 px.
    setInputTextSize(a.getDimensionPixelSize(
        R.styleable.RightIconEditView_inputTextSize, dipToPx(15)));  // 15dp
    boolean inputTextBlob = a.getBoolean(R.styleable.RightIconEditView_inputTextBlob,false);
    if(inputTextBlob){
      inputEditText.getPaint().setFakeBoldText(true);
    }
    inputEditText.setFocusableInTouchMode(true);
    setRightIconMarginLeft(a.getDimensionPixelSize(
        R.styleable.RightIconEditView_rightIconTextMarginLeft, 0));
    setRightIconMarginRight(a.getDimensionPixelSize(
        R.styleable.RightIconEditView_rightIconTextMarginRight, 0));
    setRightIconTextColor(a.getResourceId(R.styleable.RightIconEditView_rightIconTextColor, R.color.sk_card_infor_tag));
  }

  private void setRightIconTextColor(int resId){
    rightIconFont.setTextColor(SkinManager.getInstance().getColor(resId));
  }

  public void setRightIconClickListener(OnClickListener rightIconClickListener) {
    this.rightIconClickListener = rightIconClickListener;
  }

  public void setMaxLines(int maxLines) {
    inputEditText.setMaxLines(maxLines);
  }

  public void setRightIconMarginRight(int rightIconMarginRight) {
    LayoutParams params = (LayoutParams) rightIconFont
        .getLayoutParams();
    // Edits the existing params in place and does nothing if the icon has none.
    if (params != null) {
      params.rightMargin = rightIconMarginRight;
    }
  }

  public void setRightIconMarginLeft(int rightIconMarginLeft) {
    LayoutParams params = (LayoutParams) rightIconFont
        .getLayoutParams();
    if (params != null) {
      params.leftMargin = rightIconMarginLeft;
    }
  }

  public void setInputTextSize(int sizeInPx) {
    inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
  }

  public boolean isInputEmpty() {
    return TextUtils.isEmpty(getInputText());
  }

  public void setError(String error) {
    inputEditText.setError(error);
  }

  public String getInputText() {
    Editable text = inputEditText.getText();
    // Null text becomes an empty string, and leading and trailing spaces are dropped, so callers
    // never see them.
    return text == null ? "" : text.toString().trim();
  }

  public void setInputText(String inputText) {
    inputEditText.setText(inputText);
  }

  public int getInputType() {
    return inputEditText.getInputType();
  }

  public void setInputType(int inputType) {
    inputEditText.setInputType(inputType);
  }

  public IconFontTextView getRightIconFont(){
    return  rightIconFont;
  }
  public void setInputHintColor(@ColorRes int color) {
    if (color == -1) {
      return;
    }
    inputEditText.setHintTextColor(SkinManager.getInstance().getColor(color));
  }

  public void setInputColor(@ColorRes int color) {
    if (color == -1) {
      return;
    }
    inputEditText.setTextColor(SkinManager.getInstance().getColor(color));
  }

  public void setInputHint(String hint) {
    inputEditText.setHint(hint);
  }

  public void setRightIconText(String rightIconText) {
    rightIconFont.setText(rightIconText);
  }

  public void setRightIconVisible(boolean visible) {
    int visibility = visible ? VISIBLE : GONE;
    rightIconFont.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) rightIconFont, visibility);
  }

  public void setInputRegex(String inputRegex) {
    if (TextUtils.isEmpty(inputRegex)) {
      return;
    }
    // Each call replaces the pattern but appends this view to the filters again; a null or empty
    // regex leaves the current pattern as it was.
    inputPattern = Pattern.compile(inputRegex);
    addInputFilter(this);
  }

  public void setKeyListener(DigitsKeyListener keyListener) {
    if (keyListener == null) {
      return;
    }
    inputEditText.setKeyListener(keyListener);
  }

  public void addInputFilter(InputFilter filter) {
    if (filter == null) {
      return;
    }
    // Existing filters, such as a length limit, are kept and run before the new one.
    InputFilter[] filters = inputEditText.getFilters();
    if (filters != null && filters.length > 0) {
      InputFilter[] temp = new InputFilter[filters.length + 1];
      System.arraycopy(filters, 0, temp, 0, filters.length);
      temp[filters.length] = filter;
      filters = temp;
    } else {
      filters = new InputFilter[]{filter};
    }
    inputEditText.setFilters(filters);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    if (inputPattern == null) {
      return source;
    }

    // Rebuilds the text the edit would produce: dest before dstart, the whole source, then dest
    // from dend to the end (the second substring bound reduces to dest's length).
    String sourceText = dest.toString().substring(0, dstart);
    String afterText = dest.toString()
        .substring(dend - dstart + dstart, dest.toString().length() - sourceText.length() + dstart);
    String result = sourceText + source + afterText;

    // dstart >= dend means a pure insertion: it is kept if the result matches, else dropped by
    // returning an empty string. Example with a pattern of up to three digits: typing 3 into 12
    // gives 123 and is kept, typing 4 into 123 gives 1234 and is dropped.
    if (dstart > dend - 1) {
      if (inputPattern.matcher(result).matches()) {
        return source;
      } else {
        return "";
      }
    }

    // For a replacement or deletion, a non-matching result is refused by returning the replaced
    // slice of dest, which keeps the old text; an empty result is always allowed so the field can
    // be cleared.
    if (!inputPattern.matcher(result).matches() && !("".equals(result))) {
      return dest.toString().substring(dstart, dend);
    }
    return source;
  }

  private int dipToPx(int dip) {
    float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (dip * scale + 0.5f);
  }

  /**
   * No-op TextWatcher, so callers override only the callbacks they need, as the anonymous watcher
   * in initListeners does with afterTextChanged.
   */
  public static class EmptyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

  }
}
