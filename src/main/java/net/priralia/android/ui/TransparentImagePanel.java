package net.priralia.android.ui;

import android.graphics.Bitmap;

/**
 * An ImagePanel whose pixels of the given colour are transparent, so what lies below shows there.
 */
public class TransparentImagePanel extends ImagePanel {

	public TransparentImagePanel(Bitmap image, int transparentColor) {
		super(withoutColor(image, transparentColor));
	}

	private static Bitmap withoutColor(Bitmap image, int color) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == color) {
				pixels[i] = 0;
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
