/*
 * Handles the dialog's positive button: it opens checkout for the dialog's activity, then counts
 * the click.
 */
package com.raldalin.cache;

import android.content.DialogInterface;

class RemoveAdClickListener implements DialogInterface.OnClickListener{
	final RemoveAdDialog dialog;
	RemoveAdClickListener(RemoveAdDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RemoveAd.openCheckout(this.dialog.activity);
		RemoveAd.incrementClickRemove(this.dialog.activity);
	}
}
