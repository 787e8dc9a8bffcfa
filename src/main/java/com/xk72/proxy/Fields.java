/*
 * Stores header fields as name and value pairs in a list, so duplicate names stay and each lookup
 * scans from the start.
 */
package com.xk72.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Header fields in the order they were added.
 */
public final class Fields {

	private final List<String[]> fields = new ArrayList<String[]>();

	public final void addField(String name, String value) {
		fields.add(new String[] { name, value });
	}

	/**
	 * The value of the first field with this name, ignoring case, or null when there is none.
	 */
	public final String getField(String name) {
		// Linear scan. With duplicate names, the earliest one added wins.
		for (String[] field : fields) {
			if (field[0].equalsIgnoreCase(name)) {
				return field[1];
			}
		}
		return null;
	}

}
