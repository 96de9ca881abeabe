/*
 * Lists one kind of logged record (tip=3) from the userm table in a pageable list, shows today's
 * summed topsure for that kind on a circular gauge, and controls a background sound service.
 * onCreate wires the views, the ad and every listener, and onResume loads the current page through
 * displayData. displayData reads offset and pageSize rows into four parallel lists that
 * DisplayAdapter shows. The play state and chosen track live both in fields and in the "ayarXML"
 * preferences, and each handler that starts or stops SongService also sets the icon, playState and
 * the "play" key. Row taps open a dialog to delete a record or edit it in addelete.
 */
package obnefen.com.kolik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class displayuykum extends Activity {
    /**
     * mHelper is opened in onCreate and closed in onDestroy, and dataBase is its writable handle,
     * used here for both the queries and the deletes.
     */
    private DbHelper mHelper;
    private SQLiteDatabase dataBase;
    /**
     * Parallel lists: index i of each list describes the same row of the current page. olustur
     * creates them, displayData fills them, and the row dialogs read them by list position.
     */
    private ArrayList<String> userId, user_tarih, user_sure, user_saat;
    private ListView userList;
    /**
     * offset and pageSize are the LIMIT that displayData uses; they start at 0 and 15.
     */
    int offset = 0, pageSize = 15 , top = 0, pil =0, sng=0, yuzde=1,total=1 ;
    /**
     * tarihi is the day string that filters displaysure, and toplam is the "hh:mm" text shown
     * under the gauge once a positive total is found.
     */
    String tarihi = "",toplam="0 ";
    Button eski , yeni ,bt;
    FloatingActionButton plays;
    Spinner spinner;
    Intent i,intent;
    TextView tsag;
    /**
     * air counts how often this screen has been opened and decides whether the interstitial is
     * shown.
     */
    int playState,kp=0, air ;
    SharedPreferences ayarlar;
     SharedPreferences.Editor editci;
    AudioManager am;
    /**
     * An ad is requested on every onCreate, but it is shown only through a listener attached on
     * some counts of air.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispuyku);
       MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        // The lists must exist before displayData first runs in onResume, so they are created
        // before anything can read them.
        olustur();
        ayarlar=getSharedPreferences("ayarXML", Context.MODE_PRIVATE);
        editci=ayarlar.edit();
        // playState mirrors the "play" setting: 0 means SongService started and the pause icon is
        // shown, 1 means it is stopped.
        playState=ayarlar.getInt("play",0);
        pil=ayarlar.getInt("pil",0);
        tsag=findViewById(R.id.sg);
        userList = findViewById(R.id.List);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.anime);
        bt=findViewById(R.id.tik);
        mHelper = new DbHelper(this);
        dataBase = mHelper.getWritableDatabase();
        air=ayarlar.getInt("airana",0);
        plays =findViewById(R.id.play);
        am = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        // One intent serves every start and stop call below, so they all address the same service.
        final Intent r = new Intent(this,SongService.class);
        // On opening, playback left running stops and "play"=1 is stored, so the icon, playState
        // and the preference agree.
        if (playState==0){
            plays.setImageResource(android.R.drawable.ic_media_play);
            stopService(r);
            editci=ayarlar.edit();
            playState=1;
            editci.putInt("play", 1);
            editci.commit();
        }
        // Any exception in the ad setup is logged and swallowed, so the rest of onCreate still
        // runs without an ad.
        try {
            // The stored count goes up by one on each opening. Tracing from 0 gives 1 (no ad), 2
            // (ad), 3, 4, then 5, which shows an ad and resets the count to 0, so the cycle
            // repeats.
            air=ayarlar.getInt("air",0);
            air++;
            Log.d("TAG", "The interstitial " +air);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // On the second opening of a cycle, the ad is shown as soon as it finishes loading. On
            // other counts it loads but has no listener to show it.
            if (air==2){
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            Log.d("TAG", "The interstitial ok" +air);
                        } else {
                            Log.d("TAG", "The interstitial yüklenemedi" + air);
                        }
                    }
                });
            }
            else if (air>4){
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            Log.d("TAG", "The interstitial ok" +air);
                        } else {
                            Log.d("TAG", "The interstitial yüklenemedi" + air);
                        }
                    }
                });
                // Resetting to 0 after a showing at a count above 4 starts the next cycle.
                air=0;
            }
            // The new count is saved here so that the next opening continues from it.
            editci.putInt("air",air);
            editci.commit();
        } catch (Exception e) {

           Log.d("TAG", " interstitial Yok"+e);
        }
        // tarihi has to be set before displaysure runs below, because displaysure's query filters
        // on it.
        emzirme e = new emzirme();
        e.tarih();
        tarihi= e.gun;
        plays.setAnimation(myFadeInAnimation);
        findViewById(R.id.uyu).setAnimation(myFadeInAnimation);
        findViewById(R.id.play).setAnimation(myFadeInAnimation);
        FrameLayout footer = (FrameLayout) getLayoutInflater().inflate(R.layout.footerv, null);

        eski =footer.findViewById(R.id.more);
        yeni =footer.findViewById(R.id.less);
        userList.addFooterView(footer);
        // Moves to older rows. From offset 0 one tap gives LIMIT 10,15, which returns the 11th to
        // 25th newest rows.
        eski.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh lists are created so that displayData fills new lists instead of the ones
                // held by the adapter now on screen.
                olustur();
                offset=offset+10;
                displayData();
            }
        });
        yeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages back only while the offset is at least 10, so offset never goes below 0.
                if (offset>9){
                    olustur();
                    offset=offset-10;
                    displayData();
                }
            }
        });

        // displaysure returns the integer quotient of the sum by 60. For example, a sum of 5400
        // gives 90, so yuzde is 9000/1440 = 6 after integer division and toplam is
        // aykont(1)+":"+aykont(30) = "01:30".
        total=displaysure();
        if (total>0){
            yuzde=(total*100)/1440;
            toplam=aykont(total/60)+":"+aykont(total%60);

        }else {
            // A total of zero or less shows the gauge at 50, and toplam keeps its initial text.
            yuzde=50;


        }
        final CircularProgressBar c2 = findViewById(R.id.circularprogressbar2);
        c2.setboy(40);
        // While the animation runs from 0 to 90, the title and side text show the running value.
        // When it finishes, both are replaced with the real yuzde and toplam.
        c2.animateProgressTo(0,90, new CircularProgressBar.ProgressAnimationListener() {
            @Override
            public void onAnimationProgress(int progress) {
                c2.setTitle(progress + "%");
              tsag.setText(getString(R.string.buguntoplam)+"\n"+progress + getString(R.string.dk));
            }
            @Override
            public void onAnimationFinish() {
                c2.setProgress(yuzde);
                c2.setTitle(yuzde+ "%");
                c2.setSubTitle(getString(R.string.toplam));
                tsag.setText(getString(R.string.buguntoplam)+"\n"+toplam+" "+getString(R.string.uyudu));

            }
            @Override
            public void onAnimationStart() {
            }
        });
        //////////////// spinner ////////
        spinner = findViewById(R.id.spin);
        String[] lisil=getResources().getStringArray(R.array.listilk);
        final String[] dizi=getResources().getStringArray(R.array.dizi);
        // Create an ArrayAdapter using the string array and a default spinner layout
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.dizi, R.layout.spinor);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);



        // The chosen position is stored as "song". If sound is playing it is stopped, so a new
        // choice never keeps the old track running.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {
                String secilen = spinner.getItemAtPosition(position).toString();
                bt.setText(secilen);
                sng=position;
                editci.putInt("song",sng);
                // The stop also writes "play"=1, so the icon, the field and the stored value stay
                // in step.
                if (playState==0){
                    plays.setImageResource(android.R.drawable.ic_media_play);
                    stopService(r);
                    playState=1;
                    editci.putInt("play", 1);
                }
                editci.commit();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh editor is taken on each tap, and every branch commits what it writes.
                editci=ayarlar.edit();
                if (playState==0){
                    plays.setImageResource(android.R.drawable.ic_media_play);
                    stopService(r);
                    playState=1;
                    editci.putInt("play", 1);
                    editci.commit();
                }else if (playState==1){
                    // On Android N and above, the battery-optimisation prompt appears on each
                    // start until pil reaches 2. If already exempt, pil=2 is kept and the
                    // general settings list opens once. Otherwise the exemption request for this
                    // package opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (pil<2){
                            Context context = getApplicationContext();
                            Intent i = new Intent();
                            String packageName = context.getPackageName();
                            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            if (pm.isIgnoringBatteryOptimizations(packageName)){
                                editci.putInt("pil", 2);editci.commit();pil=2;
                                i.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);}
                            else {i.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                i.setData(Uri.parse("package:" + packageName));
                            }
                            startActivity(i);
                        }
                    }
                    // The service is started even when the battery settings screen was just
                    // opened, so playback does not wait for the user's answer.
                    startService(r);
                    // Only normal ringer mode is switched to vibrate. Silent and vibrate are left
                    // as they are.
                    if (am.getRingerMode() == am.RINGER_MODE_NORMAL) {
                        am.setRingerMode(am.RINGER_MODE_VIBRATE);
                    }
                    plays.setImageResource(android.R.drawable.ic_media_pause);
                    playState=0;
                    editci.putInt("play", 0);
                    editci.commit();
                }
            }
        });
        // Opens emzirme with these extras and finishes this screen, so going back does not return
        // here.
        findViewById(R.id.uyu).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext() , emzirme.class);
                i.putExtra("yonu", 8);
                i.putExtra("emzir", true);
                i.putExtra("yon","Uyku");
                startActivity(i);
                finish();

            }
        });
        // The text button only opens the spinner's own dropdown, so selection still goes through
        // the listener above.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.performClick();
            }
        });
        // Steps to the previous track and restarts the service. Stopping it first means the
        // running instance is replaced rather than left playing.
        findViewById(R.id.onc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopService(r);
                sng--;
                // Wraps below 1 to 10. For example, 1 becomes 0 and then 10, and position 0, which
                // the spinner can select, also becomes 10 after the decrement.
                if (sng<=0){sng=10;}
                bt.setText (dizi[sng]);
                editci.putInt("song",sng);
                editci.putInt("play", 0);
                startService(r);
                if (am.getRingerMode() == am.RINGER_MODE_NORMAL) {
                    am.setRingerMode(am.RINGER_MODE_VIBRATE);
                }
                plays.setImageResource(android.R.drawable.ic_media_pause);
                playState=0;
                editci.commit();
            }
        });
        // Steps to the next track the same way, stopping and restarting the service and marking it
        // as playing.
        findViewById(R.id.mnu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopService(r);
                sng++;
                // 10 becomes 11 and wraps to 1, so these two buttons cycle through positions 1 to
                // 10. The dizi array needs at least 11 entries for index 10.
                if (sng==11){sng=1;}
                bt.setText (dizi[sng]);
                editci.putInt("song",sng);
                editci.putInt("play", 0);
                startService(r);
                if (am.getRingerMode() == am.RINGER_MODE_NORMAL) {
                    am.setRingerMode(am.RINGER_MODE_VIBRATE);
                }
                plays.setImageResource(android.R.drawable.ic_media_pause);
                playState=0;
                editci.commit();
            }
        });
        // A tap opens a dialog with delete, cancel and edit. Position indexes the parallel lists
        // of the page now shown.
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final Dialog dialog = new Dialog(displayuykum.this);
                dialog.setContentView(R.layout.dialoglayout);
                dialog.setTitle("");
                TextView text = dialog.findViewById(R.id.text);
                text.setText(getString(R.string.napcan));
                Button dialogbt = dialog.findViewById(R.id.delb);
                dialogbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext()," "+getString(R.string.silindi),Toast.LENGTH_SHORT).show();
                        // The row is deleted by the id stored at the tapped position, and the same
                        // page is then queried again, so later rows move up into view.
                        dataBase.delete("userm", "id=" + userId.get(position), null);
                        displayData();
                        dialog.cancel();
                    }
                });
                Button dialogbt2 = dialog.findViewById(R.id.cancelb);
                dialogbt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                Button dialogbt3 = dialog.findViewById(R.id.editb);
                dialogbt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit passes the row's date, time, duration text and id to addelete. The
                        // list reloads in onResume when this screen returns.
                        i = new Intent(getApplicationContext(), addelete.class);
                        i.putExtra("ftarih", user_tarih.get(position));
                        i.putExtra("fsure", user_sure.get(position));
                        i.putExtra("fsaat", user_saat.get(position));
                        i.putExtra("ID", userId.get(position));
                        startActivity(i);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }

        });
        // A long press opens the same dialog without the edit choice.
        userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog = new Dialog(displayuykum.this);
                dialog.setContentView(R.layout.dialoglayout);
                dialog.setTitle("");
                TextView text = dialog.findViewById(R.id.text);
                text.setText(getString(R.string.napcan));
                Button dialogbt = dialog.findViewById(R.id.delb);
                dialogbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(),getString(R.string.silindi),Toast.LENGTH_SHORT).show();
                        dataBase.delete("userm", "id=" + userId.get(position), null);
                        displayData();
                        dialog.cancel();
                    }
                });
                Button dialogbt2 = dialog.findViewById(R.id.cancelb);
                dialogbt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                Button yesButton = dialog.findViewById(R.id.editb);
                // INVISIBLE rather than GONE keeps the button's space, so the dialog layout does
                // not change.
                yesButton.setVisibility(View.INVISIBLE);
                dialog.show();
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });

    }
    @Override
    protected void onResume() {
        // The list reloads on every resume, including the first one after onCreate and returns
        // from addelete.
        displayData();
        super.onResume();
    }
    /**
     * Returns today's topsure total for tip=3 divided by 60 with integer division. deger starts at
     * 1, which stays the result only if the cursor has no row.
     */
    private int displaysure() {
        int deger=1;
        // The date is joined into the SQL text, so tarihi must match the stored tarih format
        // exactly for rows to count.
        String myQuery = "SELECT SUM(topsure) FROM userm WHERE tip=3 and tarih"+ " = '"+ tarihi + "'";
        Cursor myCursor = dataBase.rawQuery(myQuery, null);
        // SUM yields a single aggregate row, so the loop body reads one value.
        if (myCursor.moveToFirst()){
            do{

                deger = myCursor.getInt(myCursor.getColumnIndex("SUM(topsure)"));
                deger=deger/60;
            }while(myCursor.moveToNext());

        }
        myCursor.close();
        return deger;
    }
    /**
     * Reloads the current page into the lists and puts a new DisplayAdapter on the list.
     */
    private void displayData() {
        // LIMIT offset,pageSize skips offset rows and returns at most pageSize, newest id first.
        String myQuery = "SELECT * FROM userm WHERE tip=3 ORDER BY id DESC LIMIT "+offset+","+pageSize+" ";
        Cursor myCursor = dataBase.rawQuery(myQuery, null);
        // The lists are emptied first, so rows from the previous page or a deleted row do not
        // remain.
        userId.clear();user_saat.clear();user_tarih.clear();user_sure.clear();
        if (myCursor.moveToFirst()){
            do{
                userId.add(myCursor.getString(myCursor.getColumnIndex("id")));
                user_tarih.add(myCursor.getString(myCursor.getColumnIndex("tarih")));
                user_saat.add(myCursor.getString(myCursor.getColumnIndex("saat")));
                user_sure.add(myCursor.getString(myCursor.getColumnIndex("sure")));
                // top counts the rows read, and it decides below whether a full page came back.
                top++;

            }while(myCursor.moveToNext());

        }
        DisplayAdapter displayAdapter = new DisplayAdapter(this,userId,user_tarih,user_saat,user_sure);
        userList.setAdapter(displayAdapter);
        myCursor.close();
        // The paging buttons are made visible only when a full page of 15 rows is returned, since
        // top>14 needs 15 rows.
        if (top>14){yeni.setVisibility(View.VISIBLE);
            eski.setVisibility(View.VISIBLE);}
        // top is reset so the next call counts only its own rows.
        top=0;
    }
    /**
     * Pads a value below 10 with a leading zero, so 5 gives "05" and 12 gives "12". It is used for
     * both hours and minutes.
     */
    private String aykont(int say) {
        String saat;
        if (say<10){saat="0"+Integer.toString(say);}else {
            saat=Integer.toString(say);
        }
        return saat;
    }
    /**
     * Replaces the four lists with new empty ones instead of clearing them. It must run at least
     * once before displayData, which calls clear on them.
     */
    public void olustur(){
        userId = new ArrayList<>();
        user_saat= new ArrayList<>();
        user_tarih= new ArrayList<>();
        user_sure= new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed when the activity is destroyed, which ends its use of dataBase.
        mHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
