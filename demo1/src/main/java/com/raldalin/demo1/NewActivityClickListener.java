/*
 * Click listener for NewActivity's Test button. It keeps the activity, but onClick does nothing.
 */
package com.raldalin.demo1;

import android.view.View;

class NewActivityClickListener implements View.OnClickListener {

	final NewActivity activity;

	NewActivityClickListener(NewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
