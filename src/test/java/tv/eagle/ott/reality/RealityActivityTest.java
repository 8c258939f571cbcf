/*
 * Checks how the reality screen places its configured cameras. Each test applies a config refresh
 * with a camera list whose addresses point at an HTTP backend stub, opens the screen, and reads
 * the hero title and the names in the right column and bottom row. The first test covers the
 * standard layout, with one disabled camera and the hero placed below the nav bar. The second
 * covers composite mode, where camera labels sit over a single mosaic stream and are ordered by
 * slot. Both save the config statics first and restore them in finally, after tearing the screen
 * down.
 */
package tv.eagle.ott.reality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mosaic.TileHolder;
import stubs.backend.BackendStub;
import tv.eagle.ott.R;

@RunWith(RobolectricTestRunner.class)
public class RealityActivityTest {
    @Test
    public void theRealityScreenShowsTheConfiguredCameras() throws Exception {
        // The refresh below replaces these statics, so they are saved for the finally block.
        JSONObject savedJson = RemoteConfig.currentJson;
        AppConfig savedConfig = RemoteConfig.currentConfig;
        try (BackendStub backend = BackendStub.http()) {
            JSONArray cameras = new JSONArray();
            String[] names = {"Sala", "Cozinha", "Quarto", "Piscina", "Jardim"};
            for (int i = 0; i < names.length; i++) {
                // Five cameras; enabled is false only for index 4, Jardim, which must appear
                // nowhere.
                cameras.put(new JSONObject().put("id", "cam" + i).put("name", names[i])
                        .put("addr", backend.url() + "/cam" + i + ".ts").put("enabled", i != 4));
            }
            // configVersion is one above the current value, with "test" as the source label.
            RemoteConfig.applyRefresh(new JSONObject()
                    .put("configVersion", RemoteConfig.currentConfig.configVersion + 1)
                    .put("reality", new JSONObject().put("enabled", true).put("cameras", cameras)), "test");

            // setup and then an idle run the screen's start-up tasks before any assertion.
            ActivityController<RealityActivity> controller = Robolectric.buildActivity(RealityActivity.class).setup();
            RealityActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();

            // The first enabled camera plays in the hero; the others get preview tiles.
            assertEquals("Sala", activity.mainTitle.getText().toString());
            assertEquals(View.GONE, activity.emptyState.getVisibility());
            // Of the four enabled cameras, Sala takes the hero, the next two fill the right column
            // and Piscina fills the bottom row.
            assertEquals(List.of("Cozinha", "Quarto"), tileNames(activity.rightCol, R.id.name_t));
            assertEquals(List.of("Piscina"), tileNames(activity.bottomRow, R.id.name_t));
            // Every preview tile has its player view showing.
            for (TileHolder tile : activity.getTiles()) {
                assertEquals(View.VISIBLE, tile.getPlayerView().getVisibility());
            }
            // The hero and the tiles start below the nav bar, not under it.
            View root = activity.getWindow().getDecorView();
            // A 1920x1080 layout gives real positions to compare.
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
            int[] hero = new int[2];
            int[] bar = new int[2];
            activity.heroContainer.getLocationInWindow(hero);
            activity.navBar.getLocationInWindow(bar);
            // The hero's top in window coordinates must be at or below the nav bar's bottom edge,
            // which is the bar's top plus its height.
            assertTrue(hero[1] >= bar[1] + activity.navBar.getHeight());
            // Tears the screen down before the config is restored.
            controller.pause().stop().destroy();
        } finally {
            RemoteConfig.currentJson = savedJson;
            RemoteConfig.currentConfig = savedConfig;
        }
    }

    @Test
    public void inCompositeModeTheCamerasAreTitlesOverTheMosaicPlacedByTheirSlot() throws Exception {
        JSONObject savedJson = RemoteConfig.currentJson;
        AppConfig savedConfig = RemoteConfig.currentConfig;
        try (BackendStub backend = BackendStub.http()) {
            JSONArray cameras = new JSONArray();
            String[] names = {"Piscina", "Sala", "Quarto", "Cozinha"};
            // Slots are given out of config order: sorted by slot, they give Sala 0, Cozinha 1,
            // Quarto 2 and Piscina 3.
            int[] slots = {3, 0, 2, 1};
            for (int i = 0; i < names.length; i++) {
                cameras.put(new JSONObject().put("id", "cam" + i).put("name", names[i]).put("mosaicSlot", slots[i])
                        .put("addr", backend.url() + "/cam" + i + ".ts"));
            }
            // previewMode composite, plus one mosaic url, sets up the mosaic layout.
            RemoteConfig.applyRefresh(new JSONObject()
                    .put("configVersion", RemoteConfig.currentConfig.configVersion + 1)
                    .put("reality", new JSONObject().put("enabled", true).put("cameras", cameras).put("previewMode", "composite")
                            .put("mosaic", new JSONObject().put("url", backend.url() + "/mosaic.ts"))), "test");

            ActivityController<RealityActivity> controller = Robolectric.buildActivity(RealityActivity.class).setup();
            RealityActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("composite", activity.getLayoutMode());
            // The mosaic player shows and the hero player is hidden.
            assertEquals(View.VISIBLE, activity.mosaicPlayerView.getVisibility());
            assertEquals(View.GONE, activity.mainPlayerView.getVisibility());
            // Slot 0 gives the hero title, slots 1 and 2 the right column and slot 3 the bottom
            // row; in this mode the names are read from label_t.
            assertEquals("Sala", activity.mainTitle.getText().toString());
            assertEquals(List.of("Cozinha", "Quarto"), tileNames(activity.rightCol, R.id.label_t));
            assertEquals(List.of("Piscina"), tileNames(activity.bottomRow, R.id.label_t));
            controller.pause().stop().destroy();
        } finally {
            RemoteConfig.currentJson = savedJson;
            RemoteConfig.currentConfig = savedConfig;
        }
    }

    /**
     * Collects the text of each child's label in a row, in child order, using the given view id.
     */
    private static List<String> tileNames(LinearLayout row, int labelId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i).findViewById(labelId)).getText().toString());
        }
        return names;
    }
}
