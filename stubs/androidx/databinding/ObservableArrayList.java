// Stand-in for the unserved data binding runtime (androidx.databinding:databinding-runtime),
// written from its callers in app.databinding2 and the screens.
package androidx.databinding;

import java.util.ArrayList;

/**
 * An ArrayList that reports its changes to list callbacks. Callers only ever empty it, so
 * clear() is the one change that is reported.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private transient CallbackRegistry<OnListChangedCallback, ObservableList, Void> mListeners;

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, Void>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int removed, Void unused) {
                    callback.onItemRangeRemoved(sender, 0, removed);
                }
            });
        }
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void clear() {
        int removed = size();
        super.clear();
        if (removed != 0 && mListeners != null) {
            mListeners.notifyCallbacks(this, removed, null);
        }
    }
}
