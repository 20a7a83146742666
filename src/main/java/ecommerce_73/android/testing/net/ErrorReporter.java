/*
 * Collects a caught exception's stack trace together with device and firmware details and hands
 * them to ApiRequest for the "exception" path under the stored base URL. The report is built and
 * sent from the constructor itself; doInBackground returns an empty string, so a later execute
 * call does no further work. The target comes from the "base_url" entry that BaseUrlTask saves, so
 * nothing is sent until a stored URL containing "http" exists.
 */
package ecommerce_73.android.testing.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.loopj.android.http.RequestParams;

import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.resources.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class ErrorReporter extends AsyncTask<String, String, String> {
    private final String newline = "\n";
    private String deviceInfo = "";
    private String firmwareInfo = "";
    private Context context;
    private String appId;
    private String apiKey;
    private String layoutId;
    private AppConfigManager deviceInfoHelper;
    private String causeOfError = "";

    public ErrorReporter(Context context, Exception e, String appId, String apiKey,
                         String layoutId) {
        // The full trace, causes included, is captured as text, so only the string is kept, not
        // the Exception.
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));

        this.context = context;
        this.causeOfError = stackTrace.toString();

        this.apiKey = apiKey;
        this.appId = appId;
        this.layoutId = layoutId;

        deviceInfo = buildDeviceInfo();
        firmwareInfo = buildFirmwareInfo();

        // Must be set before sendReport runs, because that method reads the version code from it.
        deviceInfoHelper = AppConfigManager.getInstance(context);

        sendReport();
    }

    private String buildDeviceInfo() {
        return newline
                + "************ DEVICE INFORMATION ***********" + newline + "Brand: "
                + Build.BRAND + newline + "Device: " + Build.DEVICE + newline + "Model: "
                + Build.MODEL + newline + "Id: " + Build.ID + newline + "Product: "
                + Build.PRODUCT + newline;

    }

    private String buildFirmwareInfo() {
        return newline + "************ FIRMWARE ************" + newline + "SDK: "
                + Build.VERSION.SDK + newline + "Release: " + Build.VERSION.RELEASE
                + newline + "Incremental: " + Build.VERSION.INCREMENTAL + newline;
    }

    private void sendReport() {

        SharedPreferences prefs = context.getSharedPreferences(
                "BaseUrlPreference", Context.MODE_PRIVATE);
        String baseUrl = prefs.getString("base_url", "");
        baseUrl = baseUrl + "exception";

        if(!baseUrl.toLowerCase().contains("http"))
            return;

        try {

            JSONObject params = new JSONObject();

            HashMap<String, String> postData = new HashMap<String, String>();

            postData.put("device_info", deviceInfo);
            postData.put("firmware", firmwareInfo);
            postData.put("cause_of_error", causeOfError);
            postData.put("app_name", context.getResources()
                    .getString(R.string.app_name));
            postData.put("app_version",
                    String.valueOf(deviceInfoHelper.getVersionCode()));
            postData.put("platform",
                    "ANDROID");
            postData.put("type",
                    "CaughtException");
            postData.put("layout_id", layoutId);
            postData.put("app_id", appId);

            // Every field is sent as a string; layout_id carries whatever the caller passed, such
            // as a class name from ApiRequest.
            RequestParams requestParams = new RequestParams(postData);
            ApiRequest request = new ApiRequest(context, baseUrl, requestParams, apiKey,
                    appId);
            request.send();

        } catch (Exception e) {
            // Exceptions while building or sending the report are only printed.
            e.printStackTrace();
        }

    }

    @Override
    protected String doInBackground(String... args) {

        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
