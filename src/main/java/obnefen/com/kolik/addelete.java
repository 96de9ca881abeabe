/*
 * Fills three fields from the extras. On kaydet it checks them and writes them back to the row
 * whose id came in the ID extra, then finishes. The typed minutes become seconds passed to
 * DbHelper.satir, so sure and topsure change together, and tip is left as it was.
 */
package obnefen.com.kolik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits one userm row: its date, start time and duration in minutes, from the extras ftarih,
 * fsaat, fsure and ID.
 */
public class addelete extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addelete);
        // Held final so the click listener can read the ID extra when saving.
        final Intent i = getIntent();
        final EditText tarih = findViewById(R.id.tarih);
        final EditText saat = findViewById(R.id.saat);
        final EditText sure = findViewById(R.id.sure);
        tarih.setText(i.getStringExtra("ftarih"));
        saat.setText(i.getStringExtra("fsaat"));
        sure.setText(i.getStringExtra("fsure"));
        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int dk;
                try {
                    // Anything that is not a whole number, such as empty text or "4.5", falls to
                    // -1, so the one check below refuses it.
                    dk = Integer.parseInt(sure.getText().toString());
                } catch (NumberFormatException e) {
                    dk = -1;
                }
                // Zero minutes is accepted. tarih and saat only have to be non-empty, and their
                // format is not checked.
                if (tarih.length() == 0 || saat.length() == 0 || dk < 0) {
                    Toast.makeText(addelete.this, R.string.gecersiz, Toast.LENGTH_SHORT).show();
                    return;
                }
                DbHelper h = new DbHelper(addelete.this);
                // dk * 60 seconds: 45 minutes stores sure "45" and topsure 2700.
                h.getWritableDatabase().update("userm", DbHelper.satir(tarih.getText().toString(),
                        saat.getText().toString(), dk * 60), "id=?", new String[]{i.getStringExtra("ID")});
                h.close();
                finish();
            }
        });
    }
}
