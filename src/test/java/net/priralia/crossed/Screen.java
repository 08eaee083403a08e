package net.priralia.crossed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.Label;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches the game as Android would and reaches its views.
 */
public class Screen {

	ActivityController<CrossedForWordsActivity> controller;
	CrossedForWordsActivity activity;

	/**
	 * Launches the game with this game saved, as the previous launch would have left it.
	 */
	Screen(CrossedGameState saved) {
		this(ApplicationPanel.serialize(saved));
	}

	Screen(String savedGame) {
		RuntimeEnvironment.getApplication().getSharedPreferences("CrossedForWordsActivity", 0).edit()
				.putString("SAVED_GAME_STATE_KEY", savedGame).commit();
		launch();
	}

	public Screen() {
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(CrossedForWordsActivity.class).setup();
		activity = controller.get();
		idle();
		CrossedForWordsPanel panel = view(CrossedForWordsView.class).getGamePanel();
		long end = System.currentTimeMillis() + 20000;
		while (!panel.isDictionaryLoaded() && System.currentTimeMillis() < end) {
			idle();
			sleepQuietly(20);
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public <T extends View> T view(Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public CrossedForWordsPanel panel() {
		return view(CrossedForWordsView.class).getGamePanel();
	}

	/**
	 * One touch event at a point of the view, in its own coordinates.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * The components of a type below root, in drawing order.
	 */
	static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < root.getComponentCount(); i++) {
			Component child = root.getComponent(i);
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			found.addAll(all(child, type));
		}
		return found;
	}

	/**
	 * The centre of a component in the coordinates of the view that hosts it.
	 */
	static Point centre(Component component) {
		Point point = new Point(component.getWidth() / 2, component.getHeight() / 2);
		for (Component c = component; c != null; c = c.getParent()) {
			point.offset(c.getLocation().x, c.getLocation().y);
		}
		return point;
	}

	static void tap(View view, Component component) {
		Point point = centre(component);
		tap(view, point.x, point.y);
	}

	/**
	 * Drags from one point of the game view to another, as a finger would.
	 */
	void drag(Point from, Point to) {
		View view = view(CrossedForWordsView.class);
		touch(view, MotionEvent.ACTION_DOWN, from.x, from.y);
		touch(view, MotionEvent.ACTION_MOVE, (from.x + to.x) / 2, (from.y + to.y) / 2);
		touch(view, MotionEvent.ACTION_MOVE, to.x, to.y);
		touch(view, MotionEvent.ACTION_UP, to.x, to.y);
	}

	/**
	 * The centre of a board cell, in the game view.
	 */
	Point cell(int row, int col) {
		float pitch = panel().getGameWidth() / 15f;
		return new Point((int) ((col + 0.5f) * pitch), (int) ((row + 0.5f) * pitch));
	}

	List<LetterTilePanel> rack() {
		List<LetterTilePanel> rack = new ArrayList<LetterTilePanel>();
		for (int i = 0; i < panel().getComponentCount(); i++) {
			if (panel().getComponent(i) instanceof LetterTilePanel) {
				rack.add((LetterTilePanel) panel().getComponent(i));
			}
		}
		rack.sort((a, b) -> a.getLocation().x - b.getLocation().x);
		return rack;
	}

	String rackLetters() {
		StringBuilder letters = new StringBuilder();
		for (LetterTilePanel tile : rack()) {
			letters.append(tile.getLetterTile().getLetter());
		}
		return letters.toString();
	}

	String status() {
		return ((Label) view(CrossedForWordsStatusView.class).getPanel().getComponent(0)).getText();
	}

	/**
	 * The texts the scoreboard shows, joined by "|".
	 */
	String scoreboard() {
		StringBuilder texts = new StringBuilder();
		for (Label label : all(view(CrossedForWordsScoreboardView.class).getPanel(), Label.class)) {
			texts.append(label.getText()).append('|');
		}
		return texts.toString();
	}

	void tapButton(Component button) {
		tap(view(CrossedForWordsButtonView.class), button);
	}

	void tapInGame(Component component) {
		tap(view(CrossedForWordsView.class), component);
	}

	/**
	 * Taps Resign, then confirms it on the resign panel.
	 */
	void resign() {
		tapButton(buttons().mResignButton);
		tapInGame(all(all(panel(), ResignPanel.class).get(0), net.priralia.android.ui.Button.class).get(0));
	}

	CrossedForWordsButtonPanel buttons() {
		return view(CrossedForWordsButtonView.class).getPanel();
	}

	/**
	 * Lets the computer's 2 s delay pass, then waits for its move to come back to the UI thread.
	 */
	void waitForComputer() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		long end = System.currentTimeMillis() + 60000;
		while (!panel().isHumanTurn() && System.currentTimeMillis() < end) {
			sleepQuietly(20);
			idle();
		}
	}

	static Vector<LetterTile> tiles(String letters) {
		Vector<LetterTile> tiles = new Vector<LetterTile>();
		for (char letter : letters.toCharArray()) {
			tiles.add(new LetterTile(letter, LetterTile.getValueOfChar(letter)));
		}
		return tiles;
	}

	/**
	 * An active level-1 game on an empty board, the human to move, with these racks and the first
	 * pileSize tiles of a new pile.
	 */
	static CrossedGameState game(String humanRack, String computerRack, int pileSize) {
		CrossedGameState state = new CrossedGameState();
		HumanPlayer human = new HumanPlayer();
		human.resetTiles();
		human.mPlayerLetters.addAll(tiles(humanRack));
		ComputerPlayer computer = new ComputerPlayer(null);
		computer.resetTiles();
		computer.mPlayerLetters.addAll(tiles(computerRack));
		state.setHumanPlayer(human);
		state.setComputerPlayer(computer);
		state.setTileMatrix(new LetterTile[15][15]);
		Vector<LetterTile> pile = LetterTileUtils.getNewLetterPile();
		pile.setSize(pileSize);
		state.setLetterPile(pile);
		state.setActive(true);
		state.setActivePlayer(human);
		return state;
	}

	/**
	 * Drags the rack tile with this letter onto a board cell.
	 */
	void place(char letter, int row, int col) {
		for (LetterTilePanel tile : rack()) {
			if (tile.getLetterTile().getLetter() == letter) {
				drag(centre(tile), cell(row, col));
				return;
			}
		}
		throw new AssertionError("no " + letter + " in the rack " + rackLetters());
	}
}
