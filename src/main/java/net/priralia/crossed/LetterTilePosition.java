/*
 * Pairs a letter tile with the board square it sits on, so it can stand in the board matrix as a
 * PositionOccupier. Its letter and value come from the tile and its multipliers from the square.
 * getLTPVectorFromMoveMatrix turns a grid of placed tiles into such pairs.
 */
package net.priralia.crossed;

import java.util.Vector;

public class LetterTilePosition implements PositionOccupier{
	private LetterTile mLetterTile;
	private MatrixPosition mMatrixPosition;
	
	public LetterTilePosition(LetterTile lt, MatrixPosition mp){
		mLetterTile = lt;
		mMatrixPosition = mp;
	}
	public LetterTile getLetterTile() {
		return mLetterTile;
	}
	public MatrixPosition getMatrixPosition(){
		return mMatrixPosition;
	}
	public static Vector<LetterTilePosition> getLTPVectorFromMoveMatrix(LetterTile[][] matrix){
		Vector<LetterTilePosition> ret = new Vector<LetterTilePosition>();
		// Scans row by row, left to right, so the first pair is the topmost, leftmost tile; the
		// matrix must be at least 15 by 15.
		for(short r = 0; r < 15; r++){
			for(short c = 0; c < 15; c++){
				LetterTile lTile = matrix[r][c];
				if(lTile != null){
					MatrixPosition mPos = MatrixPosition.get(r, c);
					ret.add(new LetterTilePosition(lTile, mPos));
				}
			}
		}
		return ret;
	}
	public char getLetter() {
		return this.getLetterTile().getLetter();
	}
	public int getValue() {
		return this.getLetterTile().getValue();
	}
	public int getWordMultiplier() {
		return this.mMatrixPosition.getWordMultiplier();
	}
	public int getLetterMultiplier() {
		return this.mMatrixPosition.getLetterMultiplier();
	}
}
