/*
 * Draws the game scoreboard: a background image with labels for both scores, the tiles left, the
 * last move's points, the level and two captions. The constructor stores the main game panel and
 * then calls addComponents. addComponents loads the background and builds every label from the
 * protected layout getters, so a subclass can change the layout by overriding them. After that,
 * the setters only rewrite label text, and onDraw paints the background first and the labels over
 * it. getPanelSize reports the background bitmap's size.
 */
package net.priralia.crossed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.Label;
import net.priralia.android.ui.ViewContainedComponent;

public class CrossedForWordsScoreboardPanel extends ViewContainedComponent {
	private static final int[] NORMAL_SCOREBOARD_Y = { 15 };
	private static final int[] SCORE_SCOREBOARD_Y = { 12 };
	private static final int[] SCORE_SCOREBOARD_FONT_SIZE = { 22 };
	private static final int[] NORMAL_SCOREBOARD_FONT_SIZE = { 15 };
	private static final int[] COMPUTER_SCORE_X = { 92 };
	/**
	 * COMPUTER_SCORE_HEIGHT and SCORE_LABEL_HEIGHT are the same array object as
	 * SCORE_SCOREBOARD_FONT_SIZE, so the score labels are 22 high, matching their 22-size text.
	 */
	private static final int[] COMPUTER_SCORE_HEIGHT = SCORE_SCOREBOARD_FONT_SIZE;
	private static final int[] SCORE_LABEL_HEIGHT = COMPUTER_SCORE_HEIGHT; 
	private static final int[] SCORE_LABEL_X = { 0 };
	/**
	 * The player score spans X 0 to 92 and the computer score starts at 92, so in this layout the
	 * two score labels sit edge to edge.
	 */
	private static final int[] SCORE_WIDTH = { 92 };
	private static final int[] YOUR_SCORE_CAPTION_X = { 17 };
	private static final int[] COMPUTER_SCORE_CAPTION_X = { 108 };
	private static final int[] TILES_LEFT_LABEL_X = { 323 };
	private static final int[] TILES_LEFT_WIDTH = { 84 };
	private static final int[] TILES_LEFT_HEIGHT = NORMAL_SCOREBOARD_FONT_SIZE;
	private static final int[] MOVE_SCORE_LABEL_X = { 206 };
	private static final int[] MOVE_SCORE_WIDTH = { 84, 58 };
	/**
	 * MOVE_SCORE_HEIGHT and then LEVEL_HEIGHT chain back to NORMAL_SCOREBOARD_FONT_SIZE, so the
	 * small labels sized by getNormalLabelHeight are 15 high.
	 */
	private static final int[] MOVE_SCORE_HEIGHT = TILES_LEFT_HEIGHT;
	private static final int[] LEVEL_WIDTH = { 84 };
	private static final int[] LEVEL_HEIGHT = MOVE_SCORE_HEIGHT;
	private static final int[] LEVEL_LABEL_X = { 376 };
	public static final int BRIGHT_SCORE_COLOR = Color.parseColor("#d9e0e0");
	public static final int DARK_SCORE_COLOR = Color.parseColor("#a8b4b8");

	private Label mComputerScoreLabel;
	private Label mComputerScoreCaption;
	private Label mMoveScoreLabel;
	private Label mTilesLeftLabel;
	private Label mPlayerScoreLabel;
	private Label mYourScoreCaption;
	protected Label mLevelLabel;
	/**
	 * Set by addComponents and read by onDraw and getPanelSize, both of which dereference it
	 * without a check.
	 */
	private Bitmap mBgImage;
	/**
	 * Final and protected; the subclass reads it in its own getBackgroundImage.
	 */
	protected final CrossedForWordsPanel mMainGamePanel;

	/**
	 * Overridable; addComponents calls it once and keeps the result, so the chosen drawable also
	 * fixes the value of getPanelSize.
	 */
	protected Bitmap getBackgroundImage() {
		return mMainGamePanel.getBitmapFromVectorDrawable(R.drawable.across_and_down_scoreboard, null);
	}
	
