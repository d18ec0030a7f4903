/*
 * Stores the remembered user names in the private preferences file "users" as a single
 * newline-joined string, which names splits back into a list before each change. Every method
 * reads the file afresh, so nothing is cached between calls. Changes are saved with apply, which
 * writes in the background.
 */
package com.soltera.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltera.objects.ItemUserDropDown;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The remembered users, one per line under "users", and the default user under "def".
 */
public class MyPreference {
	private static SharedPreferences prefs(Context ct) {
		return ct.getSharedPreferences("users", Context.MODE_PRIVATE);
	}

	public static ItemUserDropDown getDefUser(Context ct) {
		String user = prefs(ct).getString("def", null);
		return user == null ? null : new ItemUserDropDown(user);
	}

	public static ArrayList<ItemUserDropDown> getUsers(Context ct) {
		ArrayList<ItemUserDropDown> list = new ArrayList<ItemUserDropDown>();
		for (String user : names(ct)) {
			list.add(new ItemUserDropDown(user));
		}
		return list;
	}

	// Remembers the user and makes it the default.
	public static void addUser(Context ct, String user) {
		ArrayList<String> users = names(ct);
		// Keeps names unique; a name that is already known keeps its place in the list.
		if (!users.contains(user)) {
			users.add(user);
		}
		// The names are joined with newlines, so [ann, bob] is stored as "ann\nbob".
		prefs(ct).edit().putString("users", String.join("\n", users)).putString("def", user).apply();
	}

	public static void delUser(Context ct, String user) {
		ArrayList<String> users = names(ct);
		// remove(Object) drops the first match only; an unknown name leaves the list unchanged.
		users.remove(user);
		SharedPreferences.Editor editor = prefs(ct).edit().putString("users", String.join("\n", users));
		// This reads the stored default, which the pending editor has not yet changed.
		if (user.equals(prefs(ct).getString("def", null))) {
			editor.remove("def");
		}
		editor.apply();
	}

	private static ArrayList<String> names(Context ct) {
		String users = prefs(ct).getString("users", "");
		// The empty check stops an empty store from turning into one empty name, because
		// "".split("\n") gives [""].
		return users.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(users.split("\n")));
	}
}
