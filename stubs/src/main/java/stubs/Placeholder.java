package stubs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in helper, not outside code: the plain placeholder that the ad stand-ins show in place of
 * an ad, a box of one solid colour with the word "Ad".
 */
public final class Placeholder {

    public interface Closed {
        void onClosed(boolean skipped);
    }

    private Placeholder() {
    }

    public static TextView style(TextView view, int color) {
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** A full-screen placeholder: a tap closes it, back skips it; closed hears which. */
    public static Dialog show(Context context, int color, final Closed closed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final boolean[] tapped = {false};
        TextView view = style(new TextView(context), color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = true;
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (closed != null) {
                    closed.onClosed(!tapped[0]);
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
