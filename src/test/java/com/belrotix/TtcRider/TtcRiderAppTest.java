/*
 * Plain JUnit checks of TtcRiderApp's static station data and helpers. They cover the round trip
 * of back labels, lookups by display name and by asset name, station cloning and the colour of
 * each line.
 */
package com.belrotix.TtcRider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TtcRiderAppTest
{
 @Test
 public void stationDataCalls()
 {
  assertEquals("Union", TtcRiderApp.extractBackTo(TtcRiderApp.makeBackTo("Union")));
  // A name that has its own parentheses still round-trips through the back label.
  assertEquals("Kennedy (RT)", TtcRiderApp.extractBackTo(TtcRiderApp.makeBackTo("Kennedy (RT)")));
  int union = TtcRiderApp.findHumanPosition("Union");
  assertEquals(union, TtcRiderApp.findAsssetPosition("union"));
  TtcRiderApp.Station s = TtcRiderApp.g_stations[union];
  TtcRiderApp.Station copy = s.clone();
  assertNotSame(s, copy);
  assertEquals("{asset=union human=Union line=2}", copy.toString());
  assertEquals(0xFFF8C300, copy.getColor());
  assertEquals("_back", TtcRiderApp.g_stations[TtcRiderApp.gIndexForBack].asset);
 }

 @Test
 public void extractBackToBranches()
 {
  assertNull(TtcRiderApp.extractBackTo("Union"));
  // The closing parenthesis is optional, and an empty name after the prefix comes back as "".
  assertEquals("Union", TtcRiderApp.extractBackTo("(Back to Union"));
  assertEquals("", TtcRiderApp.extractBackTo("(Back to "));
 }

 @Test
 public void findPositionOnBlankAndNoMatch()
 {
  assertEquals(-1, TtcRiderApp.findHumanPosition(null));
  assertEquals(-1, TtcRiderApp.findHumanPosition(" "));
  // Display names match only with their exact case, so "union" finds nothing.
  assertEquals(-1, TtcRiderApp.findHumanPosition("union"));
  assertEquals(-1, TtcRiderApp.findAsssetPosition(""));
  assertEquals(-1, TtcRiderApp.findAsssetPosition("nowhere"));
 }

 @Test
 public void colourOfEachLine()
 {
  // 99 is not a known line and falls back to the same white as L_NONE.
  int[] lines = {TtcRiderApp.L_NONE, TtcRiderApp.L_YUS, TtcRiderApp.L_BLOOR, TtcRiderApp.L_SCARB, TtcRiderApp.L_SHEP, 99};
  int[] colours = {0xFFFFFFFF, 0xFFF8C300, 0xFF00923F, 0xFF0093DD, 0xFF974578, 0xFFFFFFFF};
  for(int x = 0; x < lines.length; x++)
  {
   // Cloned so that changing line never alters the shared array.
   TtcRiderApp.Station s = TtcRiderApp.g_stations[0].clone();
   s.line = lines[x];
   assertEquals(colours[x], s.getColor());
  }
 }
}
