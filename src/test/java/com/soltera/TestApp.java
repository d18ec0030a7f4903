package com.soltera;

import com.soltera.app.App;

// App as it is, but Robolectric's onTerminate after each test must not end the test JVM.
public class TestApp extends App {
	@Override
	public void onTerminate() {
	}
}
