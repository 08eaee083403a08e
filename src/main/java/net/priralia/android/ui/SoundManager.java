package net.priralia.android.ui;

/**
 * Holds whether sound effects are on; they start on.
 */
public class SoundManager {

	private boolean mSoundEffectsOn = true;

	public boolean areSoundEffectsOn() {
		return mSoundEffectsOn;
	}

	public void toggleSoundEffects() {
		mSoundEffectsOn = !mSoundEffectsOn;
	}
}
