/*
 * Calls InitResponseHandler.onFailure three times and collects the replies it sends to a Messenger
 * whose handler runs on the main looper.
 */
package ecommerce_73.android.testing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import ecommerce_73.android.testing.AppTestBase;
import ecommerce_73.android.testing.resources.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class InitResponseHandlerTest extends AppTestBase {

    @Test
    public void aFailureRepliesWithStatusFalseAndTheBodyOrTheFailMessage() {
        List<Message> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each reply is copied because the looper recycles the original once handleMessage
                // returns.
                replies.add(Message.obtain(msg));
            }
        });
        InitResponseHandler handler = new InitResponseHandler(replyTo, app, new JSONObject());

        handler.onFailure(500, null, "{\"error\":1}".getBytes(), new IOException("down"));
        handler.onFailure(500, null, new byte[0], new IOException("down"));
        handler.onFailure(0, null, null, new IOException("down"));
        // Replies are posted to the handler, so none arrive until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, replies.size());
        for (Message reply : replies) {
            assertEquals(1, reply.what);
            assertFalse(reply.getData().getBoolean("REQUEST_STATUS", true));
        }
        // A nonempty body comes back as RESPONSE, an empty body is replaced by preview_fail_msg,
        // and a null body leaves RESPONSE unset. Every reply has what 1 and REQUEST_STATUS false.
        assertEquals("{\"error\":1}", replies.get(0).getData().getString("RESPONSE"));
        assertEquals(app.getString(R.string.preview_fail_msg), replies.get(1).getData().getString("RESPONSE"));
        assertNull(replies.get(2).getData().getString("RESPONSE"));
    }
}
