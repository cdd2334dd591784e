/*
 * Encodes text into a QR code with ZXing, paints the module matrix into a black-and-white bitmap,
 * optionally pastes a scaled logo in the center, and writes the result as a JPEG file. Every
 * failure is reported only as false.
 */
package com.work.easyutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QRCodeUtil {

	/**
	 * 生成二维码图片并保存到filePath
	 *
	 * @param content   内容
	 * @param widthPix  宽
	 * @param heightPix 高
	 * @param logoBm    中间的logo,可为null
	 * @param filePath  保存路径
	 * @return 保存成功返回true
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		try {
			if (content == null || "".equals(content)) {
				return false;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 有logo时用高容错级别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Leaves a quiet zone of 2 modules around the code.
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are stored row by row: with widthPix 200, x=5, y=2 goes to 2*200+5 =
					// 405; set modules become opaque black and the rest opaque white.
					pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				bitmap = addLogo(bitmap, logoBm);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			// Always JPEG at quality 100, whatever extension filePath has.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 在二维码中间画logo,logo宽度为二维码的1/5
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		// A zero-sized logo would make the scale factor divide by zero, so the code bitmap is
		// returned unchanged.
		if (logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		// Makes the logo's width a fifth of the code: a 500-pixel code and a 200-pixel logo give
		// 500/5/200 = 0.5, a 100-pixel logo; height uses the same factor, so the aspect ratio is
		// kept.
		float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(src, 0, 0, null);
		// Scaling about the center keeps the logo centered: it is drawn at (500-200)/2 = 150,
		// which maps to 250 + 0.5*(150-250) = 200, so it spans 200 to 300.
		canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
		canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
		return bitmap;
	}
}
