/*
 * Singleton resolution profile for an 832 by 2268 layout, with its own assets folder and a fixed
 * value index; the private constructor leaves getInstance as the only way to reach it.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class SamsungFoldZNarrowResolutionProfile extends ResolutionProfile {

	private final int SAMSUNG_FOLD_Z_NARROW_WIDTH = 832;
	private final int SAMSUNG_FOLD_Z_NARROW_HEIGHT = 2268;

	private static SamsungFoldZNarrowResolutionProfile gInstance = new SamsungFoldZNarrowResolutionProfile();

	private SamsungFoldZNarrowResolutionProfile() {

	}

	public static SamsungFoldZNarrowResolutionProfile getInstance() {
		return gInstance;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(SAMSUNG_FOLD_Z_NARROW_WIDTH, SAMSUNG_FOLD_Z_NARROW_HEIGHT);
	}

	@Override
	public String getAssetsFolder() {
		return "samsung_fold_z_narrow";
	}

	@Override
	public int getValueIndex() {
		return 19;
	}

	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		// A prior query of available bitmaps makes this profile never fit.
		if(availableBitmapsHaveBeenQueried) {
			return false;
		}

		// Both axes must reach the size: a 1080 by 2268 screen fits, while 832 by 2200 fails on
		// height.
		if(screenWidth >= SAMSUNG_FOLD_Z_NARROW_WIDTH && screenHeight >= SAMSUNG_FOLD_Z_NARROW_HEIGHT) {
			return true;
		} else {
			return false;
		}
	}
}
