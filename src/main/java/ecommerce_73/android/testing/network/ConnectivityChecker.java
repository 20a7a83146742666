/*
 * Reports whether a mobile or Wi-Fi network is connected, through a lazily created singleton.
 * Queries go through the Context given on the first getInstance call.
 */
package ecommerce_73.android.testing.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
	private static Context appContext;
	private static ConnectivityChecker instance = null;

	public static ConnectivityChecker getInstance(Context appContext)
	{
		if (instance == null)
		{
			// Only the first caller's Context is kept; a Context passed on any later call is
			// ignored.
			ConnectivityChecker.appContext = appContext;
	    	instance = new ConnectivityChecker();
		}

	    return instance;
	}
  
	public boolean isOnline()
	{
		boolean isOnline = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo;
	      
	    try {
	    	// Without a ConnectivityManager the result stays false.
	    	if (connectivityManager != null) {
	    		// Mobile is checked first, and Wi-Fi is queried only when mobile is absent or not
	    		// CONNECTED; a CONNECTING state counts as offline.
	    		netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        	if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
	        		isOnline = true;
	        	}
	        	else {
	        		netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        		if(netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED){
	        			isOnline = true;
	        		}
	        	}
	    	}
	    }
	    catch (Exception e) {
	    	// Any exception is printed and the method then reports offline.
	    	e.printStackTrace();
	    }

	    return isOnline;
	}
}
