/*
 * Getters for a letter, its point value, and its word and letter multipliers.
 */
package net.priralia.crossed;

public interface PositionOccupier 
{
	public char getLetter();
	public int getValue();
	public int getWordMultiplier();
	public int getLetterMultiplier();
}
