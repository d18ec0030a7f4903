/*
 * JSON body of the login command, holding the user and password.
 */
package com.soltera.protocol.json;

public class AppCmdJson01 {
	private String user;
	private String pass;

	public AppCmdJson01(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}
}
