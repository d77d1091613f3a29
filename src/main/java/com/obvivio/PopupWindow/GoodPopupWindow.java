/*
 * Shows a drop-down menu with three clickable rows (new, share, help), sized to half the screen
 * width minus 20 pixels. The constructor sets up the window and then wires the rows. The host
 * registers a GoodpopuOnClickListener through the setter and calls showPopupWindow with an anchor
 * view, which opens or closes the popup. Row clicks are passed to the listener if one is set; only
 * the new row also closes the popup.
 */
package com.obvivio.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obvivio.fragmentdemo.R;

public class GoodPopupWindow extends PopupWindow {

	/**
	 * Inflated root of the popup; findView looks the rows up inside it, so it must be set before
	 * findView runs.
	 */
	private View conentView;
	LinearLayout ll_popuwindowgoodsnew;
	LinearLayout ll_popuwindowgoodsshare;
	LinearLayout ll_popuwindowgoodshelp;
	/**
	 * Null until setGoodpopuOnClickListener is called; every click handler checks for null, so
	 * earlier clicks skip the callback.
	 */
	private GoodpopuOnClickListener taskOnClickListener;
	
	public GoodPopupWindow(Activity context) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popupwindowgoods, null);

		context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		// Half the display width minus 20 pixels; for example, a 1080-pixel-wide screen gives 520.
		this.setWidth(w/2-20);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Color 0 gives a fully transparent background; older platform versions need a non-null
		// background before outside touches and Back close the popup.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimationPreview);
		// Runs last because the lookups need conentView already inflated.
		findView();
	}
    
	
	 private void findView() {
		ll_popuwindowgoodsnew = (LinearLayout) conentView.findViewById(R.id.ll_popuwindowgoodsnew);
		ll_popuwindowgoodsshare = (LinearLayout) conentView.findViewById(R.id.ll_popuwindowgoodsshare);
		ll_popuwindowgoodshelp = (LinearLayout) conentView.findViewById(R.id.ll_popuwindowgoodshelp);
	
		ll_popuwindowgoodsnew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (taskOnClickListener != null) {
					taskOnClickListener.onNesClick();
				}
				// Only this row closes the popup after notifying; the share and help rows leave it
				// open.
				dismiss();
			}
		});
		
		ll_popuwindowgoodsshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (taskOnClickListener != null) {
					taskOnClickListener.onShareClick();
				}
			}
		});
		
		ll_popuwindowgoodshelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (taskOnClickListener != null) {
					taskOnClickListener.onHelpClick();
				}
			}
		});
	 }
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
	
		
			// The offset is half the anchor's layout-params width. For MATCH_PARENT (-1) integer
			// division gives 0, and for WRAP_CONTENT (-2) it gives -1, so a real shift happens
			// only with a fixed width.
			int xpos=parent.getLayoutParams().width/2;
			this.showAsDropDown(parent, xpos, 18);
		
			
		} else {
			// A call while the popup is open closes it, so the same control toggles the menu.
			this.dismiss();
		}
	}
	
	public void setGoodpopuOnClickListener(GoodpopuOnClickListener taskOnClickListener) {
		this.taskOnClickListener = taskOnClickListener;

	}
	
	/**
	 * One callback per row, called from that row's click handler on the main thread.
	 */
	public interface GoodpopuOnClickListener {
		public void onNesClick();
		public void onShareClick();
		public void onHelpClick();
	}
}
