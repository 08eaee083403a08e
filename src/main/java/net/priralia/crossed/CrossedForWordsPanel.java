/*
 * Runs a crossword-tile game between a human and a computer player on a 15 by 15 grid, and owns
 * the game state, the rack of letter panels, the dialog panels and the turn loop. The constructor
 * builds every component and loads the word lists on a worker thread. When loading is done,
 * handleWordListLoaded builds the difficulty levels on the UI thread and either resumes a game
 * saved in preferences or shows the start button. Turns alternate through nextPlayer and
 * playerTurn: a computer turn starts a search thread whose result comes back through processMove
 * and is applied by handleMove on the UI thread, while a human turn is checked by getBoardMove and
 * applied by handlePlayButtonClicked. The shared CrossedGameState is saved each time the turn
 * passes and when the game ends.
 */
package net.priralia.crossed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.Collections;
import java.util.Vector;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.GoogleMobileAdsHelper;
import net.priralia.android.ui.ImagePanel;
import net.priralia.android.ui.ResolutionProfile;
import net.priralia.android.ui.SoundManager;
import net.priralia.android.ui.TransparentImagePanel;

/**
 * Acts as the SoundPool load listener that reveals the start button and as the MoveProcessor that
 * receives the computer's chosen move.
 */
public class CrossedForWordsPanel extends ApplicationPanel implements SoundPool.OnLoadCompleteListener  ,  MoveProcessor {

	private static final String LEVEL_UNLOCKED_KEY = "levelUnlocked";
	private static final int[] SWAP_PANEL_X = { 0 };
	private static final int[] RESIGN_PANEL_X = { 0 };
	private static final int[] PASS_ONLY_PANEL_X = { 0 };

	public CrossedForWordsPanel(View pView, ResolutionProfile rp,
			SharedPreferences pPreferences) {
		super(pView, rp, pPreferences);

		// Both rack tile images come from the same drawable at the same width, and they are set
		// before addComponents, which reads LetterTilePanel.gBackgroundImage when placing the
		// start button.
		LetterTilePanel.setBackgroundImages(
				getBitmapFromVectorDrawableWithWidth(R.drawable.clickable_tile,
						getValue(CLICKABLE_LETTER_TILE_WIDTH)),
				getBitmapFromVectorDrawableWithWidth(
						R.drawable.clickable_tile,
						getValue(CLICKABLE_LETTER_TILE_WIDTH)));

		mSoundManager = new SoundManager();

		// One slot per sound; onLoadComplete fills a slot by sample id, and slot 0 is marked
		// loaded here so that only slots 1 to 5 decide when areAllSoundsLoaded becomes true.
		soundsLoaded = new boolean[6];
		soundsLoaded[0] = true;

		// Reads the highest unlocked level from preferences (0 when none was saved) before
		// addComponents, so the level panel can be enabled from it later.
		mHighestLevelUnlocked = getLevelUnlocked();

		addComponents();

		// Started last, after all components exist; until handleWordListLoaded runs,
		// mDifficultyLevels is null and mDictionaryLoaded is false.
		loadWordListInThread();

	}

	
	private boolean[] soundsLoaded;

	public int getTopMarginHeight() {
		return getValue(TOP_MARGIN_HEIGHT);
	}

	@Override
	public String getPathForResource(int id) {
		return "";
	}

	/**
	 * Rack size, used both for the opening deal of seven tiles each and as the refill target after
	 * a human move.
	 */
	private static final int AVAILABLE_LETTER_COUNT = 7;

	/**
	 * Layout sizes are kept as one-element arrays and every use in this class reads them through
	 * getValue.
	 */
	private static final int[] GRID_Y = { 0 };
	private static final int[] RACK_ZONE_Y_DELTA = { 114 };
	private static final int[] TOP_MARGIN_HEIGHT = { 18 };
	private static final int[] AVAILABLE_LETTER_X = { 10 };
	private static final int[] AVAILABLE_LETTER_SPACING = { 67 };

	/**
	 * One panel per non-null rack letter in rack order, rebuilt by each arrangeAvailableLetters
	 * call; setLetterAtDragPoint uses its indices to reorder the rack.
	 */
	private Vector<LetterTilePanel> vRackLetterPanels;

	/**
	 * Screen y below which a dragged tile counts as being over the rack and reorders it instead of
	 * moving toward the board; set to mRackY minus RACK_ZONE_Y_DELTA.
	 */
	private static int mRackZoneY;

	public SwapPanel getSwapPanel() {
		return mSwapPanel;
	}

	public int getRackHeight() {
		return getValue(CLICKABLE_LETTER_TILE_WIDTH);
	}

	/**
	 * Moves the dragged panel so the touch keeps its original grip offset, then, if the tile is
	 * low enough, swaps it in the model with the first rack tile it has passed and rebuilds the
	 * rack. Example with unscaled spacing 10 + 67 * i, so tiles sit at x 10, 77, 144 and 211:
	 * dragging index 3 to x 100 skips i 0 and 1 and swaps with index 2, the first tile to its left
	 * whose x exceeds 100.
	 */
	private void setLetterAtDragPoint(LetterTilePanel pLetterPanel) {

		int lLetterX = mDragPoint.x - mDragOffset.x;
		int lLetterY = mDragPoint.y - mDragOffset.y;

		pLetterPanel.setLocation(lLetterX, lLetterY);

		// If the panel is not in the rack, lTileIndex stays -1; Collections.swap then throws, and
		// the catch below logs the index and rack size.
		int lTileIndex = -1;

		for (int i = 0; i < vRackLetterPanels.size(); i++) {
			LetterTilePanel lp = vRackLetterPanels.get(i);
			if (lp == pLetterPanel) {
				lTileIndex = i;
			}
		}

		try {
			// Screen y grows downward, so a larger y means the tile is nearer the rack.
			if (lLetterY > mRackZoneY) {
				for (int i = 0; i < vRackLetterPanels.size(); i++) {

					LetterTilePanel lp = vRackLetterPanels.get(i);

					if (lp == pLetterPanel) {
						continue;
					}

					if (lLetterX < lp.getLocation().x && i < lTileIndex) {
						Collections.swap(
								mGameState.getHumanPlayer().mPlayerLetters, i,
								lTileIndex);
						// Returning after one swap limits each move event to one reorder;
						// arrangeAvailableLetters keeps the dragged panel where it is and lays out
						// the rest.
						arrangeAvailableLetters();

						return;
					} else if (lLetterX > lp.getLocation().x && i > lTileIndex) {
						Collections.swap(
								mGameState.getHumanPlayer().mPlayerLetters, i,
								lTileIndex);
						arrangeAvailableLetters();

						return;
					}

				}
			}
		} catch (Exception ex) {

			System.err.println("Oops, tileIndex:  " + lTileIndex);
			System.err
					.println("Oops, mGameState.getHumanPlayer().mPlayerLetters.size():  "
							+ mGameState.getHumanPlayer().mPlayerLetters.size());
		}

	}

	/**
	 * Redraw period in milliseconds for the board while the computer searches.
	 */
	private static final long COMPUTER_MOVE_INTERVAL = 350;

	private DifficultyLevel[] mDifficultyLevels;

	private Bitmap mBlankBoardImage;

	/**
	 * Tiles of the computer's latest move, returned by getActualComputerMove for highlighting; set
	 * to null by invalidateActiveMove once LAST_MOVE_TIMEOUT has passed.
	 */
	private PositionOccupier[][] mActualComputerMoveMatrix;

	private int mHighestLevelUnlocked = 0;

	private CrossedForWordsScoreboardPanel mScoreboardPanel;
	private CrossedForWordsStatusPanel mStatusPanel;
	private static final int[] MIN_BOARD_RACK_SPACING = { 14 };
	private static final int[] MAX_BOARD_RACK_SPACING = { 28 };
	private ImagePanel mComputerWinsPanel;
	private PassOnlyPanel mPassOnlyPanel;

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * preferences are reachable here.
	 */
	private int mHighScore = readHighScoreFromPreferences();
	private static final int[] START_BUTTON_FONT_SIZE = { 22 };
	private static final int[] START_BUTTON_WIDTH = { 200 };

	private Handler mLastComputerMoveHandler;
	// How long the computer's last move stays highlighted.
	private static final long LAST_MOVE_TIMEOUT = 1000;

	/**
	 * Repaints the panel every COMPUTER_MOVE_INTERVAL while the computer searches; the
	 * Long.MAX_VALUE duration means it only stops when processMove or handleGameOver cancels it.
	 */
	private class ComputerMoveAnimationTimer extends CountDownTimer {
		private int mTicks = 0;

		public ComputerMoveAnimationTimer() {
			super(Long.MAX_VALUE, COMPUTER_MOVE_INTERVAL);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			CrossedForWordsPanel.this.invalidate();
		}

		@Override
		public void onFinish() {
		}

	}

