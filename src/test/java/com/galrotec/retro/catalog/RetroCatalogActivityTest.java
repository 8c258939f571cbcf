/*
 * Follows the catalogue from launch to a running game. The test writes a ROM under roms/acao and
 * finds the catalogue among the package's ACTION_MAIN activities, where it must be exported. It
 * starts the catalogue with that intent and waits up to 10 s for the adapter to list the ROM. Then
 * it lays out the list, clicks the first row and checks the GameActivity intent and its rom_path.
 * Only after that does it write the core into the native library folder, and the game started from
 * that intent must stay open and running.
 */
package com.galrotec.retro.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.galrotec.retro.GameActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RetroCatalogActivityTest {
    @Test
    public void theHostLaunchesTheCatalogueAndAGameStartsOnTheCore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File rom = new File(app.getFilesDir(), "roms/acao/Super Jogo.sfc");
        rom.getParentFile().mkdirs();
        // The ROM sits in a subfolder and its name has a space, and the rom_path assertion expects
        // its absolute path unchanged.
        Files.write(rom.toPath(), new byte[]{1, 2, 3});
        // Android gives an installed app its native library folder; Robolectric leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getDataDir(), "lib").getPath();

        // The host opens the catalogue by its exported MAIN entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        ResolveInfo catalogue = null;
        for (ResolveInfo info : found) {
            // The match is picked by class name, so other MAIN activities in the package do not
            // affect the test.
            if (info.activityInfo.name.equals(RetroCatalogActivity.class.getName())) catalogue = info;
        }
        assertNotNull(catalogue);
        assertTrue(catalogue.activityInfo.exported);
        launch.setClassName(app, catalogue.activityInfo.name);
        RetroCatalogActivity activity = Robolectric.buildActivity(RetroCatalogActivity.class, launch).setup().get();

        long end = System.currentTimeMillis() + 10_000;
        // The list fills asynchronously, so the loop sleeps, drains the main looper and stops at
        // the first item or after 10 s.
        while (activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.adapter.getItemCount());
        // Without measure and layout the list has no child rows, and getChildAt(0) would have
        // nothing to click.
        activity.recycler.measure(1920, 1080);
        activity.recycler.layout(0, 0, 1920, 1080);
        activity.recycler.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(rom.getAbsolutePath(), started.getStringExtra("rom_path"));
        // The core file is written only after the click, so the catalogue produced its launch
        // intent while no core file existed.
        File core = new File(app.getApplicationInfo().nativeLibraryDir, "libsnes9x.so");
        core.getParentFile().mkdirs();
        Files.write(core.toPath(), new byte[]{0});
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, started).setup();
        // Unlike the core path in GameActivityTest, this file sits directly in the native library
        // folder, so the game stays open.
        assertFalse(game.get().isFinishing());
        assertTrue(game.get().getRunning());
        game.destroy();
    }
}
