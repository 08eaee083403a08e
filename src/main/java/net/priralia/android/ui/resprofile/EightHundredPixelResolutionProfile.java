/*
 * Singleton resolution profile for an 800 by 1240 layout, with its own assets folder and a fixed
 * value index; the constructor is private, so callers reach the one shared instance through
 * getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class EightHundredPixelResolutionProfile extends ResolutionProfile {

	private final int WIDTH = 800;
	private final int HEIGHT = 1240;

	private static EightHundredPixelResolutionProfile gInstance = new EightHundredPixelResolutionProfile();

	private EightHundredPixelResolutionProfile() {

	}

	public static EightHundredPixelResolutionProfile getInstance() {
		return gInstance;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	@Override
	public String getAssetsFolder() {
		return "eight_hundred_pixels_wide";
	}

	@Override
	public int getValueIndex() {
		return 20;
	}


	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		// Once available bitmaps have been queried, this profile is rejected whatever the screen
		// size.
		if(availableBitmapsHaveBeenQueried) {
			return false;
		}

		if(screenWidth >= WIDTH && screenHeight >= HEIGHT) {
			return true;
		} else {
			return false;
		}
	}
}