	/**
	 * Holds the list read from diff.txt followed by the basic list; levels 2 to 9 and all human
	 * move checks use it.
	 */
	private Vector<WordList> masterDictionary;
	/**
	 * Holds only the basic list and is used by levels 0 and 1.
	 */
	private Vector<WordList> basicDictionary;
	private Vector<WordList> emptyDictionary;

	private CrossedGameState mGameState;

	/**
	 * Latest touch position, set on ACTION_DOWN and ACTION_MOVE; setDraggingLetter reads it, so a
	 * touch must have been recorded first.
	 */
	private Point mDragPoint;

	/**
	 * Touch point minus the dragged panel's top-left corner at drag start, so the tile does not
	 * jump under the finger.
	 */
	private Point mDragOffset = null;

	/**
	 * Panel being dragged; removeAllLetterPanels leaves it in place and arrangeAvailableLetters
	 * reuses it rather than making a new panel.
	 */
	private LetterTilePanel mDraggingLetter = null;

	/**
	 * Tile width, which also serves as the rack height in getRackHeight.
	 */
	private static final int[] CLICKABLE_LETTER_TILE_WIDTH = { 65 };
	private static final int[] LEVEL_PANEL_WIDTH = { 480 };
	private static final int[] LEVEL_PANEL_HEIGHT = { 800 };
	private static final int GRID_COLOR = Color.parseColor("#8c9abd");

	public static final int BLANK_CELL_COLOR = CrossedForWordsActivity.BACKGROUND_COLOR;

	private ImagePanel mYouWinPanel;
	private Button mNewGameButton;

	private LevelPanel mLevelPanel;

	private boolean mDictionaryLoaded = false;

	private BoardPanel mBigBoardPanel;

	private BoardPanel mNormalBoardPanel;

	private BoardPanel mActiveBoard;

	private ImagePanel mSplashPanel;

	private Button mStartButton;

	public static Typeface buttonTypeface;

	private CrossedForWordsButtonPanel mButtonPanel;

	private SwapPanel mSwapPanel;

	/**
	 * Milliseconds playerTurn waits before starting the computer search.
	 */
	private static final long COMPUTER_MOVE_DELAY_TIME = 2000;

	/**
	 * Top of the rack row, computed from the parent view height in arrangeAvailableLetters;
	 * static, so every instance shares it, and it holds whatever value was last set when
	 * addComponents reads it.
	 */
	private static int mRackY;

	private ComputerMoveAnimationTimer mComputerMoveTimer;
	private Runnable mLastComputerMoveRunnable;

	/**
	 * The scoreboard, button and status panels are supplied from outside and must be set before
	 * handleWordListLoaded or startGame run, since both use them without null checks.
	 */
	public void setScoreboardPanel(CrossedForWordsScoreboardPanel pPanel) {
		mScoreboardPanel = pPanel;
	}

	public void setButtonPanel(CrossedForWordsButtonPanel pPanel) {
		mButtonPanel = pPanel;
	}

	public void setStatusPanel(CrossedForWordsStatusPanel pPanel) {
		mStatusPanel = pPanel;
	}

	/**
	 * Runs on the worker thread: reads diff.txt and basic-dictionary.txt from assets into word
	 * lists, then posts handleWordListLoaded to the UI thread. Any exception, including a context
	 * that is not an Activity, is swallowed, so handleWordListLoaded is never posted and
	 * mDictionaryLoaded stays false.
	 */
	private void loadWordList() {

		InputStream res;
		InputStream res2;
		
		try {
			
			
			res = getContext().getAssets().open("diff.txt");
			WordList lwl = new WordList(res);
			masterDictionary = new Vector<WordList>();
			masterDictionary.add(lwl);
			

			res2 = getContext().getAssets().open("basic-dictionary.txt");
			WordList lwl2 = new WordList(res2);
			basicDictionary = new Vector<WordList>();

			basicDictionary.add(lwl2);
			// The basic list is shared by both vectors, so masterDictionary holds two lists and
			// basicDictionary holds one.
			masterDictionary.add(lwl2);

			Runnable loaded = new Runnable() {

				@Override
				public void run() {
					CrossedForWordsPanel.this.handleWordListLoaded();

				}

			};
			( (Activity)getContext() ).runOnUiThread(loaded);

		} catch (Exception ex) {

		}

	}

	private void loadWordListInThread() {

		new Thread() {

			@Override
			public void run() {

				CrossedForWordsPanel.this.loadWordList();

			}

		}.start();
	}

