/*
 * Stand-in for the Facebook SDK's Settings class, whose install reporting goes to an ad service
 * that is not rebuilt here. It reports nothing.
 */
package com.facebook;

import android.content.Context;

public final class Settings {

	public static void publishInstallAsync(Context context, String applicationId) {
	}
}
