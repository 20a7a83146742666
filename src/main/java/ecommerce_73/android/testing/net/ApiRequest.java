/*
 * Hands one request to RequestSender.postJson for a caller-given path, with itself as the response
 * handler and the API key, app id, platform, content type and charset set as headers first. The
 * three callbacks only pass through to ResponseHandler, so nothing here acts on the outcome.
 */
package ecommerce_73.android.testing.net;

import cz.msebera.android.httpclient.Header;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import ecommerce_73.android.testing.network.RequestSender;
import ecommerce_73.android.testing.network.ResponseHandler;
import ecommerce_73.android.testing.resources.R;

public class ApiRequest extends ResponseHandler {
    private final String path;
    private final RequestParams params;
    private Context context;
    private String apiKey;
    private String appId;

    public ApiRequest(Context context, String path, RequestParams params,
                      String apiKey, String appId) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    @Override
    public void onRetry(int statusCode) {
        super.onRetry(statusCode);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

    }

    /**
     * An exception while building or starting the request is not rethrown. It is reported through
     * ErrorReporter with the app id resource, an empty API key and this class's simple name in the
     * layout id slot.
     */
    public void send() {
        try {
            RequestSender requestSender = new RequestSender(this);
            requestSender.addHeader("Api-Key", apiKey);
            requestSender.addHeader("App-Id", appId);
            requestSender.addHeader("Platform",
                    "ANDROID");
            requestSender.addHeader("Content-Type",
                    "application/json");
            requestSender
                    .addHeader("Accept-Charset", "utf8");

            requestSender.postJson(path, params, context);

        } catch (Exception e) {
            new ErrorReporter(context, e,
                    context.getString(R.string.app_id), "", getClass()
                    .getSimpleName()).execute();
        }
    }

}
