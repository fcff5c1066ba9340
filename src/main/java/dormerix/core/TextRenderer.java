package dormerix.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.Draw;

public final class TextRenderer
{
	/**
	 * Draws a text at an anchor made of Graphics constants; VCENTER centres
	 * it on y. A dark shadow keeps it readable on light and dark backgrounds.
	 */
	public static void drawText(String text, int x, int y, int anchor, int fontIndex)
	{
		if ((anchor & Graphics.VCENTER) != 0)
		{
			y -= GameState.getFont(fontIndex).getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		Draw.setColor(0x000000);
		Draw.drawString(text, x + 1, y + 1, anchor);
		Draw.setColor(0xffffff);
		Draw.drawString(text, x, y, anchor);
	}

	/**
	 * Breaks the text at each separator and wraps its words to the width.
	 * 
	 * @return the lines, a String each
	 */
	public static Vector wrapText(String text, String separator, int width, int fontIndex)
	{
		GameFont font = GameState.getFont(fontIndex);
		Vector lines = new Vector();
		int start = 0;
		while (true)
		{
			int end = text.indexOf(separator, start);
			String part = end < 0 ? text.substring(start) : text.substring(start, end);
			String line = "";
			int wordStart = 0;
			while (wordStart <= part.length())
			{
				int wordEnd = part.indexOf(' ', wordStart);
				if (wordEnd < 0)
					wordEnd = part.length();
				String word = part.substring(wordStart, wordEnd);
				String joined = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && font.stringWidth(joined) > width)
				{
					lines.addElement(line);
					line = word;
				}
				else
				{
					line = joined;
				}
				wordStart = wordEnd + 1;
			}
			lines.addElement(line);
			if (end < 0)
				return lines;
			start = end + separator.length();
		}
	}
}