	/**
	 * Runs on the UI thread once both word lists exist. Builds ten levels indexed by the level
	 * number that startGame and the saved state use: levels 0 and 1 use basicDictionary with
	 * POLICY_FIRST_IN_RANGE, levels 2 to 9 use masterDictionary with POLICY_BEST, and levels 8 and
	 * 9 are built from identical arguments. It then tries to restore a saved game.
	 */
	private void handleWordListLoaded() {

		mDifficultyLevels = new DifficultyLevel[10];

		mDifficultyLevels[0] = new DifficultyLevel(8, 14, 5000, 20000,
				basicDictionary, DifficultyLevel.POLICY_FIRST_IN_RANGE);
		mDifficultyLevels[1] = new DifficultyLevel(10, 16, 10000, 20000,
				basicDictionary, DifficultyLevel.POLICY_FIRST_IN_RANGE);
		mDifficultyLevels[2] = new DifficultyLevel(10, 18, 11000, 20000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[3] = new DifficultyLevel(12, 20, 12000, 20000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[4] = new DifficultyLevel(14, 23, 13000, 20000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[5] = new DifficultyLevel(16, 26, 14000, 20000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[6] = new DifficultyLevel(20, 30, 15000, 20000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[7] = new DifficultyLevel(24, 50, 20000, 30000,
				masterDictionary, DifficultyLevel.POLICY_BEST);
		mDifficultyLevels[8] = new DifficultyLevel(Integer.MAX_VALUE,
				Integer.MAX_VALUE, 30000, Long.MAX_VALUE, masterDictionary, DifficultyLevel.POLICY_BEST);

		mDifficultyLevels[9] = new DifficultyLevel(Integer.MAX_VALUE,
				Integer.MAX_VALUE, 30000, Long.MAX_VALUE, masterDictionary, DifficultyLevel.POLICY_BEST);
		mDictionaryLoaded = true;
		// loadGameState leaves mGameState unchanged when reading fails, so it can still be null
		// here; only a state marked active is resumed, otherwise the start button is shown.
		loadGameState();
		if (mGameState != null && mGameState.isActive()) {
			System.err.println("The computer active? read as "
					+ mGameState.isComputerActive());
			mGameState.reloadActivePlayer();
			restartGameFromGameState();
		} else {
			showStartButton();
		}
		this.invalidate();
	}

	private Button getStartButton() {
		return mStartButton;
	}

	/**
	 * Rebuilds the screen from a restored state: score and tile labels, rack, buttons for whoever
	 * is to move, and the computer player's level taken from mDifficultyLevels by the saved index.
	 * The final playerTurn restarts the computer's search if it was the computer's move.
	 */
	private void restartGameFromGameState() {

		updateScoreLabels();

		mButtonPanel.mMenuButton.setVisible(true);
		mScoreboardPanel.setTilesLeft(mGameState.getLetterPile().size());
		mScoreboardPanel.setLevel(mGameState.getCurrentLevelIndex() + 1);
		mSplashPanel.setVisible(false);
		mButtonPanel.mShuffleButton.setVisible(true);
		arrangeAvailableLetters();
		// ComputerPlayer.gCurrentComputerPlayer is static; it is pointed at the restored player
		// because nextPlayer calls setCalculatingMove on it.
		ComputerPlayer.gCurrentComputerPlayer = mGameState.getComputerPlayer();
		mGameState.getComputerPlayer().setDifficultyLevel(
				mDifficultyLevels[mGameState.getCurrentLevelIndex()]);
		mGameState.setActive(true);
		mScoreboardPanel.resetMoveLabel();
		ComputerPlayer.gCurrentComputerPlayer.setCalculatingMove(null);

		if (mGameState.getActivePlayer() == mGameState.getHumanPlayer()) {
			mButtonPanel.mPassButton.setVisible(true);
			mButtonPanel.mPlayButton.setVisible(false);
			mButtonPanel.mUndoButton.setVisible(false);
			mButtonPanel.mResignButton.setVisible(true);
		} else {
			setActiveBoard(mNormalBoardPanel);
			mButtonPanel.mPlayButton.setVisible(false);
			mButtonPanel.mUndoButton.setVisible(false);
			mButtonPanel.mResignButton.setVisible(true);
			mButtonPanel.mPassButton.setVisible(false);
		}

		updateBoards();
		playerTurn();

		invalidate();

	}

	protected void handleNewGame() {
	}

	/**
	 * Starts a fresh game at pLevelIndex, which must index the array built by
	 * handleWordListLoaded, so this needs the word lists loaded. Builds an empty 15 by 15 board, a
	 * new pile and both players with zero scores, deals seven tiles to each, lays out the rack and
	 * hands the turn to playerTurn.
	 */
	public void startGame(int pLevelIndex) {
		mGameState = new CrossedGameState();

		mScoreboardPanel.setLevel(pLevelIndex + 1);

		mLevelPanel.setVisible(false);
		mYouWinPanel.setVisible(false);
		mComputerWinsPanel.setVisible(false);

		mGameState.setConsecutivePasses(0);
		mGameState.setTileMatrix(new LetterTile[15][15]);

		// The pile must exist before the deal below draws from it.
		resetLetterPile();

		GoogleMobileAdsHelper.isTestDevice(getContext());

		HumanPlayer lHuman = new HumanPlayer();

		mGameState.setHumanPlayer(lHuman);
		mGameState.setDifficultyIndex(pLevelIndex);

		System.err.println("Difficulty Index is " + pLevelIndex);

		ComputerPlayer lComputer = new ComputerPlayer(mDifficultyLevels[pLevelIndex]);

		mGameState.setComputerPlayer(lComputer);

		lHuman.setScore(0);
		lComputer.setScore(0);

		updateScoreLabels();

		lHuman.resetTiles();
		lComputer.resetTiles();

		// Human and computer draw alternately, one tile each per pass; drawLetter returns null
		// once the pile is empty.
		for (int i = 0; i < AVAILABLE_LETTER_COUNT; i++) {
			LetterTile lTile = drawLetter();
			mGameState.getHumanPlayer().addLetter(lTile);
			lComputer.addLetter(drawLetter());
		}

		arrangeAvailableLetters();

		getStartButton().setVisible(false);

		mButtonPanel.mShuffleButton.setVisible(true);
		mButtonPanel.mResignButton.setVisible(true);

		mButtonPanel.mUndoButton.setVisible(false);
		mButtonPanel.mResignButton.setVisible(true);
		mButtonPanel.mPlayButton.setVisible(false);
		mYouWinPanel.setVisible(false);
		mComputerWinsPanel.setVisible(false);

		updateBoards();
		invalidate();

		// setPlayers runs before playerTurn, which branches on the active player.
		mGameState.setPlayers();

		playerTurn();

	}

	/**
	 * Redraws the normal board's bitmap, and the big board's when one exists, then schedules a
	 * repaint.
	 */
	private void updateBoards() {
		mNormalBoardPanel.updateBoardBitmap();
		if (mBigBoardPanel != null) {
			mBigBoardPanel.updateBoardBitmap();
		}
		invalidate();
	}

	private void updateScoreLabels() {
		mScoreboardPanel.setHumanPlayerScore(mGameState.getHumanPlayer()
				.getScore());
		mScoreboardPanel.setComputerPlayerScore(mGameState.getComputerPlayer()
				.getScore());
	}

	/**
	 * On the computer's turn, waits COMPUTER_MOVE_DELAY_TIME and then starts a worker thread that
	 * calls requestTurn with this panel as the MoveProcessor and LetterTileUtils.copyMatrix of the
	 * board rather than the live array. The delayed Runnable is posted to the looper of the thread
	 * that calls playerTurn. On the human's turn it shows Pass and starts an empty move matrix for
	 * the tiles the player will place.
	 */
	private void playerTurn() {
		if (mGameState.getActivePlayer() == mGameState.getComputerPlayer()) {
			Runnable lRunGame = new Runnable() {
				final CrossedForWordsPanel thisPanel = CrossedForWordsPanel.this;

				@Override
				public void run() {
					Thread lRun = new Thread() {

						@Override
						public void run() {
							mGameState.getComputerPlayer().requestTurn(
									thisPanel,
									LetterTileUtils
											.copyMatrix(getTileMatrix()));

						}

					};

					// Stored in a static on LetterTileUtils just before the search thread starts,
					// together with the repaint timer that animates the search.
					LetterTileUtils.gComputerStartTime = System
							.currentTimeMillis();
					lRun.start();
					mComputerMoveTimer = new ComputerMoveAnimationTimer();
					mComputerMoveTimer.start();
				}

			};

			new Handler().postDelayed(lRunGame, COMPUTER_MOVE_DELAY_TIME);
		} else {
			mButtonPanel.mPassButton.setVisible(true);
			mGameState.setMoveMatrix(new LetterTile[15][15]); // reset for player
		}
		updateBoards();

		invalidate();
	}

	public void resetLetterPile() {
		mGameState.setLetterPile(LetterTileUtils.getNewLetterPile());
	}

	/**
	 * Returns null on an empty pile; otherwise shuffles the whole pile and removes the first tile,
	 * so every draw is random. Example: a pile of 3 returns one tile and the label then shows 2.
	 */
	public LetterTile drawLetter() {
		if (mGameState.getLetterPile().size() == 0) {
			return null;
		}

		Collections.shuffle(mGameState.getLetterPile());

		LetterTile lTile = mGameState.getLetterPile().remove(0);
		updateTilesLeftPanel();

		return lTile;

	}

	/**
	 * Board image height plus the minimum gap plus the rack row; mBlankBoardImage is set in
	 * addComponents, so this needs the constructor to have finished.
	 */
	@Override
	public int getGameHeight() {
		return mBlankBoardImage.getHeight() + getValue(MIN_BOARD_RACK_SPACING)
				+ getRackHeight();
	}

	public int getBoardAndRackHeight() {
		return mBlankBoardImage.getHeight() + getRackHeight();
	}

	public int getBoardHeight() {
		return mBlankBoardImage.getHeight();
	}

	/**
	 * Only logs the view height and re-lays out the rack, whose row position
	 * arrangeAvailableLetters derives from the parent view height.
	 */
	public void setVerticalPositionsForViewHeight(View pView) {

		System.err
				.println("AHARMSCREEN: CrossedForWordsPanel.setVerticalPositionsForViewHeight");
		System.err.println("AHARMSCREEN: pView.getHeight(): "
				+ pView.getHeight());

		arrangeAvailableLetters();

	}

	private void updateTilesLeftPanel() {
		mScoreboardPanel.setTilesLeft(mGameState.getLetterPile().size());

	}

	/**
	 * Called once from the constructor. Loads fonts and images, computes grid sizes from the game
	 * width, builds the blank board and board panel, the start button, the level panel, the swap,
	 * resign and pass-only panels, both result panels and the splash panel. All of these are
	 * hidden except the board and the splash.
	 */
	private void addComponents() {

		Typeface ntf = createTypefaceFromAssets(getContext().getAssets(), "newfont.otf", Typeface.DEFAULT_BOLD);
		buttonTypeface = createTypefaceFromAssets(getContext().getAssets(), "mark_pro_bold.ttf", Typeface.DEFAULT_BOLD);

		LetterTilePanel.setTypeface(ntf);

		Bitmap lYouWinImage = 	getBitmapFromVectorDrawable(R.drawable.you_win, null);
		Bitmap lComputerWinsImage = getBitmapFromVectorDrawable(R.drawable.computer_wins, null);
		Bitmap lSplashImage = getBitmapFromVectorDrawable(R.drawable.across_and_down_splash, null);
		Bitmap lSwapPanelImage = getBitmapFromVectorDrawable(R.drawable.swap_panel, null);
		Bitmap lResignPanelImage = getBitmapFromVectorDrawable(R.drawable.resign_panel, null);
		Bitmap lPassOnlyPanelImage = getBitmapFromVectorDrawable(R.drawable.pass_only_panel, null);

		Bitmap lTitleImage = null;
		Bitmap lEnabledButtonImage = null;
		Bitmap lDisabledButtonImage = null;

		Bitmap lLockImageFull = getBitmapFromVectorDrawable(R.drawable.across_and_down_select_level_lock, null);

		int lBoardWidth = getGameWidth();

		ScrabbleGridDimensions dim = calculateGridDimensions(lBoardWidth);
		mBlankBoardImage = createNormalGridImage(lBoardWidth, dim);
		Bitmap actualComputerTile = 
				getBitmapFromVectorDrawableWithWidth(
						 R.drawable.boardtile2, 
						 dim.getBoardTileWidth());
		Bitmap computerTile = 
				getBitmapFromVectorDrawableWithWidth(
						R.drawable.calculatingtile,
						dim.getBoardTileWidth());
		mNormalBoardPanel = new BoardPanel(this, mBlankBoardImage, actualComputerTile,
				computerTile, dim, ntf, ntf);

		mNormalBoardPanel.setLocation(0, getValue(GRID_Y));
		mNormalBoardPanel.setSize(mBlankBoardImage.getWidth(),
				mBlankBoardImage.getHeight());
		add(mNormalBoardPanel);

		// mActiveBoard is set by the assignment inside the argument.
		setActiveBoard(mActiveBoard = mNormalBoardPanel);

		Bitmap lSwapButtonImage = getBitmapFromVectorDrawable(R.drawable.button_outline, null);
		Bitmap lStartGameButtonImage = getBitmapFromVectorDrawable(R.drawable.start_button_outline, null);

		SwapPanel.setImages(lSwapPanelImage, lSwapButtonImage);
		ResignPanel.setImages(lResignPanelImage, lSwapButtonImage);
		PassOnlyPanel.setImages(lPassOnlyPanelImage, lSwapButtonImage);

		int lLevelPanelTitleWidth = getValue(LevelPanel.TITLE_IMAGE_WIDTH);
		int lLevelPanelButtonWidth = getValue(LevelPanel.LEVEL_BUTTON_WIDTH);

		lTitleImage = getBitmapFromVectorDrawableWithWidth(R.drawable.across_and_down_select_level_title,
				lLevelPanelTitleWidth);

		lEnabledButtonImage = getBitmapFromVectorDrawableWithWidth(
				R.drawable.across_and_down_select_level_enabled,
				lLevelPanelButtonWidth);
		lDisabledButtonImage = getBitmapFromVectorDrawableWithWidth(
				R.drawable.across_and_down_select_level_lock,
				lLevelPanelButtonWidth);

		mStartButton = new Button(lStartGameButtonImage, lStartGameButtonImage);

		// Centers the start button across the game width and vertically on the rack row. Example:
		// width 480 and a 200-wide button give x 140.
		int lForScaledXDelta = getGameWidth() / 2 - lStartGameButtonImage.getWidth() / 2;
		int lForScaledYDelta = mRackY + LetterTilePanel.gBackgroundImage.getHeight() / 2 - lStartGameButtonImage.getHeight() / 2;

			mStartButton.setForeground(CrossedForWordsButtonPanel.BUTTON_TEXT_COLOR);
			mStartButton.setTypeface(buttonTypeface);
			mStartButton.setText("New Game", getValue(START_BUTTON_FONT_SIZE));
			mStartButton.setLocation(lForScaledXDelta, lForScaledYDelta);

		mStartButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				handleStartButtonClicked();

			}

		});
		add(mStartButton);
		mStartButton.setVisible(false);

		mLevelPanel = new LevelPanel(this, lTitleImage,
				lEnabledButtonImage, lDisabledButtonImage, lLockImageFull, ntf);
		mLevelPanel.setLocation(0, getValue(GRID_Y));

		mLevelPanel.setVisible(false);
		mLevelPanel.setSize(getValue(LEVEL_PANEL_WIDTH),
				getValue(LEVEL_PANEL_HEIGHT));
		add(mLevelPanel);

		// The swap, resign and pass-only panels are each bottom-aligned with the board: board top
		// plus board height minus that panel image's height.
		int lSwapPanelX = getValue(SWAP_PANEL_X);
		int lSwapPanelY = mNormalBoardPanel.getLocation().y
				+ mBlankBoardImage.getHeight() - lSwapPanelImage.getHeight();

		mSwapPanel = new SwapPanel(this);

		mSwapPanel.setLocation(lSwapPanelX, lSwapPanelY);
		mSwapPanel.setVisible(false);

		add(mSwapPanel);

		int lResignPanelX = getValue(RESIGN_PANEL_X);
		int lResignPanelY = mNormalBoardPanel.getLocation().y
				+ mBlankBoardImage.getHeight() - lResignPanelImage.getHeight();

		mResignPanel = new ResignPanel(this);

		mResignPanel.setLocation(lResignPanelX, lResignPanelY);
		mResignPanel.setVisible(false);
		add(mResignPanel);

		int lPassOnlyPanelX = getValue(PASS_ONLY_PANEL_X);
		int lPassOnlyPanelY = mNormalBoardPanel.getLocation().y
				+ mBlankBoardImage.getHeight()
				- lPassOnlyPanelImage.getHeight();

		mPassOnlyPanel = new PassOnlyPanel(this);

		mPassOnlyPanel.setLocation(lPassOnlyPanelX, lPassOnlyPanelY);
		mPassOnlyPanel.setVisible(false);
		add(mPassOnlyPanel);

		mYouWinPanel = new ImagePanel(lYouWinImage);
		mYouWinPanel.setLocation(0, getValue(GRID_Y));
		mYouWinPanel.setVisible(false);
		add(mYouWinPanel);

		mComputerWinsPanel = new ImagePanel(lComputerWinsImage);
		mComputerWinsPanel.setLocation(0, getValue(GRID_Y));
		mComputerWinsPanel.setVisible(false);
		add(mComputerWinsPanel);

		mSplashPanel = new TransparentImagePanel(lSplashImage, CrossedForWordsActivity.getGameBackgroundColor());
		mSplashPanel.setLocation(0, getValue(GRID_Y));
		mSplashPanel.setVisible(true);
		add(mSplashPanel);
		
	}

	private Bitmap createNormalGridImage(int pDim, ScrabbleGridDimensions dim) {
		
		Bitmap bi = Bitmap.createBitmap(pDim, pDim, Bitmap.Config.ARGB_8888);
		Canvas g2d = new Canvas(bi);

		int lStartX = dim.getGridX();

		Paint lPaint = new Paint();
		
		lPaint.setColor(GRID_COLOR);

		g2d.drawRect(lStartX, lStartX, lStartX + dim.getGridWidth(),
				lStartX + dim.getGridWidth(), lPaint);

		lPaint.setColor(BLANK_CELL_COLOR);

		// the interior
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 15; col++) {

				int lOffsetX = lStartX + (col + 1) * dim.mLineWidth
						+ col * dim.mCellWidth;
				int lOffsetY = lStartX + (row + 1) * dim.mLineWidth + row
						* dim.mCellWidth;

				g2d.drawRect(lOffsetX, lOffsetY,
						lOffsetX + dim.mCellWidth, lOffsetY + dim.mCellWidth, lPaint);

			}
		}

		return bi;
	}

