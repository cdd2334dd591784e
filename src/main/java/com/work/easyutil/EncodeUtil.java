/*
 * Two static string helpers: a hex digest under a named algorithm, and UTF-8 URL encoding. Each
 * returns null when its checked exception is caught.
 */
package com.work.easyutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtil {
	/**
	 * 
	 * @param codeType
	 *            摘要算法名，如 MD5、SHA
	 * @param sTxt
	 *            要计算摘要的String
	 * @return 返回十六进制的摘要String
	 */
	public static String getEncode(String codeType, String sTxt) {
		String txt = null;
		try {
			MessageDigest tmd = MessageDigest.getInstance(codeType);
			tmd.reset();
			// getBytes here uses the platform default charset.
			tmd.update(sTxt.getBytes());
			byte[] sByte = tmd.digest();
			StringBuilder tsb = new StringBuilder();
			// Each byte becomes two lowercase hex digits. Masking with 0x0F drops the sign
			// extension, so byte -1 gives (-1 >> 4) & 0x0F = 15 and -1 & 0x0F = 15, that is "ff".
			for (byte b : sByte) {
				// 高4位
				tsb.append(Integer.toHexString((b >> 4) & 0x0F));
				// 低4位
				tsb.append(Integer.toHexString((b) & 0x0F));
			}
			txt = tsb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return txt;
	}

	/**
	 * 以utf-8对字符串做URL编码
	 * 
	 * @param txString
	 *            需要转化的字符串
	 */
	public static String getEncoder(String txString) {
		String txtString = null;
		try {
			// 中文转utf-8
			txtString = URLEncoder.encode(txString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return txtString;
	}
}
