/*
 * Builds and shows the remove-ads alert; posted through runOnUiThread, so run executes on the UI
 * thread. The Remove button goes to RemoveAdClickListener, which starts checkout, and Cancel goes
 * to RemoveAdCancelListener.
 */
package com.raldalin.cache;

import android.app.Activity;
import android.app.AlertDialog;

final class RemoveAdDialog implements Runnable {
   final Activity activity;
   
   RemoveAdDialog(Activity activity){
   	this.activity = activity;
   }
	@Override
	public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Remove Ad Now").setMessage("Enjoy your game!Remove it forever!");
        builder.setPositiveButton("Remove", new RemoveAdClickListener(this));
        builder.setNegativeButton("Cancel", new RemoveAdCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        
        // The show is counted after dialog.show(), regardless of which button the user later
        // presses.
        RemoveAd.incrementShowRemove(activity);
	}
}
