/*
 * Wraps a CrossedForWordsStatusPanel in a view: the constructor builds the panel with itself as
 * the containing view and installs it as the component, and getPanelSize forwards to that panel.
 */
package net.priralia.crossed;

import android.content.Context;

import net.priralia.android.ui.ComponentView;
import net.priralia.android.ui.Dimension;

public class CrossedForWordsStatusView extends ComponentView{
	
	
	public CrossedForWordsStatusView(Context context, CrossedForWordsPanel theMainGamePanel) {
		super(context);
		
		if(gStatusPanel == null) {
			gStatusPanel = new CrossedForWordsStatusPanel(context,this,theMainGamePanel);
			this.setComponent(gStatusPanel);
		}
		
	}
	public CrossedForWordsStatusPanel gStatusPanel;
	
    public CrossedForWordsStatusPanel getPanel() {
        return gStatusPanel;
    }
    
	public Dimension getPanelSize() {
		return gStatusPanel.getPanelSize();
	}
}
