/*
 * Supplies a larger layout for the scoreboard by overriding every position, size and font getter
 * of CrossedForWordsScoreboardPanel, as well as its background drawable, its level text and its
 * computer-score alignment. The base constructor calls addComponents, which calls these overrides
 * before this class's constructor body runs. That works because they read only static arrays,
 * which are set when the class loads. Each value goes through the inherited getValue, as in the
 * base class, so both layouts are resolved the same way.
 */
package net.priralia.crossed;

import android.content.Context;
import android.graphics.Bitmap;

public class CrossedForWordsBigScoreboardPanel extends CrossedForWordsScoreboardPanel {
	private static final int[] BIGPANEL_SCORE_CAPTION_Y = { 22 };
	private static final int[] BIGPANEL_SCORE_SCOREBOARD_Y = { 16 };
	private static final int[] BIGPANEL_NORMAL_SCOREBOARD_Y = { 70 };
	private static final int[] BIGPANEL_SCORE_SCOREBOARD_FONT_SIZE = { 42 };
	private static final int[] BIGPANEL_SCORE_CAPTION_FONT_SIZE = { 26 };
	private static final int[] BIGPANEL_NORMAL_SCOREBOARD_FONT_SIZE = { 18 };
	/**
	 * Both score labels share the Y from BIGPANEL_SCORE_SCOREBOARD_Y. The player label spans X 0
	 * to 230 and the computer label starts at 254, which leaves a 24-unit gap between them.
	 */
	private static final int[] BIGPANEL_COMPUTER_SCORE_X = { 254 };
	private static final int[] BIGPANEL_YOUR_SCORE_WIDTH = { 230 };
	/**
	 * Refers to the font-size array object itself, so the score label height always equals the
	 * score font size of 42, and a change to an entry of one changes the other.
	 */
	private static final int[] BIGPANEL_COMPUTER_SCORE_HEIGHT = BIGPANEL_SCORE_SCOREBOARD_FONT_SIZE; 
	private static final int[] BIGPANEL_SCORE_LABEL_X = { 0 };
	private static final int[] BIGPANEL_YOUR_SCORE_CAPTION_X = { 96 };
	private static final int[] BIGPANEL_COMPUTER_SCORE_CAPTION_X = { 340 };
	private static final int[] BIGPANEL_TILES_LEFT_LABEL_X = { 66 };
	private static final int[] BIGPANEL_TILES_LEFT_WIDTH = { 84 };
	private static final int[] BIGPANEL_TILES_LEFT_HEIGHT = BIGPANEL_NORMAL_SCOREBOARD_FONT_SIZE;
	private static final int[] BIGPANEL_MOVE_SCORE_LABEL_X = { 200 };
	/**
	 * Unlike the other arrays, this one holds two entries; getMoveScoreLabelWidth passes the whole
	 * array to getValue, which decides how it is used.
	 */
	private static final int[] BIGPANEL_MOVE_SCORE_WIDTH = { 84, 58 };
	private static final int[] BIGPANEL_LEVEL_WIDTH = { 84 };
	/**
	 * Chains through BIGPANEL_TILES_LEFT_HEIGHT to the normal font-size array, so the tiles-left,
	 * move-score and level labels, which all get their height from getNormalLabelHeight, are 18
	 * high.
	 */
	private static final int[] BIGPANEL_LEVEL_HEIGHT = BIGPANEL_TILES_LEFT_HEIGHT;
	private static final int[] BIGPANEL_LEVEL_LABEL_X = { 345 };

	@Override
	protected Bitmap getBackgroundImage() {
		// The base addComponents calls this once and keeps the result, so this drawable's size
		// becomes what getPanelSize reports.
		return mMainGamePanel.getBitmapFromVectorDrawable(R.drawable.across_and_down_scoreboard_big, null);
	}
	
	public CrossedForWordsBigScoreboardPanel(Context context, CrossedForWordsScoreboardView view,
			CrossedForWordsPanel theMainGamePanel) {
		super(context, view, theMainGamePanel);
	}

	/**
	 * Replaces the base "LVL n" text with the longer "LEVEL n"; for example, level 3 gives "LEVEL
	 * 3".
	 */
	public void setLevel(int level) {
		mLevelLabel.setText("LEVEL " + level);
	}

	protected int getComputerScoreCaptionX() {
		return getValue(BIGPANEL_COMPUTER_SCORE_CAPTION_X);
	}

	/**
	 * The big layout gives the captions their own Y of 22, whereas the base class reuses its
	 * normal scoreboard Y for them.
	 */
	protected int getScoreCaptionY() {
		return getValue(BIGPANEL_SCORE_CAPTION_Y);
	}

	protected int getYourScoreCaptionX() {
		return getValue(BIGPANEL_YOUR_SCORE_CAPTION_X);
	}

	protected int getPlayerCaptionFontSize() {
		return getValue(BIGPANEL_SCORE_CAPTION_FONT_SIZE);
	}

	protected int getLevelLabelX() {
		return getValue(BIGPANEL_LEVEL_LABEL_X);
	}

	protected int getMoveScoreLabelWidth() {
		return getValue(BIGPANEL_MOVE_SCORE_WIDTH);
	}

	protected int getNormalLabelHeight() {
		return getValue(BIGPANEL_LEVEL_HEIGHT);
	}

	protected int getLevelLabelWidth() {
		return getValue(BIGPANEL_LEVEL_WIDTH);
	}

	protected int getMoveScoreX() {
		return getValue(BIGPANEL_MOVE_SCORE_LABEL_X);
	}

	protected int getNormalScoreboardY() {
		return getValue(BIGPANEL_NORMAL_SCOREBOARD_Y);
	}

	protected int getTilesLeftX() {
		return getValue(BIGPANEL_TILES_LEFT_LABEL_X);
	}

	protected int getTilesLeftHeight() {
		return getValue(BIGPANEL_TILES_LEFT_HEIGHT);
	}

	protected int getTilesLeftWidth() {
		return getValue(BIGPANEL_TILES_LEFT_WIDTH);
	}

	protected int getNormalScoreboardFontSize() {
		return getValue(BIGPANEL_NORMAL_SCOREBOARD_FONT_SIZE);
	}

	protected int getPlayerScoreY() {
		return getValue(BIGPANEL_SCORE_SCOREBOARD_Y);
	}

	protected int getPlayerScoreX() {
		return getValue(BIGPANEL_SCORE_LABEL_X);
	}

	protected int getComputerScoreY() {
		return getValue(BIGPANEL_SCORE_SCOREBOARD_Y);
	}

	protected int getComputerScoreX() {
		return getValue(BIGPANEL_COMPUTER_SCORE_X);
	}

	protected int getScoreHeight() {
		return getValue(BIGPANEL_COMPUTER_SCORE_HEIGHT);
	}

	protected int getScoreWidth() {
		return getValue(BIGPANEL_YOUR_SCORE_WIDTH);
	}

	protected int getScoreFontSize() {
		return getValue(BIGPANEL_SCORE_SCOREBOARD_FONT_SIZE);
	}

	// left alignment
	protected int getComputerScoreAlignment() {
		// Overrides the base value of 2, so in this layout the computer score is laid out from its
		// left edge at X 254, while the player score stays right-aligned.
		return 0;
	}
}
