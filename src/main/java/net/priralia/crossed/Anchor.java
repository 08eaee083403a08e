package net.priralia.crossed;

import java.util.Vector;

/**
 * A board position from which candidate moves are generated horizontally and vertically; pBoard is
 * indexed [row][column] over 0 to 14.
 */
public class Anchor {
	private short row;
	private short column;

	public Anchor(short row, short column) {
		this.row = row;
		this.column = column;
	}

	public void findHorizontalMoves(PositionOccupier[][] pBoard, Vector<LetterTile> pTiles, Vector<TilesMove> pMoves) {
		// Start columns run from the anchor column minus the free cells on its left up to the
		// anchor itself, e.g. column 7 with 2 free cells tries 5, 6 and 7.
		short wLongestPossibleWordLeftFromAnchor = getLegalSpotsLeftFromAnchor(pBoard);
		short wLongestPossibleWordRightFromAnchor = getLegalSpotsRightFromAnchor(pBoard);
		/* The wLongestPossibleWordLeft is the length of the word as it extends from left to right, so the starting
		 * column is the anchor column minus a possible word length
		 */
		for(short wCurrentWordStartColumn = (short) (column - wLongestPossibleWordLeftFromAnchor);
		        wCurrentWordStartColumn < column + 1;
		        wCurrentWordStartColumn++) {
			findAllHorizontalMovesStartingAt(wCurrentWordStartColumn, wLongestPossibleWordRightFromAnchor, pBoard, pTiles, pMoves);
		}
	}


	/**
	 * Linear scan using TilesMove.equals, so adding n moves costs on the order of n squared
	 * comparisons.
	 */
	public boolean vectorContainsMove(Vector<TilesMove> pMoves, TilesMove pMove) {
		for(int i = 0; i < pMoves.size(); i++) {
			if(pMoves.elementAt(i).equals(pMove)) {
				return true;
			}
		}
		return false;
	}

	public void findAllHorizontalMovesStartingAt(short pStartColumn, short pLongestLegalWordEndingAnchor, PositionOccupier[][] pBoard, Vector<LetterTile> pTiles, Vector<TilesMove> pMoves) {
		/* The longest ending is the number of tiles at hand plus 1 */
		short wLongestLegalWordEnding = (short) (pTiles.size() + 1);
        /* The number of spaces from the start column to the anchor */
		short wNumberOfAnchorSpacesToTheLeft = (short)(column - pStartColumn);
        /* We always consume at least one of the anchor spaces */
		for(short wWordEndCount = (short)(wNumberOfAnchorSpacesToTheLeft + 1);
		       wWordEndCount < wLongestLegalWordEnding;
		       wWordEndCount++) {
			// Lengths run from the cells up to and including the anchor through the tile count,
			// e.g. anchor 7, start 5, 4 tiles give 3 and 4; with no tiles, none.
			TilesMove wNewMove = new TilesMove(row, pStartColumn, true, wWordEndCount, pBoard, pTiles);
			// Different anchors can yield the same move, so a move is added only when no equal one
			// is already present.
			if(!vectorContainsMove(pMoves, wNewMove)) {
				pMoves.addElement(wNewMove);
			}
		}
	}

	public void findVerticalMoves(PositionOccupier[][] pBoard, Vector<LetterTile> pTiles, Vector<TilesMove> pMoves) {
		short wLongestPossibleWordUpFromAnchor = getLegalSpotsUpFromAnchor(pBoard);
		short wLongestPossibleWordDownFromAnchor = getLegalSpotsDownFromAnchor(pBoard);
		/* The wLongestPossibleWordUpFromAnchor is the length of the word as it extends from the top down, so the starting
		 * row is the anchor row minus a possible word length
		 */
		for(short wCurrentWordStartRow = (short)(row - wLongestPossibleWordUpFromAnchor);
		       wCurrentWordStartRow < row + 1;
		       wCurrentWordStartRow++) {
			findAllVerticalMovesStartingAt(wCurrentWordStartRow, wLongestPossibleWordDownFromAnchor, pBoard, pTiles, pMoves);
		}
	}

