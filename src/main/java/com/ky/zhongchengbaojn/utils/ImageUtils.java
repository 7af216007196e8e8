/*
 * Image file helpers: a temp directory path, plain decoding, writing a downscaled JPEG thumbnail,
 * and turning a picked image Uri into a file path, directly for file Uris or through a MediaStore
 * query.
 */
package com.ky.zhongchengbaojn.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	// 图片临时目录
	public static String getTmpImgPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhongchengbaojn/tmp/";
	}

	public static Bitmap getBitmapByFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 生成缩略图：长边不超过squareSize，按quality压缩为jpg保存到thumbfilePath
	 */
	public static void createImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
			int squareSize, int quality) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes only the size first, so a large photo is measured without allocating its pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(largeImagePath, opts);
		int max = Math.max(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Doubles the sample size while one more halving would still leave the long side at least
		// squareSize: 4000 px with squareSize 800 stops at 4, giving 1000 px.
		while (max / (opts.inSampleSize * 2) >= squareSize) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(largeImagePath, opts);
		if (bitmap == null) {
			throw new IOException("无法读取图片：" + largeImagePath);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Power-of-two sampling only gets close, so an exact scale keeping the aspect ratio
		// follows: 1000 px times 0.8 gives 800.
		if (Math.max(w, h) > squareSize) {
			float scale = (float) squareSize / Math.max(w, h);
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
		}
		File thumbFile = new File(thumbfilePath);
		// getParentFile is null for a bare file name, so thumbfilePath needs a directory part.
		thumbFile.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(thumbFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}

	// file://开头的Uri取其路径，其他返回null
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	// 通过ContentProvider查询图片路径
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
