package tv.eagle.ott.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ThemeManager;
import app.ui2.EpgAdapter;
import app.ui2.Program;
import tv.eagle.ott.R;

/** The guide's rows as the guide list draws them (EpgAdapter on item_epg, coloured by the theme). */
@RunWith(RobolectricTestRunner.class)
public class GuideRowsTest {
    @Test
    public void aLiveProgrammeDrawsItsDayTimeNameAndProgressInTheThemeColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView guide = new RecyclerView(activity);
        guide.setLayoutManager(new LinearLayoutManager(activity));
        EpgAdapter adapter = new EpgAdapter(null);
        long now = System.currentTimeMillis() / 1000L;
        adapter.items = Arrays.asList(new Program("Jornal da Noite", now - 600, now + 1200, null, ""));
        guide.setAdapter(adapter);
        activity.setContentView(guide);
        guide.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1280, 720);

        View row = guide.getChildAt(0);
        TextView day = row.findViewById(R.id.episode_title);
        assertTrue(day.getText().toString().startsWith("Hoje · "));
        assertEquals(ThemeManager.currentConfig.accent, day.getCurrentTextColor());
        TextView name = row.findViewById(R.id.episode_time);
        assertEquals("Jornal da Noite", name.getText().toString());
        assertEquals(ThemeManager.currentConfig.text, name.getCurrentTextColor());
        assertEquals(ThemeManager.currentConfig.muted, ((TextView) row.findViewById(R.id.episode_subtitle)).getCurrentTextColor());
        ProgressBar progress = row.findViewById(R.id.episode_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(33, progress.getProgress());
    }
}
