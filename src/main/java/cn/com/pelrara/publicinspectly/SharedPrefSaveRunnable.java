/*
 * Writes "key,value" strings into the ContentDAO preference file, but only when
 * ContentDAO.checkContents accepts the map and items is not null. Keys and values go in as two
 * parallel arrays, in one SharedPrefTool.setValueArray call.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.HashMap;

final class SharedPrefSaveRunnable implements Runnable {
	private final String[] items;
	private final HashMap map;

	SharedPrefSaveRunnable(HashMap paramHashMap, String[] arg) {
		this.map = paramHashMap;
		this.items = arg;
	}

	@Override
	public final void run() {
		if ((ContentDAO.checkContents(this.map)) && (this.items != null)) {
			// each item is "key,value"
			String[] arrayOfString1 = new String[this.items.length];
			String[] arrayOfString2 = new String[this.items.length];
			for (int i = 0; i < this.items.length; ++i) {
				String[] arrayOfString3 = this.items[i].split(",");
				// An item that does not split into exactly two parts, such as "a,b,c", leaves null
				// key and value at its index in both arrays.
				if ((arrayOfString3 != null) && (arrayOfString3.length == 2)) {
					arrayOfString1[i] = arrayOfString3[0];
					arrayOfString2[i] = arrayOfString3[1];
				}
			}
			SharedPrefTool.setValueArray(ContentDAO.getSharedPrefName(), arrayOfString1,
					arrayOfString2);
		}
	}
}
