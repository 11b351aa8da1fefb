package app.databinding;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.palmatrimony.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code looks views up both by R.id and by the numbers in ResourceIds: both must name the same id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyResourceIdIsTheGeneratedIdOfTheSameName() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Field field : ResourceIds.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                continue;
            }
            int value = field.getInt(null);
            assertEquals(field.getName(), R.id.class.getField(field.getName()).getInt(null), value);
            assertEquals(field.getName(), resources.getResourceEntryName(value));
            checked++;
        }
        assertEquals(2836, checked);
    }
}
