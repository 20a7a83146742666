package ecommerce_73.android.testing.model;

/**
 * Name, street and zip, with setters only. OrderDetails stores one of these as its payment method.
 */
public class Recipient {
	private String firstName;
	private String lastName;
	private String street;
	private String zip;
	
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

}
