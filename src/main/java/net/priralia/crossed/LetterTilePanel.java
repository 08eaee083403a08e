/*
 * Draws one tile as a background bitmap with its letter and point value on top, and turns touches
 * into dragging or moves to and from the swap panel. setBackgroundImages and setTypeface must run
 * before any panel is built, since the constructor sizes everything from gBackgroundImage and
 * setDragging needs gLocationDelta. Label positions and font sizes are fractions of the current
 * image width and are recomputed when dragging swaps in the larger bitmap. Dragging also shifts
 * the panel up and left by half the size difference, which keeps the enlarged tile centred where
 * the small one was.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;

import net.priralia.android.ui.ImagePanel;
import net.priralia.android.ui.Label;

public class LetterTilePanel extends ImagePanel {
	public static  Bitmap gBackgroundImage;
	private static Bitmap gBigBackgroundImage;
	private final static int CLICKABLE_LETTER_FOREGROUND_COLOR = Color.parseColor("#440044");
	private final static int CHAR_DISABLED_COLOR = Color.GRAY;
	private static Typeface gTypeface;
	private Label mLetterLabel,  mValueLabel;
	private final static float LETTER_FONT_SIZE_SCALE = 0.8F;
	/**
	 * Fractions of the image width: at 65 px wide the letter sits 16 px down and is 60 by 45 px.
	 */
	private final float CHAR_X = 0F, CHAR_Y = 1F * 0.24615385F, CHAR_WIDTH =  1F * 0.9230769F, CHAR_HEIGHT = 1F * 0.6923077F;
	private final static float VALUE_FONT_SIZE_SCALE = 0.24615385F;
	private final static float VALUE_WIDTH = 0.18461539F;
	private final static float VALUE_HEIGHT =  0.18461539F;
	private final static float VALUE_X = 0.6769231F;
	private final static float VALUE_Y = 0.046153847F;
	private CrossedForWordsPanel mParent;
	private LetterTile mLetterTile;
	private boolean mDragging = false;
	private static Point gLocationDelta;

	public static void setTypeface(Typeface face){
		gTypeface = face;
	}
	public LetterTilePanel(CrossedForWordsPanel parent, LetterTile letterTile){
		super(gBackgroundImage);
		mParent = parent;
		float refWidth = getImage().getWidth();
		// The letter font is 0.8 of the width, so a 65 px tile gets size 52.
		int charFontSize = (int)(refWidth * LETTER_FONT_SIZE_SCALE);
		int charY = (int)(CHAR_Y * refWidth);
		mLetterLabel = new Label("",  charFontSize);
		mLetterLabel.setTypeFace(gTypeface);
		mLetterLabel.setLocation((int)(CHAR_X * refWidth), charY);
		mLetterLabel.setSize((int)(CHAR_WIDTH * refWidth), (int)(CHAR_HEIGHT * refWidth));
		mLetterLabel.setAlignment(1);
		mLetterLabel.setForeground(CLICKABLE_LETTER_FOREGROUND_COLOR);
		add(mLetterLabel);
		// The value label's font size reuses charY, the letter's top offset.
		mValueLabel = new Label("",  charY);
		mValueLabel.setTypeFace(gTypeface);
		mValueLabel.setLocation((int)(VALUE_X * refWidth), (int)(VALUE_Y * refWidth));
		mValueLabel.setSize((int)(VALUE_WIDTH * refWidth), (int)(VALUE_HEIGHT * refWidth));
		mValueLabel.setAlignment(1);
		mValueLabel.setForeground(CLICKABLE_LETTER_FOREGROUND_COLOR);
		add(mValueLabel);
		setLetterTile(letterTile);
	}
	public LetterTile getLetterTile(){
		return mLetterTile;
	}

	/**
	 * Changes the letter colour in addition to the superclass behavior
	 */
	public void setEnabled(boolean enabled) {
		if(enabled)
			mLetterLabel.setForeground(CLICKABLE_LETTER_FOREGROUND_COLOR);
		else
			mLetterLabel.setForeground(CHAR_DISABLED_COLOR);
		super.setEnabled(enabled);
	}


	/**
	 * Both labels take their text from the tile, and invalidate queues a redraw.
	 */
	public void setLetterTile(LetterTile letterTile){
		mLetterTile = letterTile;
		mLetterLabel.setText(String.valueOf(letterTile.getLetter()));
		mValueLabel.setText(String.valueOf(letterTile.getValue()));
		invalidate();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Disabled tiles ignore touches entirely, letting the event pass on.
		if(!isEnabled())
			return false;
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// While swapping, a tap toggles the tile between the rack and the swap panel instead
			// of starting a drag.
			if(mParent.isSwapping()){
				if(getParent() == mParent.getSwapPanel())
					mParent.removeFromSwapPanel(this);
				else
					mParent.addToSwapPanel(this);
				return true;
			}
			else if(mParent.isModalWindowVisible()){
				return true;
			}

			setDragging(true);
			mParent.setDraggingLetter(this);
			System.err.println(" Letter clicked at " + event.getX() + ", " + event.getY());
			invalidate();
		}
		if(event.getAction() ==  MotionEvent.ACTION_UP){
			// dropLetter runs before setDragging(false), so it sees the tile while it still has
			// its dragged image and position.
			mParent.dropLetter(this);
			setDragging(false);
		}
		return true;
	}

	/**
	 * Lays out the letter and value labels relative to the current image width.
	 */
	private void setComponentPositions(){
		// Reads the current image, which is the big bitmap while dragging, so the labels scale
		// with it.
		float refWidth = getImage().getWidth();
		int charFontSizeNormal = (int)(refWidth * LETTER_FONT_SIZE_SCALE);
		int charY = (int)(CHAR_Y * refWidth);
		mLetterLabel.setLocation((int)(CHAR_X * refWidth), charY);
		mLetterLabel.setSize((int)(CHAR_WIDTH * refWidth), (int)(CHAR_HEIGHT * refWidth));
		mLetterLabel.setFontSize(charFontSizeNormal);
		mValueLabel.setLocation((int)(VALUE_X * refWidth), (int)(VALUE_Y * refWidth));
		int valueSize = (int)(refWidth * VALUE_WIDTH);
		mValueLabel.setSize(valueSize, valueSize);
		mValueLabel.setFontSize(charY);
	}

	/**
	 * With a 60 px normal and 80 px big bitmap the delta is (10, 10): starting a drag moves the
	 * panel from (100, 200) to (90, 190) and releasing moves it back.
	 */
	public void setDragging(boolean dragging){
		mDragging = dragging;
		setImage(dragging ? gBigBackgroundImage : gBackgroundImage);
		Point location = getLocation();
		int sign = dragging ? -1 : 1;
		setLocation(location.x + sign * gLocationDelta.x, location.y + sign * gLocationDelta.y);
		setComponentPositions();
		// The parent redraws because the panel changed size and position within it.
		mParent.invalidate();
	}

	public static void setBackgroundImages(Bitmap normal, Bitmap big){
		gBackgroundImage = normal;
		gBigBackgroundImage = big;
		// Half the difference in each direction centres the big image over the normal one.
		int locationDeltaRight = (gBigBackgroundImage.getWidth() - gBackgroundImage.getWidth()) / 2;
		int locationDeltaDown =  (gBigBackgroundImage.getHeight() - gBackgroundImage.getHeight()) / 2;
		gLocationDelta = new Point(locationDeltaRight, locationDeltaDown);
	}

}
