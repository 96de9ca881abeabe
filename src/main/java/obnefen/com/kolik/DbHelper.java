/*
 * Opens kolik.db at schema version 1 and creates userm the first time the database is opened.
 * satir builds the column values that both inserting and editing code use, so sure and topsure are
 * always derived from the same seconds.
 */
package obnefen.com.kolik;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. userm holds one row per record: tarih the day as emzirme.gun writes it, saat
 * "HH:mm", sure the minutes as text, topsure the seconds and tip the kind (3 is sleep).
 */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "kolik.db", null, 1);
    }

    /** The values of a row begun on tarih at saat and lasting topsure seconds. */
    static ContentValues satir(String tarih, String saat, int topsure) {
        ContentValues v = new ContentValues();
        v.put("tarih", tarih);
        v.put("saat", saat);
        // Whole minutes by integer division, so 119 seconds is stored as "1". topsure keeps the
        // exact seconds.
        v.put("sure", Integer.toString(topsure / 60));
        v.put("topsure", topsure);
        return v;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE userm(id INTEGER PRIMARY KEY AUTOINCREMENT, tarih TEXT, saat TEXT,"
                + " sure TEXT, topsure INTEGER, tip INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
