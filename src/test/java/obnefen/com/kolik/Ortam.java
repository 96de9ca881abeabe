/*
 * Shared base for the Robolectric tests. It provides the app, its launch intent and the ayarXML
 * preferences, opens the launcher screen and runs the looper past its ring animation, and inserts
 * userm rows through DbHelper.satir with a fixed 22:15 time so they match what the app stores. The
 * list helpers count and render rows without footers. bugun takes today's date from emzirme.tarih,
 * so it uses the app's own date format.
 */
package obnefen.com.kolik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the app opened as the launcher opens it, and userm rows written as the app keeps them. */
@RunWith(RobolectricTestRunner.class)
public abstract class Ortam {
    final Application app = RuntimeEnvironment.getApplication();

    Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Opens the launcher's screen and lets its ring animation end. */
    ActivityController<displayuykum> ac() {
        // The launcher intent is passed on so the screen gets exactly what the launcher would
        // send.
        ActivityController<displayuykum> c = Robolectric.buildActivity(displayuykum.class, launcher()).setup();
        // Two seconds outlasts the ring's 1.5 s animation, so the final progress and the end
        // callback have run.
        bekle(2);
        return c;
    }

    static void bekle(int saniye) {
        // Advances the main looper's clock and runs whatever falls due, such as animator frames,
        // posted ad loads and Chronometer time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(saniye));
    }

    SharedPreferences ayar() {
        return app.getSharedPreferences("ayarXML", Context.MODE_PRIVATE);
    }

    void ekle(String tarih, int topsure, int tip) {
        // Built through satir so sure and topsure match, as the app writes them.
        ContentValues v = DbHelper.satir(tarih, "22:15", topsure);
        v.put("tip", tip);
        DbHelper h = new DbHelper(app);
        h.getWritableDatabase().insert("userm", null, v);
        h.close();
    }

    void durduruldu() {
        // Takes the next recorded stopService and checks that it named SongService.
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    static String bugun() {
        // Created without Robolectric setup only to call tarih, which uses no Context.
        emzirme e = new emzirme();
        e.tarih();
        return e.gun;
    }

    static int satirlar(ListView list) {
        // getCount includes footer views, so they are subtracted to count data rows only.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The two lines of row i, joined by " | ". */
    static String satir(ListView list, int i) {
        // A null convertView builds a fresh row, so the text does not depend on what is on screen.
        // i counts from the first data row.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}
