/*
 * Builds a row of six game buttons and forwards each button's click to a matching handler on the
 * main game panel. The constructor stores the game panel before calling addComponents, because
 * both the button sprite and every listener depend on it. All buttons start hidden on one line Y.
 * Play and Swap / Pass occupy the same spot, as do Resign and Undo, so which buttons appear is
 * decided outside this class. getPanelSize reads the Play button's height, which exists once
 * addComponents has run.
 */
package net.priralia.crossed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ViewContainedComponent;

public class CrossedForWordsButtonPanel extends ViewContainedComponent {
	public Button mPlayButton;
	public Button mPassButton;
	public Button mResignButton;
	public Button mMenuButton;
	public Button mShuffleButton;
	public Button mUndoButton;
	/**
	 * Parsed once, when the class loads, and shared by every button's text.
	 */
	public static final int BUTTON_TEXT_COLOR = Color.parseColor("#eaeaea");
	private static final int[] BUTTON_LINE_Y = { 0 };
	private static final int[] START_BUTTON_Y = { 0 };
	/**
	 * The buttons are spaced 120 units apart (5, 125, 245, 365), and UNDO_BUTTON_X repeats
	 * RESIGN_BUTTON_X, so those two buttons land on exactly the same spot.
	 */
	private static final int[] PLAY_BUTTON_X = { 5 };
	private static final int[] SHUFFLE_BUTTON_X = { 125 };
	private static final int[] RESIGN_BUTTON_X = { 245 };
	private static final int[] MENU_BUTTON_X = { 365 };
	private static final int[] UNDO_BUTTON_X = { 245 };
	private static final int[] START_BUTTON_X = { 184 };
	public static final int[] DEFAULT_BUTTON_FONT_SIZE = { 16 };
	
	/**
	 * The target of every click handler and the source of the button sprite; it is final, so it
	 * stays fixed for the panel's lifetime.
	 */
	private final CrossedForWordsPanel mMainGamePanel;
	
	public CrossedForWordsButtonPanel(Context context, CrossedForWordsButtonView view, CrossedForWordsPanel mainGamePanel) {
		super(context, view);
		mMainGamePanel = mainGamePanel;
		// Runs only after mMainGamePanel is set; calling it earlier would fail when building the
		// sprite, which is read through that field.
		addComponents();
	}

	public void addComponents() {
		// Loaded once here and handed to every button, with Typeface.DEFAULT_BOLD passed alongside
		// the asset name.
		Typeface myFont = ApplicationPanel.createTypefaceFromAssets(getContext().getAssets(),
				"mark_pro_bold.ttf", Typeface.DEFAULT_BOLD);
		Bitmap spriteFocused,spriteUnfocused;
		// create the buttons
		spriteFocused = spriteUnfocused = mMainGamePanel.getBitmapFromVectorDrawable(R.drawable.button_outline, null);

		/** Play button */
		mPlayButton = new Button(spriteUnfocused,spriteFocused);
		// The same bitmap serves as both the focused and the unfocused sprite for every button, so
		// a change of focus does not change the image.
		mPlayButton.setTypeface(myFont);
		mPlayButton.setForeground(BUTTON_TEXT_COLOR);
		mPlayButton.setText("Play", getValue(DEFAULT_BUTTON_FONT_SIZE));
		mPlayButton.setLocation(getValue(PLAY_BUTTON_X),getValue(BUTTON_LINE_Y));
		// Each listener only forwards to the game panel, so the logic behind a click lives there,
		// not in this class.
		mPlayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handlePlayButtonClicked();
			}
		});
		add(mPlayButton);
		// Added hidden, like every other button here, so the row shows nothing until buttons are
		// made visible.
		mPlayButton.setVisible(false);
		/** Pass button */
		mPassButton = new Button(spriteUnfocused, spriteFocused);
		mPassButton.setTypeface(myFont);
		mPassButton.setText("Swap / Pass", getValue(DEFAULT_BUTTON_FONT_SIZE));
		mPassButton.setForeground(BUTTON_TEXT_COLOR);
		// Placed at PLAY_BUTTON_X on the same line as Play, so when both are visible one is drawn
		// over the other.
		mPassButton.setLocation(getValue(PLAY_BUTTON_X),getValue(BUTTON_LINE_Y));
		mPassButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handlePassButtonClicked();
			}
		});
		add(mPassButton);
		mPassButton.setVisible(false);
		/** Shuffle button */
		mShuffleButton = new Button(spriteUnfocused, spriteFocused);
		mShuffleButton.setForeground(BUTTON_TEXT_COLOR);
		mShuffleButton.setTypeface(myFont);
		mShuffleButton.setText("Shuffle", getValue(DEFAULT_BUTTON_FONT_SIZE));
		mShuffleButton.setLocation(getValue(SHUFFLE_BUTTON_X), getValue(BUTTON_LINE_Y));
		mShuffleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handleShuffleButtonClicked();
			}
		});
		add(mShuffleButton);
		mShuffleButton.setVisible(false);
		/** Resign button */
		mResignButton = new Button(spriteUnfocused, spriteFocused);
		mResignButton.setForeground(BUTTON_TEXT_COLOR);
		mResignButton.setTypeface(myFont);
		mResignButton.setText("Resign", getValue(DEFAULT_BUTTON_FONT_SIZE));
		mResignButton.setLocation(getValue(RESIGN_BUTTON_X), getValue(BUTTON_LINE_Y));
		mResignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handleResignButtonClicked();
			}
		});
		add(mResignButton);
		mResignButton.setVisible(false);
		/** Menu button */
		mMenuButton = new Button(spriteUnfocused, spriteFocused);
		mMenuButton.setForeground(BUTTON_TEXT_COLOR);
		mMenuButton.setTypeface(myFont);
		mMenuButton.setText("Menu", getValue(DEFAULT_BUTTON_FONT_SIZE));
		mMenuButton.setLocation(getValue(MENU_BUTTON_X), getValue(BUTTON_LINE_Y));
		mMenuButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handleMenuButtonClicked();
			}
		});
		add(mMenuButton);
		mMenuButton.setVisible(false);
		/** Undo button */
		mUndoButton = new Button(spriteUnfocused, spriteFocused);
		mUndoButton.setForeground(BUTTON_TEXT_COLOR);
		mUndoButton.setTypeface(myFont);
		mUndoButton.setText("Undo", getValue(DEFAULT_BUTTON_FONT_SIZE));
		// Shares Resign's position at X 245, so these two overlap whenever both are visible.
		mUndoButton.setLocation(getValue(UNDO_BUTTON_X), getValue(BUTTON_LINE_Y));
		mUndoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mMainGamePanel.handleUndoButtonClicked();
			}
		});
		add(mUndoButton);
		mUndoButton.setVisible(false);
}
	public Dimension getPanelSize() {
		// The height comes from the Play button alone, and the width is passed as -1 rather than
		// measured.
		return new Dimension(-1,mPlayButton.getHeight());
	}

}
