package app.common.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Empty page the home pager shows for a tab that is not current (or for the dashboard before the
 * profile has loaded); the home screen's own progress bar shows meanwhile. FRG_POSITION in the
 * arguments is the pager position it stands in for.
 */
public class HomeTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
