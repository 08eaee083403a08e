package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * An image with centred text. A touch that goes down and up on it while it is enabled tells its
 * listeners; the focused image shows while it is pressed, the disabled one while disabled.
 */
public class Button extends Component {

	private final Bitmap mImage;
	private final Bitmap mFocusedImage;
	private final Bitmap mDisabledImage;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Vector<ActionListener> mListeners = new Vector<ActionListener>();
	private String mText = "";
	private boolean mPressed = false;

	public Button(Bitmap image, Bitmap focusedImage) {
		this(image, focusedImage, image);
	}

	public Button(Bitmap image, Bitmap focusedImage, Bitmap disabledImage) {
		mImage = image;
		mFocusedImage = focusedImage;
		mDisabledImage = disabledImage;
		setSize(image.getWidth(), image.getHeight());
	}

	public void setText(String text, int fontSize) {
		mText = text;
		mTextPaint.setTextSize(fontSize);
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		mTextPaint.setTypeface(typeface);
		invalidate();
	}

	public void setForeground(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	public void addActionListener(ActionListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Bitmap image = !isEnabled() ? mDisabledImage : mPressed ? mFocusedImage : mImage;
		canvas.drawBitmap(image, 0, 0, null);
		Label.drawText(canvas, mText, mTextPaint, 1, getWidth(), getHeight());
	}

	/**
	 * Takes every touch on it, so nothing below a button is touched through it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPressed = isEnabled();
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP && mPressed) {
			mPressed = false;
			invalidate();
			for (ActionListener listener : mListeners.toArray(new ActionListener[0])) {
				listener.actionPerformed(new ActionEvent());
			}
		}
		return true;
	}
}
