/*
 * Shared single instance that consumes every long press without acting, which suppresses the
 * view's default long-press handling.
 */
package app.menu;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    private NoOpLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
