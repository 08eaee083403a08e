/*
 * Draws the 15-by-15 board and lets the human move pending tiles on and off it. The constructor
 * builds the paints and an off-screen RGB_565 bitmap. updateBoardBitmap repaints that bitmap from
 * the parent's tile matrix and move matrix. onDraw copies the bitmap to the screen at the current
 * offset, then overlays the computer's last move or the move it is still evaluating. A press on a
 * pending tile lifts it into a dragged LetterTilePanel, and dropLetter later places such a panel
 * into a free cell or lays the rack out again; each change to the matrices is followed by
 * updateBoardBitmap, because onDraw only shows the cached bitmap.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Component;

public class BoardPanel extends Component
{
	
	/**
	 * Pixel settings are kept as one-element arrays and are always read through
	 * ApplicationPanel.getValue. This group places the tile letter relative to the tile's top-left
	 * corner, where y is the text baseline.
	 */
	private static final int []BOARD_TEXT_X_OFFSET = new int[]{15};
	private static final int []BOARD_TEXT_Y_OFFSET = new int[]{26};
	private static final int []BOARD_FONT_SIZE = new int[]{25};
	private static final int []GRID_Y = new int[]{0};
	
	/**
	 * The value paints use Paint.Align.RIGHT, so this x offset is where the point value ends, near
	 * the tile's top-right corner.
	 */
	private static final int []BOARD_VALUE_TEXT_X_OFFSET = new int[]{28};
	private static final int []BOARD_VALUE_TEXT_Y_OFFSET = new int[]{8};
	private static final int []BOARD_VALUE_FONT_SIZE = new int[]{9};
	
	/**
	 * Letters of the human's pending move are drawn in this colour instead of black.
	 */
	private static final int CURRENT_MOVE_COLOR = CrossedForWordsPanel.BLANK_CELL_COLOR;
	
	private final ScrabbleGridDimensions mGridDimensions;
	
	private final CrossedForWordsPanel mParent;
	
	private final Bitmap mGridImage;
	private final Bitmap mBoardTileImage;
	private final Bitmap mCalculatingTileImage;
	
	/**
	 * Off-screen cache of the whole board, sized from the grid image. RGB_565 has no alpha
	 * channel, so updateBoardBitmap fills it with the background colour first.
	 */
	private final Bitmap mBoardBitmap;
	
	private final Paint mMultiplierTextPaint;
	private final Paint mTripleWordPaint;
	private final Paint mTripleLetterPaint;
	private final Paint mDoubleWordPaint;
	private final Paint mDoubleLetterPaint;
	private final Paint mNormalLetterPaint;
	
	/**
	 * These paints are static, so every instance shares them and each constructor call replaces
	 * them. paintBoardTileAt picks either the board pair or the move pair.
	 */
	private static Paint gBoardTilePaint = null;
	private static Paint gBoardTileValuePaint = null;
	private static Paint gMoveTilePaint = null;
	private static Paint gMoveTileValuePaint = null;

	public BoardPanel(CrossedForWordsPanel parent, Bitmap gridImage, Bitmap boardTileImage, Bitmap calculatingTileImage, ScrabbleGridDimensions gridDimensions, 
			Typeface boardFont, Typeface boardValueFont)
	{

		mGridDimensions = gridDimensions;
		
		mBoardBitmap = Bitmap.createBitmap(
				gridImage.getWidth(), gridImage.getHeight(), Bitmap.Config.RGB_565);
		
		mMultiplierTextPaint = new Paint();
		mMultiplierTextPaint.setAntiAlias(true);
		mMultiplierTextPaint.setColor(ApplicationPanel.GOOGLE_BLACK_COLOR);
		// Multiplier labels use a text size of half a cell width, e.g. 15 for a 30-pixel cell.
		mMultiplierTextPaint.setTextSize((float) (mGridDimensions.mCellWidth/2.0));
		mMultiplierTextPaint.setTypeface(boardFont);

		mTripleWordPaint = new Paint();
		mTripleWordPaint.setAntiAlias(true);
		mTripleWordPaint.setColor(Color.argb(191, 144, 138, 224));
		
		mTripleLetterPaint = new Paint();
		mTripleLetterPaint.setAntiAlias(true);
		mTripleLetterPaint.setColor(Color.argb(191, 204, 235, 197));
		
		mDoubleWordPaint = new Paint();
		mDoubleWordPaint.setAntiAlias(true);
		mDoubleWordPaint.setColor(Color.argb(191, 251, 180, 174));
		
		mDoubleLetterPaint = new Paint();
		mDoubleLetterPaint.setAntiAlias(true);
		mDoubleLetterPaint.setColor(Color.argb(191, 254, 217, 166));
		
		mNormalLetterPaint = new Paint();
		mNormalLetterPaint.setAntiAlias(true);
		// Plain cells get only a faint tint (alpha 40 of 255), compared with 191 for the
		// multiplier colours.
		mNormalLetterPaint.setColor(Color.argb(40, 179, 205, 227));
		
		mParent = parent;
		mGridImage = gridImage;
		mBoardTileImage = boardTileImage;
		mCalculatingTileImage = calculatingTileImage;
		
		gBoardTilePaint = new Paint();
		gBoardTilePaint.setAntiAlias(true);
		gBoardTilePaint.setTypeface(boardFont);
		gBoardTilePaint.setTextAlign(Paint.Align.CENTER);
		gBoardTilePaint.setTextSize(ApplicationPanel.getValue(BOARD_FONT_SIZE));
		gBoardTilePaint.setColor(ApplicationPanel.GOOGLE_BLACK_COLOR);
		
		gMoveTilePaint = new Paint();
		gMoveTilePaint.setAntiAlias(true);
		gMoveTilePaint.setTypeface(boardFont);
		gMoveTilePaint.setTextAlign(Paint.Align.CENTER);
		gMoveTilePaint.setTextSize(ApplicationPanel.getValue(BOARD_FONT_SIZE));
		gMoveTilePaint.setColor(CURRENT_MOVE_COLOR);
		
		gBoardTileValuePaint = new Paint();
		gBoardTileValuePaint.setAntiAlias(true);
		gBoardTileValuePaint.setTypeface(boardValueFont);
		gBoardTileValuePaint.setTextAlign(Paint.Align.RIGHT);
		gBoardTileValuePaint.setTextSize(ApplicationPanel.getValue(BOARD_VALUE_FONT_SIZE));
		gBoardTileValuePaint.setColor(ApplicationPanel.GOOGLE_BLACK_COLOR);
		
		gMoveTileValuePaint = new Paint();
		gMoveTileValuePaint.setAntiAlias(true);
		gMoveTileValuePaint.setTypeface(boardValueFont);
		gMoveTileValuePaint.setTextAlign(Paint.Align.RIGHT);
		gMoveTileValuePaint.setTextSize(ApplicationPanel.getValue(BOARD_VALUE_FONT_SIZE));
		gMoveTileValuePaint.setColor(CURRENT_MOVE_COLOR);
		
	}
	
	/**
	 * Shifts where the board is drawn inside the component. The touch and drop mapping subtract
	 * the same offsets, so taps stay aligned with the drawn cells.
	 */
	public void setOffset(int x, int y)
	{
		this.xOffset = x;
		this.yOffset = y;
		
		invalidate();
		
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		
		super.onDraw(canvas);

		// Everything below is drawn in board coordinates. The matching translate at the end
		// restores the canvas, so later drawing on it is not shifted.
		canvas.translate(xOffset, yOffset);
		
		canvas.drawBitmap(mBoardBitmap, 0, 0, null);

		// Once the computer has moved, its tiles are drawn over the cached board using the
		// calculating tile image. While it is still searching, the candidate it is testing is
		// shown instead.
		if (mParent.isHumanTurn())
			showActualComputerMove(canvas);

		if (mParent.isComputerThinking())
			showCurrentComputerMove(canvas, mParent.getComputerPlayer());
		
		canvas.translate(-xOffset, -yOffset);
	}

	private void showActualComputerMove(Canvas canvas)
	{
		PositionOccupier[][] move = mParent.getActualComputerMove();
		
		if (move == null)
			return;
		
		for (int i = 0; i < move.length; i++)
		{
			for (int j = 0; j < move[i].length; j++)
				if (move[j][i] != null)
					paintBoardTileAt(canvas, j, i, 
							move[j][i], true, true, true, mBoardTileImage, mCalculatingTileImage);
		}
	}
	
	/**
	 * Rebuilds the cached bitmap in layers: background colour, then the grid image at GRID_Y, then
	 * multiplier shading and tiles cell by cell. It must run after any change to the tile or move
	 * matrix, or onDraw keeps showing the old board.
	 */
	public void updateBoardBitmap()
	{
		
		Canvas boardCanvas = new Canvas(mBoardBitmap);

		boardCanvas.drawColor(CrossedForWordsActivity.getGameBackgroundColor());

		boardCanvas.drawBitmap(mGridImage, 0, 
				ApplicationPanel.getValue(GRID_Y), null);

		paintBoardTiles(boardCanvas, mParent.getTileMatrix(), mParent.getMoveMatrix());
		
	}

	private void paintBoardTiles(Canvas canvas, PositionOccupier[][] letterPositions, PositionOccupier[][] moveLetterPositions)
	{
		
		// With no tile matrix even the multiplier shading is skipped, leaving only the background
		// and the grid.
		if (letterPositions == null)
			return;

		for (int i = 0; i < letterPositions.length; i++)
			for (int j = 0; j < letterPositions[i].length; j++)
			{
				// Shading is drawn first in each cell so that a tile painted afterwards covers it.
				// A pending move tile is painted after any placed tile, using the move colours.
				paintMultiplier(canvas, MatrixPosition.get(j, i), j, i);
				if (letterPositions[j][i] != null)
					paintBoardTileAt(canvas, j, i, 
							letterPositions[j][i], true, false, true, mBoardTileImage, mCalculatingTileImage);
				if ((moveLetterPositions != null) && (moveLetterPositions[j][i] != null))
					paintBoardTileAt(canvas, j, i, 
							moveLetterPositions[j][i], false, false, true, mBoardTileImage, mCalculatingTileImage);
			}
	}

	private void paintMultiplier(Canvas canvas, MatrixPosition matrixPosition, int row, int col)
	{
		// A cell's origin is the grid start, plus one line width for every cell up to and
		// including this one, plus the widths of the earlier cells. With gridX 10, line width 2
		// and cell width 30, column 3 starts at 10 + 4*2 + 3*30 = 108.
		int startX = mGridDimensions.getGridX() + (col + 1) * mGridDimensions.mLineWidth + col * mGridDimensions.mCellWidth;
		int startY = mGridDimensions.getGridX() + (row + 1) * mGridDimensions.mLineWidth + row * mGridDimensions.mCellWidth;
		Rect cellRect = new Rect(startX, startY, startX
				+ mGridDimensions.mCellWidth, startY + mGridDimensions.mCellWidth);
		Paint paint;
		String description;
		
		// Word multipliers are tested before letter multipliers, so a square reporting both is
		// shaded and labelled as a word square.
		if (matrixPosition.getWordMultiplier() == 2)
		{
			paint = mDoubleWordPaint;
			description = "2W";
		}
		else if (matrixPosition.getWordMultiplier() == 3)
		{
			paint = mTripleWordPaint;
			description = "3W";
		}
		else if (matrixPosition.getLetterMultiplier() == 2)
		{
			paint = mDoubleLetterPaint;
			description = "2L";
		}
		else if (matrixPosition.getLetterMultiplier() == 3)
		{
			paint = mTripleLetterPaint;
			description = "3L";
		}
		else
		{
			paint = mNormalLetterPaint;
			description = "";
		}

		canvas.drawRect(cellRect, paint);

		if (description.length() > 0)
		{

			// Any starting rectangle works here, because getTextBounds overwrites it.
			Rect bounds = new Rect(1, 1, 2, 2);

			mMultiplierTextPaint.getTextBounds(description, 0,
					description.length(), bounds);

			// Centres the label in the cell. x moves left by half the text width. Because drawText
			// takes a baseline, y moves down by half the text height from the cell centre.
			int txtX = startX + cellRect.width() / 2 - bounds.width() / 2;
			int txtY = startY + cellRect.height() / 2 + bounds.height() / 2;

			canvas.drawText(description, txtX, txtY, mMultiplierTextPaint);
		}
	}

	/**
	 * Draws one tile image and, optionally, its letter and value. paintBoardStyle true picks the
	 * black paints over the move-colour paints. calculating picks the calculating tile image.
	 * paintValue false leaves the tile without any text.
	 */
	public void paintBoardTileAt(Canvas canvas, int row, int col, 
			PositionOccupier tileAt, boolean paintBoardStyle, 
			boolean calculating, boolean paintValue, 
			final Bitmap boardTileImage, final Bitmap calculatingTileImage)
	{
		
		// Uses the same origin as the multiplier cell, shifted back by half a line width so the
		// tile image overlaps the surrounding grid lines. With the numbers above, column 3 gives
		// left 107.
		int left = mGridDimensions.getGridX() + (col + 1) * mGridDimensions.mLineWidth
				+ col * mGridDimensions.mCellWidth
				- mGridDimensions.mLineWidth / 2;
		int top = mGridDimensions.getGridX() + (row + 1) * mGridDimensions.mLineWidth
				+ row * mGridDimensions.mCellWidth
				- mGridDimensions.mLineWidth / 2;
		canvas.drawBitmap((calculating)?calculatingTileImage:boardTileImage, left,
				top, null);
		
		Paint valuePaint = gBoardTileValuePaint;
		Paint letterPaint = gBoardTilePaint;
		if (!paintBoardStyle)
		{
			letterPaint = gMoveTilePaint;
			valuePaint = gMoveTileValuePaint;
		}
		if (paintValue)
		{
			canvas.drawText(String.valueOf(tileAt.getLetter()), left
					+ ApplicationPanel.getValue(BOARD_TEXT_X_OFFSET), top
					+ ApplicationPanel.getValue(BOARD_TEXT_Y_OFFSET), letterPaint);
			
			canvas.drawText(String.valueOf(tileAt.getValue()), left
					+ ApplicationPanel.getValue(BOARD_VALUE_TEXT_X_OFFSET), top
					+ ApplicationPanel.getValue(BOARD_VALUE_TEXT_Y_OFFSET), valuePaint);
			
		}
	}

	/**
	 * Shows the computer player's current calculating move as blank tiles. The move is rebuilt as
	 * a fresh 15-by-15 matrix on every draw.
	 */
	private void showCurrentComputerMove(Canvas canvas, ComputerPlayer computerPlayer)
	{
		
		if (computerPlayer == null)
			return;
		
		PositionOccupier[][] move = computerPlayer.getCalculatingMove();
		
		if (move == null)
			return;
		
		for (int i = 0; i < move.length; i++)
			for (int j = 0; j < move[i].length; j++)
			{
				if (move[j][i] == null)
					continue;						

				paintBoardTileAt(canvas, j, i, 
						move[j][i], true, true, false, mBoardTileImage, mCalculatingTileImage);
			}
	}

	/**
	 * Maps an x position to a column using the cell pitch (cell width plus line width). floorDiv
	 * rounds down, so a point left of the grid gives a negative column rather than 0. With gridX
	 * 10, pitch 32 and no offset, x 150 gives 140/32 = 4, and x 5 gives -1.
	 */
	private int determineDragCol(int x)
	{
		return Math.floorDiv(x - xOffset - mGridDimensions.getGridX(), mGridDimensions.mCellWidth + mGridDimensions.mLineWidth);
	}

	private int determineDragRow(int y)
	{
		return Math.floorDiv(y - yOffset - mGridDimensions.getGridX(), mGridDimensions.mCellWidth + mGridDimensions.mLineWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the press starts a pickup.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			
			// A pickup is only possible while a move matrix exists. Returning false declines the
			// gesture.
			PositionOccupier[][] moveMatrix = mParent.getMoveMatrix();
			
			if (moveMatrix == null)
				return false;

			System.err.println("BoardPanel.onTouchEvent");
			
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Subtracts half a line width, then divides by the pitch. With gridX 10, line width 2,
			// cell width 30, no offset and x 150, this gives (150 - 10 - 1) / 32 = 4.
			int col = (x - xOffset - mGridDimensions.getGridX() - mGridDimensions.mLineWidth / 2)
					/ (mGridDimensions.mCellWidth + mGridDimensions.mLineWidth);
			int row = (y - yOffset - mGridDimensions.getGridX() - mGridDimensions.mLineWidth / 2)
					/ (mGridDimensions.mCellWidth + mGridDimensions.mLineWidth);
			
			// The bounds come from the move matrix itself: columns from the length of its first
			// row, rows from its number of rows.
			if ((col < 0) || (col > moveMatrix[0].length - 1)
					|| (row < 0) || (row > moveMatrix.length - 1))
			{
				System.err.println("User clicked off the board");
				return false;
			}
			
			// Only pending tiles of the current move can be picked up. Placed tiles in the tile
			// matrix are not looked at here.
			PositionOccupier tile = moveMatrix[row][col];
			
			if (tile != null)
			{

				LetterTile letterTile = new LetterTile(tile.getLetter(), tile.getValue());
				// The cell is cleared before the bitmap is rebuilt, so the lifted tile disappears
				// from the board at once.
				moveMatrix[row][col] = null;
				LetterTilePanel draggedTile = null;
				updateBoardBitmap();
				draggedTile = new LetterTilePanel(mParent, letterTile);
				// The tile goes back into the rack data, and its panel is added to the parent and
				// marked as dragging. The panel is centred under the finger by converting board
				// coordinates to parent coordinates with getLocation().
				mParent.addTileBackToRack(letterTile);
				mParent.add(draggedTile);
				draggedTile.setDragging(true);
				draggedTile.setLocation(x + getLocation().x - draggedTile.getSize().getWidth() / 2, y
						+ getLocation().y - draggedTile.getSize().getHeight() / 2);
				mParent.setDraggingLetter(draggedTile);
				invalidate();
				mParent.invalidate();
			}
		}
		// Every event is reported as handled except a press refused above, including moves and
		// releases.
		return true;
		
	}

	/**
	 * Ends a drag. The parent's dragging letter is cleared first, then the panel's centre is
	 * mapped to a cell. The tile is either stored in the move matrix, or the rack is laid out
	 * again with arrangeAvailableLetters.
	 */
	public void dropLetter(LetterTilePanel draggedTile)
	{
		
		System.err.println("BoardPanel.dropLetter()");
		
		int boardTop = getLocation().y;
		PositionOccupier[][] tileMatrix = mParent.getTileMatrix();
		PositionOccupier[][] moveMatrix = mParent.getMoveMatrix();
		mParent.setDraggingLetter(null);
		int centerX = draggedTile.getLocation().x + draggedTile.getWidth() / 2;
		// Only the vertical position is made relative to the board, by subtracting the board's top
		// within the parent.
		int centerY = draggedTile.getLocation().y - boardTop + draggedTile.getHeight() / 2;
		int row = determineDragRow(centerY);
		int col = determineDragCol(centerX);
		
		// Drops outside the 15-by-15 board, or made while the computer is still thinking, are
		// refused.
		if ((row < 0) || (col < 0) 
				|| (row > 14) || (col > 14) || mParent.isComputerThinking())
		{			
			mParent.arrangeAvailableLetters();
			updateBoardBitmap();
			return;
		}
		
		// A cell counts as free only when it holds neither a placed tile nor a pending one.
		if ((tileMatrix[row][col] == null)
				&& (moveMatrix[row][col] == null))
		{
			
			LetterTile droppedTile = draggedTile.getLetterTile();
			// A new LetterTile with the same letter and value is stored, so the move matrix holds
			// its own tile object rather than the panel's.
			LetterTile boardTile = new LetterTile(droppedTile.getLetter(), droppedTile.getValue());
			moveMatrix[row][col] = boardTile;
			mParent.remove(draggedTile);
			mParent.humanLetterPlayed(draggedTile, row, col);
			updateBoardBitmap();
			invalidate();
		}
		else
		{
			mParent.arrangeAvailableLetters();
			updateBoardBitmap();
		}
		
	}
}
