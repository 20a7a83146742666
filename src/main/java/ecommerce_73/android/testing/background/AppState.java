package ecommerce_73.android.testing.background;

import ecommerce_73.android.testing.model.OrderDetails;

public class AppState {
	
	/**
	 * Static and process-wide, so any class can read or replace these values.
	 */
	public static OrderDetails config = new OrderDetails();
	
	public static String pushToken = "";
	
	public static String label = "Northwind";
}
