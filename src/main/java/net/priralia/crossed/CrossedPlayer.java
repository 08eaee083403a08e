/*
 * Base for both players: keeps a name, a score and a rack of letter tiles, and leaves how a turn
 * is taken to subclasses through requestTurn. The rack is created only by resetTiles, so
 * resetTiles must be called before letters are added or read.
 */
package net.priralia.crossed;

import java.io.Serializable;
import java.util.Vector;

public abstract class CrossedPlayer implements Serializable{

	private String mName;
	private int mScore;
	protected Vector<LetterTile> mPlayerLetters;

	public int getScore() {
		return mScore;
	}

	public void addToScore(int toAdd) {
		mScore += toAdd;
	}

	public CrossedPlayer(String name) {
		mName = name;
	}

	public abstract void requestTurn(MoveProcessor moveProcessor,
			PositionOccupier[][] theBoard);

	public void resetTiles() {
		mPlayerLetters = new Vector<LetterTile>();
	}


	public void addLetter(LetterTile aLetter) {
		// Null letters are skipped rather than added.
		if(aLetter != null) {
			mPlayerLetters.add(aLetter);
		}
	}

	public int rackSize () {
		return mPlayerLetters.size();
	}
	
	public LetterTile getLetter(int index) {
		return mPlayerLetters.get(index);
	}


	public boolean removeLetter(LetterTile aLetter) {
		for(int i = 0; i < mPlayerLetters.size(); i++) {
			if(mPlayerLetters.get(i).equals(aLetter)) {
				// Vector.remove(Object) drops only the first equal tile; false is returned when
				// none matches.
				return mPlayerLetters.remove(aLetter);
			}
		}
		return false;
	}

	public int calculateRackTotal() {
		int total = 0;
		// Sums the tile values, e.g. tiles worth 1, 3 and 4 give 8.
		for(int pl = 0; pl < mPlayerLetters.size(); pl++) {
			LetterTile lTmp = mPlayerLetters.get(pl);
			total += lTmp.getValue();
		}
		return total;
	}

	public String getName() {
		return mName;
	}

	public void setScore(int score) {
		mScore = score;
		
	}
}
