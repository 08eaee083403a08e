/*
 * Plays the computer's turns and swaps tiles on its rack. requestTurn finds anchor squares and
 * asks each anchor for candidate tile moves. It expands those candidates into LetterMoves, sorts
 * them, and picks one according to the DifficultyLevel policy before passing it to the
 * MoveProcessor. The move under evaluation can be stored with setCalculatingMove and read back as
 * a board-sized matrix through getCalculatingMove. Each constructor call records the new player in
 * the static gCurrentComputerPlayer.
 */
package net.priralia.crossed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class ComputerPlayer extends CrossedPlayer implements Serializable
{

	public static ComputerPlayer gCurrentComputerPlayer;
	
	/**
	 * Both fields are transient, so serialization drops them. mLevel is null after deserialization
	 * until setDifficultyLevel is called.
	 */
	private transient LetterMove mCurrentCalculatingMove;
	private transient DifficultyLevel mLevel;

	public ComputerPlayer(DifficultyLevel level)
	{
		super("Computer");
		gCurrentComputerPlayer = this;
		mLevel = level;
	}

	public void setDifficultyLevel(DifficultyLevel level)
	{
		mLevel = level;
	}
	
	@Override
	public void requestTurn(MoveProcessor processor, PositionOccupier[][] matrix)
	{
		Anchor[][] anchors = findLegalAnchors(matrix);
		Vector<LetterMove> moves = findMovesForAnchors(mPlayerLetters, anchors, matrix, mLevel);
		
		System.err.println("vMoves.size(): " + moves.size());
		// Sorts by LetterMove's natural order. The policies below treat the last element as the
		// best move and the first as the lowest.
		Collections.sort(moves);
		
		LetterMove max = null;		

		if (moves.size() != 0)
		{

			if (mLevel.getPolicy() == DifficultyLevel.POLICY_BEST)
			{
				max = moves.get(moves.size() - 1);
			}
			else if (mLevel.getPolicy() == DifficultyLevel.POLICY_FIRST_IN_RANGE)
			{
				// Take the lowest-scoring move the level accepts
				for (int index = 0; index < moves.size(); index++)
				{
					LetterMove tempMove = moves.get(index);

					if (mLevel.accepts(tempMove))
					{
						max = tempMove;
						break;
					}
				}
			
				// If the level accepts no move, the first move after sorting is used. For example,
				// with three moves and none accepted, index 0 is chosen.
				if (max == null)
				{
					max = moves.get(0);
				}
			
			}
			else if (mLevel.getPolicy() == DifficultyLevel.POLICY_LOWEST)
			{
				max = moves.get(0);
			}
		}
		
		// An empty list, an unrecognised policy, or a chosen move worth 0 all pass null to the
		// processor.
		processor.processMove(this, (max==null || max.getValue() == 0)?null:max);
		
	}

	@Override
	public String toString()
	{
		return "ComputerPlayer: " + mLevel.toString();
	}
	
	private String getStringFromRack()
	{
		StringBuffer buf = new StringBuffer();
		
		for(int i = 0; i < mPlayerLetters.size(); i++)
		{
			char letter = mPlayerLetters.get(i).getLetter();
			buf.append(letter);
		}
		
		return buf.toString();
	}

	/**
	 * Marks each empty square that has an occupied orthogonal neighbour. The else-if chain creates
	 * at most one Anchor per square, and occupied squares get none. If no tile is found at all,
	 * the only anchor is the centre (7,7). The matrix must be at least 15 by 15, and the cast
	 * requires its occupants to be LetterTiles.
	 */
	public Anchor[][] findLegalAnchors(PositionOccupier[][] matrix)
	{

		Anchor anchors[][] = new Anchor[15][15];
		boolean foundLetter = false;

		for (short row = 0; row < 15; row++)
		{
			for (short col = 0; col < 15; col++)
			{

				LetterTile tile = (LetterTile) matrix[row][col];

				if (tile != null)

					foundLetter = true;

				// Empty square next to an occupied one
				else if ((row != 0) && (matrix[(row - 1)][col] != null))
				{

					anchors[row][col] = new Anchor(
							row, col);

				}

				else if ((row != 14) && (matrix[(row + 1)][col] != null))
				{

					anchors[row][col] = new Anchor(
							row, col);

				}

				else if ((col != 0) && (matrix[row][(col - 1)] != null))
				{

					anchors[row][col] = new Anchor(
							row, col);

				}

				else if ((col != 14) && (matrix[row][(col + 1)] != null))
				{

					anchors[row][col] = new Anchor(
							row, col);

				}

			}

		}

		if (foundLetter == false)
			anchors[(15 / 2)][(15 / 2)] = new Anchor(
					(short) (15 / 2), (short) (15 / 2));

		return anchors;

	}

	/**
	 * Collects TilesMoves from every anchor in row-major order and sorts them with mLevel's
	 * comparator. It then expands each candidate into actual moves until generateActualMoves
	 * returns true, and the remaining candidates are not tried.
	 */
	public Vector<LetterMove> findMovesForAnchors(
			Vector<LetterTile> vLetters, Anchor[][] anchors, PositionOccupier[][] matrix, DifficultyLevel level)
	{
	
		Vector<TilesMove> vMoves = new Vector<TilesMove>();
		int i;
	
		for (int j = 0; j < 15; j++)
			for (int k = 0; k < 15; k++)
				if (anchors[j][k] != null)
					anchors[j][k].findMoves(matrix, vLetters, vMoves);
	
		Collections.sort(vMoves, mLevel.getComparator());
	
		Vector<LetterMove> vActualMoves = new Vector<LetterMove>();
				
		for (i = 0; i < vMoves.size(); i++)
			if (vMoves.elementAt(i).generateActualMoves(matrix, vActualMoves, mPlayerLetters, level, this))
				break;
	
		return (vActualMoves);
	}
	
	public void setPlayerLetters(Vector<LetterTile> playerLetters)
	{
		mPlayerLetters = playerLetters;
	}
	
	public PositionOccupier[][] getCalculatingMove()
	{
		return getMatrixOfMove(mCurrentCalculatingMove);
	}

	/**
	 * Builds a new 15-by-15 matrix, indexed [row][col], that holds each tile position of the move.
	 * A null move gives null, which BoardPanel treats as nothing to draw.
	 */
	private static PositionOccupier[][] getMatrixOfMove(LetterMove move)
	{

		if (move == null)
			return null;

		PositionOccupier[][] positions = new PositionOccupier[15][15];
		for (int i = 0; i < move.size(); i++)
		{
			LetterTilePosition tilePosition = move.getTileAt(i);
			MatrixPosition matrixPosition = tilePosition.getMatrixPosition();
			positions[matrixPosition.getRow()][matrixPosition
					.getCol()] = tilePosition;
		}
		return positions;
	}

	public void setCalculatingMove(LetterMove letterMove)
	{
		mCurrentCalculatingMove = letterMove;
		
	}
	
	/**
	 * Returns every non-vowel on the rack to the pile and draws the same number of replacements,
	 * leaving vowels in place. For example, rack A E K T R returns K, T and R, then draws 3. For
	 * each returned tile, Vector.remove(Object) drops the first equal element.
	 */
	public void swapNonVowels(CrossedForWordsPanel mainPanel)
	{

		System.err.println("Computer Must Swap");
	
		System.err.println("Rack before swap: " + getStringFromRack());
		
		Vector<LetterTile> vFinalRack = new Vector<LetterTile>();
		LetterTile letterTile = null;
		int i = 0;
		
		for (int j = 0; j < mPlayerLetters.size(); j++)
		{
			LetterTile tmpTile = mPlayerLetters.get(j);
			if (tmpTile.isVowel())
				continue;
			
			vFinalRack.add(tmpTile);
		}
	
		int nSwap = vFinalRack.size();
	
		for (int j = 0; j < vFinalRack.size(); j++)
		{
			letterTile = vFinalRack.get(j);
			mPlayerLetters.remove(letterTile);
			mainPanel.addTileBackToPile(letterTile);
		}

		System.err.println("Rack before draw: " + getStringFromRack());
		
		for (i = 0; i < nSwap; i++)
		{
			letterTile = mainPanel.drawLetter();
			mPlayerLetters.add(letterTile);
		}		

		System.err.println("Rack after swap: " + getStringFromRack());
		
	}

	public DifficultyLevel getLevel()
	{
		return mLevel;
	}

	public static void main(String[] args)
	{

	}

}