	public CrossedForWordsScoreboardPanel(Context context,
			CrossedForWordsScoreboardView view, CrossedForWordsPanel mainGamePanel) {
		super(context, view);
		// Must be assigned before addComponents, which reads the high score and the background
		// through it.
		mMainGamePanel = mainGamePanel;
		// Runs while a subclass is still being constructed, so overridden getters may use only
		// state that is ready by then, such as static constants.
		addComponents();
	}

	// label alignments: 0 = left, 2 = right
	public void addComponents() {
		mBgImage = getBackgroundImage();
		Typeface myFont = ApplicationPanel.createTypefaceFromAssets(getContext().getAssets(),
				"industry-bolditalic.ttf", Typeface.DEFAULT);
	    // The computer label first shows the main panel's high score rather than 0, and its
	    // alignment comes from getComputerScoreAlignment, which a subclass can override.
	    mComputerScoreLabel = new Label(String.valueOf(mMainGamePanel.getHighScore()), getScoreFontSize());
		mComputerScoreLabel.setSize(getScoreWidth(),getScoreHeight());
		mComputerScoreLabel.setLocation(getComputerScoreX(),getComputerScoreY());
		mComputerScoreLabel.setAlignment(getComputerScoreAlignment());
		mComputerScoreLabel.setForeground(BRIGHT_SCORE_COLOR);
		mComputerScoreLabel.setTypeFace(myFont);
		add(mComputerScoreLabel);
	    mPlayerScoreLabel = new Label("0", getScoreFontSize());
		mPlayerScoreLabel.setSize(getScoreWidth(),getScoreHeight());
		mPlayerScoreLabel.setLocation(getPlayerScoreX(),getPlayerScoreY());
		// The player score is right-aligned in every layout, because this value is fixed rather
		// than read from a getter.
		mPlayerScoreLabel.setAlignment(2);
		mPlayerScoreLabel.setForeground(BRIGHT_SCORE_COLOR);
		mPlayerScoreLabel.setTypeFace(myFont);
		add(mPlayerScoreLabel);
	    // The three small labels start empty and share the normal Y and height, differing only in
	    // X and width; setTilesLeft, setMovePoints and setLevel fill them later.
	    mTilesLeftLabel = new Label("", getNormalScoreboardFontSize());
		mTilesLeftLabel.setSize(getTilesLeftWidth(),getNormalLabelHeight());
		mTilesLeftLabel.setLocation(getTilesLeftX(),getNormalScoreboardY());
		mTilesLeftLabel.setAlignment(2);
		mTilesLeftLabel.setForeground(DARK_SCORE_COLOR);
		mTilesLeftLabel.setTypeFace(myFont);
		add(mTilesLeftLabel);
	    mMoveScoreLabel = new Label("", getNormalScoreboardFontSize());
		mMoveScoreLabel.setSize(getMoveScoreLabelWidth(),getNormalLabelHeight());
		mMoveScoreLabel.setLocation(getMoveScoreX(),getNormalScoreboardY());
		mMoveScoreLabel.setAlignment(2);
		mMoveScoreLabel.setForeground(DARK_SCORE_COLOR);
		mMoveScoreLabel.setTypeFace(myFont);
		add(mMoveScoreLabel);
	    mLevelLabel = new Label("", getNormalScoreboardFontSize());
		mLevelLabel.setSize(getLevelLabelWidth(),getNormalLabelHeight());
		mLevelLabel.setLocation(getLevelLabelX(),getNormalScoreboardY());
		mLevelLabel.setAlignment(2);
		mLevelLabel.setForeground(DARK_SCORE_COLOR);
		mLevelLabel.setTypeFace(myFont);
		add(mLevelLabel);
	    // Unlike the value labels, the captions get no explicit size; they are only positioned and
	    // left-aligned.
	    mYourScoreCaption = new Label("YOU", getPlayerCaptionFontSize());
		mYourScoreCaption.setAlignment(0);
		mYourScoreCaption.setLocation(getYourScoreCaptionX(),getScoreCaptionY());
		mYourScoreCaption.setForeground(DARK_SCORE_COLOR);
		mYourScoreCaption.setTypeFace(myFont);
		add(mYourScoreCaption);
	    mComputerScoreCaption = new Label("CMP", getPlayerCaptionFontSize());
		mComputerScoreCaption.setAlignment(0);
		mComputerScoreCaption.setLocation(getComputerScoreCaptionX(),getScoreCaptionY());
		mComputerScoreCaption.setForeground(DARK_SCORE_COLOR);
		mComputerScoreCaption.setTypeFace(myFont);
		add(mComputerScoreCaption);
	}

