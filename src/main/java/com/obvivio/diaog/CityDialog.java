/*
 * Shows three linked wheels for picking a province, a city and a district, and reports the joined
 * names and the matching codes when confirm is pressed. The wheels have no data until init stores
 * the arrays and maps and calls setUpData. City names and city codes are keyed by province name.
 * District names and district codes are keyed by city name. Turning the province wheel rebuilds
 * the city wheel, which in turn rebuilds the district wheel, and each rebuild resets the lower
 * wheel to its first item.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CityDialog extends Dialog implements OnWheelChangedListener {
	private AbActivity activity;
	private WheelView1 mViewProvince;
	private WheelView1 mViewCity;
	private WheelView1 mViewDistrict;
	private ButtonClick buttonClick;
	public String[] mProvinceDatas;
	public String[] mProvincezipcode;
	/**
	 * These empty maps are replaced in init by the caller's own map references, which the dialog
	 * then reads directly rather than copying.
	 */
	public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	public Map<String, String[]> mzipDatasMap = new HashMap<String, String[]>();
	public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	public Map<String, String[]> mapzip = new HashMap<String, String[]>();
	/**
	 * The current selection, rewritten by updateCities, updateAreas and onChanged, and read when
	 * confirm is pressed.
	 */
	String mCurrentProviceName;
	String mCurrentCityName;
	String mCurrentDistrictName;
	String mCurrentZipCode;

	String mCurrentProvicezipe;
	String mCurrentCityzipe;
	Button queding;
	Button quxiao;
	private SelectionOnClickListener selectionOnClickListener;
	private View view;

	public CityDialog(AbActivity context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		activity = context;

		view = getLayoutInflater().inflate(R.layout.city, null, false);
		setContentView(view);
		inview();
	}

	private void inview() {
		buttonClick = new ButtonClick();
		mViewProvince = (WheelView1) view.findViewById(R.id.id__perfrct_province1);
		mViewCity = (WheelView1) view.findViewById(R.id.id_perfrct_city1);
		mViewDistrict = (WheelView1) view.findViewById(R.id.id_perfrct_district1);
		queding = (Button) view.findViewById(R.id.set1);
		quxiao = (Button) view.findViewById(R.id.cancel1);

		queding.setOnClickListener(buttonClick);
		quxiao.setOnClickListener(buttonClick);

		// Listening on all three wheels lets onChanged cascade province changes down to cities and
		// city changes down to districts.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);

		mViewDistrict.addChangingListener(this);
	}

	/**
	 * Province and Provincezipcode are read at the same province index, kan and zipcode map a
	 * province name to city names and city codes, and qu and dizhu map a city name to district
	 * names and district codes. Each code array is read at the same index as its name array, so
	 * the two must line up.
	 */
	public void init(String[] Province, Map<String, String[]> kan, Map<String, String[]> zipcode,
			Map<String, String[]> qu, Map<String, String[]> dizhu, String[] Provincezipcode) {

		this.mProvinceDatas = Province;
		this.mCitisDatasMap = kan;
		this.mzipDatasMap = zipcode;
		this.mDistrictDatasMap = qu;
		this.mapzip = dizhu;
		this.mProvincezipcode = Provincezipcode;
		setUpData();
	}

	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity, this.mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	private void updateCities() {
		// One index selects both the province name and its code, so Provincezipcode must be at
		// least as long as Province.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];

		mCurrentProvicezipe = mProvincezipcode[pCurrent];

		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			// The one-item blank list keeps the city wheel non-empty. The lookups in updateAreas
			// fall back to a blank name and code when the current province has no entry.
			cities = new String[] { "" };
		}

		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities));
		// Resetting to the first city keeps the city index inside the new list before updateAreas
		// reads it.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		String[] cityNames = mCitisDatasMap.get(mCurrentProviceName);
		String[] cityZips = mzipDatasMap.get(mCurrentProviceName);
		// A province with no city-name or city-code entry yields blanks instead of an array read.
		// For example, province P mapped to cities {A, B} and codes {1, 2}, with the city wheel at
		// index 1, gives city B and code 2.
		mCurrentCityName = cityNames == null ? "" : cityNames[pCurrent];
		mCurrentCityzipe = cityZips == null ? "" : cityZips[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		String[] zipcode = mapzip.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}

		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(activity, areas));
		mViewDistrict.setCurrentItem(0);

		// This reads the first district from the list shown, which is the blank fallback when the
		// city has no district entry.
		mCurrentDistrictName = areas[0];

		// Like the district name, the code is taken from index 0 to match the wheel that was just
		// reset to its first item.
		mCurrentZipCode = zipcode == null ? "" : zipcode[0];
	}

	@Override
	public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {

			updateAreas();
		} else if (wheel == mViewDistrict) {
			// A district spin reads the name and the code at the new index directly from the maps
			// keyed by the current city name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mapzip.get(mCurrentCityName)[newValue];
		}
	}

	public class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set1:
				if (selectionOnClickListener != null) {
					// The names are joined with no separator, so P, B and D give PBD. The three
					// codes are passed as separate arguments.
					String diqu = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;
					selectionOnClickListener.onConfirmClick(diqu, mCurrentProvicezipe, mCurrentCityzipe,
							mCurrentZipCode);

				}
				// Both buttons close the dialog whether or not a listener has been set.
				dismiss();
				break;

			case R.id.cancel1:
				if (selectionOnClickListener != null) {
					selectionOnClickListener.onCanelClick();
				}

				dismiss();
				break;
			default:
				break;
			}
		}

	}

	public void setSelectionOnClickListener(SelectionOnClickListener selectionOnClickListener) {
		this.selectionOnClickListener = selectionOnClickListener;
	}

	public interface SelectionOnClickListener {
		public void onConfirmClick(String dizhu, String provice, String city, String juti);

		public void onCanelClick();
	}
}