	/**
	 * @param pDefaultWidth the recommended width for the game board
	 */
	private static ScrabbleGridDimensions calculateGridDimensions(int pDefaultWidth) {

		System.err
				.println("AHARMSCREEN calculateGridDimensions: " + pDefaultWidth);
		int lBestCorCellWidth = 0;
		int lBestCorLineWidth = 0;

		int lDifference = 0;
		float DEFAULT_CELL_TO_LINE_WIDTH_RATIO = 22f;
		float MIN_SCREEN_WIDTH_RATIO = 0.9f;

		for (int lBase = 1; lBase < pDefaultWidth / 16; lBase++) {
			for (int lCellWidth = 0; lCellWidth < (int) (lBase * DEFAULT_CELL_TO_LINE_WIDTH_RATIO); lCellWidth++) {
				// 16 grid lines and 15 cells across
				int lInitialBoardWidth = (lBase * 16) + 15
						* lCellWidth;
				// The whole number of times the unscaled board fits the width.
				int lLineWidth = pDefaultWidth / lInitialBoardWidth;

				if (lLineWidth == 0) {
					continue;
				}

				float screenWidthRatio = (lLineWidth * lInitialBoardWidth)
						/ (pDefaultWidth * 1.0f);

				if (screenWidthRatio < MIN_SCREEN_WIDTH_RATIO) {
					continue;
				}

				int lNewLineWidth = (lLineWidth * lBase);

				// Rejecting odd scaled line widths keeps the line width divisible by two.
				if (lNewLineWidth % 2 != 0) {
					continue;
				}

				int lNewCellWidth = (lCellWidth * lLineWidth);

				if (lNewCellWidth > lDifference) {
					lBestCorLineWidth = lNewLineWidth;
					lBestCorCellWidth = lNewCellWidth;

					lDifference = lNewCellWidth;

				}

			}
		}

		ScrabbleGridDimensions dims = new ScrabbleGridDimensions();

		dims.mLineWidth = lBestCorLineWidth;
		dims.mCellWidth = lBestCorCellWidth;
		dims.mScreenWidth = pDefaultWidth;

		System.err.println("AHARMSCREEN returning a result: cellWidth  "
				+ dims.mCellWidth);

		return dims;

	}

	/**
	 * Needs the context to be a CrossedForWordsActivity, or the cast throws.
	 */
	void handleMenuButtonClicked() {
		((CrossedForWordsActivity) getContext()).showMenuViaAlert();
	}

	private void setActiveBoardOld(BoardPanel pBoard) {

		if (pBoard == mBigBoardPanel) {
			mActiveBoard = mBigBoardPanel;
			mBigBoardPanel.setVisible(true);
			mNormalBoardPanel.setVisible(false);
		} else {
			mActiveBoard = mNormalBoardPanel;
			mBigBoardPanel.setVisible(false);
			mNormalBoardPanel.setVisible(true);
		}

		updateBoards();
		invalidate();
	}

	private void setActiveBoard(BoardPanel pBoard) {
	}

	/**
	 * Clears the splash, rack panels and result panels and opens the level panel with its buttons
	 * enabled up to mHighestLevelUnlocked.
	 */
	void handleStartButtonClicked() {
		mSplashPanel.setVisible(false);
		removeAllLetterPanels();
		mYouWinPanel.setVisible(false);
		mComputerWinsPanel.setVisible(false);
		getStartButton().setVisible(false);
		
		mLevelPanel.enableButtons(mHighestLevelUnlocked);
		mLevelPanel.setVisible(true);
		
	}

