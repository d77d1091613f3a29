/*
 * Shows a list of Remind items in a dialog and reports the position of the tapped row to an
 * optional callback. The adapter is built from the list passed to the constructor. The callback
 * receives only the row index, not the item itself.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.adp.SelectvehicleDiaogAdp;
import com.obvivio.modular.homepage.db.Remind;

import java.util.List;

/**
 * Custom Dialog
 */
public class SelectvehicleDiaog extends Dialog {
    List<Remind> list ;
    SelectvehicleDiaogAdp selectvehiclediaogadp ;
	private View view;
	ListView lv_selectvehiclediaog;
	SelectvehicleOnClickListener selectvehicleonClickListener;

	public SelectvehicleDiaog(Context context,List<Remind> list) {
		super(context, R.style.mydialog);
		view = getLayoutInflater().inflate(R.layout.selectvehiclediaog, null, false);
		lv_selectvehiclediaog = (ListView) view.findViewById(R.id.lv_selectvehiclediaog);
		selectvehiclediaogadp = new SelectvehicleDiaogAdp(context, list);
		lv_selectvehiclediaog.setAdapter(selectvehiclediaogadp);
		lv_selectvehiclediaog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener registered, a tap does nothing. A tap never dismisses the
				// dialog from here.
				if (selectvehicleonClickListener != null) {
					selectvehicleonClickListener.onYesClick(position);
				} 
			}
		});

		setContentView(view);
		// Touches outside the dialog do not cancel it, but the back key still can.
		setCanceledOnTouchOutside(false);
	}

	
	/**
	 * Holds one callback only, and a later call replaces the earlier one.
	 */
	public void setselectvehicleOnClickListener(SelectvehicleOnClickListener selectvehicleonClickListener) {
		this.selectvehicleonClickListener = selectvehicleonClickListener;
	}

	public interface SelectvehicleOnClickListener {
		public void onYesClick(int position);

	}


}
