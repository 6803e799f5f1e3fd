/*
 * Minimal second screen opened by the outer-update buttons. It builds one Test button in code as
 * its whole content view and attaches a NewActivityClickListener, whose onClick is empty, so
 * presses have no effect. The remaining lifecycle overrides just defer to Activity.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

public class NewActivity extends Activity {

	Activity activity = null;
	Button testButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Log.e("test", " on create");

		testButton = new Button(this);
		testButton.setText("Test");
		testButton.setOnClickListener(new NewActivityClickListener(this));
		this.setContentView(testButton);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
