/*
 * Hosts the game panel in an Android view. The constructor picks a resolution profile, reuses or
 * creates the CrossedForWordsPanel for that profile, binds it to this view and installs it. A
 * one-time layout listener then lets the panel place its parts vertically once the view's height
 * is known. Most other methods forward to that panel, which is held in a static field and so is
 * shared by all instances.
 */
package net.priralia.crossed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

import java.util.Hashtable;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.PanelView;
import net.priralia.android.ui.ResolutionProfile;

public class CrossedForWordsView extends PanelView{

	/**
	 * Passed as the aspect limit when the dynamic resolution profile is chosen.
	 */
	private static float ACROSS_AND_DOWN_MAX_ASPECT = 0.68f;

	private static CrossedForWordsPanel gGamePanel;
	protected Hashtable<ResolutionProfile, CrossedForWordsPanel> gGamePanelHash;
	protected ResolutionProfile determineResolutionProfile(Context context, int orientation) {
		return ApplicationPanel.getDynamicResolutionProfile(context, ACROSS_AND_DOWN_MAX_ASPECT,orientation);
	}
	public CrossedForWordsView(Context context,  SharedPreferences preferences,int orientation) {
		super(context);
		
		ResolutionProfile profile = determineResolutionProfile(context,orientation);

		final CrossedForWordsView finalView = this;
		// Registered before the panel is assigned, but it reads gGamePanel only when layout
		// happens, by which point the constructor has set it.
		getViewTreeObserver().addOnGlobalLayoutListener
		(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				System.err.println("AbstractWordGameView.onGlobalLayout(): "+getHeight());
				gGamePanel.setVerticalPositionsForViewHeight(finalView);
				// Removing itself makes the positioning run once per view rather than on every
				// layout pass.
				finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
				);

		if(gGamePanelHash == null) {
			gGamePanelHash = new Hashtable<ResolutionProfile, CrossedForWordsPanel>();
		}
		gGamePanel =gGamePanelHash.get(profile);

		if(gGamePanel == null) {
			gGamePanel = new CrossedForWordsPanel(this,profile,preferences);
			gGamePanelHash.put(profile,gGamePanel);
		}

		// A cached panel may have belonged to an earlier view, so it is rebound to this one every
		// time.
		gGamePanel.setParentView(this);
		setApplicationPanel(gGamePanel);
	}
	
	@Override
	public void finish() {
		// Nothing to be done here!
	}
	public void toggleSoundEffects() {
		gGamePanel.toggleSoundEffects();
	}
	
    public CrossedForWordsPanel getGamePanel() {
        return gGamePanel;
    }

	public int getGameWidth() {
		return gGamePanel.getGameWidth();
	}

	public int getGameHeight() {
		return gGamePanel.getGameHeight();
	}
	public void doneWithInterstitial() {
		gGamePanel.doneWithInterstitial();
	}

	public void setScoreboardPanel(CrossedForWordsScoreboardPanel scoreboardPanel) {
		gGamePanel.setScoreboardPanel(scoreboardPanel);
	}

	public int getTopMarginHeight(int scrollHeight) {
		// Returns the larger of the two, e.g. 40 and a panel margin of 60 give 60.
		return Math.max(scrollHeight, gGamePanel.getTopMarginHeight());
	}

	public void setButtonPanel(CrossedForWordsButtonPanel buttonPanel) {
		gGamePanel.setButtonPanel(buttonPanel);

	}

	public void setStatusPanel(CrossedForWordsStatusPanel statusPanel) {
		gGamePanel.setStatusPanel(statusPanel);
	}

	public int getBoardAndRackHeight() {
		return gGamePanel.getBoardAndRackHeight();
	}

	public int getMinimumBoardRackSpacing() {
		return gGamePanel.getMinimumBoardRackSpacing();
	}

	public int getMaximumBoardRackSpacing() {
		return gGamePanel.getMaximumBoardRackSpacing();
	}

	public boolean resolutionHasAds() {
		return false;
	}
	@Override
	public void onPause() {
		// Nothing	to be done here
	}
}
