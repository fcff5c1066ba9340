package dormerix.core;

import javax.microedition.lcdui.Font;

/**
 * The device font that every text is drawn with. Its codes are Unicode, so
 * the string table's codes and the digits need no conversion.
 */
public final class GameFont
{
	private Font font = Font.getDefaultFont();

	public final int getHeight()
	{
		return font.getHeight();
	}

	public final int getLineHeight()
	{
		return font.getHeight() + 1;
	}

	public final int getAscent()
	{
		return font.getBaselinePosition();
	}

	public final int stringWidth(String text)
	{
		return font.stringWidth(text);
	}

	/**
	 * Formats a number shown to the player.
	 */
	public final String format(String number)
	{
		return number;
	}

	public final char charOf(int code)
	{
		return (char)code;
	}

	public final int codeOf(char c)
	{
		return c;
	}
}
