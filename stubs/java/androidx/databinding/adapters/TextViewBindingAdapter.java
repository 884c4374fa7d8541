package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Stand-in for the data-binding adapters' TextViewBindingAdapter (not served). */
public class TextViewBindingAdapter {
    /** Sets text only when it differs, so an unchanged text keeps the cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
