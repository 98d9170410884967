/*
 * Runs under Robolectric and checks, for each public field of AppResIds.StringResIds, that its int
 * equals the same-named field of the generated R.string class and that the resource table names
 * that id after the field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResIdsTest {

    @Test
    public void everyStringIdMatchesTheResourceTable() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Field field : AppResIds.StringResIds.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), com.tools.clingrelic.R.string.class.getField(field.getName()).getInt(null), id);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
        }
    }
}
