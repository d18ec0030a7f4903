/*
 * Exercises the login screen against the test server. A correct login stores the user as default
 * and fills the synced device list. Bad input is refused with its own toast. The remembered-user
 * list can pick and delete names.
 */
package com.soltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import android.widget.ListView;

import com.com00.activity.R;
import com.soltera.activity.LoginActivity;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.MyPreference;
import com.soltera.devices.DevType14;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

public class LoginTest extends ServerTest {
	/**
	 * Builds a fresh LoginActivity on each call, fills both fields and clicks login. The result
	 * arrives later, so callers wait for the toast.
	 */
	private LoginActivity login(String user, String pass) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etUser)).setText(user);
		((EditText) activity.findViewById(R.id.etPass)).setText(pass);
		activity.findViewById(R.id.btnLogin).performClick();
		return activity;
	}

	@Test
	public void goodLoginRemembersTheUserAndSyncsTheDevices() throws Exception {
		LoginActivity activity = login("demo", "demo123");
		waitForToast(activity.getString(R.string.login_success));
		assertEquals("demo", MyPreference.getDefUser(activity).getUser());
		// Five is the device count this account has on the test server. The sync may end after the
		// toast, hence the poll.
		waitFor(() -> SynListDevs.getClone().size() == 5);
		// The cast checks that 1401 arrived as a DevType14, not as a plain Devices.
		DevType14 ac = (DevType14) SynListDevs.getDevCloneById("1401");
		assertEquals(server.devices.get("1401").get("settemp").getAsInt(), ac.getSettemp());
		assertEquals(server.devices.get("1401").get("name").getAsString(), ac.getName());
	}

	@Test
	public void wrongPasswordOrNoUserIsRefused() throws Exception {
		LoginActivity activity = login("demo", "wrong");
		waitForToast(activity.getString(R.string.login_fail));
		// A refused login must leave no default user stored.
		assertNull(MyPreference.getDefUser(activity));
		// Input of only blanks counts as no user, so the empty-user toast is expected, not the
		// failure one.
		login("  ", "demo123");
		waitForToast(activity.getString(R.string.login_empty_user));
	}

	@Test
	public void rememberedUsersArePickedAndForgotten() throws Exception {
		MyPreference.addUser(RuntimeEnvironment.getApplication(), "anna");
		MyPreference.addUser(RuntimeEnvironment.getApplication(), "demo");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ListView users = (ListView) activity.findViewById(R.id.lvUsers);
		assertEquals(2, users.getAdapter().getCount());
		EditText user = (EditText) activity.findViewById(R.id.etUser);
		// The field starts as demo, which was added second, while row 0 holds anna.
		assertEquals("demo", user.getText().toString());
		users.getAdapter().getView(0, null, users).performClick();
		assertEquals("anna", user.getText().toString());
		// Deleting row 0 removes anna from both the list and the stored users, and demo stays the
		// default.
		users.getAdapter().getView(0, null, users).findViewById(R.id.delete).performClick();
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("demo", MyPreference.getUsers(activity).get(0).getUser());
		assertTrue(MyPreference.getDefUser(activity) != null);
	}
}
