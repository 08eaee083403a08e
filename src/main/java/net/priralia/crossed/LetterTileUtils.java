package net.priralia.crossed;

import java.util.Vector;

public class LetterTileUtils {

	/**
	 * When the computer started thinking about its move; DifficultyLevel measures its time limits
	 * from here.
	 */
	public static long gComputerStartTime;

	/**
	 * How many tiles of each letter, A to Z, a new pile holds: 98 in all, no blanks.
	 */
	private static final int[] LETTER_COUNTS = { 9, 2, 2, 4, 12, 2, 3, 2, 9, 1, 1, 4, 2, 6, 8, 2, 1, 6, 4, 6, 4, 2, 2, 1, 2, 1 };

	public static PositionOccupier[][] copyMatrix(PositionOccupier[][] matrix) {
		return TilesMove.cloneMatrix(matrix);
	}

	/**
	 * A new pile, each tile its own instance, valued by LetterTile.getValueOfChar.
	 */
	public static Vector<LetterTile> getNewLetterPile() {
		Vector<LetterTile> pile = new Vector<LetterTile>();
		for (int i = 0; i < LETTER_COUNTS.length; i++) {
			char letter = (char) ('A' + i);
			for (int j = 0; j < LETTER_COUNTS[i]; j++) {
				pile.add(new LetterTile(letter, LetterTile.getValueOfChar(letter)));
			}
		}
		return pile;
	}
}
