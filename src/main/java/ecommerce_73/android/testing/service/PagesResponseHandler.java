/*
 * Fetches the store's page list with basic authentication, rewrites it, saves it in shared
 * preferences named after the package, and reports the outcome to a client Messenger as message
 * code 5. onSuccess passes the body to rewritePages and replies true only when that returns a
 * list; onFailure always replies false. The rewrite adds a fixed account page, drops pages without
 * a publish time and gives each remaining page that has a handle a "url" built from the base_url
 * string resource.
 */
package ecommerce_73.android.testing.service;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import ecommerce_73.android.testing.network.RequestSender;
import ecommerce_73.android.testing.network.ResponseHandler;
import ecommerce_73.android.testing.resources.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagesResponseHandler extends ResponseHandler {

    private Messenger replyMessenger =null;
    private Context context = null;

    public PagesResponseHandler(Messenger replyMessenger, Context context) {
        this.replyMessenger = replyMessenger;
        this.context = context;
    }

    // Adds the account page, keeps only published pages with their store URL and saves them
    private  String rewritePages(String response){
        SharedPreferences.Editor ed = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        try {
             // Fixed account entry. Its handle "account" and non-null published_at mean it always
             // passes the filter below and gets the account-style URL.
             JSONObject accountUrl = new JSONObject(" {\n" +
                    "      \"id\": 15037513,\n" +
                    "      \"title\": \"My Account\",\n" +
                    "      \"shop_id\": 3991937,\n" +
                    "      \"handle\": \"account\",\n" +
                    "      \"body_html\": \"\",\n" +
                    "      \"author\": \"Shopify\",\n" +
                    "      \"created_at\": \"2014-03-12T15:38:35-06:00\",\n" +
                    "      \"updated_at\": \"2016-11-21T21:34:37-07:00\",\n" +
                    "      \"published_at\": \"2014-03-12T15:38:00-06:00\",\n" +
                    "      \"template_suffix\": \"\"\n" +
                    "    }");
            // A reply that is not JSON, or that lacks the "pages" key, makes the method return
            // null, which the caller reports as failure.
            JSONObject pages =  new JSONObject(response);
            if(pages.has("pages")){
                JSONArray pagesArr =  pages.getJSONArray("pages");
                pagesArr.put(accountUrl);
                JSONArray filteredPagesArray = new JSONArray();
                for(int i=0;i<pagesArr.length();i++) {
                    // isNull is true both for a missing key and for JSON null, so pages without
                    // the field are dropped as well as unpublished ones.
                    if (!pagesArr.getJSONObject(i).isNull("published_at")) {
                        // The resource is read fresh on each pass because base_url is reassigned
                        // below and would otherwise carry one page's URL into the next format
                        // call. Example: handle "about" formats the resource with
                        // "pages/about?view=pa.ma.pd", while "account" gets no "pages/" prefix.
                        String base_url=context.getString(R.string.base_url);

                        if (pagesArr.getJSONObject(i).has("handle") && !TextUtils.isEmpty(pagesArr.getJSONObject(i).getString("handle"))) {
                            if (pagesArr.getJSONObject(i).getString("handle").equalsIgnoreCase("account")) {
                                base_url = String.format(base_url, pagesArr.getJSONObject(i).getString("handle") + "?view=pa.ma.pd");
                            } else {
                                base_url = String.format(base_url, "pages/" + pagesArr.getJSONObject(i).getString("handle") + "?view=pa.ma.pd");
                            }

                            pagesArr.getJSONObject(i).put("url",base_url);
                        }

                        // Published pages with a missing or empty handle are kept, just without a
                        // "url".
                        filteredPagesArray.put(pagesArr.getJSONObject(i));
                    }
                }
                // Replaces any earlier list under "pages" with the filtered one; the same JSON
                // text is returned.
                ed.remove("pages").commit();
                ed.putString("pages",filteredPagesArray.toString());
                ed.commit();
                return filteredPagesArray.toString();
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Replies with code 5 and only the status flag. A failure to send, such as a client that is
     * gone, is ignored.
     */
    private void replyStatus(boolean status){
        try {
            Message msgObj = Message.obtain(null,
                    5);
            Bundle data = new Bundle();
            data.putBoolean("REQUEST_STATUS", status);
            msgObj.setData(data);
            replyMessenger.send(msgObj);
        }
        catch (Exception e){

        }
    }

    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, byte[] responseBody) {

        try {
            String pagesResponse = new String(responseBody);
            // An empty body sends no reply. A null body throws in the String constructor and is
            // only printed, so no reply is sent either.
            if(!TextUtils.isEmpty(pagesResponse)) {
                // Success is reported only when rewritePages saved the pages.
                pagesResponse=rewritePages(pagesResponse);
                replyStatus(pagesResponse != null);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  byte[] responseBody, Throwable error) {
        replyStatus(false);
    }

    public void requestPages() {
        RequestSender rs = new RequestSender(PagesResponseHandler.this);
        rs.addBasicAuth(context.getString(R.string.app_api_key),
                context.getString(R.string.app_token));
        rs.get("https://" + context.getString(R.string.store_domain) + "/admin/pages.json");
    }


}
