/*
 * Static helpers for an Android app: theme colors and screen sizes, lenient conversions where bad
 * input becomes NaN, 0, false or an empty string instead of an exception, SQL literal text, date
 * and time formatting through shared formatters, null-tolerant string tests, and device, package,
 * orientation and thread utilities. Many helpers build on each other: the SQL helpers call the
 * string conversions, stringToBool and isSpace go through hasContent, and the version checks go
 * through one cached API level. Shared state is held in the static formatters and the level cache,
 * and the SQL timestamp methods synchronize on the class while they use their formatter.
 */
package com.belrotix.TtcRider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.BreakIterator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the class carries no per-instance state.
 */
public class Util
{
	// ---------------------------------- Constants ----------------------------------

	// Time-related constants
	public static final long MILLISECONDS_PER_SECOND = 1000L;
	/**
	 * Each millisecond constant is the one above it times 60, or times 24 for the day: 60000 = 60
	 * * 1000, 3600000 = 60 * 60000, 86400000 = 24 * 3600000.
	 */
	public static final long MILLISECONDS_PER_MINUTE = 60000L;
	public static final long MILLISECONDS_PER_HOUR = 3600000L;
	public static final long MILLISECONDS_PER_DAY = 86400000L;
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int MINUTES_PER_HOUR = 60;
	/**
	 * The seconds constants are ints and fit easily: 3600 = 60 * 60 and 86400 = 24 * 3600.
	 */
	public static final int SECONDS_PER_HOUR = 3600;
	public static final int HOURS_PER_DAY = 24;
	public static final int SECONDS_PER_DAY = 86400;

	// Number formats for two and zero decimal places
	private static DecimalFormat twoDForm = new DecimalFormat("#.00");
	/**
	 * With no fraction digits this format rounds to a whole number using DecimalFormat's default
	 * half-even mode, so 2.5 gives "2" and 3.5 gives "4"; both formats use the default locale's
	 * symbols.
	 */
	private static DecimalFormat zeroDForm = new DecimalFormat("#");

	// ---------------------------------- Public static methods ----------------------------------

