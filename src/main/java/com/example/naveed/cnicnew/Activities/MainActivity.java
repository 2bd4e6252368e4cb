/*
 * Looks up the number passed in the launching intent by fetching a web page whose address is a
 * stored prefix followed by that number. It scrapes the page's table cells on a background thread,
 * then on the main thread shows the first non-empty cnic cell as a hyphenated, spaced string, or
 * "NO Record Found". Each shown result takes 100 coins from the preferences store. A banner ad and
 * a self-showing interstitial load on start. A dialog reads the Firebase "users" node to decide
 * how many of seven buttons to show, and each button opens its named app with the number or else
 * its link. Leaving the screen always restarts SearchActivity and finishes this one.
 */
package com.example.naveed.cnicnew.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.naveed.cnicnew.R;
import com.example.naveed.cnicnew.SharePreferences.MySharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The screen's shared fields are filled in onCreate and read later by the background task's result
 * handler and by the dialog's click handlers, so onCreate must run before either of them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Typeface nexaBold_tf;
    /**
     * Holds the cnic text from every scraped cell, with blanks removed after scraping; only its
     * first entry is displayed.
     */
    private ArrayList cniclist = new ArrayList();
    private AdView mAdView;

    /**
     * URL prefix read from preferences; the lookup number is appended to it with no separator.
     */
    private String mylink;
    MySharePreferences getlinks;
    MySharePreferences cutcoins;
    /**
     * Gets one entry per scraped cell: the cell's cnic text if it has any, otherwise its name
     * text, which may be empty.
     */
    private ArrayList namelist;
    private RotateLoading rotateLoading;
    TextView resultnumber;
    /**
     * Taken from the "number" intent extra; used in the lookup URL and as the text sent to apps
     * from the dialog.
     */
    String number;
    /**
     * Scratch copy of the coin balance, read, reduced and written back in one step when a result
     * is shown.
     */
    int coinshere;
    Button button1,button2,button3,button4,button5,button6,button7,button8;

    /**
     * Set to the latest Firebase snapshot on each change; the four-button branch reads from it.
     */
    DataSnapshot dataSnapshot2;
    /**
     * The "totalbtn" child as a string; it must hold decimal digits, because every branch parses
     * it with Integer.parseInt.
     */
    String value;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4b);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);

        getlinks=new MySharePreferences();
        // The prefix is read once here, so a later change in preferences only takes effect when
        // the activity is created again.
        mylink=getlinks.getlink(this);

        TextView textView = findViewById(R.id.textView);
        TextView textView11 = findViewById(R.id.textView11);

        nexaBold_tf = Typeface.createFromAsset(getAssets(), "Nexa Bold.otf");
        textView.setTypeface(nexaBold_tf);
        textView11.setTypeface(nexaBold_tf);
        cutcoins=new MySharePreferences();
        namelist=new ArrayList();

        rotateLoading=findViewById(R.id.rotateloading);
        rotateLoading.setLoadingColor(getResources().getColor(R.color.rotating));


        resultnumber=findViewById(R.id.textView6);

        // Read before the task starts, because doInBackground builds the URL from this field.
        number=getIntent().getStringExtra("number");

        // The spinner starts before the fetch, and onPostExecute stops it on both the failure path
        // and the success path.
        rotateLoading.start();
        // A new task is made for each creation, so its links field always starts as null.
        DownloadWebPageTask task = new DownloadWebPageTask();
        task.execute();


        // banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The listener that shows this ad is attached afterwards by displayInterstitial, which is
        // called at the end of onCreate.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ResultRewordIntrestials));
        AdRequest adRequests=new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);

        button2.setOnClickListener(this);


        displayInterstitial();

    }

    /**
     * Attaches a listener so the interstitial shows as soon as its load finishes; nothing shows if
     * loading fails.
     */
    public void displayInterstitial() {


        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    /**
     * The isLoaded guard stops show from being called on an ad that is not ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Runs the page fetch off the main thread and hands the cell list to onPostExecute, which runs
     * on the main thread.
     */
    public class DownloadWebPageTask extends AsyncTask<Element, Void, Elements> {
/**
 * Stays null until the fetched page is parsed; onPostExecute indexes into it alongside the
 * returned list, which is the same object.
 */
Elements links;
        @Override
        protected Elements doInBackground(Element... elements) {

            StringBuilder sb = new StringBuilder();

            try {

                // The URL is the stored prefix followed directly by the number: a prefix ending in
                // "?q=" and the number "123" give "...?q=123".
                Document doc = Jsoup
                        .connect(mylink+number).get();


                String title = doc.title();
                 // Every td element in the page becomes one candidate, whether or not it holds a
                 // cnic or name.
                 links = doc.select("td");

                for (int p=0;p<links.size();p++){
                    Element els = links.get(p);
                    Log.d("elem", els.getElementsByAttributeValue("id", "cnic").text());
                }



                sb.append(title + "\n");

                for (Element link : links) {
                    sb.append(link.attr("id=number") + link.text() + "\n");
                }

            } catch (IOException e) {
                sb.append("Error : ").append(e.getMessage()).append("n");
            }

            // If connecting or fetching throws an IOException, links is never assigned, so null is
            // returned and onPostExecute shows the retry toast.
            return links;
        }

        @Override
        protected void onPostExecute(Elements elements) {
          // Null means the fetch failed; an empty list means the page had no td cells, which ends
          // as "NO Record Found".
          if (elements ==null)
          {

            Toast.makeText(MainActivity.this,"sorry try again",Toast.LENGTH_SHORT).show();
          }else{
            Log.e("elems", String.valueOf(elements));
            for (int p=0;p< elements.size();p++){
                Element el =  links.get(p);
                // Looks within the cell for an element whose id attribute is "cnic". The cell's
                // name text is used only when that element has no text.
                if (el.getElementsByAttributeValue("id", "cnic").hasText())
                {
                    namelist.add(el.getElementsByAttributeValue("id", "cnic").text());
                }else {
                    namelist.add(el.getElementsByAttributeValue("id", "name").text());
                }
                // A cell without cnic text still adds an empty string here. For example, three
                // cells with only one cnic give ["x", "", ""] before the cleanup below.
                cniclist.add(el.getElementsByAttributeValue("id", "cnic").text());
            }
              // Removes every empty string, not just the first, so the list holds only real cnic
              // values, and its size decides whether a record was found.
              cniclist.removeAll(Arrays.asList(""));

              // namelist is empty only when there were no cells at all. The cniclist check below
              // also covers the case where cells exist but none has cnic text.
              if (namelist.size()<=0)
              {

                  resultnumber.setText("NO Record Found");
                  resultnumber.setTextColor(getResources().getColor(R.color.errorr));

              }


              if (cniclist.size()>0)
              {
                  // The cost is charged only when a cnic is shown: a stored balance of 250 becomes
                  // 150.
                  coinshere=cutcoins.GetuserData(MainActivity.this);
                  coinshere=coinshere-100;
                  cutcoins.setCoins(MainActivity.this,coinshere);

                  // Only the first non-empty cnic is shown; any later matches are ignored.
                  String myString =(String) cniclist.get(0);

                  StringBuilder str = new StringBuilder(myString);

                  // The first insert comes after five characters, and the second lands after the
                  // next seven once the first hyphen is counted. So "1234567890123" becomes
                  // "12345-6789012-3". The value needs at least 12 characters or insert throws
                  // StringIndexOutOfBoundsException.
                  str.insert(5, '-');
                  str.insert(13, '-');

                  String  hyphenated = str.toString();

                  // An empty regex matches before every character and at the end, so two spaces go
                  // around each one: "12-3" becomes "  1  2  -  3  ".
                  resultnumber.setText(hyphenated.replaceAll("","  "));

              }
              else {

                  resultnumber.setText("NO Record Found");
                  resultnumber.setTextColor(getResources().getColor(R.color.errorr));
              }


        }

            // Sits outside the null check, so the spinner stops whether or not the fetch
            // succeeded.
            rotateLoading.stop();
        }
    }





    /**
     * Builds a new dialog each time it is called; the message argument is passed through to
     * showDialog.
     */
    public void getname(View view)
    {
        ViewDialog alert = new ViewDialog();
        alert.showDialog(this,"Error de conexión al servidor");
    }

    /**
     * Starts SearchActivity and finishes this screen. The default back handling that follows also
     * runs.
     */
    public void backbtn(View view)
    {

        startActivity(new Intent(this,SearchActivity.class));
        finish();
        // Runs after finish(), so it adds no navigation of its own beyond what finish() already
        // did.
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

    }



    /**
     * Builds a "more apps" dialog whose button labels, links and visibility come from the Firebase
     * "users" node, and whose clicks open those apps or links.
     */
    public class ViewDialog {

        /**
         * Each btnN_link is the raw link for button N; the matching _linkpak field is the package
         * name cut from it.
         */
        String btn1_link,btn2_link,btn3_link,btn4_link,btn5_link,btn6_link,btn7_link;
        String btn1_linkpak,btn2_linkpak,btn3_linkpak,btn4_linkpak,btn5_linkpak,btn6_linkpak,btn7_linkpak;
        private String btn8_link;

        public void showDialog(Activity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be cancelled, so the back key and outside touches do nothing by
            // default; the key listener below handles back instead.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.more_apps);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


           // These lookups search the dialog's own layout, so they find the dialog's buttons, not
           // the activity's fields that share some of the same ids.
           final Button button11 = dialog.findViewById(R.id.btn1);
            final Button button22 = dialog.findViewById(R.id.button2);
            final Button button33 = dialog.findViewById(R.id.button3);
            final Button button44 = dialog.findViewById(R.id.button4b);
            final Button button55 = dialog.findViewById(R.id.button5);
            final Button button66 = dialog.findViewById(R.id.button6);
            final Button button77 = dialog.findViewById(R.id.button7);
            final Button button88 = dialog.findViewById(R.id.button8);


            // The reference points at the "users" child, and all keys read below (totalbtn, btnN,
            // btnN_link) are its direct children.
            DatabaseReference DataRef = FirebaseDatabase.getInstance().getReference().child("users");
            // Registered while the dialog is open: each change under users runs this again and
            // rewrites the labels and links. Dismissing the dialog removes it.
            final ValueEventListener dataListener = DataRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The cast expects a string; a value stored as a number would cause a
                    // ClassCastException here.
                    value = (String) dataSnapshot.child("totalbtn").getValue();
                    // Kept so the four-button branch can read from it; it is the same snapshot
                    // that was just delivered.
                    dataSnapshot2=dataSnapshot;


                        // totalbtn from 1 to 7 shows that many of the first buttons and hides the
                        // rest. The eighth, close button is made visible in every branch. Any
                        // other value leaves visibility as the layout set it.
                        if( Integer.parseInt(value) == 1)
                        {

                            button11.setText(""+dataSnapshot.child("btn1").getValue());
                            btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                            // the package name is whatever follows the last '=' of the link
                            btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                            button11.setVisibility(View.VISIBLE);
                            button22.setVisibility(View.GONE);
                            button33.setVisibility(View.GONE);
                            button44.setVisibility(View.GONE);
                            button55.setVisibility(View.GONE);
                            button66.setVisibility(View.GONE);
                            button77.setVisibility(View.GONE);
                            button88.setVisibility(View.VISIBLE);

                        }

                    if( Integer.parseInt(value) == 2)
                    {


                        btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                        btn2_link = (String) dataSnapshot.child("btn2_link").getValue();

                         btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                         btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);


                button11.setText(""+dataSnapshot.child("btn1").getValue());
                button22.setText(""+dataSnapshot.child("btn2").getValue());
                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.GONE);
                        button44.setVisibility(View.GONE);
                        button55.setVisibility(View.GONE);
                        button66.setVisibility(View.GONE);
                        button77.setVisibility(View.GONE);
                        button88.setVisibility(View.VISIBLE);
            }

                    if( Integer.parseInt(value) == 3)
                    {



                        btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                        btn2_link = (String) dataSnapshot.child("btn2_link").getValue();
                        btn3_link = (String) dataSnapshot.child("btn3_link").getValue();


                        btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                        btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);
                        btn3_linkpak=btn3_link.substring(btn3_link.lastIndexOf('=') + 1);


                        button11.setText(""+dataSnapshot.child("btn1").getValue());
                        button22.setText(""+dataSnapshot.child("btn2").getValue());
                        button33.setText(""+dataSnapshot.child("btn3").getValue());


                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.VISIBLE);
                        button44.setVisibility(View.GONE);
                        button55.setVisibility(View.GONE);
                        button66.setVisibility(View.GONE);
                        button77.setVisibility(View.GONE);
                        button88.setVisibility(View.VISIBLE);
                    }

                    if( Integer.parseInt(value) == 4)
                    {


                            // Reads dataSnapshot2, which was set to this same snapshot a few lines
                            // earlier, so the result matches the other branches.
                            btn1_link = (String) dataSnapshot2.child("btn1_link").getValue();
                            btn2_link = (String) dataSnapshot2.child("btn2_link").getValue();
                            btn3_link = (String) dataSnapshot2.child("btn3_link").getValue();
                            btn4_link = (String) dataSnapshot2.child("btn4_link").getValue();


                            btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                            btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);
                            btn3_linkpak=btn3_link.substring(btn3_link.lastIndexOf('=') + 1);
                            btn4_linkpak=btn4_link.substring(btn4_link.lastIndexOf('=') + 1);


                        button11.setText(""+dataSnapshot2.child("btn1").getValue());
                        button22.setText(""+dataSnapshot2.child("btn2").getValue());
                        button33.setText(""+dataSnapshot2.child("btn3").getValue());
                        button44.setText(""+dataSnapshot2.child("btn4").getValue());


                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.VISIBLE);
                        button44.setVisibility(View.VISIBLE);
                        button55.setVisibility(View.GONE);
                        button66.setVisibility(View.GONE);
                        button77.setVisibility(View.GONE);
                        button88.setVisibility(View.VISIBLE);
                    }

                    if( Integer.parseInt(value) == 5)
                    {

                        btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                        btn2_link = (String) dataSnapshot.child("btn2_link").getValue();
                        btn3_link = (String) dataSnapshot.child("btn3_link").getValue();
                        btn4_link = (String) dataSnapshot.child("btn4_link").getValue();
                        btn5_link = (String) dataSnapshot.child("btn5_link").getValue();


                    btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                    btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);
                    btn3_linkpak=btn3_link.substring(btn3_link.lastIndexOf('=') + 1);
                    btn4_linkpak=btn4_link.substring(btn4_link.lastIndexOf('=') + 1);
                    btn5_linkpak=btn5_link.substring(btn5_link.lastIndexOf('=') + 1);


                button11.setText(""+dataSnapshot.child("btn1").getValue());
                button22.setText(""+dataSnapshot.child("btn2").getValue());
                button33.setText(""+dataSnapshot.child("btn3").getValue());
                button44.setText(""+dataSnapshot.child("btn4").getValue());
                button55.setText(""+dataSnapshot.child("btn5").getValue());


                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.VISIBLE);
                        button44.setVisibility(View.VISIBLE);
                        button55.setVisibility(View.VISIBLE);
                        button66.setVisibility(View.GONE);
                        button77.setVisibility(View.GONE);
                        button88.setVisibility(View.VISIBLE);
            }

                    // Each higher count repeats the earlier pattern and adds one more label, link
                    // and package name, so a count of N needs btn1 through btnN and btn1_link
                    // through btnN_link to exist.
                    if( Integer.parseInt(value) == 6)
                    {

                        btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                        btn2_link = (String) dataSnapshot.child("btn2_link").getValue();
                        btn3_link = (String) dataSnapshot.child("btn3_link").getValue();
                        btn4_link = (String) dataSnapshot.child("btn4_link").getValue();
                        btn5_link = (String) dataSnapshot.child("btn5_link").getValue();
                        btn6_link = (String) dataSnapshot.child("btn6_link").getValue();

                        btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                        btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);
                        btn3_linkpak=btn3_link.substring(btn3_link.lastIndexOf('=') + 1);
                        btn4_linkpak=btn4_link.substring(btn4_link.lastIndexOf('=') + 1);
                        btn5_linkpak=btn5_link.substring(btn5_link.lastIndexOf('=') + 1);
                        btn6_linkpak=btn6_link.substring(btn6_link.lastIndexOf('=') + 1);

                        button11.setText(""+dataSnapshot.child("btn1").getValue());
                        button22.setText(""+dataSnapshot.child("btn2").getValue());
                        button33.setText(""+dataSnapshot.child("btn3").getValue());
                        button44.setText(""+dataSnapshot.child("btn4").getValue());
                        button55.setText(""+dataSnapshot.child("btn5").getValue());
                        button66.setText(""+dataSnapshot.child("btn6").getValue());

                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.VISIBLE);
                        button44.setVisibility(View.VISIBLE);
                        button55.setVisibility(View.VISIBLE);
                        button66.setVisibility(View.VISIBLE);
                        button77.setVisibility(View.GONE);
                        button88.setVisibility(View.VISIBLE);

            }

                    if( Integer.parseInt(value) == 7)
                    {

                        btn1_link = (String) dataSnapshot.child("btn1_link").getValue();
                        btn2_link = (String) dataSnapshot.child("btn2_link").getValue();
                        btn3_link = (String) dataSnapshot.child("btn3_link").getValue();
                        btn4_link = (String) dataSnapshot.child("btn4_link").getValue();
                        btn5_link = (String) dataSnapshot.child("btn5_link").getValue();
                        btn6_link = (String) dataSnapshot.child("btn6_link").getValue();
                        btn7_link = (String) dataSnapshot.child("btn7_link").getValue();

                        btn1_linkpak=btn1_link.substring(btn1_link.lastIndexOf('=') + 1);
                        btn2_linkpak=btn2_link.substring(btn2_link.lastIndexOf('=') + 1);
                        btn3_linkpak=btn3_link.substring(btn3_link.lastIndexOf('=') + 1);
                        btn4_linkpak=btn4_link.substring(btn4_link.lastIndexOf('=') + 1);
                        btn5_linkpak=btn5_link.substring(btn5_link.lastIndexOf('=') + 1);
                        btn6_linkpak=btn6_link.substring(btn6_link.lastIndexOf('=') + 1);
                        btn7_linkpak=btn7_link.substring(btn7_link.lastIndexOf('=') + 1);

                        button11.setText(""+dataSnapshot.child("btn1").getValue());
                        button22.setText(""+dataSnapshot.child("btn2").getValue());
                        button33.setText(""+dataSnapshot.child("btn3").getValue());
                        button44.setText(""+dataSnapshot.child("btn4").getValue());
                        button55.setText(""+dataSnapshot.child("btn5").getValue());
                        button66.setText(""+dataSnapshot.child("btn6").getValue());
                        button77.setText(""+dataSnapshot.child("btn7").getValue());

                        button11.setVisibility(View.VISIBLE);
                        button22.setVisibility(View.VISIBLE);
                        button33.setVisibility(View.VISIBLE);
                        button44.setVisibility(View.VISIBLE);
                        button55.setVisibility(View.VISIBLE);
                        button66.setVisibility(View.VISIBLE);
                        button77.setVisibility(View.VISIBLE);
                        button88.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // The dialog is shown before Firebase answers, so labels and visibility may change
            // after it first appears.
            dialog.show();

            // The link fields are read at click time, so a click uses whatever the most recent
            // onDataChange stored.
            button11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The installed check uses the package name cut from the link; when it fails,
                    // the full link opens in a browser instead.
                    if (isPackageInstalled(btn1_linkpak,getPackageManager()))
                    {


                        // Reuses the app's launcher intent but changes its action to SEND, sets
                        // the type to plain text and adds the number as the text.
                        Intent i = getPackageManager().getLaunchIntentForPackage(btn1_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_TEXT,number);
                                 i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn1_link));
                        startActivity(browserIntent);

                    }
                }
            });

            // The same install-or-browse rule as the first button, but using the second link pair;
            // buttons three to seven follow it too.
            button22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn2_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn2_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn2_link));
                        startActivity(browserIntent);
                    }
                }
            });

            button33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn3_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn3_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn3_link));
                        startActivity(browserIntent);

                    }


                }
            });

            button44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn4_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn4_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn4_link));
                        startActivity(browserIntent);
                    }

                }
            });

            button55.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn5_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn5_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn5_link));
                        startActivity(browserIntent);
                    }

                }
            });

            button66.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn6_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn6_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn6_link));
                        startActivity(browserIntent);
                    }

                }
            });

            button77.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(btn7_linkpak,getPackageManager()))
                    {


                        Intent i = getPackageManager().getLaunchIntentForPackage(btn7_linkpak);
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,number);
                        i.setType("text/plain");
                        startActivity(i);

                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn7_link));
                        startActivity(browserIntent);
                    }

                }
            });

            // The eighth button is visible for every count and is the dialog's close control.
            button88.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            // Dismissal through the close button and through the back key both reach this
            // listener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    DataRef.removeEventListener(dataListener);
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        dialog.dismiss();
                    }
                    // Returning true consumes every key event, not only back, so no key reaches
                    // the dialog's default handling.
                    return true;
                }
            });

        }}


    /**
     * Returns true when PackageManager has information for the name. getPackageInfo throws
     * NameNotFoundException when it is absent, and that becomes false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The default back handling runs first; SearchActivity is then started and this activity
     * finished, so back always leads to the search screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,SearchActivity.class));

        finish();

    }
}
