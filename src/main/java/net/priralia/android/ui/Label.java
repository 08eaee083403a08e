package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One line of text. Alignment 0 is left, 1 centre and 2 right, within the label's width; the text
 * is centred vertically in its height, or hangs from the top when the label has no size.
 */
public class Label extends Component {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mText;
	private int mAlignment = 0;

	public Label(String text, int fontSize) {
		mText = text;
		mPaint.setColor(Color.WHITE);
		setFontSize(fontSize);
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	public String getText() {
		return mText;
	}

	public void setFontSize(int fontSize) {
		mPaint.setTextSize(fontSize);
		invalidate();
	}

	public void setAlignment(int alignment) {
		mAlignment = alignment;
		invalidate();
	}

	public void setForeground(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	public void setTypeFace(Typeface typeface) {
		mPaint.setTypeface(typeface);
		invalidate();
	}

	public int getStringWidth(String text) {
		return (int) Math.ceil(mPaint.measureText(text));
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawText(canvas, mText, mPaint, mAlignment, getWidth(), getHeight());
		super.onDraw(canvas);
	}

	/**
	 * Draws text aligned within width and centred within height, the font size at least.
	 */
	static void drawText(Canvas canvas, String text, Paint paint, int alignment, int width, int height) {
		float x = 0;
		if (alignment == 1) {
			x = (width - paint.measureText(text)) / 2;
		} else if (alignment == 2) {
			x = width - paint.measureText(text);
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = Math.max(height, paint.getTextSize());
		float y = (lineHeight - metrics.ascent - metrics.descent) / 2;
		canvas.drawText(text, x, y, paint);
	}
}
