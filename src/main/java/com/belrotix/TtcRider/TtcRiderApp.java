/*
 * Holds a fixed table of subway stations and extra non-station entries, and exposes lookups that
 * scan it by display name or by asset key. On startup it opens a private preferences file; the
 * get/save pairs read and write a stored station number and an ads flag through that file, so
 * onCreate must run before them. Labels for going back are built by wrapping a display name in
 * "(Back to " and ")", and extractBackTo unwraps them.
 */
package com.belrotix.TtcRider;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

public class TtcRiderApp extends Application
{
 /**
  * Line codes stored in Station.line; getColor maps each to an ARGB colour, and L_NONE marks the
  * entries that are not stations (intro, legend, maps, back).
  */
 public static final int L_NONE = 1, L_YUS = 2, L_BLOOR = 3, L_SCARB = 4, L_SHEP = 5;

 /**
  * Entry order is meaningful: the lookup methods return positions in this array, and "_back" must
  * stay last because gIndexForBack is derived from the length. With the 86 entries shown, "intro"
  * is position 0 and "_back" is position 85.
  */
 public static Station g_stations[] =
 {
   new Station("intro", "(Intro)", L_NONE, "")
  ,new Station("bathurst", "Bathurst", L_BLOOR, "")
  ,new Station("bay", "Bay", L_BLOOR, "")
  ,new Station("bayview", "Bayview", L_SHEP, "")
  ,new Station("bessarion", "Bessarion", L_SHEP, "")
  ,new Station("bloor", "Bloor", L_YUS, "")
  ,new Station("broadview", "Broadview", L_BLOOR, "")
  ,new Station("castlefrank", "Castle Frank", L_BLOOR, "")
  ,new Station("chester", "Chester", L_BLOOR, "")
  ,new Station("christie", "Christie", L_BLOOR, "")
  ,new Station("college", "College", L_YUS, "")
  ,new Station("coxwell", "Coxwell", L_BLOOR, "")
  ,new Station("davisville", "Davisville", L_YUS, "")
  ,new Station("donmills", "Don Mills", L_SHEP, "")
  ,new Station("downsview_park", "Downsview Park", L_YUS, "Downsview Park")
  ,new Station("donlands", "Donlands", L_BLOOR, "")
  ,new Station("dufferin", "Dufferin", L_BLOOR, "Dufferin")
  ,new Station("dundas", "Dundas", L_YUS, "")
  ,new Station("dundaswest", "Dundas West", L_BLOOR, "")
  ,new Station("dupont", "Dupont", L_YUS, "")
  ,new Station("eglinton", "Eglinton", L_YUS, "")
  ,new Station("eglintonwest", "Eglinton West", L_YUS, "")
  ,new Station("ellesmere", "Ellesmere", L_SCARB, "")
  ,new Station("finch", "Finch", L_YUS, "")
  ,new Station("finch_west", "Finch West", L_YUS, "Finch West")
  ,new Station("glencairn", "Glencairn", L_YUS, "")
  ,new Station("greenwood", "Greenwood", L_BLOOR, "")
  ,new Station("highpark", "High Park", L_BLOOR, "")
  ,new Station("highway407", "Highway 407", L_YUS, "Highway 407")
  ,new Station("islington", "Islington", L_BLOOR, "")
  ,new Station("jane", "Jane", L_BLOOR, "")
  ,new Station("keele", "Keele", L_BLOOR, "")
  ,new Station("kennedy_subway", "Kennedy (Subway)", L_BLOOR, "")
  ,new Station("kennedy_rt", "Kennedy (RT)", L_SCARB, "")
  ,new Station("king", "King", L_YUS, "")
  ,new Station("kipling", "Kipling", L_BLOOR, "")
  ,new Station("lansdowne", "Lansdowne", L_BLOOR, "")
  ,new Station("lawrence", "Lawrence", L_YUS,  "")
  ,new Station("lawrenceeast", "Lawrence East", L_SCARB, "")
  ,new Station("lawrencewest", "Lawrence West", L_YUS,  "")
  ,new Station("leslie", "Leslie", L_SHEP, "")
  ,new Station("mainstreet", "Main Street", L_BLOOR, "")
  ,new Station("mccowan", "McCowan", L_SCARB, "")
  ,new Station("midland", "Midland", L_SCARB, "")
  ,new Station("museum", "Museum", L_YUS, "")
  ,new Station("northyorkcentre", "North York Centre", L_YUS, "Escalators on the Northbound platform have been reversed")
  ,new Station("oldmill", "Old Mill", L_BLOOR, "")
  ,new Station("osgoode", "Osgoode", L_YUS, "")
  ,new Station("ossington", "Ossington", L_BLOOR, "")
  ,new Station("pape", "Pape", L_BLOOR, "Pape")
  ,new Station("pioneer_village", "Pioneer Village", L_YUS, "Pioneer Village")
  ,new Station("queen", "Queen", L_YUS, "")
  ,new Station("queenspark", "Queen's Park", L_YUS, "")
  ,new Station("rosedale", "Rosedale", L_YUS, "")
  ,new Station("royalyork", "Royal York", L_BLOOR, "")
  ,new Station("runnymede", "Runnymede", L_BLOOR, "")
  ,new Station("scarboroughcentre", "Scarborough Centre", L_SCARB, "")
  ,new Station("sheppard_west", "Sheppard West (formerly Downsview)", L_YUS, "")
  ,new Station("sheppardyonge_sheppardline", "Sheppard-Yonge (Sheppard Line)", L_SHEP, "")
  ,new Station("sheppardyonge_yongeline", "Sheppard-Yonge (Yonge Line)", L_YUS, "")
  ,new Station("sherbourne", "Sherbourne", L_BLOOR, "")
  ,new Station("spadina_bloorline", "Spadina (Bloor Line)", L_BLOOR, "")
  ,new Station("spadina_spadinaline", "Spadina (Spadina Line)", L_YUS, "")
  ,new Station("standrew", "St. Andrew", L_YUS, "")
  ,new Station("stclair", "St. Clair", L_YUS, "")
  ,new Station("stclairwest", "St. Clair West", L_YUS, "")
  ,new Station("stgeorge_bloorline", "St. George (Bloor Line)", L_BLOOR, "")
  ,new Station("stgeorge_spadinaline", "St. George (Spadina Line)", L_YUS, "")
  ,new Station("stpatrick", "St. Patrick", L_YUS, "")
  ,new Station("summerhill", "Summerhill", L_YUS,  "")
  ,new Station("union", "Union", L_YUS, "Union")
  ,new Station("vaughan_metropolitan_centre", "Vaughan Metropolitan Centre", L_YUS, "Vaughan Metropolitan Centre")
  ,new Station("victoriapark", "Victoria Park", L_BLOOR, "")
  ,new Station("warden", "Warden", L_BLOOR, "")
  ,new Station("wellesley", "Wellesley", L_YUS, "")
  ,new Station("wilson", "Wilson", L_YUS, "")
  ,new Station("woodbine", "Woodbine", L_BLOOR, "")
  ,new Station("yonge", "Yonge", L_BLOOR, "")
  ,new Station("york_university", "York University", L_YUS, "York University")
  ,new Station("yorkmills", "York Mills", L_YUS, "")
  ,new Station("yorkdale", "Yorkdale", L_YUS, "")
  ,new Station("_legend", "(Legend)", L_NONE, "")
  ,new Station("_system_map", "(System Map)", L_NONE, "")
  ,new Station("_walking_times_map", "(Walking Times Map)", L_NONE, "")
  ,new Station("_cell_reception_map", "(Cell Reception Map)", L_NONE, "")
  ,new Station("_back", "(Back)", L_NONE, "")
 };

