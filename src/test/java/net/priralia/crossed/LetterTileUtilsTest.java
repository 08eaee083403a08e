/*
 * Checks the LetterTileUtils helpers: a new pile holds 98 tiles in fixed letter counts, each with
 * its letter's value and none blank, and each call builds fresh tile objects; copyMatrix makes a
 * new 15 x 15 grid that shares its occupants but not its rows.
 */
package net.priralia.crossed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

public class LetterTileUtilsTest {

	@Test
	public void newPileHoldsTheStandardSetOfDistinctTiles() {
		// TreeMap prints its keys in letter order, so the counts compare as one string.
		String expected = "{A=9, B=2, C=2, D=4, E=12, F=2, G=3, H=2, I=9, J=1, K=1, L=4, M=2, "
				+ "N=6, O=8, P=2, Q=1, R=6, S=4, T=6, U=4, V=2, W=2, X=1, Y=2, Z=1}";
		Vector<LetterTile> pile = LetterTileUtils.getNewLetterPile();
		Map<Character, Integer> counts = new TreeMap<Character, Integer>();
		// Compared by identity, so two equal A tiles still count twice; 98 entries means no object
		// repeats.
		Set<LetterTile> instances = Collections.newSetFromMap(new IdentityHashMap<LetterTile, Boolean>());
		for (LetterTile tile : pile) {
			counts.merge(tile.getLetter(), 1, Integer::sum);
			assertEquals("value of " + tile, LetterTile.getValueOfChar(tile.getLetter()), tile.getValue());
			assertFalse("blank " + tile, tile.isBlank());
			instances.add(tile);
		}
		assertEquals(98, pile.size());
		assertEquals(expected, counts.toString());
		assertEquals(98, instances.size());

		// Removing from a second pile leaves the first at 98, and none of its tiles is in the
		// first.
		Vector<LetterTile> second = LetterTileUtils.getNewLetterPile();
		second.remove(0);
		assertEquals(98, pile.size());
		for (LetterTile tile : second) {
			assertFalse("shared " + tile, instances.contains(tile));
		}
	}

	@Test
	public void copyMatrixIsANewBoardWithTheSameOccupants() {
		PositionOccupier[][] board = new PositionOccupier[15][15];
		LetterTile q = new LetterTile('Q', 10);
		LetterTile a = new LetterTile('A', 1);
		board[7][7] = q;
		board[14][0] = a;
		board[0][14] = a;

		PositionOccupier[][] copy = LetterTileUtils.copyMatrix(board);
		assertNotSame(board, copy);
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 15; col++) {
				assertSame("cell " + row + "," + col, board[row][col], copy[row][col]);
			}
		}

		// Writes to the copy leave the original board untouched, so each row array is new.
		copy[7][7] = null;
		copy[3][4] = a;
		assertSame(q, board[7][7]);
		assertNull(board[3][4]);
	}
}
