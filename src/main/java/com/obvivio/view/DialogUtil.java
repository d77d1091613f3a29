package com.obvivio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * Choosers shown at the bottom of the screen.
 */
public class DialogUtil {

	/**
	 * Lists the items with a cancel row below; a tap closes the dialog and hands the item's text to
	 * the listener. width is the dialog's width in pixels (the screen width).
	 */
	public static Dialog showItemSelectDialog(Context context, int width, final OnItemSelectedListener listener,
			String... items) {
		final Dialog dialog = new Dialog(context, R.style.mydialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_select, null, false);
		LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_items);
		for (final String item : items) {
			TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_item_select_row, itemsLayout, false);
			row.setText(item);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.getSelectedItem(item);
				}
			});
			itemsLayout.addView(row);
		}
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		window.setAttributes(params);
		dialog.show();
		return dialog;
	}
}