 /**
  * Computed once when the class loads; with 86 entries this is 85.
  */
 public static final int gIndexForBack = g_stations.length - 1;

 private static final String PREFS_NAME = "prefs";

 /**
  * Null until onCreate assigns it, so every preference method below fails if called earlier.
  */
 public SharedPreferences settings;

 @Override
 public void onCreate()
 {
  super.onCreate();
  // Renames the main thread so log lines from it carry the app's log tag.
  Thread.currentThread().setName(MainActivity.LOG_TAG + " - App");
  Log.i(MainActivity.LOG_TAG, "App is starting");
  Log.i(MainActivity.LOG_TAG, "SDK version level is " + Util.getAndroidLevelInt());
  // Only this app can read the "prefs" file.
  settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
 }

 public int getPrefStation()
 {
  // Returns 0 when no station has been saved yet.
  return settings.getInt("station", 0);
 }

 public void savePrefStation(int value)
 {
  SharedPreferences.Editor editor = settings.edit();
  editor.putInt("station", value);
  // commit() writes synchronously on the calling thread; its success flag is not checked.
  editor.commit();
 }

 public boolean isWantAds()
 {
  // The flag is stored as an int via Util.boolToInt, and defaults to true when the key has never
  // been written.
  return Util.intToBool(settings.getInt("want_ads", Util.boolToInt(true)));
 }

