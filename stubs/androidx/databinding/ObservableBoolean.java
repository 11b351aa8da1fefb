// Stand-in for the unserved data binding runtime (androidx.databinding:databinding-runtime),
// written from its callers in app.databinding2 and the screens.
package androidx.databinding;

/** A boolean that notifies its observers (property id 0) whenever it changes. */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
