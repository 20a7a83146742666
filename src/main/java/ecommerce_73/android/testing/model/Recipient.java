package ecommerce_73.android.testing.model;

/**
 * Name, street, zip and theme colours, with setters only. OrderDetails stores one of these as its
 * payment method, and AppConfigManager fills one as the app theme.
 */
public class Recipient {
	private String firstName;
	private String lastName;
	private String street;
	private String zip;
	private String headerColor;
	private String statusBarColor;
	private String textColor;
	private String iconColor;
	
	public void setStreet(String street) {
		this.street = street;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	public void setStatusBarColor(String statusBarColor) {
		this.statusBarColor = statusBarColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

}
