/*
 * Singleton resolution profile for a 1440 by 2208 layout, with its own assets folder and a fixed
 * value index, reached only through getInstance because the constructor is private.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class SamsungFoldZTabletResolutionProfile extends ResolutionProfile {

	private final int SAMSUNG_FOLD_Z_WIDTH = 1440;
	private final int SAMSUNG_FOLD_Z_HEIGHT = 2208;

	private static SamsungFoldZTabletResolutionProfile gInstance = new SamsungFoldZTabletResolutionProfile();

	private SamsungFoldZTabletResolutionProfile() {

	}

	public static SamsungFoldZTabletResolutionProfile getInstance() {
		return gInstance;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(SAMSUNG_FOLD_Z_WIDTH, SAMSUNG_FOLD_Z_HEIGHT);
	}

	@Override
	public String getAssetsFolder() {
		return "samsung_fold_z_tablet";
	}

	@Override
	public int getValueIndex() {
		return 18;
	}

	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		if(availableBitmapsHaveBeenQueried) {
			return false;
		}

		// Fit requires both screen dimensions to reach the profile size and is refused outright
		// once available bitmaps have been queried; for example, a 1440 by 2100 screen fails on
		// height.
		if(screenWidth >= SAMSUNG_FOLD_Z_WIDTH && screenHeight >= SAMSUNG_FOLD_Z_HEIGHT) {
			return true;
		} else {
			return false;
		}
	}
}
