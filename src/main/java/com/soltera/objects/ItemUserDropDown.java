/*
 * Wraps one user name as an item for a list.
 */
package com.soltera.objects;

public class ItemUserDropDown {
	private String user;

	public ItemUserDropDown(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}
}
