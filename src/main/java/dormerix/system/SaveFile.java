/*
 * Saves and loads data as one byte record in a named RMS record store. openRead returns the bytes
 * of record 1 as a DataInputStream. openWrite collects written data in memory, and close() then
 * writes it to the store in one step.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import dormerix.core.Logger;

/**
 * One record store read or written as one stream of data.
 */
public final class SaveFile
{
	private String name;
	private DataInputStream input;
	private ByteArrayOutputStream bytes;
	private DataOutputStream output;

	/**
	 * @return the saved data, or null where nothing was saved
	 */
	public static SaveFile openRead(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			// Only record 1 is read, the record close() writes.
			byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
			store.closeRecordStore();
			if (data == null)
				return null;
			SaveFile file = new SaveFile();
			file.name = name;
			file.input = new DataInputStream(new ByteArrayInputStream(data));
			return file;
		}
		catch (Exception e)
		{
			// A store that does not exist, or any other failure, gives null, just as an empty one
			// does.
			return null;
		}
	}

	/**
	 * Nothing reaches the record store until close().
	 */
	public static SaveFile openWrite(String name)
	{
		SaveFile file = new SaveFile();
		file.name = name;
		file.bytes = new ByteArrayOutputStream();
		file.output = new DataOutputStream(file.bytes);
		return file;
	}

	public final DataInputStream getInputStream()
	{
		return input;
	}

	public final DataOutputStream getOutputStream()
	{
		return output;
	}

	/**
	 * Stores what was written.
	 */
	public final void close()
	{
		// A file opened for reading has no output, so closing it does nothing.
		if (output == null)
			return;
		try
		{
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(name, true);
			try
			{
				// The first save adds the record, which becomes record 1 of the new store; later
				// saves overwrite record 1.
				if (store.getNumRecords() == 0)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			// A failed save is only logged at level 2; the caller is never told.
			Logger.log(2, "Saving " + name + " failed");
		}
	}
}
