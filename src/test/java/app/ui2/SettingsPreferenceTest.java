package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.eagle.ott.SettingsActivity;

/** A hidden preference key agrees between its writer (the settings toggle) and its reader. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferenceTest {
    @Test
    public void theSettingsToggleIsReadBackByDeviceIdentity() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(DeviceIdentity.isEnabled(settings));
        new SettingsDialogAction(settings, 3).invoke();
        assertTrue(DeviceIdentity.isEnabled(settings));
        new SettingsDialogAction(settings, 3).invoke();
        assertFalse(DeviceIdentity.isEnabled(settings));
    }
}
