/*
 * Robolectric tests drive MainActivity through its real launcher intent and the main looper. They
 * check the page loaded, the saved station, row colours, the back entry, link handling, notice
 * toasts and the ads toggle. launch builds the activity through setup, which runs create, start
 * and resume, and then idles the looper. pick and the link test also idle after a selection,
 * because the spinner reports it from a posted message and not right away. page reads the last URL
 * the shadowed WebView was asked to load.
 */
package com.belrotix.TtcRider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
 /**
  * Looked up by asset name, so the tests do not depend on where Union sits in the station list.
  */
 private static final int UNION = TtcRiderApp.findAsssetPosition("union");

 private TtcRiderApp app()
 {
  return (TtcRiderApp) RuntimeEnvironment.getApplication();
 }

 // Launches the activity that the manifest names for the launcher, as Android does.
 private MainActivity launch() throws Exception
 {
  Context context = app();
  Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
  // asSubclass throws if the manifest's launcher class is not an Activity, and the cast below
  // fails if it is not MainActivity.
  Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
  MainActivity activity = (MainActivity) Robolectric.buildActivity(main, intent).setup().get();
  // Without this idle the spinner's first selection has not been reported, and no page would be
  // loaded yet.
  shadowOf(Looper.getMainLooper()).idle();
  return activity;
 }

 private void pick(MainActivity activity, int position)
 {
  ((Spinner) activity.findViewById(R.id.station)).setSelection(position);
  shadowOf(Looper.getMainLooper()).idle();
 }

 private String page(MainActivity activity)
 {
  return shadowOf((WebView) activity.findViewById(R.id.page)).getLastLoadedUrl();
 }

 @Test
 public void startCreatesAppAndShowsIntro() throws Exception
 {
  MainActivity activity = launch();
  assertTrue(activity.getApplication() instanceof TtcRiderApp);
  assertTrue(app().settings != null);
  // The application names the thread it starts on, which under Robolectric is the test thread.
  assertEquals(MainActivity.LOG_TAG + " - App", Thread.currentThread().getName());
  // With nothing saved, the first selection shows the intro page.
  assertEquals("file:///android_asset/intro.html", page(activity));
 }

 @Test
 public void startOpensSavedStation() throws Exception
 {
  // Saving before launch makes onCreate's first setSelection start on Union.
  app().savePrefStation(UNION);
  assertEquals("file:///android_asset/union.html", page(launch()));
 }

 @Test
 public void pickingShowsPageInLineColourAndSavesIt() throws Exception
 {
  MainActivity activity = launch();
  int bay = TtcRiderApp.findAsssetPosition("bay");
  pick(activity, bay);
  assertEquals("file:///android_asset/bay.html", page(activity));
  assertEquals(bay, app().getPrefStation());
  Spinner spinner = (Spinner) activity.findViewById(R.id.station);
  // A null convertView makes the adapter inflate a fresh row and run paint on it.
  TextView row = (TextView) spinner.getAdapter().getDropDownView(bay, null, spinner);
  assertEquals("Bay", row.getText().toString());
  // The Bloor line's colour, as colourOfEachLine lists it.
  assertEquals(0xFF00923F, ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
 }

 @Test
 public void backEntryReturnsToLastStation() throws Exception
 {
  MainActivity activity = launch();
  Spinner spinner = (Spinner) activity.findViewById(R.id.station);
  pick(activity, TtcRiderApp.gIndexForBack);
  // With no station seen yet, the back entry still reads "(Back)", so the selection falls to
  // position 0.
  assertEquals(0, spinner.getSelectedItemPosition());
  pick(activity, UNION);
  // An asset starting with "_" leaves the back label on the last real station.
  pick(activity, TtcRiderApp.findAsssetPosition("_system_map"));
  TextView back = (TextView) spinner.getAdapter().getView(TtcRiderApp.gIndexForBack, null, spinner);
  assertEquals("(Back to Union)", back.getText().toString());
  pick(activity, TtcRiderApp.gIndexForBack);
  assertEquals(UNION, spinner.getSelectedItemPosition());
  assertEquals("file:///android_asset/union.html", page(activity));
  // Only the activity's cloned entry was relabelled, so the shared array keeps its plain label.
  assertEquals("(Back)", TtcRiderApp.g_stations[TtcRiderApp.gIndexForBack].human);
 }

 @Test
 public void pageLinkSelectsItsEntry() throws Exception
 {
  MainActivity activity = launch();
  WebView web = (WebView) activity.findViewById(R.id.page);
  // A true return means the link was taken over; idling lets the spinner listener load the page
  // and save it.
  assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/_legend.html"));
  shadowOf(Looper.getMainLooper()).idle();
  assertEquals("file:///android_asset/_legend.html", page(activity));
  assertEquals(TtcRiderApp.findAsssetPosition("_legend"), app().getPrefStation());
  // External URLs are left for the WebView to load.
  assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
 }

 @Test
 public void stationNoticeIsToasted() throws Exception
 {
  MainActivity activity = launch();
  pick(activity, TtcRiderApp.findAsssetPosition("northyorkcentre"));
  // The notice text comes from that station's comment field.
  assertEquals("Escalators on the Northbound platform have been reversed", ShadowToast.getTextOfLatestToast());
 }

 @Test
 public void adsChoiceIsShownAndSaved() throws Exception
 {
  MainActivity activity = launch();
  MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.want_ads);
  // Fresh preferences want ads by default.
  assertTrue(item.isChecked());
  assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
  // Called directly, since the menu is only inflated and never clicked.
  activity.onOptionsItemSelected(item);
  assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());
  assertFalse(app().isWantAds());

  // A second launch in the same test shares the application and its preferences, so the saved
  // choice carries over.
  MainActivity again = launch();
  assertFalse(shadowOf(again).getOptionsMenu().findItem(R.id.want_ads).isChecked());
  assertEquals(View.GONE, again.findViewById(R.id.ad).getVisibility());
 }
}