 public void saveWantAds(boolean value)
 {
  SharedPreferences.Editor editor = settings.edit();
  editor.putInt("want_ads", Util.boolToInt(value));
  editor.commit();
 }


 private static final String back_to_prefix = "(Back to ";
 private static final String back_to_suffix = ")";

 /**
  * For example, "Union" becomes "(Back to Union)".
  */
 public static String makeBackTo(String human)
 {
  return back_to_prefix + human + back_to_suffix;
 }

 private static final int back_to_suffix_len = back_to_suffix.length();

 /**
  * Returns null when the prefix is absent. Example: "(Back to Union)" drops the 9-character prefix
  * to give "Union)", finds ")" as its last character and returns "Union"; "(Back to Union" has no
  * trailing ")" and returns "Union" unchanged.
  */
 public static String extractBackTo(String back_to)
 {
  if( !Util.contains(back_to, back_to_prefix) )
  {
   return null;
  }
  back_to = back_to.substring(back_to_prefix.length());

  // right() clamps the length, so a remainder shorter than the suffix is returned as it is.
  String a = Util.right(back_to, back_to_suffix_len);

  if( !Util.ceq(a, back_to_suffix) )
  {
   return back_to;
  }

  back_to = back_to.substring(0, back_to.length() - back_to_suffix_len);

  return back_to;
 }

 /**
  * Linear scan returning the first entry whose display name matches exactly, or -1 when none does
  * or when Util.isSpace rejects the input.
  */
 public static int findHumanPosition(String human)
 {
  if( Util.isSpace(human) ) return -1;
  for(int x = 0; x < g_stations.length; x++)
  {
   Station s = g_stations[x];
   if( s.human.equals(human) ) return x;
  }
  return -1;
 }

 /**
  * Same scan as findHumanPosition but compares asset keys, so "union" gives the position of the
  * Union entry.
  */
 public static int findAsssetPosition(String asset)
 {
  if( Util.isSpace(asset) ) return -1;
  for(int x = 0; x < g_stations.length; x++)
  {
   Station s = g_stations[x];
   if( s.asset.equals(asset) ) return x;
  }
  return -1;
 }

 /**
  * Fields are public and mutable, and the entries in g_stations are shared, so a caller that needs
  * to alter a station should work on clone() instead.
  */
 public static class Station
 {
  public String asset,
   human,
   comment;
  public int line;

  Station(String asset_, String human_, int line_, String comment_)
  {
   asset = asset_;
   human = human_;
   line = line_;
   comment = comment_;
  }

  /**
   * Builds a new Station from the same four fields, so changing the copy's fields leaves the table
   * entry untouched.
   */
  public Station clone()
  {
   return new Station(asset, human, line, comment);
  }

  /**
   * Returns packed ARGB values. The default of -1 has the same bits as 0xFFFFFFFF, so an unknown
   * line code comes out white, just like L_NONE.
   */
  public int getColor()
  {
   switch(line)
   {
    default: return -1;
    case L_NONE: return 0xFFFFFFFF;
    case L_YUS: return 0xFFF8C300;
    case L_BLOOR: return 0xFF00923F;
    case L_SCARB: return 0xFF0093DD;
    case L_SHEP: return 0xFF974578;
   }
  }

  public String toString()
  {
   // The comment field is not included in this text.
   return "{asset=" + asset + " human=" + human + " line=" + line + "}";
  }
 }
}
