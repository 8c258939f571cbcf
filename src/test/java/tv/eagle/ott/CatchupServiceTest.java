package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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

@RunWith(RobolectricTestRunner.class)
public class CatchupServiceTest {
    private final List<Message> replies = new ArrayList<>();
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    });

    private static Messenger bind() {
        return new Messenger(Robolectric.buildService(CatchupService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void aCatchupRequestIsAnsweredWithTheEnginesPlayableUrl() throws Exception {
        Messenger toService = bind();

        Message request = Message.obtain(null, 1);
        request.arg1 = 42;
        request.replyTo = replyTo;
        Bundle data = new Bundle();
        data.putString("url", "tvcar://replay/42/1700000000");
        data.putString("authUrl", "http://127.0.0.1/auth");
        data.putString("user", "u");
        data.putString("pass", "p");
        request.setData(data);
        toService.send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(2, replies.get(0).what);
        assertEquals(42, replies.get(0).arg1);
        assertEquals("http://127.0.0.1:8903/", replies.get(0).getData().getString("url"));
    }

    @Test
    public void aRequestWithoutAnAddressIsAnsweredWithTheFailure() throws Exception {
        Message request = Message.obtain(null, 1);
        request.arg1 = 9;
        request.replyTo = replyTo;
        bind().send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(3, replies.get(0).what);
        assertEquals(9, replies.get(0).arg1);
        assertNull(replies.get(0).getData().getString("url"));
    }
}
