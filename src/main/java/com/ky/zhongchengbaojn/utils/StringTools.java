/*
 * Input checks for mobile numbers, ID numbers and bank card numbers, plus Bitmap helpers for
 * Base64 encoding, downscaled loading and an external storage check.
 */
package com.ky.zhongchengbaojn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class StringTools {

	// 手机号：1开头的11位数字
	public static boolean isMobile(String mobile) {
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 18位身份证号：前17位数字，最后一位为校验码（0-9或X）
	 */
	public static boolean checkIdCard(String idCard) {
		if (!idCard.matches("^\\d{17}[0-9Xx]$")) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] checkCode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 picks
			// the expected last character from checkCode; the last character is upper-cased so x
			// and X match.
			sum += (idCard.charAt(i) - '0') * weight[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == checkCode[sum % 11];
	}

	/**
	 * 银行卡号：15到19位数字，Luhn校验
	 */
	public static boolean checkBankCard(String cardNo) {
		if (!cardNo.matches("^\\d{15,19}$")) {
			return false;
		}
		int sum = 0;
		boolean twice = false;
		for (int i = cardNo.length() - 1; i >= 0; i--) {
			int n = cardNo.charAt(i) - '0';
			// Walking from the right, every second digit is doubled and 9 is taken off results
			// above 9, so 8 becomes 16 then 7; the card passes when the total is a multiple of 10.
			if (twice) {
				n *= 2;
				if (n > 9) {
					n -= 9;
				}
			}
			sum += n;
			twice = !twice;
		}
		return sum % 10 == 0;
	}

	// 图片转Base64
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 按比例缩小读取图片，长边不超过800像素
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int max = Math.max(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Halves until the long side is at most 800: 3000 px needs inSampleSize 4, giving 750 px.
		while (max / opts.inSampleSize > 800) {
			opts.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	// 是否有存储卡
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
