/*
 * Turns four parallel lists into two-line rows. The id list backs the ArrayAdapter and sets the
 * row count. tarih, saat and sure are read at the same position, so they must be at least as long
 * as id and in the same order.
 */
package obnefen.com.kolik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One list row per id: the date and time on the first line, the duration in minutes below.
 */
public class DisplayAdapter extends ArrayAdapter<String> {
    private final ArrayList<String> tarih, saat, sure;

    public DisplayAdapter(Context context, ArrayList<String> id, ArrayList<String> tarih,
                          ArrayList<String> saat, ArrayList<String> sure) {
        // id is the adapter's data. Its text is placed in text1 only to be overwritten in getView.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, id);
        this.tarih = tarih;
        this.saat = saat;
        this.sure = sure;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super reuses convertView or inflates simple_list_item_2. Both of its texts are then
        // replaced below.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(tarih.get(position) + "  " + saat.get(position));
        ((TextView) row.findViewById(android.R.id.text2)).setText(sure.get(position) + " " + getContext().getString(R.string.dk));
        return row;
    }
}
