/*
 * Drives the game end to end under Robolectric through the Screen helper, tapping, dragging and
 * waiting as a player would. Each test launches the activity, either fresh or from a saved
 * CrossedGameState that Screen.game builds with fixed racks and a fixed pile size. Fixed racks
 * such as CATSDOG against AEIOUST make moves repeatable, where a new game's deal is random. Checks
 * then read the panel's matrices, the rack, the status line, the scoreboard text and the level
 * stored in shared preferences.
 */
package net.priralia.crossed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.priralia.android.ui.Button;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.TransparentImagePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game's jobs, run through the activity as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTest {

	/**
	 * Picks the first Button whose parent is the game panel itself; Buttons nested in sub-panels
	 * such as LevelPanel have another parent and are skipped.
	 */
	private static Button newGameButton(Screen screen) {
		for (Button button : Screen.all(screen.panel(), Button.class)) {
			if (button.getParent() == screen.panel()) {
				return button;
			}
		}
		throw new AssertionError("no New Game button");
	}

	/**
	 * First component of the type in drawing order; fails with an index error when there is none,
	 * rather than returning null.
	 */
	private static <T extends Component> T only(Screen screen, Class<T> type) {
		return Screen.all(screen.panel(), type).get(0);
	}

	/**
	 * Lays C, A, T along row 7, columns 6 to 8, so the word crosses the centre cell (7, 7), then
	 * taps Play.
	 */
	private static void playCatAcrossTheCentre(Screen screen) {
		screen.place('C', 7, 6);
		screen.place('A', 7, 7);
		screen.place('T', 7, 8);
		screen.tapButton(screen.buttons().mPlayButton);
	}

	/**
	 * Reads the level the activity stored in its preferences; 0 when no key has been written yet.
	 */
	private static int levelUnlocked() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CrossedForWordsActivity", 0)
				.getInt("levelUnlocked", 0);
	}

	@Test
	public void launchShowsSplashAndNewGameOnASquareCentredBoard() {
		Screen screen = new Screen();
		CrossedForWordsView gameView = screen.view(CrossedForWordsView.class);
		assertTrue(screen.panel().isDictionaryLoaded());
		assertTrue(only(screen, TransparentImagePanel.class).isVisible());
		assertTrue(newGameButton(screen).isVisible());
		BoardPanel board = only(screen, BoardPanel.class);
		assertEquals(board.getWidth(), board.getHeight());
		// 360 dp at xhdpi, 2 px per dp, gives 720 px.
		assertEquals(720, gameView.getWidth());
		assertTrue(newGameButton(screen).getLocation().y > board.getHeight());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-mdpi")
	public void aWideScreenKeepsTheGameNarrowerThanTallAndCentred() {
		Screen screen = new Screen();
		CrossedForWordsView gameView = screen.view(CrossedForWordsView.class);
		// On 1280 x 800 dp at mdpi, 1 px per dp, the view must be under 0.68 x 800 = 544 px wide,
		// and its left margin is half of what remains: a 540 px view would start at 370.
		assertTrue(gameView.getWidth() < 0.68f * 800);
		assertEquals((1280 - gameView.getWidth()) / 2, gameView.getLeft());
	}

	@Test
	public void newGameOffersOnlyUnlockedLevelsAndALevelStartsAGame() {
		Screen screen = new Screen();
		screen.tapInGame(newGameButton(screen));
		LevelPanel levels = only(screen, LevelPanel.class);
		List<Button> levelButtons = Screen.all(levels, Button.class);
		assertTrue(levels.isVisible());
		// Nine level buttons; with nothing unlocked only the first is enabled.
		assertEquals(9, levelButtons.size());
		assertTrue(levelButtons.get(0).isEnabled());
		assertFalse(levelButtons.get(1).isEnabled());

		// Tapping a locked level keeps the panel up and starts nothing, so no move matrix exists
		// yet.
		screen.tapInGame(levelButtons.get(1));
		assertTrue(levels.isVisible());
		assertNull(screen.panel().getMoveMatrix());

		screen.tapInGame(levelButtons.get(0));
		assertFalse(levels.isVisible());
		// Each player is dealt 7, leaving 98 - 14 = 84 tiles in the pile.
		assertEquals(7, screen.rack().size());
		assertEquals(7, screen.panel().getComputerPlayer().rackSize());
		assertTrue(screen.scoreboard().contains("84 TILES LEFT|"));
		assertTrue(screen.scoreboard().contains("LEVEL 1|"));
	}

	@Test
	public void computerMovesFirstWithAListedWordOnTheCentre() throws Exception {
		// A rack that always holds a word, where a new game's random one may hold none.
		CrossedGameState game = Screen.game("CATSDOG", "AEIOUST", 50);
		// Hands the first move to the computer before the game is saved and launched.
		game.setActivePlayer(game.getComputerPlayer());
		Screen screen = new Screen(game);
		assertFalse(screen.panel().isHumanTurn());
		screen.waitForComputer();
		assertTrue(screen.panel().isHumanTurn());
		assertTrue(screen.status(), screen.status().startsWith("Computer played "));
		// The status reads "Computer played WORD ...", so the third space-separated token is the
		// word.
		String word = screen.status().split(" ")[2];
		assertTrue(word, new WordList(RuntimeEnvironment.getApplication().getAssets()
				.open("basic-dictionary.txt")).containsWord(word));
		// The word covers the centre cell (7, 7).
		assertNotNull(screen.panel().getTileMatrix()[7][7]);
		assertTrue(screen.panel().getComputerPlayer().getScore() > 0);
		// The rack is refilled to 7 from the 50-tile pile.
		assertEquals(7, screen.panel().getComputerPlayer().rackSize());
	}

	@Test
	public void dragRackTileOntoEmptyCellShowsMovePoints() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.place('A', 7, 7);
		// A leaves the rack, so CATSDOG reads CTSDOG, and the tile sits in the move matrix, not
		// yet in the tile matrix.
		assertEquals('A', screen.panel().getMoveMatrix()[7][7].getLetter());
		assertEquals("CTSDOG", screen.rackLetters());
		assertTrue(screen.scoreboard(), screen.scoreboard().matches(".*\\|\\d+ MOVE PTS\\|.*"));
		assertTrue(screen.buttons().mPlayButton.isVisible());
	}

	@Test
	public void tilePlacedThisTurnLiftsBackToTheRack() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.place('A', 7, 7);
		// Any rack tile's centre works as the drop point; the drag starts at the board cell
		// holding A.
		Point rackSpot = Screen.centre(screen.rack().get(0));
		screen.drag(screen.cell(7, 7), rackSpot);
		assertNull(screen.panel().getMoveMatrix()[7][7]);
		assertEquals(7, screen.rack().size());
		screen.place('A', 7, 8);
		assertEquals('A', screen.panel().getMoveMatrix()[7][8].getLetter());

		// Panned one cell right and down, the board shows its cell (7, 8) where (8, 9) was.
		int pitch = screen.panel().getGameWidth() / 15;
		// Only the visible BoardPanel is panned, by one cell pitch, gameWidth / 15, in each
		// direction.
		Screen.all(screen.panel(), BoardPanel.class).stream().filter(Component::isVisible).findFirst()
				.get().setOffset(pitch, pitch);
		// Screen.cell ignores the pan, so cell(8, 9) is the view point now over board cell (7, 8).
		screen.drag(screen.cell(8, 9), rackSpot);
		assertNull(screen.panel().getMoveMatrix()[7][8]);
		screen.place('A', 8, 9);
		assertEquals('A', screen.panel().getMoveMatrix()[7][8].getLetter());
	}

	@Test
	public void dragInsideTheRackReordersIt() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		List<LetterTilePanel> rack = screen.rack();
		Point from = Screen.centre(rack.get(0));
		Point to = Screen.centre(rack.get(2));
		// Dropping 5 px right of T's centre puts C after T: CATSDOG becomes ATCSDOG.
		screen.drag(from, new Point(to.x + 5, to.y));
		assertEquals("ATCSDOG", screen.rackLetters());
	}

	@Test
	public void legalPlayScoresRefillsAndTheComputerAnswers() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		playCatAcrossTheCentre(screen);
		assertTrue(screen.status(), screen.status().matches("You played CAT for \\d+ points"));
		// The computer's 0 comes first, then the human's 10; the pile of 50 gave 3 tiles to refill
		// the rack, leaving 47.
		assertTrue(screen.scoreboard().startsWith("0|10|47 TILES LEFT|"));
		assertEquals(7, screen.rack().size());
		assertEquals('A', screen.panel().getTileMatrix()[7][7].getLetter());
		// The turn passes to the computer, which answers after its delay.
		assertFalse(screen.panel().isHumanTurn());
		screen.waitForComputer();
		assertTrue(screen.status(), screen.status().startsWith("Computer played "));
	}

	@Test
	public void illegalMovesAreRefusedAndTheirTilesReturn() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.place('D', 7, 7);
		screen.place('C', 7, 8);
		screen.tapButton(screen.buttons().mPlayButton);
		// DC is refused as a word, and D and C go back to the rack.
		assertEquals("Invalid word: DC", screen.status());
		assertEquals(7, screen.rack().size());
		assertNull(screen.panel().getMoveMatrix()[7][7]);
		assertTrue(screen.panel().isHumanTurn());

		// D and O on a diagonal do not lie in one line.
		screen.place('D', 7, 7);
		screen.place('O', 8, 8);
		screen.tapButton(screen.buttons().mPlayButton);
		assertEquals("Invalid tile placement", screen.status());
		// D and O in row 7 with (7, 7) empty leave a gap; refused, so nothing reaches the tile
		// matrix.
		screen.place('D', 7, 6);
		screen.place('O', 7, 8);
		screen.tapButton(screen.buttons().mPlayButton);
		assertEquals("Invalid tile placement", screen.status());
		assertNull(screen.panel().getTileMatrix()[7][6]);
	}

	@Test
	public void undoReturnsThePlacedTiles() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		screen.place('D', 7, 7);
		screen.place('O', 7, 8);
		// Undo clears both tiles; with no move pending, Play hides, Pass shows and the move-points
		// label is empty, seen as the "||" after the tile count.
		screen.tapButton(screen.buttons().mUndoButton);
		assertNull(screen.panel().getMoveMatrix()[7][7]);
		assertEquals(7, screen.rack().size());
		assertFalse(screen.buttons().mPlayButton.isVisible());
		assertTrue(screen.buttons().mPassButton.isVisible());
		assertTrue(screen.scoreboard().contains("50 TILES LEFT||"));
	}

	@Test
	public void shuffleReordersTheRack() {
		Screen screen = new Screen(Screen.game("ABCDEFG", "AEIOUST", 50));
		// A shuffle may give back the same order, so up to five taps are tried before the check.
		for (int i = 0; i < 5 && screen.rackLetters().equals("ABCDEFG"); i++) {
			screen.tapButton(screen.buttons().mShuffleButton);
		}
		String shuffled = screen.rackLetters();
		assertFalse(shuffled.equals("ABCDEFG"));
		// Sorting shows the same seven letters in a new order.
		char[] letters = shuffled.toCharArray();
		Arrays.sort(letters);
		assertEquals("ABCDEFG", new String(letters));
	}

	@Test
	public void swapPanelSwapsTheChosenTilesOrCancels() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		// With 50 tiles in the pile, Pass opens the swap panel.
		screen.tapButton(screen.buttons().mPassButton);
		SwapPanel swap = only(screen, SwapPanel.class);
		assertTrue(swap.isVisible());
		// Each tap moves the current first rack tile to the panel, C and then A, leaving TSDOG.
		screen.tapInGame(screen.rack().get(0));
		screen.tapInGame(screen.rack().get(0));
		assertEquals("TSDOG", screen.rackLetters());
		LetterTilePanel chosen = Screen.all(swap, LetterTilePanel.class).get(0);
		// Tapping a chosen tile returns it to the rack: 6 tiles, one still chosen.
		screen.tapInGame(chosen);
		assertEquals(6, screen.rack().size());
		List<Button> swapButtons = Screen.all(swap, Button.class);
		// The second button cancels: the chosen tile comes back, 7 are in the rack, and it stays
		// the human's turn.
		screen.tapInGame(swapButtons.get(1));
		assertFalse(swap.isVisible());
		assertEquals(7, screen.rack().size());
		assertTrue(screen.panel().isHumanTurn());

		screen.tapButton(screen.buttons().mPassButton);
		screen.tapInGame(screen.rack().get(0));
		// The first button swaps one tile: one leaves and one is drawn, so the pile stays at 50
		// and the turn passes.
		screen.tapInGame(swapButtons.get(0));
		assertEquals(7, screen.rack().size());
		assertEquals(50, screen.panel().tilesRemaining());
		assertFalse(screen.panel().isHumanTurn());
	}

	@Test
	public void passOnlyPanelWhenSixOrFewerTilesAreLeft() {
		// A pile of 6 brings up the pass-only panel instead of the swap panel.
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 6));
		screen.tapButton(screen.buttons().mPassButton);
		PassOnlyPanel passOnly = only(screen, PassOnlyPanel.class);
		assertTrue(passOnly.isVisible());
		assertFalse(only(screen, SwapPanel.class).isVisible());
		List<Button> passButtons = Screen.all(passOnly, Button.class);
		// Its second button cancels; its first passes the turn.
		screen.tapInGame(passButtons.get(1));
		assertFalse(passOnly.isVisible());
		assertTrue(screen.buttons().mPassButton.isVisible());

		screen.tapButton(screen.buttons().mPassButton);
		screen.tapInGame(passButtons.get(0));
		assertEquals("You Pass", screen.status());
		assertFalse(screen.panel().isHumanTurn());
	}

	@Test
	public void sixPassesInARowEndTheGame() {
		CrossedGameState state = Screen.game("CATSDOG", "AEIOUST", 6);
		// Five passes are already counted; this pass makes six and ends the game.
		state.setConsecutivePasses(5);
		Screen screen = new Screen(state);
		screen.tapButton(screen.buttons().mPassButton);
		screen.tapInGame(Screen.all(only(screen, PassOnlyPanel.class), Button.class).get(0));
		assertEquals("You Win!", screen.status());
		assertTrue(newGameButton(screen).isVisible());
		// Once the game is over the rack is cleared and New Game returns.
		assertTrue(screen.rack().isEmpty());
	}

	@Test
	public void resignIsALossThatUnlocksNothing() {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		ResignPanel resign = only(screen, ResignPanel.class);
		List<Button> resignButtons = Screen.all(resign, Button.class);
		// Resign opens the confirm panel; its second button cancels and play continues.
		screen.tapButton(screen.buttons().mResignButton);
		screen.tapInGame(resignButtons.get(1));
		assertFalse(resign.isVisible());
		assertTrue(screen.panel().isHumanTurn());

		// Confirmed, the game is lost and the unlocked level stays 0.
		screen.resign();
		assertEquals("You resigned", screen.status());
		assertTrue(newGameButton(screen).isVisible());
		assertEquals(0, levelUnlocked());
	}

	@Test
	public void resigningWhileTheComputerIsToMoveKeepsTheGameOver() throws Exception {
		Screen screen = new Screen(Screen.game("CATSDOG", "AEIOUST", 50));
		// After CAT the computer is to move when the human resigns.
		playCatAcrossTheCentre(screen);
		screen.resign();
		// Passes the computer's 2 s delay so its work can start.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
		// Waits up to 60 s for each thread whose class is nested in CrossedForWordsPanel, so
		// anything it posts is queued before the checks.
		for (Thread search : Thread.getAllStackTraces().keySet()) {
			if (search.getClass().getName().startsWith(CrossedForWordsPanel.class.getName() + "$")) {
				search.join(60000);
			}
		}
		// Delivers whatever that thread posted; the game must still read as resigned.
		Screen.idle();
		assertEquals("You resigned", screen.status());
		assertFalse(screen.buttons().mResignButton.isVisible());
	}

	@Test
	public void goingOutMovesTheRackTotalAndAWinUnlocksTheNextLevel() {
		// Empty pile and a 3-tile human rack: playing CAT uses every tile and ends the game.
		Screen screen = new Screen(Screen.game("CAT", "QZ", 0));
		playCatAcrossTheCentre(screen);
		assertEquals("You Win!", screen.status());
		// The computer's QZ rack total, 20, moves across: 0 - 20 = -20 for it, 10 + 20 = 30 for
		// the human.
		assertEquals(-20, screen.panel().getComputerPlayer().getScore());
		assertTrue(screen.scoreboard(), screen.scoreboard().startsWith("-20|30|"));
		// Winning level 1 stores 1 as unlocked, and a relaunch enables the second level button.
		assertEquals(1, levelUnlocked());
		assertTrue(newGameButton(screen).isVisible());

		Screen again = new Screen();
		again.tapInGame(newGameButton(again));
		assertTrue(Screen.all(only(again, LevelPanel.class), Button.class).get(1).isEnabled());
	}

	@Test
	public void theGameIsSavedEachTurnAndResumes() {
		Screen screen = new Screen();
		screen.tapInGame(newGameButton(screen));
		screen.tapInGame(Screen.all(only(screen, LevelPanel.class), Button.class).get(0));
		// Returns once it is the human's turn, whoever moved first.
		screen.waitForComputer();
		String rack = screen.rackLetters();
		String scores = screen.scoreboard();
		String board = Arrays.deepToString(screen.panel().getTileMatrix());

		// A relaunch reads the saved state back: same rack, scores and board, the human to move,
		// no splash.
		Screen again = new Screen();
		assertEquals(rack, again.rackLetters());
		assertEquals(scores, again.scoreboard());
		assertEquals(board, Arrays.deepToString(again.panel().getTileMatrix()));
		assertTrue(again.panel().isHumanTurn());
		assertFalse(only(again, TransparentImagePanel.class).isVisible());

		// With an empty saved string the launch falls back to a fresh start: New Game and no rack.
		Screen broken = new Screen("");
		assertTrue(newGameButton(broken).isVisible());
		assertTrue(broken.rack().isEmpty());
	}
}
