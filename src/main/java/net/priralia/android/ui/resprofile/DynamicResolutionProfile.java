/*
 * Resolution profile whose width and height are given to the constructor instead of being fixed;
 * it fits any screen at least that large on both axes, and has a null assets folder.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class DynamicResolutionProfile extends ResolutionProfile {

	private int mWidth = 0;
	private int mHeight = 0;

	public DynamicResolutionProfile(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(mWidth, mHeight);
	}

	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		// Once available bitmaps have been queried, this profile never fits.
		if(availableBitmapsHaveBeenQueried) {
			return false;
		}

		if(screenWidth >= mWidth && screenHeight >= mHeight) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getAssetsFolder() {
		return null;
	}

	@Override
	public int getValueIndex() {
		return -1;
	}
}
