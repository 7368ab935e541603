/*
 * Returns true only when the external storage state is MEDIA_MOUNTED, which means mounted with
 * read and write access.
 */
package net.elvinia.app.library.util;

import android.os.Environment;

public class StorageUtil {


	/**
	 * 判断外部储存是否存在
	 */
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
