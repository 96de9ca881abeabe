/*
 * Tests displayuykum through the Ortam helpers. Each test inserts userm rows, opens the screen as
 * the launcher does, then checks the list, paging, ring, row dialogs, ad count or back key. Every
 * inserted row has time 22:15, and a row reads as "date  time | minutes dk".
 */
package obnefen.com.kolik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DisplayuykumTest extends Ortam {
    @Test
    public void opensFromLauncherAndStopsPlaybackLeftRunning() {
        // play 0 is the playing state. The test expects the screen to reset it to 1 and stop
        // SongService.
        ayar().edit().putInt("play", 0).commit();
        assertEquals(displayuykum.class.getName(), launcher().getComponent().getClassName());
        ac();
        assertEquals(1, ayar().getInt("play", 0));
        durduruldu();
    }

    @Test
    public void listsSleepRowsNewestFirstAndReloadsOnResume() {
        ekle("01.01.2026", 3600, 3);
        // A tip 1 row, so the list expects only the tip 3 row, giving a count of 1.
        ekle("02.01.2026", 1800, 1);
        ActivityController<displayuykum> c = ac();
        ListView list = c.get().findViewById(R.id.List);
        assertEquals(1, satirlar(list));
        ekle("03.01.2026", 7200, 3);
        // The row was added after the screen opened. pause and resume show that resume reloads the
        // list.
        c.pause().resume();
        assertEquals(2, satirlar(list));
        // Newest first: 03.01.2026 is on top, and 7200 s shows as 120 dk.
        assertEquals("03.01.2026  22:15 | 120 dk", satir(list, 0));
    }

    @Test
    public void pagingAppearsWithAFullPageAndMovesTenRows() {
        for (int dk = 1; dk <= 14; dk++) {
            ekle("01.01.2026", dk * 60, 3);
        }
        ActivityController<displayuykum> c = ac();
        displayuykum e = c.get();
        ListView list = e.findViewById(R.id.List);
        // With 14 rows the paging buttons stay hidden. The test expects them to appear once a 15th
        // row exists.
        assertEquals(View.GONE, e.eski.getVisibility());
        ekle("01.01.2026", 15 * 60, 3);
        c.pause().resume();
        assertEquals(View.VISIBLE, e.eski.getVisibility());
        assertEquals(View.VISIBLE, e.yeni.getVisibility());
        e.yeni.performClick();
        // yeni on the first page keeps the offset at 0.
        assertEquals(0, e.offset);
        e.eski.performClick();
        // The list is newest first (15, 14, … 6 dk fill the first ten rows), so moving ten rows on
        // puts the 5 dk row at the top.
        assertEquals("01.01.2026  22:15 | 5 dk", satir(list, 0));
        e.yeni.performClick();
        assertEquals("01.01.2026  22:15 | 15 dk", satir(list, 0));
    }

    @Test
    public void ringShowsTodaysSleepAsShareOfTheDay() {
        ekle(bugun(), 5 * 3600, 3);
        ekle(bugun(), 3 * 3600, 3);
        ekle(bugun(), 3600, 1);
        ekle("01.01.2000", 3600, 3);
        displayuykum e = ac().get();
        CircularProgressBar ring = e.findViewById(R.id.circularprogressbar2);
        // Only today's tip 3 rows count: 5 h + 3 h = 8 h of 24, which is 33.3 and shows as 33.
        assertEquals(33, ring.progress);
        assertEquals("33%", ring.title);
        assertEquals("Bugün toplam\n08:00 uyudu", ((TextView) e.findViewById(R.id.sg)).getText().toString());
    }

    @Test
    public void ringShowsHalfWhenNothingSleptToday() {
        ekle("01.01.2000", 3600, 3);
        CircularProgressBar ring = ac().get().findViewById(R.id.circularprogressbar2);
        // With no sleep today, the ring is expected at 50, not 0.
        assertEquals(50, ring.progress);
    }

    @Test
    public void tapOpensDialogThatCancelsOrDeletesTheRow() {
        ekle("01.01.2026", 3600, 3);
        ekle("02.01.2026", 60, 3);
        ListView list = ac().get().findViewById(R.id.List);
        // Position 1 is the older row, 01.01.2026, because the list is newest first.
        list.performItemClick(null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ne yapmak istersin?", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.cancelb).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, satirlar(list));
        list.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delb).performClick();
        // The toast text starts with a space.
        assertEquals(" Silindi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, satirlar(list));
        assertEquals("02.01.2026  22:15 | 1 dk", satir(list, 0));
    }

    @Test
    public void longPressDialogHidesEditAndDeletes() {
        ekle("01.01.2026", 3600, 3);
        ListView list = ac().get().findViewById(R.id.List);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The long-press dialog keeps the edit button's space but hides it (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.editb).getVisibility());
        dialog.findViewById(R.id.delb).performClick();
        assertEquals(0, satirlar(list));
    }

    @Test
    public void adShownOnSecondAndFifthOfEveryFiveVisits() {
        List<Integer> shown = new ArrayList<>();
        for (int visit = 1; visit <= 7; visit++) {
            ShadowLog.clear();
            ac();
            // The InterstitialAd stub's show() logs under this tag, so any entry means an ad was
            // shown on this visit.
            if (!ShadowLog.getLogsForTag("InterstitialAd").isEmpty()) {
                shown.add(visit);
            }
        }
        // Visit 7 is the second visit of the next cycle of five.
        assertEquals(Arrays.asList(2, 5, 7), shown);
    }

    @Test
    public void backClosesTheScreen() {
        displayuykum e = ac().get();
        e.onBackPressed();
        assertTrue(e.isFinishing());
    }
}
