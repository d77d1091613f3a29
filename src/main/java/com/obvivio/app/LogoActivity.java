/*
 * Routes the app's first screen by version: if the version name saved in the "versionName"
 * preferences matches the installed one, LancherActivity opens, otherwise the current version is
 * saved and GuideViewActivity opens. It finishes itself in both cases.
 */
package com.obvivio.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class LogoActivity extends Activity {

	private SharedPreferences sp;
	private String vn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			// If the lookup fails, vn stays null, the match below fails, and null is saved as the
			// version.
			vn = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sp = getSharedPreferences("versionName", MODE_PRIVATE);
		// An empty stored value, as on a first install, never matches, so the guide shows once for
		// each new version name.
		if (sp.getString("version", "") != null
				&& !sp.getString("version", "").equals("")
				&& (sp.getString("version", "")).equals(vn)) {
			Intent intent = new Intent(LogoActivity.this, LancherActivity.class);
			startActivity(intent);
			finish();
		} else {
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("version", vn);
			ed.commit();

			Intent intent = new Intent(LogoActivity.this,
					GuideViewActivity.class);
			startActivity(intent);
			finish();
		}

	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名，0表示不需要额外标志
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	@Override
	protected void onDestroy() {
		Log.e("Lancher", "OnDestory1");
		super.onDestroy();
	}
}
