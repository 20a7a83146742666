/*
 * Provides two blocking HTTP helpers behind a lazily created singleton. sendRequest uses
 * HttpURLConnection with a caller-chosen method, headers and body, and returns an ApiResponse.
 * fetchWithParams sends a GET through Apache HttpClient with query parameters and fixed
 * identifying headers, and returns the body text. Both read responses through readStream. The
 * Context from the first getInstance call supplies the version header value.
 */
package ecommerce_73.android.testing.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import ecommerce_73.android.testing.analytics.DebugLog;
import ecommerce_73.android.testing.model.ApiResponse;
import ecommerce_73.android.testing.resources.R;

public class HttpRequestClient {

    private static Context appContext;
    private static HttpRequestClient instance = null;
    private String logTag = "HttpConnectRequest";
    /**
     * Header name under which fetchWithParams sends the code_version string resource.
     */
    private String versionHeader = "Code-Version";

    public static HttpRequestClient getInstance(Context appContext){
        if (instance == null){
            // Later calls keep this first Context and ignore their argument.
            HttpRequestClient.appContext = appContext;
            instance = new HttpRequestClient();
        }
        return instance;
    }

    /**
     * Reads to end of stream line by line and joins the lines with their terminators dropped, so
     * "a\nb" comes back as "ab". An IOException is printed and the text read so far is returned.
     * Closing the reader also closes the stream. A null stream throws NullPointerException out of
     * this method, since only IOException is caught.
     */
    public String readStream(InputStream inputStream){
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer("");

        try {
        	reader = new BufferedReader(new InputStreamReader(inputStream)) ; 
	        String line = null; 
	       
	        while ((line = reader.readLine()) != null) {
	          response.append(line);
	        }
        }
        catch (IOException e) { 
        	e.printStackTrace();
        }
        finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

        return response.toString();
    }

    /**
     * Sends one request and blocks until status and body are read. It returns an ApiResponse with
     * both, or one with 408 and an empty body on socket timeout. Any other exception returns null,
     * so callers must check for null.
     */
    public ApiResponse sendRequest(String url, String contentType, String requestType, String authorization, String postData, ContentValues customHeaders){
        ApiResponse response = null;

        DebugLog.debug("appdebug", "request_type " + requestType);
        DebugLog.debug("appdebug", "URL " + url);

        if (!TextUtils.isEmpty(postData)){
            DebugLog.debug("appdebug", "Data " + postData);
        }

        // Only the presence of the header is logged, not its value.
        if (!TextUtils.isEmpty(authorization)){
            DebugLog.debug("appdebug", "Authorization header set");
        }

        try{
            response = new ApiResponse();
            DataOutputStream out = null;
            URL urlObject = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlObject.openConnection();

            // Seven-second limits apply separately to connecting and to each read wait; exceeding
            // either raises SocketTimeoutException, handled below.
            conn.setConnectTimeout(7 * 1000);
            conn.setReadTimeout(7 * 1000);
            conn.setDoOutput(true);

            if (!TextUtils.isEmpty(contentType)){
                conn.setRequestProperty("Content-Type", contentType);
            }

            if (!TextUtils.isEmpty(authorization)){
                conn.setRequestProperty("Authorization", authorization);
            }

            // A method name HttpURLConnection does not accept throws ProtocolException, which ends
            // in a null result.
            conn.setRequestMethod(requestType);

            // customHeaders and each of its values must be non-null, or the generic catch turns
            // the NullPointerException into a null result. addRequestProperty adds to any value
            // already set for the same name rather than replacing it.
            Set<String> set = customHeaders.keySet();

            for (String item: set){
                conn.addRequestProperty(item, customHeaders.get(item).toString());
            }

            if (!TextUtils.isEmpty(postData)){
                out = new DataOutputStream(conn.getOutputStream());
                // writeBytes writes each char as its low eight bits, then a CRLF pair is sent
                // twice after the body.
                out.writeBytes(postData + "\r\n\r\n");
            }

            // Asking for the code sends the request, with any body written above, and waits for
            // the response headers.
            int code = conn.getResponseCode();
            DebugLog.debug("appdebug", "response_code " + code);

            response.setStatusCode(code);

            // Codes of 400 and above read the error stream, because getInputStream throws for
            // them; a 404 stores the server's error body. With no error body, getErrorStream gives
            // null and the method returns null.
            if (code >= 400) {
                response.setBody(readStream(conn.getErrorStream()));
            }
            else {
                response.setBody(readStream(conn.getInputStream()));
            }

            if (out != null) {
                out.flush();
                out.close();
            }
        }
        catch(SocketTimeoutException e){
            DebugLog.debug("appdebug", "SocketTimeout");
            response = new ApiResponse();
            response.setStatusCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            response.setBody("");
        }
        catch (Exception e) {
            // Failures such as a malformed URL or an unreachable host end here.
            response = null;
            e.printStackTrace();
        }

        return response;
    }
    
    /**
     * Appends params as a UTF-8 query string and sends a GET with Api-Key, App-Id, Platform and
     * version headers. It returns the body whatever the status code, or an empty string if any
     * exception is thrown.
     */
    public String fetchWithParams(String urlString, List<NameValuePair> params, String apiKey, String appId) {
		String result = "";
		
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 25-second limits for connecting and for socket reads, against sendRequest's seven
			// seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 25000);
			HttpConnectionParams.setSoTimeout(httpParameters, 25000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			String queryString = ""; 
			
			if (params != null) {
				// For params [q=red shoes, page=2] the URL gains "?q=red+shoes&page=2". urlString
				// must not already carry a query, or a second "?" is added. Null params send no
				// query.
				queryString = "?" + URLEncodedUtils.format(params, "utf-8");
				urlString += queryString;
			}

			DebugLog.debug("appdebug", "POST");
			DebugLog.debug("appdebug", "Url " + urlString);
			
			if (params != null) {
				for (NameValuePair pair : params) {
					DebugLog.debug("appdebug", pair.getName() + " " + pair.getValue());
				}	
			}

			HttpGet get = new HttpGet(urlString);
			
			get.setHeader("Api-Key", apiKey);
			get.setHeader("App-Id", appId);
			get.setHeader("Platform", "ANDROID");
			// Uses the Context stored by the first getInstance call; if none was stored, the
			// NullPointerException is caught and the result is an empty string.
			get.setHeader(this.versionHeader, HttpRequestClient.appContext.getString(R.string.code_version));
			
			if (httpClient != null) {
				HttpResponse httpGetResponse = httpClient.execute(get);
				HttpEntity httpGetEntity = httpGetResponse.getEntity();
				InputStream inputstream = httpGetEntity.getContent();
				result = readStream(inputstream);
			} else {
				result = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
