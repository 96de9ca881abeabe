/*
 * Resolves the launcher intent's component to an Activity class and builds and sets it up in
 * Robolectric. It lets the main looper run for two seconds, then walks the decor view tree and
 * prints every visible non-empty text, plus the title and subtitle of any CircularProgressBar.
 */
package obnefen.com.kolik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher would, in Robolectric, and prints what its screen shows.
 * Run alone: mvn -B test -Dtest=Baslat
 */
public class Baslat extends Ortam {
    @Test
    public void baslat() throws Exception {
        Intent launch = launcher();
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        bekle(2);
        System.out.println("== " + screen.getSimpleName() + " ==");
        yaz(activity.getWindow().getDecorView());
    }

    private static void yaz(View view) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof CircularProgressBar) {
            // The ring draws its text itself, so its package-visible fields are read instead of a
            // TextView.
            System.out.println(((CircularProgressBar) view).title + " " + ((CircularProgressBar) view).subTitle);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yaz(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
