/*
 * Long-click handler that passes its stored callback and the pressed view to
 * PhotoAdapter.onItemLongClick, then returns true so the press counts as consumed and no ordinary
 * click follows.
 */
package app.menu;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final PhotoAdapter.LongPressCallback callback;
    public final PhotoAdapter owner;

    public ItemLongClickListener(PhotoAdapter photoAdapter, PhotoAdapter.LongPressCallback longPressCallback) {
        this.owner = photoAdapter;
        this.callback = longPressCallback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.owner.onItemLongClick(this.callback, view);
        return true;
    }
}
