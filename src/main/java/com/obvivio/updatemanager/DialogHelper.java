/*
 * Builds and shows a two-button AlertDialog. The resource-id form turns each id into text with
 * Context.getText and passes it to the CharSequence form, so both forms build the same dialog.
 */
package com.obvivio.updatemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm boxes of the update check: a title, a message, an OK button and a cancel button.
 */
public class DialogHelper {

	public static void Confirm(Context context, int title, int message, int ok,
			DialogInterface.OnClickListener okListener, int cancel,
			DialogInterface.OnClickListener cancelListener) {
		Confirm(context, context.getText(title), context.getText(message), context.getText(ok),
				okListener, context.getText(cancel), cancelListener);
	}

	public static void Confirm(Context context, CharSequence title, CharSequence message,
			CharSequence ok, DialogInterface.OnClickListener okListener, CharSequence cancel,
			DialogInterface.OnClickListener cancelListener) {
		// show() is called here and the dialog is not returned, so callers have no handle to close
		// it.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
	}
}
