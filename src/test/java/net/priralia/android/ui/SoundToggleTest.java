package net.priralia.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import net.priralia.crossed.CrossedForWordsActivity;
import net.priralia.crossed.CrossedForWordsPanel;
import net.priralia.crossed.CrossedForWordsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game view's sound toggle switches the panel's sound effects off and on again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoundToggleTest {

	@Test
	public void toggleSoundEffectsSwitchesSoundOffThenOn() throws InterruptedException {
		CrossedForWordsActivity activity = Robolectric.buildActivity(CrossedForWordsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CrossedForWordsView view = find(activity.getWindow().getDecorView());
		CrossedForWordsPanel panel = view.getGamePanel();
		// Lets the word lists finish loading, so no load is still running when the test ends.
		long end = System.currentTimeMillis() + 20000;
		while (!panel.isDictionaryLoaded() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(panel.mSoundManager.areSoundEffectsOn());
		view.toggleSoundEffects();
		assertFalse(panel.mSoundManager.areSoundEffectsOn());
		view.toggleSoundEffects();
		assertTrue(panel.mSoundManager.areSoundEffectsOn());
	}

	private static CrossedForWordsView find(View view) {
		if (view instanceof CrossedForWordsView) {
			return (CrossedForWordsView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CrossedForWordsView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