	/**
	 * Hides Pass, Resign and Shuffle while a dialog is open. Swapping is offered only when more
	 * than six tiles remain in the pile. Example: a pile of 7 opens the swap panel, while a pile
	 * of 6 opens the pass-only panel.
	 */
	void handlePassButtonClicked() {

		mButtonPanel.mPassButton.setVisible(false);
		mButtonPanel.mResignButton.setVisible(false);
		mButtonPanel.mShuffleButton.setVisible(false);

		if (mGameState.getLetterPile().size() > 6) {
			mSwapPanel.resetAndShow();

		} else {
			mPassOnlyPanel.setVisible(true);
		}

	}

	void handleResignButtonClicked() {
		mResignPanel.setVisible(true);
	}

	/**
	 * Passes from both sides share one counter that a played word resets; reaching six ends the
	 * game with no rack bonus. Example: three human and three computer passes in a row.
	 */
	public void handlePass() {

		mStatusPanel.addGameStatus("You Pass");
		mGameState.incrementConsecutivePasses();

		if (mGameState.getConsecutivePasses() >= 2 * 3) {

			handleGameOver(null);
			return;

		}

		nextPlayer();

	}

	/**
	 * Checks the placed tiles against masterDictionary. A null move means the placement itself was
	 * rejected by getBoardMove. A legal move resets the pass count, scores, applies the tiles,
	 * ends the game if the human's rack and the pile are both empty, otherwise refills the rack
	 * and passes the turn. A rejected move lists the valid and invalid words found and returns the
	 * tiles to the rack.
	 */
	void handlePlayButtonClicked() {

		LetterMove lBoardMove = getBoardMove(masterDictionary);

		System.err.println("boardMove" + lBoardMove);

		if (lBoardMove == null) {
			mStatusPanel.addGameStatus("Invalid tile placement");
		}

		if (lBoardMove != null && lBoardMove.moveIsLegal()) {
			mGameState.setConsecutivePasses(0);

			System.err.println("Human PlayerMove: ");
			System.err.println(lBoardMove);

			mStatusPanel.updateMoveGameStatus(lBoardMove);
			mGameState.getHumanPlayer().addToScore(lBoardMove.getValue());
			mScoreboardPanel.setHumanPlayerScore(mGameState.getHumanPlayer()
					.getScore());

			applyPlayerMove();

			if (checkForGameOver(mGameState.getHumanPlayer())) {

				handleGameOver(mGameState.getHumanPlayer());

				return;
			}

			// Refills the active player, who is the human at this point, up to seven tiles,
			// stopping early when the pile runs out.
			while (mGameState.getActivePlayer().mPlayerLetters.size() < AVAILABLE_LETTER_COUNT) {

				if (mGameState.getLetterPile().size() <= 0) {
					break;
				}

				LetterTile lTile = drawLetter();

				if (lTile != null) {
					mGameState.getActivePlayer().addLetter(lTile);
				}

			}

			arrangeAvailableLetters();

			nextPlayer();

		} else {

			if (lBoardMove != null) {

				if (lBoardMove.getNumValidWords() == 1) {
					mStatusPanel.addGameStatus("Valid word: "
							+ lBoardMove.getStringOfValidStrings());
				}

				if (lBoardMove.getNumValidWords() > 1) {
					mStatusPanel.addGameStatus("Valid words: "
							+ lBoardMove.getStringOfValidStrings());
				}

				if (lBoardMove.getNumInvalidWords() == 1) {
					mStatusPanel.addGameStatus("Invalid word: "
							+ lBoardMove.getStringOfInvalidStrings());
				}

				if (lBoardMove.getNumInvalidWords() > 1) {
					mStatusPanel.addGameStatus("Invalid words: "
							+ lBoardMove.getStringOfInvalidStrings());
				}

			}

			// An illegal move is undone at once, so the placed tiles go back to the rack.
			handleUndoButtonClicked();

		}

	}

	/**
	 * True only when the player's rack and the shared pile are both empty; a used-up pile alone
	 * does not end the game.
	 */
	private boolean checkForGameOver(CrossedPlayer pPlayer) {

		if (pPlayer.mPlayerLetters.size() == 0
				&& mGameState.getLetterPile().size() == 0) {
			System.err.println("GameOver");
			return true;
		}

		return false;
	}

	private void applyPlayerMove() {

		mGameState.applyPlayerMove();
		updateBoards();
		invalidate();
	}

	/**
	 * Builds the candidate human move from the move matrix, or returns null when the tiles are not
	 * in one line, none lies on the center cell or next to an existing letter, or a cell along the
	 * line is empty on both matrices. Any exception also yields null. Both matrices are read as
	 * [col][row] here. A single tile sets neither direction flag and is judged only on whether it
	 * touches the board.
	 */
	private LetterMove getBoardMove(Vector<WordList> pDictionaries) {

		try {

			LetterTile[][] lMoveMatrix = mGameState.getMoveMatrix();
			
			PositionOccupier[][] lLetterMatrix = mGameState.getTileMatrix();

			int lFirstCol = -1;
			int lFirstRow = -1;
			int lSecondCol = -1;
			int lSecondRow = -1;

			boolean lJustMovedOneInCol = false;

			boolean lMovedVertically = false; // else horiz

			boolean lTilesAreInLine = true;

			// Set once any placed tile is on the center cell or next to an existing letter.
			boolean lMoveTouchesBoard = false;

			// Find the beginning and end of the move, validate it as a legal
			// horizontal or vertical move (no diagonals).
			for (int row = 0; row < lMoveMatrix.length; row++) {

				for (int col = 0; col < lMoveMatrix[row].length; col++) {
					// The first placed tile found is the reference; a later tile in another column
					// sets lJustMovedOneInCol and records its row, and one in another row sets
					// lMovedVertically and records its column.
					if (lMoveMatrix[col][row] == null) {
						continue;
					}

					if (lFirstCol == -1) {
						lFirstCol = col;
						lFirstRow = row;
					} else {
						if (col != lFirstCol) {
							lSecondRow = row;
							lJustMovedOneInCol = true;
						}

						if (row != lFirstRow) {
							lSecondCol = col;
							lMovedVertically = true;
						}

						// A tile differing from the reference in both ways, or two tiles differing
						// in different ways, breaks the line; the break leaves only the column
						// loop, but the false flag cannot be set back.
						if (lJustMovedOneInCol && lMovedVertically) {

							lTilesAreInLine = false;
							break;
						}
					}

					if (!lMoveTouchesBoard) {

						// The center cell (7, 7) counts as touching so that a first move on an
						// empty board can be accepted.
						if (col == 7 && row == 7) {
							lMoveTouchesBoard = true;
						}

						// The bounds checks at 0 and 14 keep neighbor lookups inside the 15 by 15
						// array.
						if (col != 0 && lLetterMatrix[col - 1][row] != null) {
							lMoveTouchesBoard = true;
						}

						if (col != 14
								&& lLetterMatrix[col + 1][row] != null) {
							lMoveTouchesBoard = true;
						}

						if (row != 0 && lLetterMatrix[col][row - 1] != null) {
							lMoveTouchesBoard = true;
						}

						if (row != 14
								&& lLetterMatrix[col][row + 1] != null) {
							lMoveTouchesBoard = true;
						}
					}
				}
			}

			Vector<LetterTile> lMoveLetters = new Vector<LetterTile>();

			boolean lPlayerMoveLeavesGap = false;

			if (lJustMovedOneInCol) {

				int lPlayerMoveStartColumn = -1;
				int lPlayerMoveEndColumn = -1;

				// For a move along a row, finds the first and last placed tile, then walks between
				// them; a cell with neither a new tile nor an existing letter is a gap. Example:
				// tiles in columns 3 and 5 with column 4 empty on the board is a gap, but an
				// existing letter in column 4 is not.
				for (int col = 0; col < 15; col++) {

					if (lMoveMatrix[col][lSecondRow] != null) {
						lPlayerMoveStartColumn = col;
						break;
					}
				}

				for (int col = 14; col > -1; col--) {

					if (lMoveMatrix[col][lSecondRow] != null) {
						lPlayerMoveEndColumn = col;
						break;
					}
				}

				for (int col = lPlayerMoveStartColumn; col < lPlayerMoveEndColumn + 1; col++) {

					if (lMoveMatrix[col][lSecondRow] != null) {
						lMoveLetters.add(lMoveMatrix[col][lSecondRow]);
					}

					if (lMoveMatrix[col][lSecondRow] == null
							&& lLetterMatrix[col][lSecondRow] == null) {
						lPlayerMoveLeavesGap = true;
					}
				}

			}

			// Same span and gap check for a move down a column, using the column recorded for the
			// second tile.
			if (lMovedVertically) {

				int lPlayerMoveStartRow = -1;
				int lPlayerMoveEndRow = -1;

				for (int row = 0; row < 15; row++) {

					if (lMoveMatrix[lSecondCol][row] != null) {
						lPlayerMoveStartRow = row;
						break;
					}
				}

				for (int row = 14; row > -1; row--) {

					if (lMoveMatrix[lSecondCol][row] != null) {
						lPlayerMoveEndRow = row;
						break;
					}
				}

				for (int row = lPlayerMoveStartRow; row < lPlayerMoveEndRow + 1; row++) {

					if (lMoveMatrix[lSecondCol][row] != null) {
						lMoveLetters.add(lMoveMatrix[lSecondCol][row]);
					}

					if (lMoveMatrix[lSecondCol][row] == null
							&& lLetterMatrix[lSecondCol][row] == null) {
						lPlayerMoveLeavesGap = true;
					}
				}

			}

			if (!lTilesAreInLine
					|| !lMoveTouchesBoard
					|| lPlayerMoveLeavesGap) {

				return null;
			}

			LetterTile[] lMoveArray = new LetterTile[lMoveLetters.size()];

			System.err.println("This move is made up of " + lMoveLetters.size() + "  tiles");
			for (int j = 0; j < lMoveArray.length; j++) {
				lMoveArray[j] = lMoveLetters.get(j);
			}

			Vector<LetterTilePosition> lLetterTileVector = LetterTilePosition.getLTPVectorFromMoveMatrix(lMoveMatrix);
			
			// Legality and scoring are left to LetterMove, built from the placed positions, the
			// existing board, the direction flag, the dictionaries and the active player; callers
			// test moveIsLegal and getValue.
			LetterMove lCurrentBoardSideMove = 
					new LetterMove( null, lLetterTileVector, lLetterMatrix, lMovedVertically, pDictionaries, mGameState.getActivePlayer());

			return lCurrentBoardSideMove;

		} catch (Exception e) {

		}

		return null;
	}