	public void findAllVerticalMovesStartingAt(short pStartRow, short pLongestLegalWordEndingAnchor, PositionOccupier[][] pBoard, Vector<LetterTile> pTiles, Vector<TilesMove> pMoves) {
		/* The longest ending is the number of tiles at hand plus 1 */
		int wLongestLegalWordEnding = pTiles.size() + 1;
        /* The number of spaces from the start row down to the anchor */
		int wNumberOfAnchorSpacesToTheTop = row - pStartRow;
        /* We always consume at least one of the anchor spaces */
		for(int wWordEndCount = wNumberOfAnchorSpacesToTheTop + 1;
		       wWordEndCount < wLongestLegalWordEnding;
		       wWordEndCount++) {
			// Same counting as the horizontal case, with rows instead of columns and the direction
			// flag false.
			TilesMove wNewMove = new TilesMove(pStartRow, column, false, wWordEndCount, pBoard, pTiles);
			if(!vectorContainsMove(pMoves, wNewMove)) {
				pMoves.addElement(wNewMove);
			}
		}
	}

	public void findMoves(PositionOccupier[][] pBoard, Vector<LetterTile> pTiles, Vector<TilesMove> pMoves) {
		// Horizontal moves are appended before vertical ones, which fixes their order in pMoves.
		findHorizontalMoves(pBoard, pTiles, pMoves);
		findVerticalMoves(pBoard, pTiles, pMoves);
	}

	/*
	* Nomenclature:
	* |a 1 b 2 3 c
	* |g 4
	* |f 5
	* |e 6 d
	* The letters are positions on the board, the numbers are the number of
	* positions that have to already have a letter.
	* Keep the tiles at hand as separate from the board, the (tiles - 1) are the furthest
	* from the 'a' that you would want to place the first tile.
	*/
	public short getLegalSpotsLeftFromAnchor(PositionOccupier[][] pBoard) {
		/* At most 6 spots are counted from the anchor */
		int wLongestPossibleWord = Math.min(6, column);
		// The result is the empty run beside the anchor, at most 6, e.g. column 7 with a tile at
		// column 4 gives 2; column 0 gives 0.
		if(wLongestPossibleWord > 0) {
			for(int iLetter = column - 1; iLetter > -1; iLetter--) {
				if(pBoard[row][iLetter] != null) {
					wLongestPossibleWord = Math.min(column - iLetter - 1, wLongestPossibleWord);
					break;
				}
			}
		}
		return (short)wLongestPossibleWord;
	}

	public short getLegalSpotsRightFromAnchor(PositionOccupier[][] pBoard) {
		/* The largest part of the longest possible word is the number of columns from the right edge
		 * minus the current column
		 */
		int wNumberOfColumnsToRightOfAnchor = 14 - column;
		/* The largest part of the longest possible word is 6 */
		int wLongestPossibleWord = Math.min(6, wNumberOfColumnsToRightOfAnchor);
		// Column 14 is the right edge, so column 12 allows at most 2, and a tile at column 13
		// makes it 0.
		if(wLongestPossibleWord > 0) {
			for(int iLetter = column + 1; iLetter < 15; iLetter++) {
				if(pBoard[row][iLetter] != null) {
					wLongestPossibleWord = Math.min(iLetter - column - 1, wLongestPossibleWord);
					break;
				}
			}
		}
		return (short)wLongestPossibleWord;
	}

	public short getLegalSpotsDownFromAnchor(PositionOccupier[][] pBoard) {
		// Mirrors the right-hand count with rows: row 14 is the bottom edge, and a tile directly
		// below gives 0.
		int wNumberOfRowsFromAnchorToBottomEdge = 14 - row;
		int wLongestPossibleWord = Math.min(6, wNumberOfRowsFromAnchorToBottomEdge);
		if(wLongestPossibleWord > 0) {
			for(int iLetter = row + 1; iLetter < 15; iLetter++) {
				if(pBoard[iLetter][column] != null) {
					wLongestPossibleWord = Math.min(iLetter - row - 1, wLongestPossibleWord);
					break;
				}
			}
		}
		return (short)wLongestPossibleWord;
	}

	public short getLegalSpotsUpFromAnchor(PositionOccupier[][] pBoard) {
		// Mirrors the left-hand count with rows, capped at 6 and by the row index itself.
		int wLongestPossibleWordUpFromAnchor = Math.min(6, row);
		if(wLongestPossibleWordUpFromAnchor > 0) {
			for(int iLetter = row - 1; iLetter > -1; iLetter--) {
				if(pBoard[iLetter][column] != null) {
					wLongestPossibleWordUpFromAnchor = Math.min(row - iLetter - 1, wLongestPossibleWordUpFromAnchor);
					break;
				}
			}
		}
		return (short)wLongestPossibleWordUpFromAnchor;
	}

	@Override
	public String toString() {
		return "Anchor: " + row + ", " + column;
	}
}
