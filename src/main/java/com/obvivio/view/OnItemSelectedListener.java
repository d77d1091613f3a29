package com.obvivio.view;

/**
 * Receives the text of the item picked in a DialogUtil chooser.
 */
public interface OnItemSelectedListener {

	void getSelectedItem(String selectedItem);
}
