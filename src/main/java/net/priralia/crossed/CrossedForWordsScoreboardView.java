/*
 * Creates and hosts the scoreboard panel, choosing the big layout when the activity's
 * useLargeScoreboard returns true and the base layout otherwise. The constructor casts the
 * context, so it must be a CrossedForWordsActivity; any other context throws ClassCastException.
 * getPanelSize forwards to whichever panel was chosen.
 */
package net.priralia.crossed;

import android.content.Context;

import net.priralia.android.ui.ComponentView;
import net.priralia.android.ui.Dimension;

public class CrossedForWordsScoreboardView extends ComponentView {
	public CrossedForWordsScoreboardPanel gScoreboardPanel;

	public CrossedForWordsScoreboardView(Context context, CrossedForWordsPanel theMainGamePanel) {
		super(context);
		final CrossedForWordsActivity parentActivity = (CrossedForWordsActivity)context;
		if (gScoreboardPanel == null) {
			if (parentActivity.useLargeScoreboard()) {
				gScoreboardPanel = new CrossedForWordsBigScoreboardPanel(context, this, theMainGamePanel);
			}
			else {
				gScoreboardPanel = new CrossedForWordsScoreboardPanel(context, this, theMainGamePanel);
			}
			setComponent(gScoreboardPanel);
		}
	}
	
	public CrossedForWordsScoreboardPanel getPanel() {
		return gScoreboardPanel;
	}

	public Dimension getPanelSize() {
		return gScoreboardPanel.getPanelSize();
	}

}
