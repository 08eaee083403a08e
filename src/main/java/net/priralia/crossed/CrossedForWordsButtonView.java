/*
 * Hosts the button panel inside a ComponentView: the constructor builds a
 * CrossedForWordsButtonPanel tied to the main game panel and installs it, and getPanelSize
 * forwards to that panel's size.
 */
package net.priralia.crossed;

import android.content.Context;

import net.priralia.android.ui.ComponentView;
import net.priralia.android.ui.Dimension;

public class CrossedForWordsButtonView extends ComponentView {
	public CrossedForWordsButtonPanel gButtonPanel;
	
	public CrossedForWordsButtonView(Context context, CrossedForWordsPanel theMainGamePanel) {
		super(context);
		if (gButtonPanel == null) {
			gButtonPanel = new CrossedForWordsButtonPanel(context, this, theMainGamePanel);
			setComponent(gButtonPanel);
		}
	}
	
	public CrossedForWordsButtonPanel getPanel() {
		return gButtonPanel;
	}

	public Dimension getPanelSize() {
		return gButtonPanel.getPanelSize();
	}

}
