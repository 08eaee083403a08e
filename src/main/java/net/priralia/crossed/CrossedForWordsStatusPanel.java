/*
 * Shows the latest move summary in a status strip. Both move methods build a long and a short
 * sentence, measure the long one against the first label's width, and pass whichever fits to
 * addGameStatus. addGameStatus shifts the old text into a second label before writing the new one.
 * The labels, typeface and sizes are set up once from the constructor through addComponents, so
 * the labels exist before any status call.
 */
package net.priralia.crossed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.Label;
import net.priralia.android.ui.ViewContainedComponent;

public class CrossedForWordsStatusPanel extends ViewContainedComponent {

	//Offsets for the status labels
	private static final int GAME_STATUS_LABEL_WIDTH[] = {480};
	private static final int GAME_STATUS_LABEL_HEIGHT[] = {23};
	public static final int STATUS_BACKGROUND_COLOR =  Color.parseColor("#50000000");
	
	/**
	 * The layout constants are one-element arrays that are read through getValue rather than used
	 * directly.
	 */
	private static final int STATUS_PANEL_HEIGHT[] = {25};
	private static final int STATUS_Y[] = {4};
	private static final int STATUS_Y_INC[] = {22};
	private static final int STATUS_LABEL_X[] = {0};
	private static final int STATUS_FONT_SIZE[] = {18};
	private final CrossedForWordsPanel mMainGamePanel;
	private Label gameStatusLabel1;
	private Label gameStatusLabel2;

	public CrossedForWordsStatusPanel(Context context, CrossedForWordsStatusView statusView,CrossedForWordsPanel mainPanel) {
		super(context,statusView);
		mMainGamePanel = mainPanel;
		addComponents();
	}

	public void setComputerMove(LetterMove cpuMove) {
		String moveString = cpuMove.getStringOfStrings();
		String longGameStatusString = "Computer played "+moveString+" for "+cpuMove.getValue()+" points";
		String shortGameStatusString = "Comp.: "+moveString+", "+cpuMove.getValue()+"pts";
		// The long text is used only if its width is strictly below the label's width; e.g. a
		// 500-pixel sentence in a 480-wide label falls back to the short form.
		if(gameStatusLabel1.getStringWidth(longGameStatusString) < gameStatusLabel1.getBounds().width()) {
			addGameStatus(longGameStatusString);
		} else {
			addGameStatus(shortGameStatusString);
		}
	}
	
	public void addGameStatus(String statusString) {
		// Copying the old text out first keeps it in the second label; doing the two steps the
		// other way round would lose it.
		gameStatusLabel2.setText(gameStatusLabel1.getText());
		gameStatusLabel1.setText(statusString);
	}

	void updateMoveGameStatus(LetterMove humanMove) {
		String moveString = humanMove.getStringOfStrings();
		String longGameStatusString = "You played "+moveString+" for "+humanMove.getValue()+" points";
		String shortGameStatusString = "You: "+moveString+", "+humanMove.getValue()+"pts";
		int longWidth = gameStatusLabel1.getStringWidth(longGameStatusString);
		int labelWidth = gameStatusLabel1.getBounds().width();
		System.err.println("labelWidth: "+labelWidth);
		System.err.println("longWidth: "+longWidth);
		// Same fit test as setComputerMove, with "You" wording.
		if(longWidth < labelWidth) {
			addGameStatus(longGameStatusString);
		} else {
			addGameStatus(shortGameStatusString);
		}
	}

	public void addComponents() {
		AssetManager assets = getContext().getAssets();
		Typeface tf = ApplicationPanel.createTypefaceFromAssets(
				assets, "marlon_pro_reg.ttf", Typeface.DEFAULT_BOLD);

		// Both labels use the same x and y, so they occupy the same spot.
		int y = getValue(STATUS_Y);
		int x = getValue(STATUS_LABEL_X);
		int yInc = getValue(STATUS_Y_INC);

		int fontSize = getValue(STATUS_FONT_SIZE);
		gameStatusLabel2 = new Label("",fontSize);
		gameStatusLabel2.setAlignment(1);
		gameStatusLabel2.setTypeFace(tf);
		gameStatusLabel2.setLocation(x, y);
		gameStatusLabel2.setSize(getValue(GAME_STATUS_LABEL_WIDTH),getValue(GAME_STATUS_LABEL_HEIGHT));

		// Created after gameStatusLabel2 with the same font, alignment and size, so text moved
		// between them is laid out alike.
		gameStatusLabel1 = new Label("",fontSize);
		gameStatusLabel1.setAlignment(1);
		gameStatusLabel1.setTypeFace(tf);
		gameStatusLabel1.setLocation(x, y);
		gameStatusLabel1.setSize(getValue(GAME_STATUS_LABEL_WIDTH),getValue(GAME_STATUS_LABEL_HEIGHT));

		// only the newest status line is shown
		add(gameStatusLabel1);
	}


	/**
	 * The height comes from the panel-height constant; the width is passed as -1.
	 */
	public Dimension getPanelSize() {
		return new Dimension(-1, ApplicationPanel.getValue(STATUS_PANEL_HEIGHT));
	}

}
