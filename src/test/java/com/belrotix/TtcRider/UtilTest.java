/*
 * Robolectric tests of Util's static helpers, grouped by kind: conversions, validation, number
 * formatting, strings, SQL literals, dates, screen, device and app queries, feedback and input,
 * and timing. Most checks feed edge inputs such as null, blank, NaN, zero or negative values and
 * pin the fallback each helper returns. The context is Robolectric's application, and tests that
 * need views build a bare Activity. The locale test loads a second copy of Util to see formats
 * built under another default locale.
 */
package com.belrotix.TtcRider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.Surface;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void conversions()
	{
		assertEquals(42, Util.stringToInt("42"));
		// Bad input gives 0 rather than an exception.
		assertEquals(0, Util.stringToInt("4x"));
		assertEquals(2.5, Util.stringToDouble("2.5"), 0);
		// null parses to NaN, and NaN formats as "", so bad text ends up as "".
		assertTrue(Double.isNaN(Util.stringToDouble(null)));
		assertEquals("", Util.doubleToString(Double.NaN));
		assertEquals("", Util.floatToString(Util.stringToFloat("bad")));
		assertTrue(Util.stringToBool("YES") && Util.stringToBool("true") && Util.stringToBool("1"));
		assertFalse(Util.stringToBool(" ") || Util.stringToBool("no"));
		assertEquals("yes", Util.boolToYesNo(true));
		assertTrue(Util.intToBool(2) && !Util.intToBool(0));
		// Halves round up: 2.5 gives 3.
		assertEquals(3, Util.doubleToInt(2.5));
	}

	@Test
	public void validation()
	{
		assertTrue(Util.isValidInt("-7"));
		// A sign is allowed but a decimal point is not, and null is invalid.
		assertFalse(Util.isValidInt("1.5") || Util.isValidInt(null));
		assertTrue(Util.isNumeric("123"));
		// isNumeric accepts digits only, so a minus sign or empty text fails.
		assertFalse(Util.isNumeric("-1") || Util.isNumeric(""));
		assertTrue(Util.isNaN(Double.NaN) && !Util.isNumber(Double.NaN));
		assertFalse(Util.isNonZeroNumber(0.) || Util.isNonZeroNumber(Double.NaN));
		// Negatives count as non-zero, while 0 and NaN do not.
		assertTrue(Util.isNonZeroNumber(-0.5));
	}

	@Test
	public void numberFormattingAndRounding()
	{
		// Halves round up in the text too: 2.345 gives "2.35".
		assertEquals("2.35", Util.twoDecimalStr(2.345));
		assertEquals("3", Util.zeroDecimalStr(2.6));
		assertEquals(2.35, Util.twoDecimal(2.345), 0);
		assertTrue(Util.isNaN(Util.twoDecimal(Double.NaN)));
		// 33.3% of 200 is 66.6, which rounds to 67; likewise 7% of 50 is 3.5, which rounds to 4.
		assertEquals(67, Util.percentToPixel(33.3, 200));
		assertEquals(4, Util.intPercent(7, 50));
		// diff is the absolute difference: |-2 - 3| = 5.
		assertEquals(5, Util.diff(-2, 3));
		int pick = Util.randomPick(3);
		assertTrue(pick >= 0 && pick < 3);
		assertEquals(966, Util.hashCode(0, 5));
	}

	@Test
	public void twoDecimalInDecimalCommaLocale() throws Exception
	{
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try
		{
			// Util's formats are made when it is loaded, so it is loaded afresh under this locale.
			ClassLoader fresh = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() }, Util.class.getClassLoader())
			{
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
				{
					// Only Util is found in this loader, so its formats are built now; every other
					// class comes from the parent, so shared types stay the same.
					return name.equals(Util.class.getName()) ? findClass(name) : super.loadClass(name, resolve);
				}
			};
			Class<?> util = fresh.loadClass(Util.class.getName());
			// Called by reflection because this copy is a different class from the Util the test
			// was compiled against. The French format writes a decimal comma.
			assertEquals("2,35", util.getMethod("twoDecimalStr", double.class).invoke(null, 2.345));
			// Rounding still gives 2.35 even though the format writes a comma.
			assertEquals(2.35, (Double) util.getMethod("twoDecimal", double.class).invoke(null, 2.345), 0);
		} finally
		{
			// Restored so the other tests run under the locale they started with.
			Locale.setDefault(before);
		}
	}

	@Test
	public void strings()
	{
		// Whitespace counts as content for isEmpty; isSpace is the check for blank text.
		assertTrue(Util.isEmpty(null) && Util.isEmpty("") && !Util.isEmpty(" "));
		assertTrue(Util.isSpace(" \t") && Util.hasContent(" a"));
		// eq is null-safe and exact; ceq ignores case but is false when either side is null.
		assertTrue(Util.eq(null, null) && !Util.eq("a", "A") && Util.ceq("a", "A") && !Util.ceq(null, "a"));
		// A prefix longer than the text never matches.
		assertTrue(Util.startsWithIgnoreCase("Union", "UN") && !Util.startsWithIgnoreCase("Un", "Union"));
		assertTrue(Util.contains("abc", "b") && !Util.contains(null, "b"));
		assertEquals("", Util.trim(null));
		// Empty elements are kept, which yields the leading separator.
		assertEquals(",a", Util.flatten(new String[] { "", "a" }, ","));
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("", "b"));
		assertEquals(",b", Util.flatten(list, ","));
		assertEquals(",b", Util.join(",", list));
		Util.prepend(list, "a");
		assertEquals("a,,b", Util.join(",", list));
		// With a null base the separator is skipped, and a blank addition leaves the base as it
		// is.
		assertEquals("x", Util.append(null, ",", "x"));
		assertEquals("a,x", Util.append("a", ",", "x"));
		assertEquals("a", Util.append("a", ",", " "));
		assertEquals("ab", Util.left("abc", 2));
		// A count beyond the length returns the whole string.
		assertEquals("abc", Util.right("abc", 5));
		assertEquals('c', Util.lastChar("abc"));
		// null gives the zero char.
		assertEquals(0, Util.firstChar(null));
		assertEquals("Hello", Util.ucFirstLowerRemainder("hELLO"));
		assertEquals("Hello World", Util.toTitleCaseSimple("hELLO world"));
		// zapSingleQuotes drops quotes, while escapeSingleQuotes doubles them for SQL literals.
		assertEquals("its", Util.zapSingleQuotes("it's"));
		assertEquals("it''s", Util.escapeSingleQuotes("it's"));
		assertEquals("bold", Util.removeHtml("<b>bold</b>"));
		// Form encoding: a space becomes "+" and "/" becomes "%2F".
		assertEquals("a+b%2Fc", Util.encodeUrl("a b/c"));
		// The list now holds three items, so valid indexes run from 0 to 2.
		assertTrue(Util.isValidIndex(list, 2) && !Util.isValidIndex(list, 3) && !Util.isValidIndex(list, -1));
	}

	@Test
	public void sqlLiteralsAndTimestamps()
	{
		assertEquals("'it''s'", Util.stringToSqlString("it's"));
		// null becomes the SQL keyword, and NaN numbers do the same.
		assertEquals("NULL", Util.stringToSqlString(null));
		assertEquals("NULL", Util.doubleToSqlString(Double.NaN));
		assertEquals("NULL", Util.floatToSqlString(Float.NaN));
		assertEquals("1", Util.boolToSqlString(true));
		assertEquals("7", Util.intToSqlString(7));
		// Unparsable text gives null rather than an exception.
		assertNull(Util.parseSqlTimestamp("not a date"));
		Date date = Util.parseSqlTimestamp("2024-02-29 13:05:09");
		// The text round-trips through a Date and through its millisecond ticks, in the same time
		// zone both ways.
		assertEquals("2024-02-29 13:05:09", Util.dateToSqlTimestamp(date));
		assertEquals("2024-02-29 13:05:09", Util.ticksToSqlTimestamp(date.getTime()));
		assertNotNull(Util.parseSqlTimestamp(Util.nowToSqlTimestamp()));
	}

	@Test
	public void datesForDisplay()
	{
		Date date = new Date(0);
		// Compared with the platform formats for the default locale, so the test holds in any
		// locale.
		assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date), Util.formatMediumLocalDate(date));
		assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(date), Util.formatShortLocalTime(date));
		assertEquals("", Util.formatMediumLocalDate(null));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("Copyright \u00A9 2000-" + year, Util.getCopyright(2000));
		// A start year after the current year prints alone instead of as a range.
		assertEquals("Copyright \u00A9 " + (year + 1), Util.getCopyright(year + 1));
	}

	@Test
	@Config(qualifiers = "port-xhdpi")
	public void screenAndTheme()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(20, Util.dipToPixel(activity, 10));
		assertEquals(new Point(Util.getDisplayWidth(activity), Util.getDisplayHeight(activity)), Util.getDisplaySize(activity));
		assertEquals(Util.getDisplayHeight(activity), Util.getDisplayHeightMetrics(activity));
		Point usable = Util.getUsableSize(activity);
		assertTrue(usable.x > 0 && usable.y > 0);
		assertTrue(Util.getBackgroundColor(activity) != Util.getForegroundColor(activity));
		assertEquals(Configuration.ORIENTATION_PORTRAIT, Util.getConfigOrientation(activity));
		assertFalse(Util.isLandscape(activity));
		assertEquals(Configuration.ORIENTATION_PORTRAIT, Util.getSmartOrientation(activity));
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		// Turning the display upside down still counts as portrait.
		assertEquals(Configuration.ORIENTATION_PORTRAIT, Util.getSmartOrientation(activity));
	}

	@Test
	public void deviceAndApp()
	{
		assertEquals(Build.VERSION.SDK_INT, Util.getAndroidLevelInt());
		assertTrue(Util.isHoneycombOrLater() && Util.isIceCreamSandwichOrLater() && Util.isKitKatOrLater());
		assertEquals("1.0", Util.getVersionName(context));
		assertTrue(Util.isPackageInstalled(context, context.getPackageName()));
		assertFalse(Util.isPackageInstalled(context, "com.example.missing"));
		// A missing package returns false; our own package starts its launcher activity,
		// MainActivity.
		assertFalse(Util.launchPackageMain(context, "com.example.missing"));
		assertTrue(Util.launchPackageMain(context, context.getPackageName()));
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Util.restartMainActivity(activity, MainActivity.class);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		// A restart sets CLEAR_TOP, so activities above the target are finished.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Util.startActivityClass(activity, MainActivity.class);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Util.isOnline(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With the active network cleared, the device reads as offline.
		assertFalse(Util.isOnline(context));
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		assertFalse(Util.isDaveDevice(context));
		assertEquals(Build.MODEL, Util.getPhoneModel());
		// The address int is read low byte first: 0x7F gives the leading 127.
		assertEquals("127.0.0.1", Util.ipAddressToString(0x0100007F));
	}

	@Test
	public void feedbackAndInput()
	{
		Util.toastMsg(context, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertTrue(Util.vibrate(context, 100));
		assertTrue(shadowOf((android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		activity.setContentView(edit);
		Util.showSoftKeyboard(activity, edit);
		assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		Util.setImeDone(edit, true);
		// Masked so that other IME flags don't affect the compare; true gives DONE and false gives
		// NEXT.
		assertEquals(EditorInfo.IME_ACTION_DONE, edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		Util.setImeDone(edit, false);
		assertEquals(EditorInfo.IME_ACTION_NEXT, edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		TextView text = new TextView(activity);
		Util.addLinkMovementMethod(text);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// Resource id 0 gives null rather than an exception.
		assertNull(Util.getDrawableNoException(context.getResources(), 0));
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// The same bitmap passed twice comes back; a null second argument makes the helper return
		// null and leaves the first bitmap recycled.
		assertEquals(bitmap, Util.freeBitmap(bitmap, bitmap, "same"));
		assertNull(Util.freeBitmap(bitmap, null, "old"));
		assertTrue(bitmap.isRecycled());
	}

	@Test
	public void threadsAndTime()
	{
		long start = Util.getTicks();
		Util.sleep(20);
		Util.gcSleep(30);
		// At least the 20 plus 30 ms slept must show in the ticks.
		assertTrue(Util.getTicks() - start >= 50);
		assertEquals(Thread.currentThread().getId(), Util.getThreadId());
	}
}
