/*
 * Checks the string table's lookups, placeholder filling and missing-key marker, and the word
 * wrapping of TextRenderer. The game is started first because the font measuring widths exists
 * only with the running host. The wrap test checks every line against a 100 pixel width, checks
 * each line is full, and joins the lines back to the original text.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The string table and the word wrapping every text screen rests on. */
public class TextRulesTest
{
	@BeforeClass
	public static void startGame()
	{
		GameHarness.startToMenu(); // Font needs the running host
	}

	@Test
	public void stringTableGivesTextsFillsPlaceholdersAndFlagsMissingKeys()
	{
		StringTable table = StringTable.load("/gameTexts.EEE", 0);
		assertEquals("Ride {N} km in the opposite lane", table.getString(0, "TID_MISSION_OPPLANE"));
		// The text has only {N}, so the second argument 42 does not appear; the combo text below
		// takes both.
		assertEquals("Ride 7 km in the opposite lane", table.getFormattedString(0, "TID_MISSION_OPPLANE", 7, 42));
		assertEquals("Make a combo of 7 near misses in 42 s",
				table.getFormattedString(0, "TID_MISSION_COMBO", 7, 42));
		// A missing key yields the fixed text NO_STRING_FOUND, both plain and formatted.
		assertEquals("NO_STRING_FOUND", table.getString(0, "TID_NO_SUCH_KEY"));
		assertEquals("NO_STRING_FOUND", table.getFormattedString(0, "TID_NO_SUCH_KEY", 7, 42));
	}

	@Test
	public void wrapTextBreaksAtSeparatorAndFillsEachLineUpToTheWidth()
	{
		GameFont font = GameState.font;
		int width = 100;
		String text = "Ride the waves past every checkpoint before the time runs out and collect near misses";
		String longWord = "Supercalifragilisticexpialidocious";
		assertTrue(font.stringWidth(longWord) > width);

		// "+" is the separator: the long word, wider than the width, and "end" must each come out
		// as a line of their own at the end.
		Vector lines = TextRenderer.wrapText(text + "+" + longWord + "+end", "+", width, 0);

		int n = lines.size();
		assertEquals("end", lines.elementAt(n - 1));
		assertEquals(longWord, lines.elementAt(n - 2));
		assertTrue("the text needs several lines", n - 2 > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < n - 2; i++)
		{
			String line = (String)lines.elementAt(i);
			assertTrue(line + " fits", font.stringWidth(line) <= width);
			// Every line but the last of the ordinary text is full: adding the next line's first
			// word with a space would exceed the width.
			if (i + 1 < n - 2)
			{
				// no room left for the next line's first word
				String next = (String)lines.elementAt(i + 1);
				int space = next.indexOf(' ');
				String word = space < 0 ? next : next.substring(0, space);
				assertTrue(line + " is full", font.stringWidth(line + " " + word) > width);
			}
			joined.append(i == 0 ? "" : " ").append(line);
		}
		// Lines joined with single spaces give back the text, so no word is lost or split.
		assertEquals(text, joined.toString());
	}
}
