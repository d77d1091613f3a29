/*
 * Hosts a view inflated from pay_external with two text views, one for a product subject and one
 * for a price, which setText fills in.
 */
package com.obvivio.alipay.sdk.pay.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

public class ExternalFragment extends Fragment {

	TextView product_subject;
	TextView product_price;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.pay_external, container, false);
		return root;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
		// The lookups run here, so setText works only after the view is created; until then both
		// fields are null.
		product_subject = (TextView) view.findViewById(R.id.product_subject);
		product_price = (TextView) view.findViewById(R.id.product_price);

		super.onViewCreated(view, savedInstanceState);
	}


	public void setText(String subject, String price){
		product_subject.setText(subject);
		product_price.setText(price);
	}
}
