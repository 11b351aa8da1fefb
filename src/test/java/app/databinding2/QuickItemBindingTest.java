package app.databinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinora.data.model.QuickModel;
import com.palmatrimony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's quick card inflated the way DashboardAdapter2 does it, then bound to a model. */
@RunWith(RobolectricTestRunner.class)
public class QuickItemBindingTest {

    @Test
    public void quickCardBindsItsViewsAndShowsTheModel() {
        // The card needs the app theme, which the dashboard activity gives its inflater.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_quick_data, null, false);

        assertTrue(binding instanceof QuickItemBinding);
        QuickItemBinding quick = (QuickItemBinding) binding;
        View root = quick.getRoot();
        assertSame(root.findViewById(R.id.quickImg), quick.quickImg);
        assertSame(root.findViewById(R.id.quickTxt), quick.quickTxt);

        // A count of more than three digits is shown as "999+"; the description is a string id.
        quick.setQuickModel(new QuickModel("1234", R.string.app_name, R.string.app_name, 3, 0));
        quick.executePendingBindings();

        assertEquals("999+", quick.quickDescription.getText().toString());
        assertEquals(context.getString(R.string.app_name), quick.quickTxt2.getText().toString());
        assertSame(quick.quickDescription.getParent(), quick.quickTxt2.getParent());
    }
}
