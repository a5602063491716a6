/*
 * Writes a bitmap as a full-quality JPEG into the app's private files directory under the given
 * name and returns the file's absolute path.
 */
package com.teltefen.express.common.imgupload;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 保存图片到本地，返回文件路径
 */
public class FileUtil {

	public static String saveFile(Context c, String fileName, Bitmap bm) {
		File file = new File(c.getFilesDir(), fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is returned even when writing failed, so the return value alone does not show
		// success.
		return file.getAbsolutePath();
	}
}
