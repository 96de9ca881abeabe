/*
 * Tests the screen's play, track-choice and previous/next controls against SongService. Before
 * each test, every raw track is registered with ShadowMediaPlayer and play is set to 1.
 * Robolectric only records startService, so calistir builds the service from the recorded intent
 * and sends its start command. caliyor checks that the player is started, looping and on the
 * expected track.
 */
package obnefen.com.kolik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

public class SongServiceTest extends Ortam {
    @Before
    public void sesler() {
        // The device's part: each track can be opened and lasts 100 ms.
        for (int id : SongService.sarkilar) {
            ShadowMediaPlayer.addMediaInfo(kaynak(id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ayar().edit().putInt("play", 1).commit();
    }

    private DataSource kaynak(int id) {
        // The data-source form that caliyor's assert expects the player to hold for a raw resource
        // id.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    /** Runs the service that the screen started, as Android would. */
    private ServiceController<SongService> calistir() {
        Intent started = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1, as a first start would have.
        return Robolectric.buildService(SongService.class, started).create().startCommand(0, 1);
    }

    private void caliyor(ServiceController<SongService> servis, int sarki) {
        assertEquals(State.STARTED, shadowOf(servis.get().player).getState());
        assertTrue(servis.get().player.isLooping());
        assertEquals(kaynak(SongService.sarkilar[sarki]), shadowOf(servis.get().player).getDataSource());
    }

    @Test
    public void playButtonStartsLoopingTrackAndSecondPressStopsIt() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts at normal so the switch to vibrate can be seen.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        displayuykum e = ac().get();
        e.plays.performClick();
        Intent pil = shadowOf(app).getNextStartedActivity();
        // Pressing play first asks the system to exempt this package from battery optimizations.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pil.getAction());
        assertEquals("package:obnefen.com.kolik", pil.getDataString());
        ServiceController<SongService> servis = calistir();
        caliyor(servis, 0);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(e.plays.getDrawable()).getCreatedFromResId());
        // play 0 marks playback as running, and the button now shows the pause icon.
        assertEquals(0, ayar().getInt("play", 1));

        e.plays.performClick();
        durduruldu();
        assertEquals(1, ayar().getInt("play", 0));
        // destroy runs onDestroy, whose stop and release leave the player in END.
        servis.destroy();
        assertEquals(State.END, shadowOf(servis.get().player).getState());
    }

    @Test
    public void chosenTrackShowsOnButtonIsStoredAndStopsPlayback() {
        displayuykum e = ac().get();
        // Playback is started first so that choosing a track has something to stop.
        e.plays.performClick();
        e.bt.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // Lets work posted by the list dialog's click run before checking.
        bekle(1);
        assertEquals("Ninni 4", e.bt.getText().toString());
        assertEquals(4, ayar().getInt("song", 0));
        assertEquals(1, ayar().getInt("play", 0));
        durduruldu();
    }

    @Test
    public void previousAndNextWrapAndRestartOnTheNewTrack() {
        displayuykum e = ac().get();
        e.findViewById(R.id.onc).performClick();
        // Previous from track 0 wraps to 10 and starts it.
        assertEquals("Ninni 10", e.bt.getText().toString());
        assertEquals(10, ayar().getInt("song", 0));
        caliyor(calistir(), 10);
        e.findViewById(R.id.mnu).performClick();
        assertEquals("Ninni 1", e.bt.getText().toString());
        // Next from 10 is expected to show track 1, stopping the running service and starting it
        // again on the new track.
        durduruldu();
        caliyor(calistir(), 1);
        assertEquals(0, ayar().getInt("play", 1));
    }
}
