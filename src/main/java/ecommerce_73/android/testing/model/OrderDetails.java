/*
 * Collects checkout data: customer contact and shipping fields, currency, card number, notes,
 * coupon code, language, terms agreement and a Recipient used as the payment method. It is not
 * Serializable, unlike Cart, CartItem and Credential, so Java serialization of an instance fails.
 */
package ecommerce_73.android.testing.model;

public class OrderDetails {

	private String customerName;
	private String phone;
	private String email;
	private String country;
	private String zipCode;
	private String shippingAddress;
	private String city;
	private String currency;
	/**
	 * False until setAgreedToTerms(true) is called.
	 */
	private boolean agreedToTerms;
	private String cardNumber;
	private String notes;
	private String couponCode;
	/**
	 * Starts as an empty string, while every other String field starts null until its setter runs.
	 */
	private String language = "";	
	/**
	 * Holds a reference to the Recipient passed in, so later changes to that object show here too.
	 */
	private Recipient paymentMethod;
	
	public String getEmail() {
		return email;
	}

	public void setPaymentMethod(Recipient paymentMethod){
		this.paymentMethod = paymentMethod;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	
	public void setAgreedToTerms(boolean agreedToTerms) {
		this.agreedToTerms = agreedToTerms;
	}
	
	public void setLanguage(String language){
		this.language = language;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
