/*
 * Serializable line item with SKU, name, description, quantity, unit price and image URL, where
 * the stored price is scaled down from the value passed in.
 */
package ecommerce_73.android.testing.model;

import java.io.Serializable;

public class CartItem implements Serializable {

	private String sku;
	private String name;
	private String description;
	private int quantity;
	private double price;
	private String imageUrl;
	private boolean enabled = true;
	
	public int getQuantity() {
		return quantity;
	}

	/**
	 * Divides by 100 before storing, so callers pass the price in hundredths and getPrice returns
	 * whole units: setPrice(1999) makes getPrice() return 19.99.
	 */
	public void setPrice(double price) {
		this.price = price / 100;
	}
	
	/**
	 * Stored as given, with no check against zero or negative counts.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public void setSku(String sku) {
		this.sku = sku;
	}
	
	public String getSku() {
		return this.sku;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public double getPrice() {
		return this.price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return this.name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}	
}
