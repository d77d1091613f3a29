/*
 * Checks a JSON endpoint for a newer version code, downloads the package it names into
 * app-specific external storage, and opens that file in the system installer. checkUpdate and
 * downloadPackage each start a new thread and post their results through a main-looper Handler, so
 * every callback runs on the main thread. The calls depend on each other in order: checkUpdate
 * sets packageUrl, downloadPackage reads it and sets packageFile, and update opens packageFile.
 * Both network steps go through get, which reads the whole response body into memory.
 */
package com.obvivio.updatemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obvivio.addfragment.NewMineFragment;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Self-update: asks the site for the newest version of this app (NewMineFragment.UPDATE_CHECKURL,
 * reply {"versionCode", "versionName", "url"}), downloads its package and hands it to the installer.
 * The work runs on a thread of its own; the callback is called on the main thread.
 */
public class UpdateManager {

	public interface UpdateCallback {
		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);

		void downloadProgressChanged(int progress);

		void downloadCanceled();

		void downloadCompleted(Boolean sucess, CharSequence errorMsg);
	}

	private final Context context;
	private final UpdateCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String packageUrl;
	private File packageFile;

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** Tells the callback whether the site has a version newer than the installed one. */
	public void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean hasUpdate = false;
				String versionName = null;
				try {
					// Any exception in this block, such as a network error, bad JSON or a missing
					// url, lands in the catch below and is reported as hasUpdate false with null
					// info.
					JSONObject version = new JSONObject(new String(get(NewMineFragment.UPDATE_CHECKURL, false), "UTF-8"));
					int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					// optInt yields 0 when versionCode is missing or not a number, so such a reply
					// never counts as newer.
					if (version.optInt("versionCode") > installed) {
						String url = version.getString("url");
						// An http URL stays absolute. A bare name like "pkg.apk" gets a leading
						// slash, so it resolves to the root of the check URL's host rather than to
						// its directory.
						packageUrl = new URL(new URL(NewMineFragment.UPDATE_CHECKURL),
								url.startsWith("http") || url.startsWith("/") ? url : "/" + url).toString();
						versionName = version.optString("versionName");
						hasUpdate = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The posted Runnable is an anonymous class, so it can only capture final locals;
				// these copies serve that purpose.
				final boolean found = hasUpdate;
				final String info = versionName;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.checkUpdateCompleted(found, info);
					}
				});
			}
		}).start();
	}

	/** Downloads the package found by checkUpdate, reporting the progress in percent. */
	public void downloadPackage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error = null;
				try {
					byte[] data = get(packageUrl, true);
					File file = new File(context.getExternalFilesDir(null), "update.apk");
					OutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
					// Set only after the write succeeds, so a failed download leaves the earlier
					// value in place.
					packageFile = file;
				} catch (Exception e) {
					// The exception's text becomes the error message; success is signalled by
					// errorMsg staying null.
					error = String.valueOf(e);
				}
				final String errorMsg = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.downloadCompleted(errorMsg == null, errorMsg);
					}
				});
			}
		}).start();
	}

	/** Opens the downloaded package in the installer. */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(packageFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Fetches url fully into memory and throws on any status other than 200. When progress is
	 * true, it posts a percentage only when the value changes.
	 */
	private byte[] get(String url, boolean progress) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int lastPercent = -1;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					// The 100L makes the product a long, so size*100 cannot overflow an int for
					// bodies over about 21 MB. For example, 8192 of 200000 bytes gives
					// 819200/200000 = 4. An unknown length (-1) keeps the percentage at 0.
					final int percent = length > 0 ? (int) (out.size() * 100L / length) : 0;
					if (progress && percent != lastPercent) {
						lastPercent = percent;
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.downloadProgressChanged(percent);
							}
						});
					}
				}
			} finally {
				in.close();
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