	// Get background/foreground view colors from current view theme
	public static int getBackgroundColor(Activity activity)
	{
		// The attribute is resolved against the activity's theme, and index 0 in getColor is the
		// only entry of the requested array.
		final TypedArray array = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorBackground, });
		int backgroundColor = 0xFF00FF;
		// The literal passed in is returned only when the theme does not define the attribute as a
		// color.
		backgroundColor = array.getColor(0, backgroundColor);
		// recycle hands the TypedArray back to the framework, so the color has to be read into a
		// local before this call.
		array.recycle();
		return backgroundColor;
	}

	public static int getForegroundColor(Activity activity)
	{
		// Same lookup as getBackgroundColor, but for colorForeground and with its own fallback
		// literal.
		final TypedArray array = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorForeground, });
		int foregroundColor = 0xFF0000;
		foregroundColor = array.getColor(0, foregroundColor);
		array.recycle();
		return foregroundColor;
	}

	public static int dipToPixel(Context context, int dip)
	{
		Resources r = context.getResources();
		// applyDimension multiplies by the display density and the cast truncates toward zero: 10
		// dip at density 1.5 gives 15, while 3 dip at density 1.33 gives 3.99 and becomes 3.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			dip, r.getDisplayMetrics());
	}

	public static int percentToPixel(double percent, double whole)
	{
		// Rounds to the nearest pixel: 33 percent of 720 is 237.6, which gives 238; Math.round
		// returns a long here, narrowed to int.
		return (int) Math.round((whole * percent / 100.));
	}

	public static int getDisplayWidth(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Size of the window service's default display in pixels; getDisplaySize reads the raw
		// sizes instead when the platform offers them.
		return display.getWidth(); // deprecated
	}

	public static int getDisplayHeight(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight(); // deprecated
	}

	public static int getDisplayHeightMetrics(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		final Display display = activity.getWindowManager().getDefaultDisplay();
		// getMetrics fills the supplied object in place, so it has to exist before the call.
		display.getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static Point getDisplaySize(Activity activity)
	{
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		// These metrics values are what gets returned when neither reflective lookup below
		// succeeds.
		int height = metrics.heightPixels;

		// Get actual physical screen size through reflection, keeping the
		// metrics values when the methods are not available
		try
		{
			// getRawWidth and getRawHeight are found by name at run time; if the first call works
			// and the second fails, the result mixes a raw width with the metrics height.
			width = (Integer) Display.class.getMethod("getRawWidth")
				.invoke(display);
			height = (Integer) Display.class.getMethod("getRawHeight")
				.invoke(display);
		} catch (Exception e)
		{
		}

		// getRealSize is tried second and, when it works, overrides both values from the block
		// above, so it takes precedence.
		try
		{
			Point size = new Point();
			Display.class.getMethod("getRealSize", Point.class)
				.invoke(display, size);
			width = size.x;
			height = size.y;
		} catch (Exception e)
		{
		}

		return new Point(width, height);
	}

	public static Point getUsableSize(Activity activity)
	{
		// Get the visible rect on screen (excluding title and status bars)
		final Rect r = new Rect();
		final Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// Fills r with the part of the window that system windows such as the status bar do not
		// cover.
		decorView.getWindowVisibleDisplayFrame(r);

		// Set top of rect to 0 if running on Android before API level 9
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			// Zeroing the top makes the height run from the screen top down to r.bottom.
			r.top = 0;
		}

		// Example: a rect from top 50 to bottom 1280 gives a height of 1230.
		return new Point(r.width(), r.height());
	}

	// Get resource with no exception thrown upon failure
	@SuppressWarnings("deprecation")
	public static Drawable getDrawableNoException(Resources resources, int id)
	{
		Drawable image = null;
		try
		{
			// Any failure, such as an unknown id, leaves image null, so callers must check the
			// result for null.
			image = resources.getDrawable(id);
		} catch (Exception ex)
		{
		}
		return image;
	}

	/**
	 * Recycles oldBitmap unless it is null or equals newBitmap; the result is null after a recycle
	 * and otherwise oldBitmap unchanged, so callers assign it back to their own field.
	 */
	static public Bitmap freeBitmap(Bitmap oldBitmap, Bitmap newBitmap, String debugName)
	{
		boolean successfulFree = true;
		if (oldBitmap == null)
			successfulFree = false;
		else if ((newBitmap != null) && oldBitmap.equals(newBitmap))
			successfulFree = false; // Cannot free aBitmap used elsewhere
		if (successfulFree)
		{
			oldBitmap.recycle();
			// Only the local is cleared here; the caller's reference stays set until it stores the
			// return value.
			oldBitmap = null;
		}
		return oldBitmap;
	}

	// ---------------------------------- Conversions ----------------------------------

	static public String shortToString(short value)
	{
		// The short widens to int, so -5 gives "-5".
		return Integer.toString(value);
	}

	static public int boolToInt(boolean value)
	{
		int val = 0;
		if (value)
			val = 1;
		return val;
	}

	static public short boolToShort(boolean value)
	{
		// boolToSqlString relies on this, so true is stored as 1 and false as 0.
		short val = 0;
		if (value)
			val = 1;
		return val;
	}

	static public String boolToYesNo(boolean value)
	{
		String strVal;
		if (value)
			strVal = "yes";
		else
			strVal = "no";
		return strVal;
	}

	static public String doubleToString(double value)
	{
		// NaN becomes an empty string rather than "NaN", and that round-trips, because
		// stringToDouble("") fails to parse and gives NaN back.
		if (isNaN(value))
			return "";
		else
			return Double.toString(value);
	}

	static public double stringToDouble(String value)
	{
		// NaN marks unparseable input: null, empty and non-numeric strings all leave it as is,
		// while Double.parseDouble still accepts surrounding whitespace and forms such as "1e3".
		double dblValue = Double.NaN;
		try
		{
			dblValue = Double.parseDouble(value);
		} catch (Exception e)
		{
		}
		return dblValue;
	}

	static public String intToString(int value)
	{
		return Integer.toString(value);
	}

	static public String longToString(long value)
	{
		return Long.toString(value);
	}

	static public String boolToString(boolean bValue)
	{
		return Boolean.toString(bValue);
	}

	static public boolean stringToBool(String strValue)
	{
		boolean boolVal = false;
		// Null, empty and whitespace-only text give false through isSpace; otherwise only "yes" or
		// "true" in any case, or exactly "1", give true, so " true" with a leading space gives
		// false.
		if (isSpace(strValue))
		{
			return false;
		} else if (strValue.equalsIgnoreCase("yes") || strValue.equalsIgnoreCase("true")
			|| strValue.equals("1"))
		{
			boolVal = true;
		}
		return boolVal;
	}

	static public String floatToString(float value)
	{
		// NaN maps to an empty string, matching doubleToString.
		if (isNaN(value))
			return "";
		else
			return Float.toString(value);
	}

	static public float stringToFloat(String value)
	{
		float floatValue = Float.NaN;
		try
		{
			// Float.parseFloat fails on null or non-numeric text, which leaves the NaN marker in
			// place.
			floatValue = Float.parseFloat(value);
		} catch (Exception e)
		{
		}
		return floatValue;
	}

	static public int floatToInt(float value)
	{
		// Math.round(float) rounds half up: 2.5f gives 3, -2.5f gives -2, and NaN gives 0.
		return Math.round(value);
	}

	static public int doubleToInt(double value)
	{
		// Math.round(double) yields a long, and the cast keeps only its low 32 bits for values
		// outside the int range.
		return (int) Math.round(value);
	}

	static public long floatToLong(float value)
	{
		// Math.round(float) returns an int that is clamped to the int range before it widens to
		// long, so 1e10f gives Integer.MAX_VALUE.
		return Math.round(value);
	}

	static public float doubleToFloat(double value)
	{
		// Narrowing can lose precision, and doubles beyond the float range become infinity.
		return (float) value;
	}


	static public float intToFloat(int value)
	{
		return (float) value;
	}

	static public float longToFloat(long value)
	{
		// Longs larger than 2^24 in magnitude may not be exact as a float.
		return (float) value;
	}

	static public double intToDouble(int value)
	{
		return (double) value;
	}


	static public boolean intToBool(int value)
	{
		boolean val = false;
		// Any non-zero value, negative ones included, gives true.
		if (value != 0)
			val = true;
		return val;
	}

	static public boolean shortToBool(short value)
	{
		boolean val = false;
		if (value != 0)
			val = true;
		return val;
	}

	// ---------------------------------- Validation ----------------------------------

	public static boolean isValidInt(String value)
	{
		try
		{
			// Radix-10 parsing accepts an optional leading sign and rejects whitespace, decimals,
			// null and values outside the int range.
			Integer.parseInt(value, 10);
		} catch (Exception ex)
		{
			return false;
		}
		return true;
	}

	public static int stringToInt(String strValue)
	{
		int result;
		try
		{
			result = Integer.parseInt(strValue, 10);
		} catch (Exception e)
		{
			// Any parse failure gives 0, so "0" and bad input look the same here; isValidInt tells
			// them apart.
			result = 0;
		}
		return result;
	}

	public static long stringToLong(String strValue)
	{
		long result;
		try
		{
			result = Long.parseLong(strValue, 10);
		} catch (Exception e)
		{
			// Same rule as stringToInt, with long bounds.
			result = 0;
		}
		return result;
	}

	static public boolean isNaN(double value)
	{
		return Double.isNaN(value);
	}

	static public boolean isNumber(double value)
	{
		return !Double.isNaN(value);
	}

	static public boolean isNaN(float value)
	{
		return Float.isNaN(value);
	}

	static public boolean isNonZeroNumber(double value)
	{
		// -0.0 also counts as zero, since 0.0 == -0.0 is true in Java.
		if (Double.isNaN(value))
			return false;
		else if (value == 0.)
			return false;
		else
			return true;
	}

	// ---------------------------------- Arithmetic ----------------------------------

	public static String twoDecimalStr(double value)
	{
		// The "#.00" pattern always prints two fraction digits but no leading zero: 0.5 gives
		// ".50" and 3.14159 gives "3.14".
		return twoDForm.format(value);
	}

	public static String zeroDecimalStr(double value)
	{
		return zeroDForm.format(value);
	}

	public static double twoDecimal(double value)
	{
		// Two-decimal rounding
		double returnValue = value;
		// NaN skips the rounding and is returned unchanged.
		if (!isNaN(value))
		{
			try
			{
				// Rounds half-even on the exact binary value, as twoDecimalStr does, in any locale;
				// an infinite value gives 0.
				returnValue = new BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
			} catch (NumberFormatException e)
			{
				returnValue = 0;
			}
		}
		return returnValue;
	}

	// ---------------------------------- Miscellaneous ----------------------------------

	public static String ipAddressToString(int ip)
	{
		// The int is read as four bytes, with the lowest byte becoming the first dotted group.
		return Formatter.formatIpAddress(ip);
	}

	public static void exit()
	{
		// The process ends at once, so no further lifecycle callbacks or finally blocks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ---------------------------------- String functions ----------------------------------

	static public String zapSingleQuotes(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Every single quote is removed, so "it's" becomes "its".
		return value.replace("'", "");
	}

	static public String escapeSingleQuotes(String value)
	{
		// A single quote is escaped with ''
		if (value == null)
		{
			return null;
		}
		// Each quote is doubled, so "it's" becomes "it''s".
		return value.replace("'", "''");
	}

	// ---------------------------------- SQL functions ----------------------------------

	public static String floatToSqlString(float value)
	{
		// NaN becomes the unquoted keyword NULL; other values become their plain decimal text for
		// direct use in a statement.
		if (isNaN(value))
			return "NULL";
		else
			return Util.floatToString(value);
	}

	public static String doubleToSqlString(double value)
	{
		// NaN maps to the SQL literal NULL, as in floatToSqlString.
		if (isNaN(value))
			return "NULL";
		else
			return Util.doubleToString(value);
	}

	public static String intToSqlString(int value)
	{
		return Util.intToString(value);
	}

	public static String longToSqlString(long value)
	{
		return Util.longToString(value);
	}

	public static String stringToSqlString(String strValue)
	{
		if (strValue == null)
		{
			// Null gives the unquoted keyword NULL, unlike a non-null string, which comes back
			// wrapped in quotes.
			return "NULL";
		} else
		{
			// DatabaseUtils.sqlEscapeString() will put quotes around the
			// returned string, and will internally escape ' with ''.
			return DatabaseUtils.sqlEscapeString(strValue);
		}
	}

	public static String boolToSqlString(boolean value)
	{
		// Goes through boolToShort, so true gives "1" and false gives "0".
		return Util.shortToString(Util.boolToShort(value));
	}

	public static String shortToSqlString(short value)
	{
		return Util.shortToString(value);
	}

	// Convert Date to sql TimeStamp format
	static private final DateFormat parseSqlTimestamp_format = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");

	/**
	 * Synchronizing on the class serializes the shared SimpleDateFormat with the formatting
	 * methods below; parsing uses the default time zone, and text that does not fit the pattern
	 * leaves d null.
	 */
	static public synchronized Date parseSqlTimestamp(String timestamp)
	{
		if (timestamp == null)
			return null;
		Date d = null;
		try
		{
			// DateFormat.parse(String) reads from the start of the text and does not need to
			// consume all of it, so characters after the seconds are ignored.
			d = parseSqlTimestamp_format.parse(timestamp);
		} catch (Exception e)
		{
		}
		return d;
	}

	static public synchronized String dateToSqlTimestamp(Date date)
	{
		// The shared format is not thread-safe, hence synchronized
		return parseSqlTimestamp_format.format(date);
	}

	static public synchronized String nowToSqlTimestamp()
	{
		// Calling the synchronized dateToSqlTimestamp re-enters the class lock already held, which
		// Java monitors allow.
		return dateToSqlTimestamp(new Date());
	}

	static public synchronized String ticksToSqlTimestamp(long ticks)
	{
		// ticks are milliseconds since the epoch, the same unit that getTicks returns.
		return dateToSqlTimestamp(new Date(ticks));
	}

	public static long getTicks()
	{
		return System.currentTimeMillis();
	}

	// ---------------------------------- Date/time ----------------------------------

	// Use the medium version of date format
	private static DateFormat formatMediumLocalDate_format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

	static public String formatMediumLocalDate(Date timeStamp)
	{
		if (timeStamp == null)
			return "";

		// Null gives "" instead of an exception; the formatter was built once with the locale
		// current when the class loaded, so a later locale change does not show here.
		return formatMediumLocalDate_format.format(timeStamp.getTime());
	}

	// Use the short version of time format
	private static DateFormat formatShortLocalTime_format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

	static public String formatShortLocalTime(Date timeStamp)
	{
		if (timeStamp == null)
			return "";

		// Same null handling and fixed-locale formatter as formatMediumLocalDate, but only the
		// short time is shown.
		return formatShortLocalTime_format.format(timeStamp.getTime());
	}

	// Get current year
	@Deprecated
	public static int getCurrentYear()
	{
		// Depends on the device clock being set correctly
		return new GregorianCalendar().get(Calendar.YEAR);
	}

	public static String getCopyright(int yearStart)
	{
		// The year comes from the device clock in the default time zone.
		int yearNow = getCurrentYear();
		String years;
		// A start year Y below the current year N prints as "Y-N"; a start year equal to or after
		// N prints alone.
		if (yearNow > yearStart)
			years = yearStart + "-" + yearNow;
		else
			years = Util.intToString(yearStart);
		return "Copyright " + '\u00A9' + ' ' + years;
	}

	// ---------------------------------- String functions (continued) ----------------------------------

	public static boolean isEmpty(String strValue)
	{
		// string may be null, or empty
		if (strValue == null)
			return true;
		else if (strValue.length() == 0)
			return true;
		else
			return false;
	}

	public static boolean isNonEmpty(String strValue)
	{
		return !isEmpty(strValue);
	}

	/**
	 * Compiled once; hasContent needs only one match anywhere in the text.
	 */
	private static final Pattern non_whitespace_pattern = Pattern
		.compile("\\S"); // Match a non-whitespace character

	public static boolean hasContent(String strValue)
	{
		if (strValue == null)
			return false;
		else if (strValue.length() == 0)
			return false;
		else
		{
			Matcher m = non_whitespace_pattern.matcher(strValue);
			// find stops at the first non-whitespace character, so "  a " has content and " \t\n"
			// does not.
			return m.find();
		}
	}

	public static boolean isSpace(String strValue)
	{
		// True for null, empty and whitespace-only strings.
		return !hasContent(strValue);
	}

	private static final Pattern numeric_pattern = Pattern.compile("^\\d+$"); // Matches entire string as digits only (^ and
	// $ anchor to the start and end of the string)

	public static boolean isNumeric(String strValue)
	{
		if (strValue == null)
			return false;
		else if (strValue.length() == 0)
			return false;
		else
		{
			Matcher m = numeric_pattern.matcher(strValue);
			// The anchors make the match cover the whole string: "123" is numeric, while "12a",
			// "-1" and "1.5" are not; any length passes, so a numeric string can still be too
			// large for stringToInt.
			return m.find();
		}
	}

	public static boolean ceq(String a, String b)
	{
		// Two nulls are equal, exactly one null is unequal, and otherwise the comparison ignores
		// case.
		if (a == null && b == null)
			return true;
		else if (a == null || b == null)
			return false;
		else
			return a.equalsIgnoreCase(b);
	}

	public static boolean cne(String a, String b)
	{
		return !ceq(a, b);
	}

	public static boolean eq(String a, String b)
	{
		if (a == null && b == null)
			return true;
		else if (a == null || b == null)
			return false;
		else
			return a.equals(b);
	}

	public static boolean ne(String a, String b)
	{
		return !eq(a, b);
	}

	public static boolean startsWithIgnoreCase(String s, String subString)
	{
		// A null prefix counts as a prefix of anything, even of a null s, because it is checked
		// first.
		if (subString == null)
			return true;
		if (s == null)
			return false;

		if (s.length() < subString.length())
			return false;
		for (int i = 0; i < subString.length(); i++)
		{
			char c1 = s.charAt(i);
			char c2 = subString.charAt(i);
			if (c1 != c2)
			{
				// Only ASCII characters are lowercased, so "A" matches "a", but non-ASCII letters
				// such as "É" and "é" must match exactly.
				if (c1 <= 127)
				{
					c1 = Character.toLowerCase(c1);
				}
				if (c2 <= 127)
				{
					c2 = Character.toLowerCase(c2);
				}
				if (c1 != c2)
				{
					return false;
				}
			}
		}
		return true;
	}

	public static int hashCodeStr(String s)
	{
		// Null hashes to 0, the same value as the empty string.
		if (s == null)
			return 0;
		else
			return s.hashCode();
	}

	public static boolean contains(String a, String b)
	{
		// Two nulls count as containing each other, and any non-null a contains an empty b.
		if (a == null && b == null)
			return true;
		else if (a == null || b == null)
			return false;
		else
			return a.contains(b);
	}

	public static String trim(String a)
	{
		// Null becomes "", so callers always get a non-null string back.
		if (a == null)
			return "";
		else
			return a.trim();
	}

	public static String flatten(String[] incomingArray, String delimiter)
	{
		// StringBuffer appends a null element as the text "null", and an empty array gives "".
		StringBuffer buffer = new StringBuffer();
		String separator = "";
		for (String elem : incomingArray)
		{
			// Every element but the first is preceded by the delimiter, even after an empty one.
			buffer.append(separator);
			buffer.append(elem);
			separator = delimiter;
		}
		return buffer.toString();
	}

	public static String flatten(ArrayList<String> incomingArrayList, String delimiter)
	{
		StringBuffer buffer = new StringBuffer();
		String separator = "";
		// Same joining rule as the array version: the delimiter goes only between elements.
		for (String elem : incomingArrayList)
		{
			buffer.append(separator);
			buffer.append(elem);
			separator = delimiter;
		}
		return buffer.toString();
	}

	// Convert String so that first character is upper case and remaining
	// characters are lower case
	public static String ucFirstLowerRemainder(String s)
	{
		if (s == null || s.length() == 0)
			return "";
		// Only the first character is uppercased and the rest lowercased, using the default
		// locale: "hELLO" gives "Hello".
		String firstLetter = s.substring(0, 1);
		String remainder = "";
		if (s.length() > 1)
			remainder = s.substring(1);
		return firstLetter.toUpperCase() + remainder.toLowerCase();
	}

	public static String left(String s, int numLetters)
	{
		if (s == null || s.length() == 0)
			return "";
		// A count above the length is clamped, so left("abc", 5) gives "abc".
		if (numLetters > s.length())
			numLetters = s.length();
		return s.substring(0, numLetters);
	}

	public static String firstCharAsString(String s)
	{
		return left(s, 1);
	}

	public static char firstChar(String s)
	{
		if (isEmpty(s))
		{
			// Char 0 stands for no character when the input is null or empty.
			return (char) 0;
		} else
		{
			return s.charAt(0);
		}
	}

	public static char lastChar(String s)
	{
		if (isEmpty(s))
		{
			return (char) 0;
		} else
		{
			return s.charAt(s.length() - 1);
		}
	}

	public static String right(String s, int numLetters)
	{
		if (s.length() == 0)
			return "";
		// right("abcdef", 2) gives "ef", and a count above the length returns the whole string.
		if (numLetters > s.length())
			numLetters = s.length();
		return s.substring(s.length() - numLetters);
	}


	public static String toTitleCaseSimple(String titleString)
	{
		// Make first char of each word piece upper case and rest lower case,
		// using BreakIterator to find the word boundaries

		BreakIterator wordIterator = BreakIterator.getWordInstance();
		// Word-instance pieces include the spaces and punctuation between words, and these pass
		// through unchanged, so "hELLO wORLD" becomes "Hello World" at the same length.
		wordIterator.setText(titleString);

		String converted = "";
		int iOldBoundary = wordIterator.first();
		while (true)
		{
			// Examine each word in string
			int iBoundary = wordIterator.next();
			if (iBoundary == BreakIterator.DONE)
				break;
			String wordPiece = titleString.substring(iOldBoundary, iBoundary);
			wordPiece = ucFirstLowerRemainder(wordPiece);
			converted += wordPiece;
			iOldBoundary = iBoundary;
		}
		return converted;
	}

	public static String append(String existingString, String delimiter, String additionalString)
	{
		// Only text with content is appended, and the delimiter is added only if the existing text
		// has content: append(null, ", ", "a") gives "a", and append("x", ", ", "a") gives "x, a".
		if (Util.hasContent(additionalString))
		{
			String s = (existingString == null) ? "" : existingString;
			if (Util.hasContent(s))
			{
				s += delimiter;
			}
			s += additionalString;
			return s;
		} else
			return existingString;
	}

	public static String join(String delimiter, ArrayList<String> incomingArrayList)
	{
		// Same joining rule as flatten for lists, with the parameters in the other order.
		StringBuilder sb = new StringBuilder();
		String separator = "";
		for (String elem : incomingArrayList)
		{
			sb.append(separator);
			sb.append(elem);
			separator = delimiter;
		}
		return sb.toString();
	}

	public static void prepend(ArrayList<String> a, String s)
	{
		// Inserting at index 0 shifts every existing element up by one.
		a.add(0, s);
	}

	// ---------------------------------- Collections/arrays ----------------------------------

	public static boolean isValidIndex(ArrayList<?> a, int index)
	{
		// Valid indexes run from 0 to size - 1, so an empty list has none.
		if (index < 0)
			return false;
		if (index >= a.size())
			return false;
		return true;
	}

	public static boolean isInvalidIndex(ArrayList<?> a, int index)
	{
		return !isValidIndex(a, index);
	}

	// ---------------------------------- HTML functions ----------------------------------

	public static String removeHtml(String xml)
	{
		// Strip anything that looks like a tag
		return xml.replaceAll("\\<.*?>", "");
	}

	// Make hyperlink text clickable
	public final static void addLinkMovementMethod(TextView t)
	{
		MovementMethod m = t.getMovementMethod();
		// A LinkMovementMethod is installed only when none is set yet and the view's links are
		// marked clickable; an existing one is left in place.
		if ((m == null || !(m instanceof LinkMovementMethod)))
		{
			if (t.getLinksClickable())
			{
				t.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	// ---------------------------------- Math ----------------------------------

	// Pick from zero to (iHigh - 1) so that pick is usable as an array index
	public static int randomPick(int iHigh)        // 0 is low value
	{
		// Math.random is in [0, 1), so the product stays below iHigh and floor gives 0 to iHigh -
		// 1: with iHigh 5, a draw of 0.99 gives 4.95, so the pick is 4.
		double dRandom = Math.random();
		double dScaledRandom = dRandom * iHigh;
		int iPick = (int) Math.floor(dScaledRandom);        // round down to make
		// pick usuable as array
		// index
		return iPick;
	}

	public static int intPercent(int baseValue, int percent)
	{
		// Computed in float and then rounded: 15 percent of 7 is 1.05, giving 1, and 50 percent of
		// 3 is 1.5, giving 2.
		return Util.floatToInt(Util.intToFloat(baseValue) * Util.intToFloat(percent) / 100);
	}

	// Always return positive difference between two ints
	static public int diff(int int1, int int2)
	{
		return Math.abs(int1 - int2);
	}

	// ---------------------------------- Android device/app functions ----------------------------------

	// Get Android level as an int. KIT KAT has level == 19.
	private static int level_cache = 0;

	public static int getAndroidLevelInt()
	{
		// Zero means not read yet: the first call parses Build.VERSION.SDK and keeps it; if that
		// parse gives 0, the lookup repeats on every call.
		if (level_cache != 0)
			return level_cache;
		else
		{
			level_cache = stringToInt(Build.VERSION.SDK);
		}
		return level_cache;
	}

	// Check if device is Honeycomb or later
	public static boolean isHoneycombOrLater()
	{
		// Compares the cached API level with the platform's version constant.
		return (getAndroidLevelInt() >= Build.VERSION_CODES.HONEYCOMB);
	}

	// Check if device is Ice Cream Sandwich or later
	public static boolean isIceCreamSandwichOrLater()
	{
		return (getAndroidLevelInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}

	// Check if device is KitKat or later
	public static boolean isKitKatOrLater()
	{
		return (getAndroidLevelInt() >= Build.VERSION_CODES.KITKAT);
	}

	public static boolean isDaveDevice(Context context)
	{
		// ANDROID_ID is read from the secure settings through the content resolver.
		final String strAndroidId =
			Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Calling equals on the literals gives an exact, case-sensitive match against either fixed
		// value, and a null ID gives false instead of throwing.
		return "57317be85b152032".equals(strAndroidId)
			|| "a6216093cc4b93d9".equals(strAndroidId);
	}

	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		PackageInfo packageInfo = null;
		try
		{
			// Flags of 0 ask only for basic package info; NameNotFoundException means the package
			// is not installed and leaves packageInfo null.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e)
		{
		}

		return packageInfo != null;
	}

	// Get version name from manifest
	public static String getVersionName(Context context)
	{
		String versionName;

		try
		{
			PackageManager packageManager = context.getPackageManager();
			// Any failure, even for the app's own package, is logged and turns into the
			// placeholder text.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			versionName = packageInfo.versionName;
		} catch (Exception ex)
		{
			Log.i(MainActivity.LOG_TAG, "Version name not found", ex);
			versionName = "(unknown version)";
		}

		return versionName;
	}

	public static boolean launchPackageMain(Context context, String packageName)
	{
		boolean success = false;
		PackageManager p = context.getPackageManager();
		try
		{
			// The result is null when the package has no launch activity; setFlags then throws,
			// and the catch turns that into false.
			final Intent i = p.getLaunchIntentForPackage(packageName);
			// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
			// activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			success = true;
		}
		// Handles all exceptions
		catch (Exception ex)
		{
		}

		return success;
	}

	public static void restartMainActivity(Activity activity, Class<?> activityClass)
	{
		// Restart fully the MainActivity.
		final Intent intent = new Intent(activity, activityClass);
		// CLEAR_TOP finishes any activities above an existing instance of activityClass in its
		// task, and EXCLUDE_FROM_RECENTS keeps the task out of the recent apps list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activity.startActivity(intent);
	}

	// ---------------------------------- Android device orientation ----------------------------------

	// Get orientation from the current configuration (portrait or landscape)
	public static int getConfigOrientation(Context context)
	{
		// Returns one of the Configuration.ORIENTATION_* values.
		return context.getResources().getConfiguration().orientation;
	}

	public static int getSmartOrientation(Activity activity)
	{
		// The configuration orientation is used. When that is undefined, the orientation is
		// inferred from the display's width and height.
		int orientation = getConfigOrientation(activity);
		if (orientation == Configuration.ORIENTATION_UNDEFINED)
		{
			Display display = activity.getWindowManager().getDefaultDisplay();
			// Equal sides give ORIENTATION_SQUARE; otherwise a smaller width means portrait, so
			// 720x1280 is portrait and 1280x720 is landscape.
			if (display.getWidth() == display.getHeight())
				orientation = Configuration.ORIENTATION_SQUARE;
			else
			{
				Log.i(MainActivity.LOG_TAG, "width=" + display.getWidth() + " height=" + display.getHeight());
				if (display.getWidth() < display.getHeight())
					orientation = Configuration.ORIENTATION_PORTRAIT;
				else
					orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		return orientation;
	}

	// Check whether the current configuration is landscape
	public static boolean isLandscape(Activity activity)
	{
		// Only the configuration is read here, so an undefined orientation counts as not
		// landscape, unlike in getSmartOrientation.
		return getConfigOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
	}

	// ---------------------------------- Android device features ----------------------------------

	public static void toastMsg(Context context, String msg)
	{
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	// Open activity  specified by class token
	public static void startActivityClass(Context context, Class<?> activityClass)
	{
		// An explicit intent with no flags or extras.
		context.startActivity(new Intent(context, activityClass));
	}

	public static boolean vibrate(Context context, int milliseconds)
	{
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Null when there is no vibrator service; true only means that vibrate was called.
		if (vibrator == null)
		{
			return false;
		}

		vibrator.vibrate(milliseconds);        // Milliseconds
		return true;
	}

	public static void showSoftKeyboard(Context context, TextView view)
	{
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a soft request, so the system may keep the keyboard hidden.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	// Switch the IME action between Done and Next
	public static void setImeDone(TextView view, boolean onOff)
	{
		int options = view.getImeOptions();
		// The action constants share bits (Done is 6, Next is 5), so the other action is masked
		// out before the new one is ORed in: Next with onOff true gives (5 & ~5) | 6 = 6.
		if (onOff)
			options = (options & ~EditorInfo.IME_ACTION_NEXT) | EditorInfo.IME_ACTION_DONE;
		else
			options = (options & ~EditorInfo.IME_ACTION_DONE) | EditorInfo.IME_ACTION_NEXT;
		view.setImeOptions(options);
	}

	// Check device online status
	public static boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		// Null when no network is active.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null)
			return false;
		return netInfo.isConnected();
	}

	// Encode URL to UTF-8 scheme
	public static String encodeUrl(String url)
	{
		String encodedUrl = url;
		try
		{
			// Form encoding turns spaces into "+" and reserved characters into %XX, so "a b/c"
			// gives "a+b%2Fc"; UTF-8 is a charset every Java platform must support.
			encodedUrl = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
		}
		return encodedUrl;
	}

	// ---------------------------------- Threads ----------------------------------

	public static long getThreadId()
	{
		return Thread.currentThread().getId();
	}

	public static void sleep(long milliseconds)
	{
		try
		{
			// An interrupt ends the sleep early, and Thread.sleep clears the interrupt flag before
			// it throws.
			Thread.sleep(milliseconds);
		} catch (InterruptedException e)
		{
			// Exit quietly when interrupted
		}
	}

	public static void gcSleep(int maxTimeMs)
	{
		long initialTick = getTicks();
		System.gc();
		// Time spent in gc counts against the budget: if gc takes 30 ms of a 100 ms budget, the
		// sleep lasts 70 ms, and a gc longer than the budget skips the sleep.
		int elapsed = (int) (getTicks() - initialTick);
		if (elapsed < maxTimeMs)
			sleep(maxTimeMs - elapsed);
	}

	public static int hashCode(int hash, int i)
	{
		final int prime = 31;
		// Mixes a running hash with one more value using the multiplier 31: hash 0 and i 5 give
		// (31 + 0) * 31 + 5 = 966, and int overflow wraps silently.
		return (prime + hash) * prime + i;
	}
}
