/*
 * Tests CatchupService through its Messenger binder under Robolectric. The first test binds
 * MainActivity to a real service instance and checks that a replay link starts VodActivity with
 * the URL the service resolved and the title. The second sends a bare request to the binder and
 * reads the single reply posted back to its replyTo handler.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatchupServiceTest {
    @Test
    public void aCatchupProgrammeOpensInVodWithThePlayableUrlTheServiceResolved() {
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the activity to the service's messenger.
        Intent bind = new Intent(app, CatchupService.class);
        // Registering the service's binder for this intent makes Robolectric answer MainActivity's
        // bindService with it, so the activity's requests reach a created CatchupService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(CatchupService.class).create().get().onBind(bind));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.openDirectUrl("tvcar://replay/42/1700000000", "Jornal da Noite");
        // Idling runs the queued exchange, the request into the service and its reply back into
        // the activity, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8903/", vod.getStringExtra("directUrl"));
        assertEquals("Jornal da Noite", vod.getStringExtra("directTitle"));
    }

    @Test
    public void aRequestWithoutAnAddressIsAnsweredWithTheFailure() throws Exception {
        List<Message> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the reply because the looper recycles a delivered
                // message once handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });
        // The request has what 1, arg1 9 and no data bundle, so it carries no address; the reply
        // must echo arg1 and come back as what 3.
        Message request = Message.obtain(null, 1);
        request.arg1 = 9;
        request.replyTo = replyTo;
        new Messenger(Robolectric.buildService(CatchupService.class).create().get().onBind(new Intent())).send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(3, replies.get(0).what);
        assertEquals(9, replies.get(0).arg1);
        assertNull(replies.get(0).getData().getString("url"));
    }
}
