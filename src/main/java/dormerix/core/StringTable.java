/*
 * Loads one language's strings from a binary resource and looks them up by key. load opens the
 * resource and hands the stream to readTable, which reads the key directory and then every
 * language block, keeping only the selected language's values and extras. Lookups compare the key
 * against keys and return the value at the same index, since both vectors are filled in the same
 * order. Text is decoded through static scratch buffers shared by every instance, and
 * currentLanguage records the last language loaded.
 */
package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * StringTable provides access to localized string resources loaded from binary data files.
 * 
 */
public final class StringTable
{
	public StringTable()
	{
	}

	/**
	 * Returns null if opening or reading fails for any reason, so callers must check for null.
	 */
	public static StringTable load(String filename, int language)
	{
		StringTable table = new StringTable();
		
		try
		{
			InputStream is = dormerix.system.Resources.open(filename);
			DataInputStream dis = new DataInputStream(is);
			table.readTable(dis, language);
			dis.close();
			// Set only after the whole table is read, so a failed load leaves the previous value.
			currentLanguage = language;
		}
		catch (Exception e)
		{
			table = null;
		}
		return table;
	}

	private void readTable(DataInputStream stream, int selectedLanguage) throws IOException
	{
		// Layout: a string count, then one id, ASCII key and offset per string, then a language
		// count followed by one block per language.
		stringCount = stream.readInt();
		ids = new int[stringCount];
		keys = new Vector();
		offsets = new int[stringCount];
		for (int i = 0; i < stringCount; i++)
		{
			ids[i] = stream.readInt();
			keys.addElement(readAscii(stream));
			offsets[i] = stream.readInt();
		}
		languageCount = stream.readInt();
		languageNames = new String[languageCount];
		values = null;
		extras = null;
		for (int i = 0; i < languageCount; i++)
		{
			String languageName = readWideString(stream);
			languageNames[i] = languageName;
			// A selectedLanguage outside 0..languageCount-1 leaves values null, and every lookup
			// then falls into the NO_STRING_FOUND path.
			if (selectedLanguage == i)
				values = new Vector();
			// Other languages are skipped by their length in 2-byte units, so the stream stays
			// aligned for the next block.
			for (int j = 0; j < stringCount; j++)
				if (selectedLanguage == i)
				{
					String s = readCharString(stream);
					values.addElement(s);
				}
				else
					stream.skipBytes(stream.readInt() << 1);

			// Each extra is length-prefixed in bytes, so non-selected extras are skipped by that
			// byte count.
			int maskCount = stream.readInt();
			if (selectedLanguage == i)
				extras = new Vector();
			for (int j = 0; j < maskCount; j++)
				if (selectedLanguage == i)
				{
					String extra = readAscii(stream);
					extras.addElement(extra);
				}
				else
					stream.skipBytes(stream.readInt());

		}
	}

	/**
	 * The length is limited by the 1536-byte shared buffer.
	 */
	private static String readAscii(DataInputStream stream) throws IOException
	{
		int length = stream.readInt();
		stream.readFully(byteBuffer, 0, length);
		return new String(byteBuffer, 0, length);
	}

	/**
	 * Keeps the second byte of each big-endian 2-byte unit, so 00 41 becomes byte 0x41.
	 */
	private static String readWideString(DataInputStream stream) throws IOException
	{
		int length = stream.readInt();
		stream.readFully(rawBuffer, 0, length << 1);
		for (int i = 0; i < length; i++)
			byteBuffer[i] = rawBuffer[(i << 1) + 1];

		return new String(byteBuffer, 0, length);
	}

