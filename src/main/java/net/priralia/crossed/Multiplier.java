/*
 * Maps each board coordinate to a premium-square kind, or to null for a plain square. There are
 * four shared instances: double and triple, each for a letter or a word. The layout is symmetric
 * top to bottom, because every case pairs row r with row 14 - r. Row 7, the middle row, stands
 * alone.
 */
package net.priralia.crossed;

public class Multiplier
{
/////////////////
// Constants
/////////////////

	public static Multiplier DOUBLE_LETTER = new Multiplier( false, (short) 2 );
	public static Multiplier TRIPLE_LETTER = new Multiplier( false, (short) 3 );
	public static Multiplier DOUBLE_WORD = new Multiplier( true, (short) 2 );
	public static Multiplier TRIPLE_WORD = new Multiplier( true, (short) 3 );
	
/////////////////
// Static Methods
/////////////////

	public static Multiplier getMultiplier( int row, int col )
	{
		switch ( row )
		{
			// Paired cases share one block; a column not matched inside a block reaches break and
			// then the final return null.
			case 0: 
			case 14:
			{
				if ( col == 2 || col == 6 || col == 8 || col == 12 )
					return DOUBLE_LETTER;
			}
			break;
			
			case 1:
			case 13:
			{
				if ( col == 1 || col == 7 || col == 13 )
					return TRIPLE_WORD;
				else if ( col == 4 || col == 10 )
					return DOUBLE_LETTER;
			}
			break;
			
			case 2:
			case 12:
			{
				if ( col == 0 || col == 14 )
					return DOUBLE_LETTER;
				else if ( col == 3 || col == 11 )
					return DOUBLE_WORD;
			}
			break;
			
			case 3: 
			case 11:
			{
				if ( col == 2 || col == 12 )
					return DOUBLE_WORD;
			}
			break;
			
			case 4:
			case 10:
			{
				if ( col == 1 || col == 13 )
					return DOUBLE_LETTER;
				else if ( col == 4 || col == 10 )
					return TRIPLE_LETTER;
			}
			break;
			
			case 5:
			case 9:
			{
				if ( col == 5 || col == 9 )
					return DOUBLE_WORD;
			}
			break;
			
			case 6:
			case 8:
			{
				if ( col == 2 || col == 12 )
					return DOUBLE_LETTER;
				else if ( col == 6 || col == 8 )
					return TRIPLE_LETTER;
			}
			break;
			
			case 7:
			{
				// The centre square (7,7) is a double word; the two ends of the middle row are
				// triple words.
				if ( col == 7 )
					return DOUBLE_WORD;
				else if ( col == 0 || col == 14 )
					return TRIPLE_WORD;
			}
			break;
		}
		
		// Returned for every unlisted cell, including coordinates outside 0 to 14, so callers must
		// null-check.
		return null;
	}

/////////////////
// Variables
/////////////////

	public boolean word;
	public short factor;
	
/////////////////
// Constructors
/////////////////

	private Multiplier( boolean word, short factor )
	{
		this.word = word;
		this.factor = factor;
	}
	
/////////////////
// Getters/Setters
/////////////////

	public boolean isWord()
	{
		return word;
	}
	
	public void setWord( boolean word )
	{
		this.word = word;
	}
	
	public short getFactor()
	{
		return factor;
	}
	
	public void setFactor( short factor )
	{
		this.factor = factor;
	}
}
