/*
 * Wraps one AsyncHttpClient per instance, sending GETs and JSON-typed POSTs whose outcomes all go
 * to the ResponseHandler given at construction. Headers and Basic auth added through it apply to
 * every later request from that client.
 */
package ecommerce_73.android.testing.network;

import cz.msebera.android.httpclient.entity.StringEntity;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class RequestSender {
	private final String tag = "NetworkRequestSender";
	
	AsyncHttpClient client = null;
	ResponseHandler callback = null;
	
	public RequestSender(ResponseHandler callback) {
		super();
		
		client = new AsyncHttpClient();
		// Two minutes, given in milliseconds.
		client.setTimeout(120 * 1000);
		
		this.callback = callback;
	}

	public void get(String url){
		client.get(url, callback);
	}
	
	/**
	 * Posts params.toString() as the body. If the post can't be made, the callback's onFailure
	 * gets the error.
	 */
	public void postJson(String url, RequestParams params, Context context){
		try{
			StringEntity entity = new StringEntity(params.toString());
			client.post(context, url, entity, "application/json", callback);
		}catch(Exception e){
			e.printStackTrace();
			// Status 0 and null headers and body mark a failure raised before any request went
			// out.
			callback.onFailure(0, null, null, e);
		}
	}
	
	public void addHeader(String headerName, String headerValue){
		client.addHeader(headerName, headerValue);
	}	
	
	public void addBasicAuth(String username, String password){
		// Encodes "user:pass" with the platform's default charset and no line breaks; user "a"
		// with password "b" gives "Basic YTpi".
		String auth = username + ":" + password;
		client.addHeader("Authorization", "Basic " +  Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));			
	}
}
