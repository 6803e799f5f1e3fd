/*
 * A dialog button listener that dismisses the dialog it was clicked in.
 */
package com.raldalin.cache;

import android.content.DialogInterface;

class RemoveAdCancelListener implements DialogInterface.OnClickListener{
	final RemoveAdDialog dialog;
	RemoveAdCancelListener(RemoveAdDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter hides the field, so this dismisses the DialogInterface passed in.
		dialog.dismiss();
	}
}