	public int getHighScore() {
		return mHighScore;
	}

	public int getMinimumBoardRackSpacing() {
		return getValue(MIN_BOARD_RACK_SPACING);
	}

	public int getMaximumBoardRackSpacing() {
		return getValue(MAX_BOARD_RACK_SPACING);
	}

	void handleShuffleButtonClicked() {

		Collections.shuffle(mGameState.getHumanPlayer().mPlayerLetters);
		arrangeAvailableLetters();
	}

	private void resignButtonClicked() {
		mResignPanel.setVisible(true);
	}

	/**
	 * After the board takes the tile, the scoreboard previews the partial move's value, or resets
	 * the label when getBoardMove rejects the placement.
	 */
	public void dropLetter(LetterTilePanel pLetterPanel) {

		mActiveBoard.dropLetter(pLetterPanel);

		LetterMove lBoardMove = getBoardMove(masterDictionary);

		// Show the value of the current move, or if it's not valid
		// just show 0.

		if (lBoardMove == null) {
			mScoreboardPanel.resetMoveLabel();
		} else {
			mScoreboardPanel.setMovePoints(lBoardMove.getValue());
		}

	}

	/**
	 * Returns every tile in the move matrix to the active player's rack, sets each of those cells
	 * to null, and restores the buttons shown before any tile was placed.
	 */
	void handleUndoButtonClicked() {

		mScoreboardPanel.resetMoveLabel();

		LetterTile[][] lLetterMatrix = mGameState.getMoveMatrix();

		for (int row = 0; row < lLetterMatrix.length; row++) {

			for (int col = 0; col < lLetterMatrix[row].length; col++) {

				LetterTile currentLetter = lLetterMatrix[col][row];

				if (currentLetter != null) {
					System.err.println("Letter to put back is "
							+ currentLetter.getLetter());

					mGameState.getActivePlayer().addLetter(
							currentLetter);
					lLetterMatrix[col][row] = null;
				}
			}
		}

		mButtonPanel.mPlayButton.setVisible(false);
		mButtonPanel.mUndoButton.setVisible(false);
		mButtonPanel.mResignButton.setVisible(true);
		mButtonPanel.mPassButton.setVisible(true);

		arrangeAvailableLetters();
		setActiveBoard(mNormalBoardPanel);

		updateBoards();
		invalidate();

	}

	/**
	 * Keeps mDragPoint current on down and move, drags the selected tile on move, and always
	 * passes the event to the superclass so child components still get it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			mDragPoint = new Point((int) me.getX(), (int) me.getY());
		}

		if (me.getAction() == MotionEvent.ACTION_MOVE) {
			mDragPoint = new Point((int) me.getX(), (int) me.getY());

			if (mDraggingLetter != null) {
				setLetterAtDragPoint(mDraggingLetter);
			}

			invalidate();
		}

		return super.onTouchEvent(me);
	}

	private void incrementScore() {
	}

	/**
	 * Any player that is not the computer maps to the computer.
	 */
	private CrossedPlayer otherPlayer(CrossedPlayer pPlayer) {

		if (pPlayer == mGameState.getComputerPlayer()) {
			return mGameState.getHumanPlayer();
		} else {
			return mGameState.getComputerPlayer();
		}

	}

