/*
 * Wrapper that holds one PhotoAdapter reference in a final field.
 */
package app.callback;

import app.menu.PhotoAdapter;

public class ViewModelHolder {
    public final PhotoAdapter viewModel;

    public ViewModelHolder(PhotoAdapter viewModel) {
        this.viewModel = viewModel;
    }
}
