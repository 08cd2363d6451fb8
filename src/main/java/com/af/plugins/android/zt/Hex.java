/*
 * Converts between hex strings and bytes.
 */
package com.af.plugins.android.zt;

/**
 * 十六进制串与字节的转换
 */
public class Hex {

	/**
	 * 十六进制串转字节（大小写均可）
	 */
	public static byte[] HexStringBytes(String hex) {
		// With an odd length, the last character is dropped.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * 前n个字节转十六进制串
	 */
	public static String bytesToHexString(byte[] bytes, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Masking gives 0 to 255, so -1 becomes "ff", not "ffffffff".
			sb.append(String.format("%02x", bytes[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 转两位十六进制串，前补0
	 */
	public static String intToHexString(int i) {
		// The width is at least two digits: 5 gives "05", 256 gives "100", and -1 gives
		// "ffffffff".
		return String.format("%02x", i);
	}

	public static String longToHexString(long l) {
		return String.format("%02x", l);
	}
}
