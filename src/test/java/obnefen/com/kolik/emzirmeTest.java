/*
 * Follows one sleep from the list's uyu button through emzirme and back. The list finishes and
 * starts emzirme with yonu 8 and emzir true. emzirme shows Uyku, the clock advances 2 h 30 s, and
 * dur saves the row and reopens the list. The list must then show the row under today as 120 dk
 * and a total of 02:00.
 */
package obnefen.com.kolik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class emzirmeTest extends Ortam {
    @Test
    public void sleepButtonTimesASleepThatTheListThenShows() {
        displayuykum liste = ac().get();
        liste.findViewById(R.id.uyu).performClick();
        assertTrue(liste.isFinishing());
        Intent acilan = shadowOf(liste).getNextStartedActivity();
        assertEquals(8, acilan.getIntExtra("yonu", 0));
        assertTrue(acilan.getBooleanExtra("emzir", false));

        emzirme e = Robolectric.buildActivity(emzirme.class, acilan).setup().get();
        assertEquals("Uyku", ((TextView) e.findViewById(R.id.yon)).getText().toString());
        // Advancing the looper also advances SystemClock in Robolectric, which the chronometer
        // uses: 7230 s becomes 120 whole minutes.
        bekle(2 * 3600 + 30);
        e.findViewById(R.id.dur).performClick();
        assertTrue(e.isFinishing());

        Intent geri = shadowOf(e).getNextStartedActivity();
        assertEquals(displayuykum.class.getName(), geri.getComponent().getClassName());
        // The list is rebuilt from the intent emzirme started, as Android would.
        liste = Robolectric.buildActivity(displayuykum.class, geri).setup().get();
        bekle(2);
        String satir = satir(liste.findViewById(R.id.List), 0);
        assertTrue(satir, satir.startsWith(bugun()) && satir.endsWith(" | 120 dk"));
        assertEquals("Bugün toplam\n02:00 uyudu", ((TextView) liste.findViewById(R.id.sg)).getText().toString());
    }
}
