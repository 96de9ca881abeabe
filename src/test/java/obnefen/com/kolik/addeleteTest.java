/*
 * Tests addelete when it is reached from the list's row dialog and when it is opened directly with
 * hand-made extras. A valid edit rewrites tarih, sure and topsure and closes the screen. A
 * duration that is not a whole number leaves the row as it was. kayit reads the first userm row
 * back as "tarih sure topsure", and yaz types text into one field.
 */
package obnefen.com.kolik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class addeleteTest extends Ortam {
    private String kayit() {
        DbHelper h = new DbHelper(app);
        Cursor c = h.getReadableDatabase().rawQuery("SELECT tarih, sure, topsure FROM userm", null);
        // Each test inserts only one row, so the first row is the one being edited.
        c.moveToFirst();
        String kayit = c.getString(0) + " " + c.getString(1) + " " + c.getInt(2);
        c.close();
        h.close();
        return kayit;
    }

    private static void yaz(addelete a, int id, String metin) {
        ((EditText) a.findViewById(id)).setText(metin);
    }

    @Test
    public void editFromTheRowDialogUpdatesTheRow() {
        ekle("01.01.2026", 3600, 3);
        ActivityController<displayuykum> c = ac();
        ListView list = c.get().findViewById(R.id.List);
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.editb).performClick();
        // The intent the edit button started. Building addelete from it means the extras are
        // exactly what the list passes.
        Intent duzenle = shadowOf(c.get()).getNextStartedActivity();

        addelete a = Robolectric.buildActivity(addelete.class, duzenle).setup().get();
        // The stored 3600 s arrives as "60" minutes.
        assertEquals("60", ((EditText) a.findViewById(R.id.sure)).getText().toString());
        assertEquals("22:15", ((EditText) a.findViewById(R.id.saat)).getText().toString());
        yaz(a, R.id.tarih, "05.01.2026");
        yaz(a, R.id.sure, "45");
        a.findViewById(R.id.kaydet).performClick();
        assertTrue(a.isFinishing());
        // 45 minutes is saved as sure "45" and topsure 2700, and saat is kept.
        assertEquals("05.01.2026 45 2700", kayit());
        // Resuming reloads the list, so the edited row shows its new values.
        c.pause().resume();
        assertEquals("05.01.2026  22:15 | 45 dk", satir(list, 0));
    }

    @Test
    public void durationThatIsNotAWholeNumberIsRefused() {
        ekle("01.01.2026", 3600, 3);
        Intent duzenle = new Intent(app, addelete.class).putExtra("ftarih", "01.01.2026")
                .putExtra("fsaat", "22:15").putExtra("fsure", "60").putExtra("ID", "1");
        addelete a = Robolectric.buildActivity(addelete.class, duzenle).setup().get();
        // "4.5" fails parseInt, becomes -1 and is refused, so the screen stays open.
        yaz(a, R.id.sure, "4.5");
        a.findViewById(R.id.kaydet).performClick();
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.gecersiz), ShadowToast.getTextOfLatestToast());
        assertEquals("01.01.2026 60 3600", kayit());
    }
}
