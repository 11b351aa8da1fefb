package com.brinora.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceDataTest {

    private static RefineSearchCheckBox_ModelClass option(String key, String value) {
        RefineSearchCheckBox_ModelClass option = new RefineSearchCheckBox_ModelClass();
        option.position = key;
        option.value = value;
        return option;
    }

    @Test
    public void refineChoicesSurviveAndAreClearedByTheirKey() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<RefineSearchCheckBox_ModelClass> states = new ArrayList<>();
        states.add(option("12", "Kerala"));
        states.add(option("15", "Goa"));
        SharedPreferenceData.getInstance().saveRState(context, states);

        ArrayList<RefineSearchCheckBox_ModelClass> read = SharedPreferenceData.getInstance().getRState();
        assertEquals(2, read.size());
        assertEquals("15", read.get(1).getPosition());
        assertEquals("Goa", read.get(1).getValue());

        // The refine screens drop the saved states by removing "refineState" from the file.
        context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("refineState").apply();
        assertTrue(SharedPreferenceData.getInstance().getRState().isEmpty());
    }

    @Test
    public void missingValuesReadAsEmptyAndOtherWritersAreReadable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserMatriId"));
        assertNull(SharedPreferenceData.getInstance().getRefineMatchesArray(context, "saveMatchesResult"));

        SharedPreferenceDataNew.sharedDataContextFile(context).savePref_file_value("INAPPREVIEW", 1);
        assertEquals("1", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "INAPPREVIEW"));
        assertEquals(1, SharedPreferenceData.getInstance().getInt(context, "INAPPREVIEW"));

        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "Community_Id", "2000");
        assertEquals("2000", SharedPreferenceData.getInstance().getCommunityId());
    }
}
