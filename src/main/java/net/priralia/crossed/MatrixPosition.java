/*
 * Gives one shared, immutable-by-API object for each square of a 15 by 15 board. A static table is
 * filled once and get hands back that same instance every time. The same static block also gathers
 * the positions whose multiplier is a triple-word factor. Each position asks Multiplier for its
 * own word or letter factor.
 */
package net.priralia.crossed;

import java.io.Serializable;
import java.util.Vector;

public class MatrixPosition implements Serializable 
{
/////////////////
// Static Variables
/////////////////

	private static MatrixPosition MATRIX_POSITION_MATRIX[][] = new MatrixPosition[ 15 ][ 15 ];
	private static Vector< MatrixPosition > gTripleWordPositions;
	
/////////////////
// Variables
/////////////////

	private short mRow;
	private short mCol;

/////////////////
// Static code
/////////////////

	static
	{
		for ( short i = 0; i < 15; i++ )
			for ( short j = 0; j < 15; j++ )
				MATRIX_POSITION_MATRIX[ i ][ j ] = new MatrixPosition( i, j );
		
		// Collected once in row-major order; with Multiplier's table this yields eight positions,
		// from (1,1) to (13,13). The getter returns this live Vector itself.
		gTripleWordPositions = new Vector<MatrixPosition>();
		for ( int row = 0; row < 15; row++ )
		{
			for ( int col = 0; col < 15; col++ )
			{
				Multiplier multiplier = Multiplier.getMultiplier( row, col );
				if ( multiplier != null && multiplier.isWord() && multiplier.getFactor() == 3 )
					gTripleWordPositions.add( MATRIX_POSITION_MATRIX[ row ][ col ] );
			}
		}
	}
	
/////////////////
// Methods
/////////////////

	public short getWordMultiplier()
	{
		Multiplier multiplier = Multiplier.getMultiplier( mRow, mCol );

		if ( multiplier != null && multiplier.isWord() )
			return multiplier.getFactor();
		
		return 1;
	}

	/**
	 * The mirror of getWordMultiplier: (4,4) gives 3, while a word square such as (7,7) gives 1.
	 */
	public short getLetterMultiplier()
	{
		Multiplier multiplier = Multiplier.getMultiplier( mRow, mCol );

		if ( multiplier != null && !multiplier.isWord() )
			return multiplier.getFactor();
		
		return 1;
	}

/////////////////
// Constructors
/////////////////

	private MatrixPosition( short row, short col )
	{
		mRow = row;
		mCol = col;
	}

/////////////////
// Methods
/////////////////

	public static MatrixPosition get( int row, int col )
	{
		return MATRIX_POSITION_MATRIX[ row ][ col ];
	}

/////////////////
// Getters/Setters
/////////////////

	public short getRow()
	{
		return mRow;
	}

	public short getCol()
	{
		return mCol;
	}

	public static Vector< MatrixPosition > getTripleWordPositions()
	{
		return gTripleWordPositions;
	}
}
