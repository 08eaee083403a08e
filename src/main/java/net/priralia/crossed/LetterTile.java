/*
 * Holds one letter with its point value and can sit on the board as a PositionOccupier whose
 * multipliers are always 1. getValueOfChar gives the usual point value for a letter.
 */
package net.priralia.crossed;

import java.io.Serializable;

public class LetterTile implements Serializable, PositionOccupier {
	private char letter;
	/**
	 * Stored as a short; the constructor casts, so values outside that range wrap.
	 */
	private short value = 1;

	/**
	 * Worth zero, so isBlank is true for it.
	 */
	public final static LetterTile PLACEHOLDER = new LetterTile('*', 0);

	public LetterTile(char letter_value, int point_val) {
		letter = letter_value;
		value = (short) point_val;
	}

	/**
	 * A "blank" tile is one worth no points.
	 */
	public boolean isBlank(){
		return value == 0;
	}

	public int getValue() {
		return value;
	}

	public char getLetter() {
		return letter;
	}

	/**
	 * Compares letters only, so a blank 'E' equals a scoring 'E'.
	 */
	public boolean equals(Object obj) {
		LetterTile that = (LetterTile) obj;
		return (this.getLetter() == that.getLetter());
	}

	public String toString() {
		return "LetterTile: " + letter + " " + value;
	}

	public boolean isVowel() {
		return (letter == 'A' || letter == 'E' || letter == 'I' || letter == 'O' || letter == 'U');
	}

	// Point value of a letter; 0 for anything that isn't a scoring letter
	public static int getValueOfChar(char letter){
		// Only uppercase letters match, so 'q' falls through to 0.
		switch(letter){
		case 'U' :
		case 'O' :
		case 'I' :
		case 'A' :
		case 'E' :
		case 'N' :
		case 'T' :
		case 'R' :
		case 'S' :
		case'L' :
			return 1;
		case 'D' :
		case 'G' :
			return 2;
		case 'C' :
		case 'B' :
		case 'M' :
		case 'P' :
			return 3;
		case 'W' :
		case 'F' :
		case 'Y' :
		case 'V' :
		case 'H' :
			return 4;
		case 'K' :
			return 5;
		case 'J' :
		case 'X' :
			return 8;
		case 'Q' :
		case 'Z' :
			return 10;
		}

		return 0;
	}

	/**
	 * A bare LetterTile adds no bonus; square bonuses come only through LetterTilePosition.
	 */
	public int getLetterMultiplier() {
		return 1;
	}
	public int getWordMultiplier() {
		return 1;
	}
}
