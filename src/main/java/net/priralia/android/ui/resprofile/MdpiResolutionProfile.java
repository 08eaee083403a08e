/*
 * Singleton resolution profile for a 320 by 404 layout. It also sets the word search grid to 11
 * rows by 11 columns and disables vertical position realignment, and getInstance returns the one
 * shared object.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class MdpiResolutionProfile extends ResolutionProfile {

	private final int WIDTH = 320;
	private final int HEIGHT = 404;

	private static MdpiResolutionProfile gInstance = new MdpiResolutionProfile();

	private MdpiResolutionProfile() {

	}

	public static MdpiResolutionProfile getInstance() {
		return gInstance;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	@Override
	public String getAssetsFolder() {
		return "mdpi_bitmaps";
	}

	@Override
	public int getNumWordSearchColumns() {
		return 11;
	}

	@Override
	public int getNumWordSearchRows() {
		return 11;
	}

	@Override
	public int getValueIndex() {
		return 1;
	}

	@Override
	public boolean shouldRealignVerticalPositions() {
		return false;
	}

	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		if(availableBitmapsHaveBeenQueried) {
			return false;
		}

		// Fits only while bitmaps are unqueried and the screen is at least 320 wide and 404 tall;
		// for example, 320 by 400 fails on height.
		if(screenWidth >= WIDTH && screenHeight >= HEIGHT) {
			return true;
		} else {
			return false;
		}
	}
}
