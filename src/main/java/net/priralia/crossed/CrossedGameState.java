/*
 * Holds the saved state of one game: players, level index, board tiles, the tiles of the move in
 * progress, the letter pile and the pass count. The active player and the move matrix are
 * transient. After deserializing, reloadActivePlayer must be called to rebuild the active player
 * from the stored computer flag. applyPlayerMove merges a move into the board and clears the move
 * matrix.
 */
package net.priralia.crossed;

import java.io.Serializable;
import java.util.Vector;

public class CrossedGameState  implements Serializable{

	private int mCurrentLevelIndex= 0;
	private ComputerPlayer mComputerPlayer;
	private CrossedPlayer mHumanPlayer;
	private transient CrossedPlayer mActivePlayer;
	private boolean mComputerIsActive;
	private LetterTile[][] mTileMatrix;
	private transient LetterTile[][] mMoveMatrix;
	private int mConsecutivePasses =0;
	private Vector<LetterTile> mLetterPile;
	private boolean mActive;

	public void reloadActivePlayer() {
		if(mComputerIsActive) {
			mActivePlayer = mComputerPlayer;
		} else {
			mActivePlayer = mHumanPlayer;
		}
	}
	
	
	public void setActive(boolean active) {
		mActive = active;
	}

	public boolean isActive() {
		// Counts as active only when flagged and a computer player has been set.
		return mActive && mComputerPlayer != null;
	}

	public CrossedPlayer getHumanPlayer() {
		return mHumanPlayer;
	}

	public void setHumanPlayer(HumanPlayer humanPlayer) {
		mHumanPlayer = humanPlayer;
	}

	public void setDifficultyIndex(int dIndex) {
		mCurrentLevelIndex = dIndex;
	}

	public void setComputerPlayer(ComputerPlayer player) {
		mComputerPlayer = player;
	}

	public ComputerPlayer getComputerPlayer() {
		return mComputerPlayer;
	}

	
	public void setPlayers() {
		// Makes the computer the first active player.
		mActivePlayer = mComputerPlayer;
		mComputerIsActive = true;
	}

	public CrossedPlayer getActivePlayer() {
		return mActivePlayer;
	}

	public int getCurrentLevelIndex() {
		return mCurrentLevelIndex;
	}




	public void setActivePlayer(CrossedPlayer iWhoIsUp) {
		mActivePlayer = iWhoIsUp;
		// The flag is set by reference comparison, so it stays in step with mActivePlayer for
		// reloadActivePlayer.
		mComputerIsActive = mActivePlayer == mComputerPlayer;
	}




	public void setTileMatrix(LetterTile[][] iTileMatrix) {
		mTileMatrix = iTileMatrix;
	}


	public PositionOccupier[][] getTileMatrix() {
		return mTileMatrix;
	}




	public void setMoveMatrix(LetterTile[][] iPlacedTilesMatrix) {
		mMoveMatrix = iPlacedTilesMatrix;
	}


	public LetterTile[][] getMoveMatrix() {
		return mMoveMatrix;
	}

	public void applyPlayerMove() {
		for(int x = 0; x < mTileMatrix.length; x++) {
			for(int y = 0; y < mTileMatrix[x].length; y++) {
				// Only empty cells are filled, so tiles already on the board are never replaced.
				if(mTileMatrix[y][x] == null) {
					mTileMatrix[y][x] = mMoveMatrix[y][x];
				}
			}
		}
		// mMoveMatrix must be set again through setMoveMatrix before the next call.
		mMoveMatrix = null;
	}




	public void setConsecutivePasses(int iConsecutivePasses) {
		mConsecutivePasses = iConsecutivePasses;
	}


	public int getConsecutivePasses() {
		return mConsecutivePasses;
	}


	public void incrementConsecutivePasses() {
		mConsecutivePasses++;
	}




	public void setLetterPile(Vector<LetterTile> letterPile) {
		mLetterPile = letterPile;
	}




	public Vector<LetterTile> getLetterPile() {
		return mLetterPile;
	}


	public boolean isComputerActive() {
		return mComputerIsActive;
	}


}
