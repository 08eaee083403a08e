package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws its image under its children, and takes the image's size.
 */
public class ImagePanel extends Component {

	private Bitmap mImage;

	public ImagePanel(Bitmap image) {
		setImage(image);
	}

	public Bitmap getImage() {
		return mImage;
	}

	public void setImage(Bitmap image) {
		mImage = image;
		setSize(image.getWidth(), image.getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(mImage, 0, 0, null);
		super.onDraw(canvas);
	}
}
