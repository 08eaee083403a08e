/*
 * Builds, once when the class loads, a static table of 52 LetterTile objects and hands them out by
 * letter. Entries 0–25 hold A–Z, each created with its own number, and entries 26–51 hold the same
 * letters again with 0, under the blank-tile comment. getTileForChar finds a letter's entry by its
 * offset from 'A'. getTileForRackTile does the same but moves 26 places further for a blank tile.
 * Every caller gets the same shared objects from the table, and instances also keep their own
 * editable value and letter.
 */
package net.priralia.crossed;

public class Tile {

	/**
	 * Index is the letter's offset from 'A', plus 26 for the blank copy. The array and its entries
	 * are shared and can be changed by any class.
	 */
	public static LetterTile[] letterTiles;
	public static LetterTile[] rackLetterTiles;

	static {

		LetterTile tileA = new LetterTile('A', 1);
		LetterTile tileB = new LetterTile('B', 3);
		LetterTile tileC = new LetterTile('C', 3);
		LetterTile tileD = new LetterTile('D', 2);
		LetterTile tileE = new LetterTile('E', 1);
		LetterTile tileF = new LetterTile('F', 4);
		LetterTile tileG = new LetterTile('G', 2);
		LetterTile tileH = new LetterTile('H', 4);
		LetterTile tileI = new LetterTile('I', 1);
		LetterTile tileJ = new LetterTile('J', 8);
		LetterTile tileK = new LetterTile('K', 5);
		LetterTile tileL = new LetterTile('L', 1);
		LetterTile tileM = new LetterTile('M', 3);
		LetterTile tileN = new LetterTile('N', 1);
		LetterTile tileO = new LetterTile('O', 1);
		LetterTile tileP = new LetterTile('P', 3);
		LetterTile tileQ = new LetterTile('Q', 10);
		LetterTile tileR = new LetterTile('R', 1);
		LetterTile tileS = new LetterTile('S', 1);
		LetterTile tileT = new LetterTile('T', 1);
		LetterTile tileU = new LetterTile('U', 1);
		LetterTile tileV = new LetterTile('V', 4);
		LetterTile tileW = new LetterTile('W', 4);
		LetterTile tileX = new LetterTile('X', 8);
		LetterTile tileY = new LetterTile('Y', 4);
		LetterTile tileZ = new LetterTile('Z', 10);

		/**
		 * Blank tiles.
		 */
		LetterTile blankA = new LetterTile('A', 0);
		LetterTile blankB = new LetterTile('B', 0);
		LetterTile blankC = new LetterTile('C', 0);
		LetterTile blankD = new LetterTile('D', 0);
		LetterTile blankE = new LetterTile('E', 0);
		LetterTile blankF = new LetterTile('F', 0);
		LetterTile blankG = new LetterTile('G', 0);
		LetterTile blankH = new LetterTile('H', 0);
		LetterTile blankI = new LetterTile('I', 0);
		LetterTile blankJ = new LetterTile('J', 0);
		LetterTile blankK = new LetterTile('K', 0);
		LetterTile blankL = new LetterTile('L', 0);
		LetterTile blankM = new LetterTile('M', 0);
		LetterTile blankN = new LetterTile('N', 0);
		LetterTile blankO = new LetterTile('O', 0);
		LetterTile blankP = new LetterTile('P', 0);
		LetterTile blankQ = new LetterTile('Q', 0);
		LetterTile blankR = new LetterTile('R', 0);
		LetterTile blankS = new LetterTile('S', 0);
		LetterTile blankT = new LetterTile('T', 0);
		LetterTile blankU = new LetterTile('U', 0);
		LetterTile blankV = new LetterTile('V', 0);
		LetterTile blankW = new LetterTile('W', 0);
		LetterTile blankX = new LetterTile('X', 0);
		LetterTile blankY = new LetterTile('Y', 0);
		LetterTile blankZ = new LetterTile('Z', 0);

		// The order of the assignments below is what makes the offset lookups work: 'D' - 'A' = 3
		// picks tileD, and 3 + 26 = 29 picks blankD.
		letterTiles = new LetterTile[52];
		letterTiles[0] = tileA;
		letterTiles[1] = tileB;
		letterTiles[2] = tileC;
		letterTiles[3] = tileD;
		letterTiles[4] = tileE;
		letterTiles[5] = tileF;
		letterTiles[6] = tileG;
		letterTiles[7] = tileH;
		letterTiles[8] = tileI;
		letterTiles[9] = tileJ;
		letterTiles[10] = tileK;
		letterTiles[11] = tileL;
		letterTiles[12] = tileM;
		letterTiles[13] = tileN;
		letterTiles[14] = tileO;
		letterTiles[15] = tileP;
		letterTiles[16] = tileQ;
		letterTiles[17] = tileR;
		letterTiles[18] = tileS;
		letterTiles[19] = tileT;
		letterTiles[20] = tileU;
		letterTiles[21] = tileV;
		letterTiles[22] = tileW;
		letterTiles[23] = tileX;
		letterTiles[24] = tileY;
		letterTiles[25] = tileZ;

		letterTiles[26] = blankA;
		letterTiles[27] = blankB;
		letterTiles[28] = blankC;
		letterTiles[29] = blankD;
		letterTiles[30] = blankE;
		letterTiles[31] = blankF;
		letterTiles[32] = blankG;
		letterTiles[33] = blankH;
		letterTiles[34] = blankI;
		letterTiles[35] = blankJ;
		letterTiles[36] = blankK;
		letterTiles[37] = blankL;
		letterTiles[38] = blankM;
		letterTiles[39] = blankN;
		letterTiles[40] = blankO;
		letterTiles[41] = blankP;
		letterTiles[42] = blankQ;
		letterTiles[43] = blankR;
		letterTiles[44] = blankS;
		letterTiles[45] = blankT;
		letterTiles[46] = blankU;
		letterTiles[47] = blankV;
		letterTiles[48] = blankW;
		letterTiles[49] = blankX;
		letterTiles[50] = blankY;
		letterTiles[51] = blankZ;
	}

	private int value;
	private char letter;

	/**
	 * Only stores the two arguments. No range check is made on either one.
	 */
	public Tile(int value, char letter) {
		this.value = value;
		this.letter = letter;
	}

	/**
	 * Only ever returns one of the first 26 entries, never a blank one. The lookup assumes an
	 * uppercase 'A'..'Z'. Any other char gives a different entry or an
	 * ArrayIndexOutOfBoundsException, since the offset is used without a check.
	 */
	public static LetterTile getTileForChar(char c) {
		return letterTiles[c - 'A'];
	}

	/**
	 * Returns the tile for a tile in the rack.
	 * 
	 * @param tile the tile in the rack
	 * @return the tile on the board
	 */
	public static LetterTile getTileForRackTile(LetterTile tile) {
		// Uses the letter's offset as the base index. A null tile throws NullPointerException
		// here.
		int index = tile.getLetter() - 'A';

		// Blank rack tiles are sent to the second half of the table. For example, a blank 'E'
		// gives 4 + 26 = 30, which is blankE, while a normal 'E' stays at 4, which is tileE.
		if (tile.isBlank()) {
			index += 26;
		}
		
		return letterTiles[index];
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Changes this instance only, not the shared table entries.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public char getLetter() {
		return this.letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}

}
