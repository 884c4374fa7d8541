package androidx.databinding;

/** Stand-in for the data-binding runtime's ObservableBoolean (not served): an observable boolean. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }
}
