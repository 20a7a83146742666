/*
 * Fetches this app's base URL on a background thread and stores it in the "BaseUrlPreference"
 * shared preferences under "base_url", where ErrorReporter and InitResponseHandler read it.
 * onPreExecute calls the listener's onStart, doInBackground posts fixed parameters through
 * HttpRequestClient, and onPostExecute passes the raw reply to handleResponse on the UI thread.
 * One of onSuccess or onError then reaches the listener, both with a null argument; with no
 * listener the task only stores the URL.
 */
package ecommerce_73.android.testing.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ecommerce_73.android.testing.callback.ApiCallback;
import ecommerce_73.android.testing.analytics.DebugLog;
import ecommerce_73.android.testing.network.HttpRequestClient;

public class BaseUrlTask extends AsyncTask<String, String, String> {

    private ApiCallback listener;
    private String TAG = "BaseUrlAsyncTask";
    private HttpRequestClient requestSender;
    private String appId;
    private String apiVersion;
    private Context context;

    public BaseUrlTask(Context context, String appId, String apiVersion) {
        this.context = context;
        this.appId = appId;
        this.apiVersion = apiVersion;
        requestSender = HttpRequestClient.getInstance(context);
    }

    public BaseUrlTask(Context context, String appId, String apiVersion,
                       ApiCallback listener) {
        this(context, appId, apiVersion);
        this.listener = listener;
    }

    // Requests the base URL for this app from the server
    protected String fetchBaseUrl(String... args) {
        // The varargs given to execute are ignored here; the request carries the stored app id and
        // API version, platform ANDROID and app_env LIVE.
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("app_id", appId));
        reqParams
                .add(new BasicNameValuePair("api_version", apiVersion));
        reqParams.add(new BasicNameValuePair("platform",
                "ANDROID"));
        reqParams.add(new BasicNameValuePair("app_env", "LIVE"));

        DebugLog.debug(
                TAG,
                "Request Parameter for GetBaseUrl " + "https://api.example/getBaseUrl.php" + " app_id- "
                        + appId + " api_version :-" + apiVersion);

        // The reply body is returned directly, so the call finishes inside doInBackground, and a
        // null or empty reply is passed on unchanged.
        String jsonString = requestSender.fetchWithParams("https://api.example/getBaseUrl.php",
                reqParams, "", appId);

        DebugLog.debug(TAG, "Response of GetBaseUrl" + jsonString);
        return jsonString;
    }

    // Stores the returned base URL and notifies the listener
    protected void handleResponse(String result) {
        super.onPostExecute(result);
        boolean isUrlFetched = false;
        // try to parse JSON string
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.getInt("error") == 0) {
                    String baseUrl = jsonObject
                            .getString("url");
                    if (!TextUtils.isEmpty(baseUrl)) {
                        isUrlFetched = true;
                        SharedPreferences.Editor editor = context.getSharedPreferences(
                                "BaseUrlPreference", Context.MODE_PRIVATE).edit();
                        editor.putString("base_url", baseUrl);
                        // commit writes synchronously, so the URL can already be read when
                        // onSuccess runs.
                        editor.commit();

                        if (listener != null)
                            listener.onSuccess(null);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reached for an empty reply, malformed JSON, a nonzero error and an empty url alike.
        if (!isUrlFetched) {
            if (listener != null) {
                listener.onError(null);
            }
        }

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchBaseUrl(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

}
