/*
 * Checks that the layout takes its measured height from an exact width in a 16:9 ratio, using a
 * Robolectric application context.
 */
package tv.eagle.ott.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AspectFrameLayoutTest {
    @Test
    public void heightFollowsWidthAtSixteenByNine() {
        AspectFrameLayout layout = new AspectFrameLayout(RuntimeEnvironment.getApplication(), null);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST));
        assertEquals(1000, layout.getMeasuredWidth());
        // 1000 × 9 / 16 = 562.5, truncated to 562; this is above the 10-pixel at-most bound, so
        // the test expects the height spec not to cap the result.
        assertEquals(562, layout.getMeasuredHeight());
    }
}
