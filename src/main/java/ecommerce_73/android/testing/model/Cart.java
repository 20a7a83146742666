/*
 * Serializable cart record holding a name, description, image URL, link and a list of CartItem
 * entries, plus a selection flag.
 */
package ecommerce_73.android.testing.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {

	private String name;
	private String description;
	private String imageUrl;
	private String link;
	/**
	 * Holds the list given to setItems, not a copy, so later changes to that list show through
	 * getItems; it stays null until setItems is called.
	 */
	private ArrayList<CartItem> items;
	private String coupon = null;
	/**
	 * Read and written directly rather than through an accessor; starts false for every new cart.
	 */
	public boolean selected = false;
	
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(ArrayList<CartItem> items) {
		this.items = items;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public ArrayList<CartItem> getItems() {
		return this.items;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
