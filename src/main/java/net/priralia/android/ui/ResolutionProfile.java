package net.priralia.android.ui;

/**
 * The size a game is laid out for, and how it is chosen for a screen.
 */
public abstract class ResolutionProfile {

	public abstract Dimension getSize();

	public abstract boolean profileFits(int screenWidth, int screenHeight, boolean availableBitmapsHaveBeenQueried);

	public abstract String getAssetsFolder();

	public abstract int getValueIndex();

	public boolean shouldRealignVerticalPositions() {
		return true;
	}

	public int getNumWordSearchColumns() {
		return 15;
	}

	public int getNumWordSearchRows() {
		return 15;
	}
}
