/*
 * Logs a user in over the server link and keeps the list of remembered users in step with
 * MyPreference. The login button sends AppCmd01 with the trimmed name and the password as typed.
 * The answer comes back later through ObserverAppCmd as AppCmd02 or AppCmdFF, and handleAppCmd
 * deals with it on the main thread. The observer is attached only between onResume and onPause, so
 * answers that arrive while the screen is paused never reach this screen.
 */
package com.soltera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.com00.activity.R;
import com.soltera.adapters.UserDropListAdapter;
import com.soltera.app.App;
import com.soltera.business.CvMapping;
import com.soltera.business.MyPreference;
import com.soltera.business.ObserverAppCmd;
import com.soltera.business.Utils;
import com.soltera.objects.ItemUserDropDown;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd01;
import com.soltera.protocol.app.AppCmd02;
import com.soltera.protocol.app.AppCmdFF;
import com.soltera.protocol.app.AppProtocal;

import java.util.ArrayList;

/**
 * Logs in to the server. A good login remembers the user as the default; the remembered users are
 * listed, a pick fills the user name and the delete mark forgets that user.
 */
public class LoginActivity extends Activity
		implements ObserverAppCmd.OnAppCmdRecieved, UserDropListAdapter.OnWidgetItemClicked {
	private EditText etUser;
	private EditText etPass;
	/**
	 * Backing list of the adapter; showUsers refills it in place, so the adapter and the click
	 * positions always refer to the same list object.
	 */
	private ArrayList<ItemUserDropDown> users = new ArrayList<ItemUserDropDown>();
	private UserDropListAdapter adapter;
	private ObserverAppCmd observerAppCmd;
	/**
	 * The name from the most recent login click; handleAppCmd stores it when a good answer comes.
	 */
	private String loginUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		App.addActivity(this);
		etUser = (EditText) findViewById(R.id.etUser);
		etPass = (EditText) findViewById(R.id.etPass);
		adapter = new UserDropListAdapter(this, users);
		adapter.setListener(this);
		((ListView) findViewById(R.id.lvUsers)).setAdapter(adapter);
		observerAppCmd = new ObserverAppCmd(Params.observableAppCmd, this);
		ItemUserDropDown defUser = MyPreference.getDefUser(this);
		if (defUser != null) {
			etUser.setText(defUser.getUser());
		}
		showUsers();
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the user name is trimmed and checked for empty; the password is sent
				// exactly as typed, even when empty.
				String user = etUser.getText().toString().trim();
				if (user.isEmpty()) {
					Utils.showToast(LoginActivity.this, R.string.login_empty_user);
				} else if (!Params.netServices.isServerReachable()) {
					Utils.showToast(LoginActivity.this, R.string.net_server_unreachable);
				} else {
					// Kept before sending because the answer is handled later, in handleAppCmd,
					// which needs the name to remember it.
					loginUser = user;
					new AppCmd01().send(user, etPass.getText().toString());
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		observerAppCmd.addToObservable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		observerAppCmd.delFromObservable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);
	}

	private void showUsers() {
		users.clear();
		users.addAll(MyPreference.getUsers(this));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void handleAppCmd(final AppProtocal appProtocal) {
		// Answers arrive on the network thread, so the toasts and the list refresh are moved to
		// the main thread.
		runOnUiThread(() -> {
			if (appProtocal instanceof AppCmd02) {
				// On success the name is stored and becomes the default, and showUsers reloads the
				// list so that a new name appears at once.
				if (((AppCmd02) appProtocal).getAppCmdJson02().isResult()) {
					MyPreference.addUser(this, loginUser);
					showUsers();
					Utils.showToast(this, R.string.login_success);
				} else {
					Utils.showToast(this, R.string.login_fail);
				}
			} else if (appProtocal instanceof AppCmdFF) {
				// A refusal shows the message CvMapping picks for its code; for example, code 2
				// gives cv_unknown_device, and any unknown code falls back to cv_general.
				Utils.showToast(this, CvMapping.getResIdByIdx(((AppCmdFF) appProtocal).getAppCmdJsonFF().getCode()));
			}
		});
	}

	@Override
	public void onDrogItemClicked(View view, int pos) {
		// pos indexes users, which lines up with the adapter because both share the one list.
		etUser.setText(users.get(pos).getUser());
	}

	@Override
	public void onDrogDelClicked(View view, int pos) {
		// If this user was the default, the default is cleared as well; the text already in the
		// user field is left as it is.
		MyPreference.delUser(this, users.get(pos).getUser());
		showUsers();
	}
}