	protected int getComputerScoreCaptionX() {
		return getValue(COMPUTER_SCORE_CAPTION_X);
	}

	protected int getScoreCaptionY() {
		return getValue(NORMAL_SCOREBOARD_Y);
	}

	protected int getYourScoreCaptionX() {
		return getValue(YOUR_SCORE_CAPTION_X);
	}

	protected int getPlayerCaptionFontSize() {
		return getValue(NORMAL_SCOREBOARD_FONT_SIZE);
	}

	protected int getLevelLabelX() {
		return getValue(LEVEL_LABEL_X);
	}

	protected int getMoveScoreLabelWidth() {
		return getValue(MOVE_SCORE_WIDTH);
	}

	protected int getNormalLabelHeight() {
		return getValue(LEVEL_HEIGHT);
	}

	protected int getLevelLabelWidth() {
		return getValue(LEVEL_WIDTH);
	}

	protected int getMoveScoreX() {
		return getValue(MOVE_SCORE_LABEL_X);
	}

	protected int getNormalScoreboardY() {
		return getValue(NORMAL_SCOREBOARD_Y);
	}

	protected int getTilesLeftX() {
		return getValue(TILES_LEFT_LABEL_X);
	}

	protected int getTilesLeftHeight() {
		return getValue(TILES_LEFT_HEIGHT);
	}

	protected int getTilesLeftWidth() {
		return getValue(TILES_LEFT_WIDTH);
	}

	protected int getNormalScoreboardFontSize() {
		return getValue(NORMAL_SCOREBOARD_FONT_SIZE);
	}

	protected int getPlayerScoreY() {
		return getValue(SCORE_SCOREBOARD_Y);
	}

	protected int getPlayerScoreX() {
		return getValue(SCORE_LABEL_X);
	}

	protected int getComputerScoreY() {
		return getValue(SCORE_SCOREBOARD_Y);
	}

	protected int getComputerScoreX() {
		return getValue(COMPUTER_SCORE_X);
	}

	protected int getScoreHeight() {
		return getValue(COMPUTER_SCORE_HEIGHT);
	}

	protected int getScoreWidth() {
		return getValue(SCORE_WIDTH);
	}

	protected int getScoreFontSize() {
		return getValue(SCORE_SCOREBOARD_FONT_SIZE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The order matters: the fill clears the canvas, the bitmap covers it from the top-left
		// corner, and the child labels are painted last so they sit on top.
		canvas.drawColor(CrossedForWordsActivity.BACKGROUND_COLOR);
		canvas.drawBitmap(mBgImage, 0, 0, null);
		super.paintComponents(canvas);
	}

	public Dimension getPanelSize() {
		// Depends on mBgImage, so it gives a result only after addComponents has run, which the
		// constructor ensures.
		return new Dimension(mBgImage.getWidth(),mBgImage.getHeight());
	}

	public void setTilesLeft(int tilesLeft) {
		// For example, 7 gives "7 TILES LEFT".
		mTilesLeftLabel.setText(tilesLeft + " TILES LEFT");
	}

	public void setLevel(int level) {
		// This is the base format, so level 2 shows "LVL 2"; the big layout overrides it.
		mLevelLabel.setText("LVL " + level);
	}

	public void resetMoveLabel() {
		// Empties the move label until setMovePoints fills it again.
		mMoveScoreLabel.setText("");
	}

	public void setHumanPlayerScore(int i) {
		mPlayerScoreLabel.setText(String.valueOf(i));
	}

	public void setComputerPlayerScore(int i) {
		mComputerScoreLabel.setText(String.valueOf(i));
	}

	public void setMovePoints(int i) {
		// For example, 12 gives "12 MOVE PTS".
		mMoveScoreLabel.setText(i + " MOVE PTS");
	}

	// right alignment
	protected int getComputerScoreAlignment() {
		// Together with the player label's fixed right alignment, this makes both scores align to
		// their right edges in the base layout.
		return 2;
	}
}
