/*
 * Fixes the start date and HH:mm time in onCreate and starts a Chronometer at that moment. When
 * dur is pressed, it saves the elapsed whole seconds as a tip 3 row through DbHelper.satir, then
 * opens displayuykum and finishes. Because gun and saat are set only at creation, a timing that
 * runs past midnight keeps its starting date.
 */
package obnefen.com.kolik;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times the record named by the "yon" extra ("Uyku" from displayuykum) and saves it as a userm row
 * of the day it began, then opens the sleep list again.
 */
public class emzirme extends Activity {
    /** Today's date as tarih() sets it, the form userm keeps in tarih. */
    public String gun;
    /**
     * Start time in HH:mm, taken once in onCreate.
     */
    private String saat;
    private Chronometer sayac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emzirme);
        ((TextView) findViewById(R.id.yon)).setText(getIntent().getStringExtra("yon"));
        tarih();
        saat = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        sayac = findViewById(R.id.sayac);
        // The base uses elapsedRealtime, which keeps counting during device sleep and ignores
        // wall-clock changes, so the duration does not depend on the clock setting.
        sayac.setBase(SystemClock.elapsedRealtime());
        sayac.start();
        findViewById(R.id.dur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sayac.stop();
                // Milliseconds since the base, truncated to whole seconds: 2 h 30 s gives 7230,
                // which satir stores as sure "120".
                int topsure = (int) ((SystemClock.elapsedRealtime() - sayac.getBase()) / 1000);
                ContentValues v = DbHelper.satir(gun, saat, topsure);
                // Every row saved here is tip 3, whatever yon said.
                v.put("tip", 3);
                DbHelper h = new DbHelper(emzirme.this);
                h.getWritableDatabase().insert("userm", null, v);
                h.close();
                // Starts a new list screen before finishing, so the list is built again and
                // includes the new row.
                startActivity(new Intent(emzirme.this, displayuykum.class));
                finish();
            }
        });
    }

    /** Sets gun to today's date. */
    public void tarih() {
        // Locale.US keeps the digits ASCII whatever the device language. Tests call this same
        // method through Ortam.bugun to get a matching date.
        gun = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());
    }
}
