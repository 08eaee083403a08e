/*
 * Singleton resolution profile sized 240 by 1. Its fit check accepts every screen, including after
 * available bitmaps have been queried, and it turns off vertical position realignment.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class LdpiResolutionProfile extends ResolutionProfile {

	private final int WIDTH = 240;
	private final int HEIGHT = 1;

	private static LdpiResolutionProfile gInstance = new LdpiResolutionProfile();

	private LdpiResolutionProfile() {

	}

	public static LdpiResolutionProfile getInstance() {
		return gInstance;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	@Override
	public String getAssetsFolder() {
		return "ldpi_bitmaps";
	}

	@Override
	public int getValueIndex() {
		return 2;
	}

	@Override
	public boolean shouldRealignVerticalPositions() {
		return false;
	}

	/**
	 * Unlike the other profiles here, the availableBitmapsHaveBeenQueried flag and both screen
	 * dimensions are ignored.
	 */
	@Override
	public boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried) {
		/* Always matches, whatever the screen size */
		return true;
	}
}
