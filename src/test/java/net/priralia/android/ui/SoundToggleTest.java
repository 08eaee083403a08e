/*
 * Builds the game through the test's Screen helper and reads the panel's protected mSoundManager,
 * which is reachable because this test sits in ApplicationPanel's package.
 */
package net.priralia.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.priralia.crossed.CrossedForWordsPanel;
import net.priralia.crossed.CrossedForWordsView;
import net.priralia.crossed.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game view's sound toggle switches the panel's sound effects off and on again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoundToggleTest {

	@Test
	public void toggleSoundEffectsSwitchesSoundOffThenOn() {
		Screen screen = new Screen();
		CrossedForWordsView view = screen.view(CrossedForWordsView.class);
		CrossedForWordsPanel panel = screen.panel();

		// Effects start on, so one toggle must turn them off and a second must turn them back on,
		// showing that the view flips the state rather than setting it.
		assertTrue(panel.mSoundManager.areSoundEffectsOn());
		view.toggleSoundEffects();
		assertFalse(panel.mSoundManager.areSoundEffectsOn());
		view.toggleSoundEffects();
		assertTrue(panel.mSoundManager.areSoundEffectsOn());
	}
}