	/**
	 * The length counts 2-byte units; each unit is mapped through the game font's charOf.
	 */
	private static String readCharString(DataInputStream stream) throws IOException
	{
		int length = stream.readInt();
		System.out.println(">>>>" + length);
		for (int i = 0; i < length; i++)
		{
			short cp = stream.readShort();
			// A CR LF pair consumes two units but yields one character, so length drops by one and
			// the String is one shorter.
			if (cp == 13)
			{
				short nextCp = stream.readShort();
				if (nextCp == 10)
				{
					// A CR LF pair becomes a single 0xFF marker character.
					charBuffer[i] = (char)255;
					length--;
				}
				else
				{
					// A lone carriage return is kept together with the following character.
					charBuffer[i] = GameState.font.charOf(13);
					charBuffer[i + 1] = GameState.font.charOf(nextCp);
					i++;
				}
			}
			else
			{
				charBuffer[i] = GameState.font.charOf(cp);
			}
		}

		return new String(charBuffer, 0, length);
	}

	/**
	 * Return the string stored under the given key for the loaded language.
	 * 
	 * @param key
	 *            of the string
	 * @return the string or "NO_STRING_FOUND"
	 */
	public final String getString(int id,String key)
	{
		try
		{
			// Linear search; the first matching key wins when keys are duplicated.
			for (int i = 0; i < keys.size(); i++)
			{
				String sKey=(String) keys.elementAt(i);
				if (sKey.compareTo(key)==0)
				{
					return (String) values.elementAt(i);
				}
				
			}
		}
		catch (Exception e)
		{
			return "NO_STRING_FOUND";
		}
		return "NO_STRING_FOUND";
	}

	/**
	 * Return the string stored under the given key with its first and second
	 * {...} placeholders replaced by t and r.
	 */
	public final String getFormattedString(int id, String key, int t, int r)
	{
		try
		{
			for (int i = 0; i < keys.size(); i++)
			{
				String sKey=(String) keys.elementAt(i);
				if (sKey.compareTo(key)==0)
				{
					String value = (String) values.elementAt(i);
					
					String fPart, lPart;
					// Decoded text holds font characters, so the braces are looked up in font code
					// space.
					int opening = dormerix.core.GameState.font
							.codeOf('{');
					int closing = dormerix.core.GameState.font
							.codeOf('}');
					int openingIndex = value.indexOf(opening);
					int closingIndex = value.indexOf(closing);
					// Example: "A{x}B{y}C" gives fPart "A" and lPart "B{y}C".
					if (openingIndex >= 0 && closingIndex >= 0
							&& closingIndex > openingIndex)
					{
						fPart = value.substring(0, openingIndex);
						lPart = value.substring(closingIndex + 1, value.length());
					}
					else
					{
						return value;
					}
					// With the example, tempLeft is "B" and the result is "A", t, "B", r, "C".
					openingIndex = lPart.indexOf(opening);
					closingIndex = lPart.indexOf(closing);
					if (openingIndex >= 0 && closingIndex >= 0
							&& closingIndex > openingIndex)
					{
						String tempLeft = lPart.substring(0, openingIndex);
						String tempRight = lPart.substring(closingIndex + 1, lPart
								.length());
						lPart = tempRight;
						return fPart
								+ dormerix.core.GameState.font
										.format(t + "") + tempLeft
								+ dormerix.core.GameState.font
										.format(r + "") + lPart;
					}
					else
					{
						// With only one placeholder, r is ignored.
						return fPart
								+ dormerix.core.GameState.font
										.format(t + "") + lPart;
					}	
				}
			}
		}
		catch (Exception e)
		{
			return "NO_STRING_FOUND";
		}
		return "NO_STRING_FOUND";
	}
	/**
	 * Shared scratch buffers for decoding string-table entries.
	 */
	private static char[] charBuffer = new char[1536];
	private static byte[] byteBuffer = new byte[1536];
	/**
	 * Twice byteBuffer's size because each wide character takes two bytes.
	 */
	private static byte[] rawBuffer = new byte[3072];

	private int stringCount;
	private int[] ids = null;
	private int[] offsets = null;
	private int languageCount;
	private String languageNames[];
	private Vector values ;
	private Vector extras ;
	private Vector keys;
	/**
	 * Stays -1 until a load succeeds.
	 */
	public static int currentLanguage = -1;
}
