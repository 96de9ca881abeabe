/*
 * A started service that reads the track index from preferences on each start command and plays
 * that raw resource on a loop. onDestroy stops and releases the player. START_STICKY lets the
 * system recreate the service after killing it. onBind returns null, so the service cannot be
 * bound.
 */
package obnefen.com.kolik;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the track stored as "song" in the "ayarXML" preferences, looping, until it is stopped.
 */
public class SongService extends Service {
    /** One sound per entry of the dizi array, by the same index. */
    static final int[] sarkilar = {R.raw.ninni0, R.raw.ninni1, R.raw.ninni2, R.raw.ninni3, R.raw.ninni4,
            R.raw.ninni5, R.raw.ninni6, R.raw.ninni7, R.raw.ninni8, R.raw.ninni9, R.raw.ninni10};
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int song = getSharedPreferences("ayarXML", MODE_PRIVATE).getInt("song", 0);
        // The saved index must lie in 0..10. A value outside that range throws
        // ArrayIndexOutOfBoundsException.
        player = MediaPlayer.create(this, sarkilar[song]);
        player.setLooping(true);
        player.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // player is null when the service is destroyed before any start command ran.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}
