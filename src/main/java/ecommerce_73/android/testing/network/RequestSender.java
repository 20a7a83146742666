package ecommerce_73.android.testing.network;

import a.a.a.a.g.g;
import a.a.a.a.k_2;

import android.content.Context;
import android.util.Base64;

import com.a.a.a.k;

public class RequestSender {
	private final String tag = "NetworkRequestSender";
	
	com.a.a.a.a_2 client = null;
	ResponseHandler callback = null;
	
	public RequestSender(ResponseHandler callback) {
		super();
		
		client = new com.a.a.a.a_2();
		client.a(120 * 1000);
		
		this.callback = callback;
	}

	public void get(String url){
		client.a(url, callback);
	}
	
	/**
	 * The cast to k_2 throws if params is not one. The catch only prints it, and no callback
	 * fires.
	 */
	public void postJson(String url, k params, Context context){
		try{
			new g(params.toString());
			client.a(context, url, (k_2) params, "application/json", callback);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addHeader(String headerName, String headerValue){
		client.a(headerName, headerValue);
	}	
	
	/**
	 * Joins the values as "user:pass", encodes them in Base64 with no line breaks and sends the
	 * result as a Basic Authorization header.
	 */
	public void addBasicAuth(String username, String password){
		String auth = username + ":" + password;
		client.a("Authorization", "Basic " +  Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));			
	}
}
