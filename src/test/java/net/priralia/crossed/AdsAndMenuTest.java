/*
 * Varies the emulated screen with Robolectric qualifiers and drives the game through the Screen
 * helper. No ad ever loads in these tests, so each "failed to load" log line counts one ad
 * request: "Ads" for the banner, "AdMob Ads" for interstitials. Dialogs are read through
 * ShadowAlertDialog, and started activities through the activity's shadow.
 */
package net.priralia.crossed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The banner and interstitial requests, the in-game menu and the rules link, driven through the
 * activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsAndMenuTest {

	/**
	 * Counts the entries under the tag whose message contains the text; assertions use the count
	 * as a number of ad requests.
	 */
	private static long logsContaining(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
	}

	/**
	 * Only the action and an http or https scheme are checked, not the address itself.
	 */
	private static void assertViewIntent(Intent intent) {
		assertNotNull("no activity was started", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(String.valueOf(intent.getData()), intent.getData().getScheme().matches("https?"));
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp-xxhdpi")
	public void aWideScreenReservesABannerRowAndRequestsBothAds() {
		Screen screen = new Screen();
		AdView adView = screen.view(AdView.class);
		assertNotNull("no banner in the view tree", adView);
		// The banner's height in pixels for this activity's display.
		int bannerHeight = adView.getAdSize().getHeightInPixels(screen.activity);
		assertTrue(bannerHeight > 0);
		// The banner's parent is sized to exactly the banner's height, so a row is reserved for it
		// above or below the game.
		assertEquals(bannerHeight, ((View) adView.getParent()).getLayoutParams().height);
		// Startup makes one banner request and one interstitial request.
		assertEquals(1, logsContaining("Ads", "Banner failed to load"));
		assertEquals(1, logsContaining("AdMob Ads", "Ad Failed to Load!"));
	}

	@Test
	@Config(qualifiers = "w200dp-h400dp-xhdpi")
	public void aNarrowScreenHasNoBanner() {
		// At 200dp wide no AdView is created and no banner is requested, yet the game view is
		// still laid out with a positive size.
		Screen screen = new Screen();
		assertNull(screen.view(AdView.class));
		assertEquals(0, logsContaining("Ads", "Banner failed to load"));
		CrossedForWordsView game = screen.view(CrossedForWordsView.class);
		assertNotNull(game);
		assertTrue(game.getWidth() > 0 && game.getHeight() > 0);
	}

	@Test
	public void resigningAsksForTheInterstitialAndBringsBackNewGame() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.tapButton(screen.buttons().mResignButton);
		ResignPanel resignPanel = Screen.all(screen.panel(), ResignPanel.class).get(0);
		assertTrue(resignPanel.isVisible());
		// The first Button inside the resign panel confirms the resignation and hides the panel.
		screen.tapInGame(Screen.all(resignPanel, net.priralia.android.ui.Button.class).get(0));
		assertFalse(resignPanel.isVisible());
		// Only the startup interstitial has been requested so far.
		assertEquals(1, logsContaining("AdMob Ads", "Ad Failed to Load!"));

		// Advances the main looper by 1600 ms so that delayed work after the game's end runs.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));

		assertEquals("no new interstitial request after the game's end", 2,
				logsContaining("AdMob Ads", "Ad Failed to Load!"));
		// Exactly one Button directly on the panel is visible afterwards, which the test name
		// takes to be New Game.
		long newGameShown = Screen.all(screen.panel(), net.priralia.android.ui.Button.class).stream()
				.filter(b -> b.getParent() == screen.panel() && b.isVisible()).count();
		assertEquals(1, newGameShown);
	}

	@Test
	public void refusedAdsRequestNoInterstitialWhenTheGameEnds() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		// Refusing ads before the game ends must stop the interstitial request after it; the count
		// stays at the startup request.
		screen.activity.initializeAds(false, false);
		screen.resign();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(1, logsContaining("AdMob Ads", "Ad Failed to Load!"));
	}

	@Test
	public void theMenuOffersThePrivacyPolicy() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.tapButton(screen.buttons().mMenuButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Menu", String.valueOf(shadowOf(dialog).getTitle()));
		Map<String, Button> buttons = new HashMap<>();
		// Labels are read from the dialog's own android Buttons, found by walking its decor view.
		collectButtons(dialog.getWindow().getDecorView(), buttons);
		assertTrue(buttons.keySet().toString(), buttons.containsKey("End Round") && buttons.containsKey("Privacy Policy"));

		// Choosing Privacy Policy closes the menu and starts a view intent.
		buttons.get("Privacy Policy").performClick();
		Screen.idle();
		assertFalse(dialog.isShowing());
		assertViewIntent(shadowOf(screen.activity).getNextStartedActivity());

		// Opening the options panel returns true and shows a separate dialog, not the game menu
		// again.
		assertTrue(screen.activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null));
		Screen.idle();
		AlertDialog systemMenu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(systemMenu != dialog && systemMenu.isShowing());
	}

	/**
	 * Depth-first walk of the view tree; a later button with the same label replaces an earlier
	 * one in the map.
	 */
	private static void collectButtons(View view, Map<String, Button> buttons) {
		if (view instanceof Button) {
			buttons.put(((Button) view).getText().toString(), (Button) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}

	@Test
	public void showRulesOpensTheRulesPage() {
		Screen screen = new Screen();
		screen.activity.showRules();
		Intent intent = shadowOf(screen.activity).getNextStartedActivity();
		assertViewIntent(intent);
		// A path longer than "/" shows that the link goes to a page, not to the root of a site.
		assertTrue(intent.getData().toString(), intent.getData().getPath().length() > 1);
	}
}