	/**
	 * Stops the search animation, and if a player emptied their rack, moves the other rack's total
	 * from the loser's score to theirs. Example: a computer rack total of 9 gives the human +9 and
	 * the computer -9. A tie counts as a human win. A human win unlocks up to the current level
	 * index plus 1, so winning index 2 unlocks 3. Always ends with endGame.
	 */
	private void handleGameOver(CrossedPlayer pPlayerWithValidMove) {

		if (mComputerMoveTimer != null) {
			mComputerMoveTimer.cancel();
		}
		try {

			if (pPlayerWithValidMove != null) {

				if (pPlayerWithValidMove == mGameState.getHumanPlayer()) {
					mStatusPanel.addGameStatus("You have no more tiles");
				} else {
					mStatusPanel.addGameStatus("Computer has no more tiles");
				}

				CrossedPlayer lOtherPlayer = otherPlayer(pPlayerWithValidMove);

				int lDifference = lOtherPlayer.calculateRackTotal();

				if (pPlayerWithValidMove == mGameState.getHumanPlayer()) {
					mStatusPanel.addGameStatus("You get " + lDifference
							+ " points from Computer's rack");
				} else {
					mStatusPanel.addGameStatus("Computer gets " + lDifference
							+ " points from your rack");
				}

				int lLoserScore = 0 - lDifference;

				lOtherPlayer.addToScore(lLoserScore);

				int lWinningScore = lDifference;

				pPlayerWithValidMove.addToScore(lWinningScore);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		mScoreboardPanel.setComputerPlayerScore(mGameState.getComputerPlayer()
				.getScore());
		mScoreboardPanel.setHumanPlayerScore(mGameState.getHumanPlayer()
				.getScore());

		if (mGameState.getComputerPlayer().getScore() > mGameState
				.getHumanPlayer().getScore()) {

			mStatusPanel.addGameStatus("Computer Wins!");

			mComputerWinsPanel.setVisible(true);

		} else {

			mStatusPanel.addGameStatus("You Win!");

			mYouWinPanel.setVisible(true);

			mHighestLevelUnlocked = Math.max(mHighestLevelUnlocked,
					mGameState.getCurrentLevelIndex() + 1);

			saveLevelUnlocked();
		}

		endGame();

	}

	/**
	 * Defaults to 0 when nothing has been saved.
	 */
	private int getLevelUnlocked() {
		SharedPreferences prefs = getPreferences();

		int lLevelUnlocked = prefs.getInt(LEVEL_UNLOCKED_KEY, 0);
		System.err.println("LEVEL_UNLOCKED_KEY: " + lLevelUnlocked);

		return lLevelUnlocked;
	}

	/**
	 * commit writes synchronously, so the unlock is stored before the game-over screen continues.
	 */
	private void saveLevelUnlocked() {
		SharedPreferences.Editor editor = getPreferences().edit();

		editor.putInt(LEVEL_UNLOCKED_KEY, mHighestLevelUnlocked);

		editor.commit();

	}

	public void handleSound() {
		toggleSoundEffects();
	}

	private static final String SAVED_GAME_STATE_KEY = "SAVED_GAME_STATE_KEY";

	private ResignPanel mResignPanel;

	/**
	 * Reads the serialized state saved by saveGameState; on any exception it logs and leaves
	 * mGameState as it was.
	 */
	private void loadGameState() {

		try {
			String lString = getPreferences().getString(SAVED_GAME_STATE_KEY, "");
			mGameState = ApplicationPanel.deserialize(lString, CrossedGameState.class);

		} catch (Exception e) {
			Log.d("MassMapPuzzle",
					"Exception reading locked pieces:" + e.getMessage());

		}
	}

	/**
	 * Serializes the whole game state under one key; called on every turn change and at game end.
	 */
	private void saveGameState() {
		SharedPreferences.Editor editor = getPreferences().edit();

		editor.putString(SAVED_GAME_STATE_KEY, getGameStateAsString());

		editor.commit();
	}

	private String getGameStateAsString() {
		return ApplicationPanel.serialize(mGameState);
	}

	/**
	 * Flips the active player and shows that player's buttons, then saves and calls playerTurn.
	 * Saving after the flip means a restored game resumes with the player who is to move, and
	 * playerTurn must follow setActivePlayer because it branches on it.
	 */
	private void nextPlayer() {
		mGameState.setActive(true);
		mScoreboardPanel.resetMoveLabel();

		ComputerPlayer.gCurrentComputerPlayer.setCalculatingMove(null);

		mButtonPanel.mMenuButton.setVisible(true);

		if (mGameState.getActivePlayer() == mGameState.getComputerPlayer()) {
			mGameState.setActivePlayer(mGameState.getHumanPlayer());
			mButtonPanel.mPassButton.setVisible(true);
			mButtonPanel.mPlayButton.setVisible(false);
			mButtonPanel.mUndoButton.setVisible(false);
			mButtonPanel.mResignButton.setVisible(true);
		} else {
			setActiveBoard(mNormalBoardPanel);
			mGameState.setActivePlayer(mGameState.getComputerPlayer());
			mButtonPanel.mPlayButton.setVisible(false);
			mButtonPanel.mUndoButton.setVisible(false);
			mButtonPanel.mResignButton.setVisible(true);
			mButtonPanel.mPassButton.setVisible(false);
		}

		saveGameState();
		playerTurn();
		updateBoards();

		invalidate();
	}

	@Override
	public void onDraw(Canvas g) {
		paintComponents(g);
	}
	
	/**
	 * Moves a tile from the human's rack into the swap panel and re-lays out the rack without it.
	 */
	public void addToSwapPanel(LetterTilePanel pLetterPanel) {

		LetterTile lTile = pLetterPanel.getLetterTile();

		mSwapPanel.addLetterTile(lTile);
		mGameState.getHumanPlayer().mPlayerLetters.remove(lTile);

		arrangeAvailableLetters();

		invalidate();
	}

	/**
	 * Puts a tile back from the swap panel at the end of the human's rack.
	 */
	public void removeFromSwapPanel(LetterTilePanel pLetterPanel) {

		LetterTile lTile = pLetterPanel.getLetterTile();

		mSwapPanel.removeLetterTile(lTile);
		mGameState.getHumanPlayer().mPlayerLetters.add(lTile);
		arrangeAvailableLetters();
		invalidate();
	}

	/**
	 * An empty or null selection counts as a pass. Otherwise the human draws one tile per swapped
	 * tile before the swapped tiles go back into the pile, so none of them can be drawn straight
	 * back, and the turn passes.
	 */
	public void handleSwap(Vector<LetterTile> pLetters) {

		mButtonPanel.mShuffleButton.setVisible(true);

		if (pLetters == null || pLetters.size() == 0) {
			handlePass();
			return;
		}

		for (int i = 0; i < pLetters.size(); i++) {
			mGameState.getHumanPlayer().addLetter(drawLetter());
		}

		for (int i = 0; i < pLetters.size(); i++) {
			mGameState.getLetterPile().add(pLetters.get(i));
		}

		arrangeAvailableLetters();

		if (pLetters.size() == 0) {
			mGameState.incrementConsecutivePasses();
		}

		nextPlayer();

	}

	public int tilesRemaining() {
		return mGameState.getLetterPile().size();
	}

	/**
	 * Returns the tiles held in the swap panel to the human's rack and restores the Resign, Pass
	 * and Shuffle buttons.
	 */
	public void cancelSwap(Vector<LetterTile> pLetters) {

		for (int i = 0; i < pLetters.size(); i++) {
			mGameState.getHumanPlayer().addLetter(pLetters.get(i));
		}

		arrangeAvailableLetters();

		swapPanelCanceled();
	}

	public PositionOccupier[][] getTileMatrix() {
		return mGameState.getTileMatrix();
	}

	public ComputerPlayer getComputerPlayer() {
		return mGameState.getComputerPlayer();

	}

	public boolean isDictionaryLoaded() {
		return mDictionaryLoaded;

	}

	/**
	 * Removes the placed tile from the rack model and swaps Pass and Resign for Play and Undo
	 * while tiles are on the board.
	 */
	public void humanLetterPlayed(LetterTilePanel pLetterPanel, int pX, int pY) {

		mGameState.getHumanPlayer().removeLetter(pLetterPanel.getLetterTile());
		mButtonPanel.mPassButton.setVisible(false);
		mButtonPanel.mPlayButton.setVisible(true);
		mButtonPanel.mUndoButton.setVisible(true);
		mButtonPanel.mResignButton.setVisible(false);
		setActiveBoard(mBigBoardPanel);
	}

	public PositionOccupier[][] getMoveMatrix() {
		if (mGameState == null) {
			return null;
		}
		return mGameState.getMoveMatrix();
	}

	/**
	 * Receives the computer's result, possibly off the UI thread. It cancels the search animation;
	 * when there is no move and more than six tiles remain in the pile, the computer swaps through
	 * swapNonVowels on this thread. The board change itself is posted to the UI thread through
	 * handleMove.
	 */
	@Override
	public void processMove(ComputerPlayer pPlayer, LetterMove pCurrentBoardMove) {

		if (mComputerMoveTimer != null) {
			mComputerMoveTimer.cancel();
		}

		if (pCurrentBoardMove == null && mGameState.getLetterPile().size() > 6) {

			System.err.println("mLetterPile.size before swap: "
					+ mGameState.getLetterPile().size());

			pPlayer.swapNonVowels(this);

			System.err.println("mGameState.getLetterPile().size after swap: "
					+ mGameState.getLetterPile().size());
		}

		final ComputerPlayer finalPlayer = pPlayer;
		final LetterMove finalMove = pCurrentBoardMove;

		Runnable lMakeMove = new Runnable() {

			@Override
			public void run() {

				handleMove(finalPlayer, finalMove);

			}

		};

		( (Activity)getContext() ).runOnUiThread(lMakeMove);
		
	}

	/**
	 * Runs LAST_MOVE_TIMEOUT after a computer move to drop its highlight and redraw.
	 */
	private void invalidateActiveMove() {
		mActualComputerMoveMatrix = null;
 		updateBoards();
		invalidate();
	}

	public boolean isSwapping() {
		return mSwapPanel.isVisible();
	}

	/**
	 * Applies the computer's result on the UI thread. A null move, including one after a swap,
	 * counts as a pass, and six in a row ends the game. Otherwise each tile is written into the
	 * board and the highlight matrix at [row][col], removed from the rack, and scored; the game
	 * ends if the rack and pile are empty, else one tile per placed tile is drawn.
	 */
	private void handleMove( final ComputerPlayer pPlayer, final LetterMove pCurrentBoardMove) {
		
		// A search that ends after the game did, by a resign or a new game, is dropped.
		if (!isComputerThinking() || pPlayer != mGameState.getComputerPlayer()) {
			return;
		}

		// Removing the earlier pending clear stops it from erasing the new move's highlight before
		// its full LAST_MOVE_TIMEOUT.
		if (mLastComputerMoveRunnable != null && mLastComputerMoveHandler != null) {
			mLastComputerMoveHandler.removeCallbacks(mLastComputerMoveRunnable);

		}

		if (pCurrentBoardMove == null) {
			mStatusPanel.addGameStatus("Computer Passes");

			mGameState.incrementConsecutivePasses();

			if (mGameState.getConsecutivePasses() >= 2 * 3) {
				handleGameOver(null);

				return;
			}
			

		}
		
		if (pCurrentBoardMove != null) {
			mStatusPanel.setComputerMove(pCurrentBoardMove);
			mGameState.setConsecutivePasses(0);

			mActualComputerMoveMatrix = new PositionOccupier[15][15];

			mLastComputerMoveRunnable = new Runnable() {

				@Override
				public void run() {

					invalidateActiveMove();

				}

			};

			mLastComputerMoveHandler = new Handler();
			mLastComputerMoveHandler.postDelayed(mLastComputerMoveRunnable,
					LAST_MOVE_TIMEOUT);

			for (int i = 0; i < pCurrentBoardMove.size(); i++) {
				LetterTilePosition lCurrentComputerLetterPosition = pCurrentBoardMove
						.getTileAt(i);

				MatrixPosition lCurrentMatrixPosition = lCurrentComputerLetterPosition
						.getMatrixPosition();

				LetterTile lCurrentLetter = lCurrentComputerLetterPosition
						.getLetterTile();

				
				mGameState.getTileMatrix()[lCurrentMatrixPosition.getRow()][lCurrentMatrixPosition
						.getCol()] = lCurrentLetter;

				mActualComputerMoveMatrix[lCurrentMatrixPosition.getRow()][lCurrentMatrixPosition
						.getCol()] = lCurrentLetter;

				pPlayer.removeLetter(lCurrentLetter);

			}

			pPlayer.addToScore(pCurrentBoardMove.getValue());
			mScoreboardPanel.setComputerPlayerScore(pPlayer.getScore());

			if (checkForGameOver(mGameState.getComputerPlayer())) {

				handleGameOver(mGameState.getComputerPlayer());

				return;
			}

			// drawLetter returns null on an empty pile, and that null is passed to addLetter as
			// is.
			for (int i = 0; i < pCurrentBoardMove.size(); i++) {
				pPlayer.addLetter(drawLetter());
			}

		}

		nextPlayer();

		updateBoards();
		invalidate();

	}
	
	/**
	 * Restores the buttons hidden by handlePassButtonClicked.
	 */
	public void swapPanelCanceled() {
		mButtonPanel.mResignButton.setVisible(true);
		mButtonPanel.mPassButton.setVisible(true);
		mButtonPanel.mShuffleButton.setVisible(true);
	}

	private void setLetterPanelsEnabledOld(boolean pEnabled) {
		Vector<Component> children = new Vector<Component>();
		
		for (int i = 0; i < getComponentCount(); i++) {
			Component child = getComponent(i);

			if (child instanceof LetterTilePanel) {
				if (child != mDraggingLetter) {
					children.add(child);
				}
			}
		}

		for (int i = 0; i < children.size(); i++) {
			( children.get(i) ).setEnabled(pEnabled);

			System.err.println("setting enabled to " + pEnabled);

		}
	}

	/**
	 * Covers only the resign and pass-only panels; the swap panel is reported by isSwapping.
	 */
	public boolean isModalWindowVisible() {
		return mResignPanel.isVisible() || mPassOnlyPanel.isVisible();

	}

	private void handleAllSoundsLoaded() {
		mStartButton.setVisible(true);
		invalidate();
	}

	/**
	 * Marks the slot for the sample id (ids above 5 would overrun the six-slot array) and shows
	 * the start button once every slot is set. pStatus is not checked, so a failed load still
	 * marks its slot.
	 */
	@Override
	public void onLoadComplete(SoundPool pSoundPool, int pSampleId, int pStatus) {

		System.err.println("onLoadComplete: ID:" + pSampleId + " status"
				+ pStatus);

		soundsLoaded[pSampleId] = true;

		if (areAllSoundsLoaded()) {
			handleAllSoundsLoaded();
		}
	}

	private boolean areAllSoundsLoaded() {
		for (int i = 0; i < soundsLoaded.length; i++) {
			if (soundsLoaded[i] == false) {
				return false;
			}

		}

		return true;
	}

	/**
	 * Asks the activity to show an interstitial 1.5 seconds later; the Runnable is posted to the
	 * current thread's looper.
	 */
	public void showInterstitialAfterDelay() {

		Runnable lRunGame = new Runnable() {

			@Override
			public void run() {
				( ( CrossedForWordsActivity )getContext() ).showInterstitial();

			}

		};
		new Handler().postDelayed(lRunGame, 1500);

	}

	public void doneWithInterstitial() {
		mStartButton.setVisible(true);
	}

	/**
	 * False with no game; otherwise true while the computer is to move and neither result panel is
	 * shown. handleMove uses it to drop results that arrive after the game ended.
	 */
	public boolean isComputerThinking() {
		// The computer is thinking while it's the computer's move and
		// no game result panel is shown.
		
		if ( mGameState == null ) {
			return false;
		}

		return (mGameState.getActivePlayer() == mGameState.getComputerPlayer())
				&& !(mComputerWinsPanel.isVisible() || mYouWinPanel.isVisible());
	}

	/**
	 * Re-adds the panel to bring it to the front, then stores the grip offset from mDragPoint; a
	 * null panel clears the drag and skips the offset.
	 */
	public void setDraggingLetter(LetterTilePanel pLetterPanel) {
		mDraggingLetter = pLetterPanel;

		add(pLetterPanel); // move to front

		if (mDraggingLetter == null) {
			return;
		}

		int lOffsetX = mDragPoint.x - pLetterPanel.getLocation().x;
		int lOffsetY = mDragPoint.y - pLetterPanel.getLocation().y;

		mDragOffset = new Point(lOffsetX, lOffsetY);

	}

	/**
	 * Rebuilds the rack: mRackY is the parent view height minus the rack height and is updated
	 * even with no game. All non-dragged letter panels are replaced by new ones at x =
	 * AVAILABLE_LETTER_X + i * AVAILABLE_LETTER_SPACING, so unscaled index 3 sits at 211. The
	 * dragged tile keeps its panel and position, and the start button is re-centered on the row.
	 */
	public void arrangeAvailableLetters() { 

		mRackY = mParentView.getHeight() - getRackHeight();

		if ( mGameState == null ) {
			return;
		}
		
		mRackZoneY = mRackY - getValue(RACK_ZONE_Y_DELTA); // Height for the buffer zone.

		removeAllLetterPanels();

		vRackLetterPanels = new Vector<LetterTilePanel>();

		for (int i = 0; i < mGameState.getHumanPlayer().rackSize() ; i++) {
			LetterTile lPlayerLetter = mGameState.getHumanPlayer().getLetter(i);

			if (lPlayerLetter == null) {
				continue;
			}

			// If the player is dragging a letter, keep its panel and
			// leave it where it is.
			LetterTilePanel lCurrentLetterPanelFromMoveRack = new LetterTilePanel(this, lPlayerLetter);

			if ( mDraggingLetter != null) {
				if ( ( lPlayerLetter == mDraggingLetter.getLetterTile() ) ) {
					lCurrentLetterPanelFromMoveRack = mDraggingLetter;
				}
			}

			vRackLetterPanels.add(lCurrentLetterPanelFromMoveRack);

			if ( mDraggingLetter == null || ( lPlayerLetter != mDraggingLetter.getLetterTile() ) ) {
				lCurrentLetterPanelFromMoveRack.setLocation(getValue(AVAILABLE_LETTER_X) +
						getValue(AVAILABLE_LETTER_SPACING) * i,
						mRackY);
			
				add(lCurrentLetterPanelFromMoveRack);
			}
			
			
		}

		setNewGameButtonYForRack();

		invalidate();
	}

	private void showStartButton() {
		setNewGameButtonYForRack();
		getStartButton().setVisible(true);
	}

	private void setNewGameButtonYForRack() {
		int lForScaledXDelta = getGameWidth() / 2
				- mStartButton.getWidth() / 2;
		int lForScaledYDelta = mRackY
				+ LetterTilePanel.gBackgroundImage.getHeight()
				/ 2 - mStartButton.getHeight() / 2;
		mStartButton.setLocation(lForScaledXDelta, lForScaledYDelta);
	}

	/**
	 * Collects the panels first and removes them afterwards, so removals do not shift getComponent
	 * indices during the scan; the dragged panel is left in place.
	 */
	private void removeAllLetterPanels() {
		Vector<Component> children = new Vector<Component>();

		for (int i = 0; i < getComponentCount(); i++) {
			Component child = getComponent(i);

			if (child instanceof LetterTilePanel) {
				if (child != mDraggingLetter) {
					children.add(child);
				}
			}
		}

		for (int i = 0; i < children.size(); i++) {
			Component child = children.get(i);

			remove(child);
		}
	}
	
	@Override
	public boolean supportsQuadHd() {
		return true;
	}


	@Override
	public String getGameName() {
		return "crossed";
	}

	public boolean isHumanTurn() {
		
		if (mGameState == null) {
			return false;
			
		}
		return mGameState.getActivePlayer() == mGameState.getHumanPlayer();
	}

	public PositionOccupier[][] getActualComputerMove() {
		return mActualComputerMoveMatrix;
	}

	public void addTileBackToPile(LetterTile pTile) {
		mGameState.getLetterPile().add(pTile);		
	}


	public void addTileBackToRack(LetterTile pTile) {
		mGameState.getHumanPlayer().addLetter(pTile);		

	}

	/**
	 * Shows the computer-wins panel without adjusting scores or unlocking a level, then ends the
	 * game.
	 */
	public void resign() {
		mStatusPanel.addGameStatus("You resigned");
		mComputerWinsPanel.setVisible(true);
		endGame();

	}

	/**
	 * Marks the state inactive before saving, so handleWordListLoaded shows the start button
	 * instead of resuming; then clears the rack, hides every game button, shows the start button
	 * and schedules the interstitial.
	 */
	public void endGame() {
		
		mGameState.setActive(false);

		saveGameState();

		removeAllLetterPanels();

		mButtonPanel.mPlayButton.setVisible(false);
		mButtonPanel.mPassButton.setVisible(false);
		mButtonPanel.mShuffleButton.setVisible(false);
		mButtonPanel.mResignButton.setVisible(false);
		mButtonPanel.mUndoButton.setVisible(false);

		showStartButton();
		showInterstitialAfterDelay();

		updateBoards();
		invalidate();
	}
	
}
