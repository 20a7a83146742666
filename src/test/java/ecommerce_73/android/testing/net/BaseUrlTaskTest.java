/*
 * Feeds BaseUrlTask.handleResponse bad bodies directly, with no request made, and checks that each
 * ends in onError and that no base_url is stored.
 */
package ecommerce_73.android.testing.net;

import static org.junit.Assert.assertEquals;

import ecommerce_73.android.testing.AppTestBase;
import ecommerce_73.android.testing.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaseUrlTaskTest extends AppTestBase {

    @Test
    public void anErrorAnEmptyUrlOrAMalformedBodyEndInOnError() {
        List<String> calls = new ArrayList<>();
        ApiCallback listener = new ApiCallback() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(Object data) { calls.add("success"); }
            public void onError(Object data) { calls.add("error"); }
        };
        // An error flag of 1, an empty url, a missing url, non-JSON and an empty string.
        // handleResponse alone never calls onStart here.
        for (String body : new String[]{"{\"error\":1,\"url\":\"https://api.example/app/\"}",
                "{\"error\":0,\"url\":\"\"}", "{\"error\":0}", "<html>busy</html>", ""}) {
            new BaseUrlTask(app, "73", "1", listener).handleResponse(body);
        }

        assertEquals(List.of("error", "error", "error", "error", "error"), calls);
        assertEquals("", app.getSharedPreferences("BaseUrlPreference", 0).getString("base_url", ""));
    }
}
