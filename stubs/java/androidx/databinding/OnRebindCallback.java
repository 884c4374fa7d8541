package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's OnRebindCallback (not served): told before and after a
 * binding pass; onPreBind returning false cancels the pass.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
