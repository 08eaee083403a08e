/*
 * Computes a 15 by 15 grid's total width, centred left edge and per-tile pitch from the line and
 * cell widths.
 */
package net.priralia.crossed;

public class ScrabbleGridDimensions 
{
/////////////////
// Variables
/////////////////

	public int mScreenWidth;
	public int mLineWidth;
	public int mCellWidth;

/////////////////
// Methods
/////////////////

	public int getGridWidth()
	{
		return 16 * mLineWidth + 15 * mCellWidth;
	}

	public int getGridX()
	{
		// With a screen width of 480 and a grid width of 466 this gives 7; a grid wider than the
		// screen gives a negative x.
		return ( mScreenWidth - getGridWidth() ) / 2;
	}

	public int getBoardTileWidth()
	{
		return mCellWidth + mLineWidth;
	}
}
