/*
 * Before each settings test, points TVHelperServiceFactory's static preference stores at the
 * application's named preferences. It also clears the update flag in SettingVariable, so static
 * state starts the same in every test. app holds the Robolectric application for the subclasses
 * and their static helpers.
 */
package com.star.app.tvhelper.settings;

import android.app.Application;
import android.content.Context;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.variable.SettingVariable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Settings, push and reports: the service factory's static stores point at this test's fresh preferences. */
public abstract class SettingsTestBase extends AppTestBase {
	static Application app;

	@Before
	public void freshStores() {
		app = RuntimeEnvironment.getApplication();
		TVHelperServiceFactory.sp = app.getSharedPreferences("TAG_TVHELPER_CACHE", Context.MODE_PRIVATE);
		TVHelperServiceFactory.receiverMessageSP = app.getSharedPreferences("TAG_RECEIVE_MESSAGE", Context.MODE_PRIVATE);
		// getInstance hands out a shared object whose field lives on from one test to the next, so
		// the flag is cleared here.
		SettingVariable.getInstance().isUpdating = false;
	}
}
