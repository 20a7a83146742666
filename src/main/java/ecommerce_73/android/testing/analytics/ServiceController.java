/*
 * A process-wide singleton routes incoming Messages by their what code to request handlers, which
 * reply through the message's replyTo. It also reads the app id and api key from string resources
 * and the base URL from private preferences. It shares one static Context: the one passed on the
 * first getInstance call. Exceptions are caught and sent to an ErrorReporter task instead of being
 * rethrown.
 */
package ecommerce_73.android.testing.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import ecommerce_73.android.testing.net.ErrorReporter;
import ecommerce_73.android.testing.service.InitResponseHandler;
import ecommerce_73.android.testing.service.PagesResponseHandler;

import org.json.JSONObject;

public class ServiceController{
	
	private static Context context;
	private static ServiceController instance;
	
	/**
	 * Only the first caller's context is stored. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static ServiceController getInstance(Context context1){
		if (instance==null){
			context = context1;
			instance = new ServiceController();
		}
		return instance;
	}
	
	/**
	 * Code 1 carries app details and code 5 asks for pages. Returns true once a handler has run,
	 * and false for any other code or when an exception reaches the catch here.
	 */
	public boolean dispatch(Message msg){
		try{
		switch (msg.what){
			
			case 1:
				handleAppDetails(msg);
			return true;
			
			case 5: 
				handleInfoRequest(msg);
			return true;
			
			default: 
			return false;	
		} 
		}catch (Exception e){
			ErrorReporter error = new ErrorReporter(context, e,getAppId(),getApiKey(),"");
			error.execute();
		}
		return false;
	}
	
	public String getApiKey(){
		return context.getResources().getString(ecommerce_73.android.testing.resources.R.string.api_key);
	}
	
	public String getAppId(){
		return context.getResources().getString(ecommerce_73.android.testing.resources.R.string.app_id);
	}
	
	public String getBaseUrl(){
		String baseUrl = "";
		try{
			final String BASE_URL_PREFERENCE = "BaseUrlPreference";
		SharedPreferences urlpreferences = context.getSharedPreferences(BASE_URL_PREFERENCE, Context.MODE_PRIVATE);
		// Yields "" when no base_url has been saved. A failure also leaves it as "".
		baseUrl = urlpreferences.getString("base_url", "");
		} catch(Exception e){
			ErrorReporter error = new ErrorReporter(context, e,getAppId(),getApiKey(),"");
			error.execute();
		}
		return baseUrl;
	}
	
	/**
	 * On failure, the keys already put stay in the returned object, so a caller may receive a
	 * partial JSON.
	 */
	public JSONObject buildAppJson() {
		JSONObject appJson = new JSONObject();
		try{
		appJson.put("app_id",getAppId());
		appJson.put("api_key",getApiKey());
		appJson.put("app_name",context.getResources().getString(ecommerce_73.android.testing.resources.R.string.app_name));
		}catch (Exception e){
			ErrorReporter error = new ErrorReporter(context, e,getAppId(),getApiKey(),"");
			error.execute();
		}
		
		return appJson;
		
	}
	
	private void handleAppDetails(Message msg){
		Bundle bundle = msg.getData();
		
		// A message without a bundle sends no request, so the sender gets no reply.
		if (bundle!=null){
			String appDetailsString = bundle.getString("app_details");
			
			try{
			JSONObject appJson = new JSONObject(appDetailsString);
			
			// The optional "ID" extra selects the constructor that also takes the id string.
			if(bundle.containsKey("ID"))
				new InitResponseHandler(msg.replyTo,context,appJson,bundle.getString("ID")).sendInitRequest();
				else
					new InitResponseHandler(msg.replyTo,context,appJson).sendInitRequest();
				
			}catch (Exception e){
				ErrorReporter error = new ErrorReporter(context, e,getAppId(),getApiKey(),"");
				error.execute();
			}
		}
	}
	
	
	private void handleInfoRequest(Message msg){
		try{
			PagesResponseHandler pagesResponseHandler = new PagesResponseHandler(msg.replyTo,context);
			pagesResponseHandler.requestPages();
			
		}catch (Exception e){
			ErrorReporter error = new ErrorReporter(context, e,getAppId(),getApiKey(),"");
			error.execute();
		}
		
	}
}
