/*
 * Opens the app's launcher activity in Robolectric with native graphics and collects two outputs
 * from its window. It walks the decor view tree and prints the class and text of each TextView it
 * finds, then draws the same tree into a PNG file. Log output is sent to standard out before the
 * activity starts, so log lines written during its creation are printed as well.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The start of each app (README): opens the app's launcher activity, prints its log and the texts
 * of its views, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Must be set before the activity is built, or log lines written during its creation would
        // not reach the console.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // next line needs one to exist.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size to draw.
        View root = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        print(root);
        // Bitmap.createBitmap rejects a zero width or height, so this step needs the laid-out size
        // from setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth first in child order. Subclasses of TextView such as Button or EditText are
     * printed under their own simple name, and views that are neither a TextView nor a ViewGroup
     * are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
