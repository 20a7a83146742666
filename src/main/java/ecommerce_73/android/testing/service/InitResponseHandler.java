/*
 * Sends the app's init request and forwards its outcome to a client Messenger as message code 1.
 * sendInitRequest takes the API key and app id from the given JSON, adds version, platform and
 * install-source headers, and issues a GET to the "init" path under the stored base URL with the
 * device token and MAC id in the query. onSuccess and onFailure each build a Bundle with
 * REQUEST_STATUS and, where available, RESPONSE, and send it to replyMessenger. Exceptions in
 * either callback are reported through ErrorReporter.
 */
package ecommerce_73.android.testing.service;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.analytics.DebugLog;
import ecommerce_73.android.testing.net.ErrorReporter;
import ecommerce_73.android.testing.network.RequestSender;
import ecommerce_73.android.testing.network.ResponseHandler;
import ecommerce_73.android.testing.resources.R;

import org.json.JSONObject;

public class InitResponseHandler extends ResponseHandler {

    private Messenger replyMessenger =null;
    private Context context = null;
    private JSONObject params;
    /**
     * Optional code from the four-argument constructor; when non-empty it becomes the first init
     * query parameter.
     */
    private String code;

    public InitResponseHandler(Messenger replyMessenger, Context context, JSONObject params) {
        this.params = params;
        this.replyMessenger = replyMessenger;
        this.context = context;
    }

    public InitResponseHandler(Messenger replyMessenger, Context context, JSONObject params, String code) {
        this.params = params;
        this.replyMessenger = replyMessenger;
        this.context = context;
        this.code = code;
    }

    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, byte[] responseBody) {

        try {
            // The body is decoded with the platform default charset. A null body throws here and
            // lands in the catch, and an empty body sends no message, so the client gets no reply
            // in either case.
            String initResponse = new String(responseBody);
            DebugLog.debug("InitResponse", initResponse);
            if(!TextUtils.isEmpty(initResponse)) {
                Message msgObj = Message.obtain(null, 1);
                Bundle data = new Bundle();
                data.putBoolean("REQUEST_STATUS", true);
                data.putString("RESPONSE", initResponse);
                msgObj.setData(data);
                replyMessenger.send(msgObj);
            }
        } catch(Exception e) {
            new ErrorReporter(context, e, context.getResources().getString(R.string.app_id), context.getResources().getString(R.string.api_key), "").execute();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  byte[] responseBody, Throwable error) {
        try {
            Message msgObj = Message.obtain(null,
                    1);
            Bundle data = new Bundle();
            // There are three cases for RESPONSE: a non-empty body is passed on as text, an empty
            // body is replaced by the preview_fail_msg string, and a null body leaves RESPONSE
            // out. REQUEST_STATUS is false in all three.
            if(responseBody != null) {
                if(!TextUtils.isEmpty(new String(responseBody))) {
                    try {
                        String response = new String(responseBody);
                        DebugLog.debug("OnFailure", response);
                        data.putString("RESPONSE", response);

                    } catch (Exception e) {
                        new ErrorReporter(context, e, context.getResources().getString(R.string.app_id), context.getResources().getString(R.string.api_key), "").execute();
                    }
                } else {
                    data.putString("RESPONSE", context.getResources().getString(R.string.preview_fail_msg));
                }
            }
            data.putBoolean("REQUEST_STATUS", false);
            msgObj.setData(data);
            replyMessenger.send(msgObj);
        }
        catch (Exception e) {
            new ErrorReporter(context, e, context.getResources().getString(R.string.app_id), context.getResources().getString(R.string.api_key), "").execute();
        }
    }

    public void sendInitRequest() {
        RequestSender rs = new RequestSender(InitResponseHandler.this);
        try {

            // getString throws JSONException if either key is missing; the catch below only prints
            // it, so no request is sent and neither callback runs.
            rs.addHeader("Api-Key", params.getString("api_key"));
            rs.addHeader("App-Id", params.getString("app_id"));
            rs.addHeader("Code-Version", context.getString(R.string.code_version));
            rs.addHeader("Version-No", String.valueOf(20));
            rs.addHeader("Platform", "ANDROID");

            String installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // The store source is chosen only when the installer package equals the
            // installed_from_google resource; a null installer gets the testing source.
            if(installerPackage != null && installerPackage.equals(context.getResources().getString(R.string.installed_from_google))) {
                rs.addHeader("Source", context.getResources().getString(R.string.source_store));
            } else {
                rs.addHeader("Source", context.getResources().getString(R.string.source_testing));
            }

            AppConfigManager appconfig = AppConfigManager.getInstance(context);
            String regId = appconfig.getRegId();
            String macId = appconfig.getMacAddress();

            final String baseUrl = context.getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE).getString("base_url", "");

            if (!TextUtils.isEmpty(baseUrl)) {
                String url = "";
                if (!TextUtils.isEmpty(code)) {
                    String initUrl = baseUrl + "init?code=" + code;
                    url = initUrl + "&device_token=" + regId + "&mac_id=" + macId;
                } else {
                    String initUrl = baseUrl + "init";
                    url = initUrl + "?device_token=" + regId + "&mac_id=" + macId;
                }

                rs.get(url);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
