/*
 * Shows one bundled HTML page per transit station, picked from a spinner whose rows are coloured
 * by line. Every change of page goes through onItemSelected, which saves the choice, loads the
 * asset page, toasts any station notice and relabels the back entry. Links inside pages and the
 * back entry both call spinner.setSelection, so they take that same path. The activity keeps its
 * own cloned station array, so the changing back label stays out of the shared data. An options
 * menu turns the ad view on or off, and the application object stores that choice.
 */
package com.belrotix.TtcRider;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener
{
 /**
  * The application joins this tag into the name of the thread it starts on, as the launch test
  * checks.
  */
 public static final String LOG_TAG = "TtcRider";

 /**
  * Page URLs are built as prefix + asset + suffix; the link handler strips both ends to get the
  * asset name back.
  */
 private static final String PAGE_PREFIX = "file:///android_asset/", PAGE_SUFFIX = ".html";

 private TtcRiderApp app;
 // This activity's copy of g_stations: only the copy's back entry changes.
 private TtcRiderApp.Station stations[] = new TtcRiderApp.Station[TtcRiderApp.g_stations.length];
 private Spinner spinner;
 private WebView page;

 @Override
 public void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.main);
  app = (TtcRiderApp) getApplication();
  for(int x = 0; x < stations.length; x++) stations[x] = TtcRiderApp.g_stations[x].clone();

  page = findViewById(R.id.page);
  page.setWebViewClient(new WebViewClient()
  {
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url)
   {
    if( !url.startsWith(PAGE_PREFIX) || !url.endsWith(PAGE_SUFFIX) ) return false;
    int position = TtcRiderApp.findAsssetPosition(url.substring(PAGE_PREFIX.length(), url.length() - PAGE_SUFFIX.length()));
    if( position < 0 ) return false;
    // Selecting the entry fires onItemSelected, which loads the page and saves it, so a link acts
    // exactly like a pick.
    spinner.setSelection(position);
    return true;
   }
  });

  // Both the closed spinner and its drop-down rows go through paint, so each row shows the copy's
  // current label on its line colour.
  ArrayAdapter<TtcRiderApp.Station> adapter = new ArrayAdapter<TtcRiderApp.Station>(this, android.R.layout.simple_spinner_item, stations)
  {
   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
    return paint(super.getView(position, convertView, parent), position);
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent)
   {
    return paint(super.getDropDownView(position, convertView, parent), position);
   }
  };
  adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  spinner = findViewById(R.id.station);
  spinner.setAdapter(adapter);
  // The spinner reports this first selection once it is laid out, which shows the page.
  spinner.setSelection(app.getPrefStation());
  spinner.setOnItemSelectedListener(this);
  showAd();
 }

 /**
  * Assumes the stock spinner layouts, whose root view is a TextView.
  */
 private View paint(View row, int position)
 {
  TextView text = (TextView) row;
  text.setText(stations[position].human);
  text.setTextColor(Color.BLACK);
  text.setBackgroundColor(stations[position].getColor());
  return text;
 }

 @Override
 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
 {
  TtcRiderApp.Station s = stations[position];
  if( position == TtcRiderApp.gIndexForBack )
  {
   // While the entry still reads "(Back)" no station is found, and the intro is shown.
   spinner.setSelection(Math.max(0, TtcRiderApp.findHumanPosition(TtcRiderApp.extractBackTo(s.human))));
   // Returns before saving, so the back entry itself is never stored as the preferred station.
   return;
  }
  app.savePrefStation(position);
  page.loadUrl(PAGE_PREFIX + s.asset + PAGE_SUFFIX);
  if( Util.hasContent(s.comment) ) Util.toastMsg(this, s.comment);
  // The picker's rows read the copy afresh each time they are drawn.
  if( position != 0 && !s.asset.startsWith("_") ) stations[TtcRiderApp.gIndexForBack].human = TtcRiderApp.makeBackTo(s.human);
 }

 @Override
 public void onNothingSelected(AdapterView<?> parent)
 {
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu)
 {
  super.onCreateOptionsMenu(menu);
  getMenuInflater().inflate(R.menu.main, menu);
  menu.findItem(R.id.want_ads).setChecked(app.isWantAds());
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item)
 {
  // Any item other than the ads toggle goes to the default handling.
  if( item.getItemId() != R.id.want_ads ) return super.onOptionsItemSelected(item);
  // The check mark is flipped by hand, because a checkable menu item does not toggle itself.
  item.setChecked(!item.isChecked());
  app.saveWantAds(item.isChecked());
  showAd();
  return true;
 }

 // The ad view is a stand-in for an ad network's banner, shown only while ads are wanted.
 private void showAd()
 {
  // GONE also frees the ad's space in the layout, not just its pixels.
  findViewById(R.id.ad).setVisibility(app.isWantAds() ? View.VISIBLE : View.GONE);
 }
}
