package net.priralia.crossed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class TilesMoveTest {

	private static float dangerOfOneTileAt(int row, int col) {
		LetterTile[][] board = new LetterTile[15][15];
		board[row][col] = new LetterTile('A', 1);
		DifficultyLevel level = new DifficultyLevel(10, 18, 11000, 20000, null, DifficultyLevel.POLICY_BEST);
		return new TilesMove((short) 0, (short) 0, true, 0, board, new Vector<LetterTile>())
				.getDangerValue(level);
	}

	/**
	 * The board is mirrored left to right, so a tile weighs the same on the triple word cell
	 * (7, 0) from its right as on (7, 14) from its left, in the row and beside it.
	 */
	@Test
	public void anOpenTripleWordCellIsAsDangerousFromEitherSide() {
		assertEquals(dangerOfOneTileAt(7, 11), dangerOfOneTileAt(7, 3), 0.001f);
		assertEquals(dangerOfOneTileAt(6, 11), dangerOfOneTileAt(6, 3), 0.001f);
	}
}
