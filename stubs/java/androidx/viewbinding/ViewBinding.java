package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx.viewbinding (not served): a binding with a root view. */
public interface ViewBinding {
    View getRoot();
}
