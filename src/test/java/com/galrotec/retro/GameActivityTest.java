/*
 * Checks that GameActivity will not load a core that lies outside the native library folder, even
 * when the path names that folder and then leaves it with "..". The core and ROM files really
 * exist, so only the path decides the outcome. The activity must finish and report that it is not
 * running.
 */
package com.galrotec.retro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void aCoreOutsideTheNativeLibraryFolderIsNotLoadedEvenThroughDotDot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File libDir = new File(app.getDataDir(), "lib");
        libDir.mkdirs();
        // Robolectric leaves nativeLibraryDir unset, so the test points it at the new lib folder
        // that the core path is checked against.
        app.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        File core = new File(app.getFilesDir(), "libsnes9x.so");
        File rom = new File(app.getFilesDir(), "jogo.sfc");
        Files.write(core.toPath(), new byte[]{0});
        Files.write(rom.toPath(), new byte[]{1});

        Intent intent = new Intent(app, GameActivity.class).putExtra("rom_path", rom.getPath())
                .putExtra("core_path", libDir.getPath() + "/../" + app.getFilesDir().getName() + "/libsnes9x.so");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertFalse(activity.getRunning());
    }
}
