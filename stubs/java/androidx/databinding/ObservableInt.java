package androidx.databinding;

/** Stand-in for the data-binding runtime's ObservableInt (not served): an observable int. */
public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }
}
