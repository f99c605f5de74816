/*
 * Keeps a map from keys to values in memory and rewrites the whole map to one file on every
 * addValue. init must be called first with a Context: it sets the file and replaces the map.
 * Before init, file is null, so a write only logs an error and the value stays in memory alone.
 * All access goes through the synchronized methods of the single instance.
 */
package com.torsato.englishgrammar.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Values that outlive the app: kept in a file in the app's own storage, each with its own type
 * (a Double stays a Double). init reads them back, in place of those held before.
 */
public class GlobalStorage {

	private static final String FILE_NAME = "globalstorage";

	private static GlobalStorage instance;

	/**
	 * Values must be Serializable because the whole map is written with ObjectOutputStream. One
	 * value that is not makes every later write fail and log.
	 */
	private HashMap<String, Object> values = new HashMap<String, Object>();

	private File file;

	private GlobalStorage() {
	}

	public static synchronized GlobalStorage getInstance() {
		if (instance == null) {
			instance = new GlobalStorage();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public synchronized void init(Context context) {
		file = new File(context.getFilesDir(), FILE_NAME);
		// Reset before the read, so a missing or unreadable file leaves an empty map rather than
		// the old values.
		values = new HashMap<String, Object>();
		if (!file.exists()) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			// The unchecked cast is why the warning is suppressed. A file holding another type
			// fails here and falls to the catch, leaving the map empty.
			values = (HashMap<String, Object>) in.readObject();
			in.close();
		} catch (Exception e) {
			Logger.error("GlobalStorage", "Error while reading: " + e.getMessage());
		}
	}

	public synchronized Object getValue(String key) {
		return values.get(key);
	}

	public synchronized void addValue(String key, Object value) {
		// The put comes before the write, so after a failed write the value can still be read
		// until the process ends.
		values.put(key, value);
		try {
			// The file is overwritten in full each time, so the cost of a write grows with the
			// map.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(values);
			out.close();
		} catch (Exception e) {
			Logger.error("GlobalStorage", "Error while writing: " + e.getMessage());
		}
	}
}
