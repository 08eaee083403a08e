/*
 * Scores a candidate placement of tiles on a 15x15 board and checks whether every word it forms
 * appears in the given word lists. The constructor copies the placed tiles. populateStringsForMove
 * then writes them onto a board matrix and walks outward from each tile along its row and column
 * to build each word, applying letter and word multipliers. It records valid and invalid words as
 * it goes, and a computer player's move stops at the first invalid word. The resulting total, the
 * legality flag and the TilesMove's danger value feed getComplexValue, which compareTo uses to
 * order moves.
 */
package net.priralia.crossed;

import java.util.Collections;
import java.util.Vector;

	/**
	 * Represents possible moves by the player and the computer.
	 * There's more art than science to the various heuristics utilized in 
	 * making the move decisions.
	 *
	 */
	public class LetterMove implements Comparable{
		/**
		 * Starts true and is only ever cleared; one word missing from every word list makes the
		 * whole move illegal for good.
		 */
		private boolean mLegal = true;
		private TilesMove mTilesMove;
		/**
		 * Both lists are created lazily and stay null until a word of that kind is recorded; the
		 * getters and counters treat null as empty.
		 */
		private Vector<String> vValidStrings,  vInvalidStrings;
		private PositionOccupier[][] mTileMatrix;
		private boolean mHorizontal;
		/**
		 * Tiles placed by this move; the tile at index 0 is the only one that also builds the word
		 * running along the move's own direction.
		 */
		private Vector<LetterTilePosition> mLTPVector;
		private int mTotalValue;
		/**
		 * Set only for a computer player and null otherwise; getComplexValue and toString read it.
		 */
		private DifficultyLevel mLevel;
	
		
		/**
		 * Constructor for making a LetterMove out of a TilesMove. 
		 * @param move  Initial move, already merged into 'existing.'
		 * @param ltpVector  Tiles to place.
		 * @param existing  The matrix to apply this move to.
		 * @param horizontal  Which direction the move was placed.
		 * @param wordsList  A list of WordLists, containing dictionaries.
		 * @param zePlayer  Who is trying out the move.
		 */
		public LetterMove(TilesMove move, Vector<LetterTilePosition> ltpVector, 
												PositionOccupier[][] existing, boolean horizontal, Vector<WordList> wordsList, CrossedPlayer zePlayer){
	
			// mLevel is assigned only in the computer branch, so a human player's move keeps it
			// null.
			boolean isComputer = zePlayer instanceof ComputerPlayer;
			if(isComputer)
				mLevel = ((ComputerPlayer)zePlayer).getLevel();
			mTilesMove = move;
			mTileMatrix = existing;
	
			mHorizontal = horizontal;
	
			// Any exception while copying or scoring is printed and swallowed, so the object keeps
			// whatever total and word lists were built before the failure.
			try{
				mLTPVector = cloneLTPVector(ltpVector);
				populateStringsForMove(wordsList, isComputer);
			}
			catch(Exception exc){
			 exc.printStackTrace();
			}
			if(isComputer){
				// Registers this move with the global current computer player after scoring, so it
				// is passed fully built.
				ComputerPlayer.gCurrentComputerPlayer.setCalculatingMove(this);
			}
		}
		
		/**
		 * A blank is a zero-value tile, as LetterTile.isBlank defines it.
		 */
		public boolean hasBlank(){
			for(int i = 0; i < mLTPVector.size(); i++){
				LetterTilePosition ltp = mLTPVector.get(i);
				if(ltp.getLetterTile().isBlank())
					return true;
			}
			return false;
		}
		public LetterTilePosition getTileAt(int index){
			return mLTPVector.get(index);
		}
		/**
		 * Weighs points against danger by the level's share p: with p = 0.75, total 20 and danger
		 * 8, the result is 0.75*20 - 0.25*8 = 13.
		 */
		public float getComplexValue(){
			float pointsImportance = mLevel.getPointsShare();
			return (pointsImportance * mTotalValue) - ((1F-pointsImportance) * getDangerValue(mLevel));
		}
		
	
		/**
		 * Passes a null TilesMove, so scoring works on a clone of existing and getDangerValue
		 * returns -1; tiles are collected row by row from the move matrix.
		 */
		public LetterMove(LetterTile[][] matrix, PositionOccupier[][] existing, boolean horizontal, Vector<WordList> wordsList, CrossedPlayer zePlayer){
			this(null, LetterTilePosition.getLTPVectorFromMoveMatrix(matrix), existing, horizontal, wordsList, zePlayer);
			
		}
	
	
		
		/**
		 * Collections.copy needs a destination at least as long as the source, hence setSize
		 * first; the vector is new but its elements are shared.
		 */
		private Vector<LetterTilePosition> cloneLTPVector(Vector<LetterTilePosition> ltps){
			Vector<LetterTilePosition> ret = new Vector<LetterTilePosition>();
			ret.setSize(ltps.size());
			Collections.copy(ret, ltps);
			return ret;
		}
	
	
		/**
		 * "Legality" refers to whether the words in this move are valid 
		 * according to the vocabulary of the zePlayer.
		 * @return  Whether the move is Legal.
		 */
		public boolean moveIsLegal() {
			// A positive total is required too, so a move forming no word of two or more letters
			// (total 0) is not legal.
			return mLegal && (mTotalValue > 0);
		}
	
	
		/**
		 * A word is valid if any list contains it. Once the move is illegal, words are recorded
		 * only when doLists is true (human players), so a computer's invalid list stays empty. The
		 * return value is the move's overall legality, not this word's.
		 */
		private boolean addStringToWordList(String zeString, Vector<WordList> wordsList, boolean doLists){
			boolean valid = false;
			for(int i = 0; i < wordsList.size(); i++){
				WordList wordList = wordsList.get(i);
				if(wordList.containsWord(zeString)){
					valid = true;
				}
			}
			if(!valid)
				mLegal = false;
			if(mLegal || doLists){
				if(valid){
					if(vValidStrings == null)
						vValidStrings = new Vector<String>();
					vValidStrings.addElement(zeString);
				}
				else{
					if(vInvalidStrings == null)
						vInvalidStrings = new Vector<String>();
					vInvalidStrings.addElement(zeString);
				}
			}
			return mLegal;
		}
	
		public String getStringFromLetterTileArray(LetterTile[] letterTiles){
			char[] letters = new char[letterTiles.length];
			for(int i = 0; i < letters.length; i++){
				letters[i] = letterTiles[i].getLetter();
			}
			return new String(letters);
			
		}
	
		/**
		 * Builds every word formed by the move, adds its score to the total
		 * and records whether it is found in the word lists.
		 */
		private void populateStringsForMove(Vector<WordList> wordsList, boolean isComputer){
			PositionOccupier[][] matrix;
			// The merged matrix is written to directly; without a TilesMove the existing matrix is
			// cloned so mTileMatrix is left unchanged.
			if(mTilesMove != null)
				matrix = mTilesMove.getMergedMatrix();
			else
				matrix = TilesMove.cloneMatrix(mTileMatrix);
			// The placed tiles must be on the matrix before the walks, or words would break at
			// this move's own squares.
			applyMoveToTileMatrix(matrix);
			for(int k = 0; k <  mLTPVector.size(); k++){
				LetterTilePosition ltp = mLTPVector.get(k);
				MatrixPosition mPos = ltp.getMatrixPosition();
				LetterTile lTile = ltp.getLetterTile();
				int wordMult = 1;
				int scoreAdd = 0;
				// For a horizontal move only tile 0 builds the row word, because the walk reaches
				// the other placed tiles; a vertical move builds a row word for every tile as its
				// cross word.
				if(!mHorizontal || (k == 0)){
					StringBuffer moveStringBuff = new StringBuffer(); 
					int curVal = lTile.getValue();
					int mult = mPos.getWordMultiplier();
					wordMult *= mult;
					int letMult = mPos.getLetterMultiplier();
					scoreAdd += (curVal * letMult);
	
					moveStringBuff.append(lTile.getLetter());
					
					int r = mPos.getRow();
					int c = mPos.getCol();
					boolean wordSearchMore = true;
					// Walks left until an empty square or column 0; inserting at the front keeps
					// the letters in board order.
					while(wordSearchMore){
						wordSearchMore = false;
						c--;
	
						if((c >= 0)){
							PositionOccupier occ = matrix[r][c];
							if(occ != null){
								wordSearchMore = true;
								curVal = occ.getValue();
								mult = occ.getWordMultiplier();
								wordMult *= mult;
								letMult = occ.getLetterMultiplier();
								scoreAdd += (curVal * letMult);
								moveStringBuff.insert(0, occ.getLetter());
							}
						}
					}
					c = mPos.getCol();
					wordSearchMore = true;
					// Walks right up to column 14, appending.
					while(wordSearchMore){
						wordSearchMore = false;
						c++;
						if((c <= 14)){
							PositionOccupier occ = matrix[r][c];
							if(occ != null){
								wordSearchMore = true;
								curVal = occ.getValue();
								mult = occ.getWordMultiplier();
								wordMult *= mult;
								letMult = occ.getLetterMultiplier();
								scoreAdd += (curVal * letMult);
								moveStringBuff.append(occ.getLetter());
							}
						}
					}
					// A lone letter is not a word, so only strings of two or more letters are
					// checked; they are scored even when invalid.
					if(moveStringBuff.length() > 1){
						boolean legal = addStringToWordList(moveStringBuff.toString(), wordsList, !isComputer);
						// Word multipliers apply after the letter sum: letters worth 3, 1 and 1
						// with the middle one on a double-letter square and one double-word square
						// give (3 + 2 + 1) * 2 = 12.
						scoreAdd = wordMult * scoreAdd;
						this.mTotalValue += scoreAdd;
						if(!legal){
							mLegal = false;
							// A computer move stops here with a partial total and no seven-tile
							// bonus; a human move continues so every invalid word gets listed.
							if(isComputer)
								return; //No point continuing
						}
					}
				}
				// Mirror of the row step along the column: every tile of a horizontal move builds
				// its cross word, and only tile 0 of a vertical move builds the main word.
				if(mHorizontal || (k == 0)){
					StringBuffer moveStringBuff = new StringBuffer(); 
					// Reset because the row step may already have used these for the same tile.
					wordMult = 1;
					scoreAdd = 0;
					int curVal = lTile.getValue();
					int mult = mPos.getWordMultiplier();
					wordMult *= mult;
					int letMult = mPos.getLetterMultiplier();
					scoreAdd += (curVal * letMult);
					moveStringBuff.append(lTile.getLetter());
					int r = mPos.getRow();
					int c = mPos.getCol();
					boolean wordSearchMore = true;
					// Walks up until an empty square or row 0.
					while(wordSearchMore){
						wordSearchMore = false;
						r--;
	
						if((r >= 0)){
							PositionOccupier occ = matrix[r][c];
							if(occ != null){
								wordSearchMore = true;
								curVal = occ.getValue();
								mult = occ.getWordMultiplier();
								wordMult *= mult;
								letMult = occ.getLetterMultiplier();
								scoreAdd += (curVal * letMult);
								moveStringBuff.insert(0, occ.getLetter());
							}
						}
					}
					r = mPos.getRow();
					wordSearchMore = true;
					// Walks down up to row 14.
					while(wordSearchMore){
						wordSearchMore = false;
						r++;
						if((r <= 14)){
							PositionOccupier occ = matrix[r][c];
							if(occ != null){
								wordSearchMore = true;
								curVal = occ.getValue();
								mult = occ.getWordMultiplier();
								wordMult *= mult;
								letMult = occ.getLetterMultiplier();
								scoreAdd += (curVal * letMult);
								moveStringBuff.append(occ.getLetter());
							}
						}
					}
					if(moveStringBuff.length() > 1){
						boolean legal = addStringToWordList(moveStringBuff.toString(), wordsList, !isComputer);
						scoreAdd = wordMult * scoreAdd;
						this.mTotalValue += scoreAdd;
						if(!legal){
							mLegal = false;
							if(isComputer)
								return; //No point continuing
						}
					}
				}
			}
			// Bonus for using all seven tiles
			if((mLTPVector.size() == 7) && mLegal)
				mTotalValue += 50;
		}
	
		/**
		 * Each placed tile overwrites whatever occupied its square, so later walks read its letter
		 * and its square's multipliers.
		 */
		private void applyMoveToTileMatrix(PositionOccupier[][] matrix) {
			for(int i = 0; i < mLTPVector.size(); i++){
				LetterTilePosition ltp = mLTPVector.get(i);
				MatrixPosition mPos = ltp.getMatrixPosition();
				matrix[mPos.getRow()][mPos.getCol()] = ltp;
			}
		}
	
	
		public int getValue() {
			return mTotalValue;
		}
	
		public String toString(){
			return (new StringBuffer()).append("Move, pts:" + mTotalValue + ", danger: " + getDangerValue(mLevel) + " " + getStringOfStrings()).toString();
		}
		
	
		/**
		 * Lists each word in the move; invalid words are
		 * prefixed with "!".
		 */
		public String getStringOfStrings(){
			StringBuffer retStr = new StringBuffer();
			boolean validStrings = (vValidStrings != null) && vValidStrings.size() > 0;
			boolean invalidStrings = (vInvalidStrings != null) && vInvalidStrings.size() > 0;
	
			if(vValidStrings != null){
				for(int i = 0; i < vValidStrings.size(); i++){
					retStr.append(vValidStrings.get(i));
					if(i != (vValidStrings.size() -1))
						retStr.append(", ");
				}
			}
			if(validStrings && invalidStrings){
				retStr.append(", ");
			}
			if(vInvalidStrings != null){
				for(int i = 0; i < vInvalidStrings.size(); i++){
					retStr.append("!" + vInvalidStrings.get(i));
					if(i != (vInvalidStrings.size() -1))
						retStr.append(", ");
				}
			}
			return retStr.toString();
		}
		
	
		/**
		 * The level is passed through to the TilesMove; a move built from a move matrix has no
		 * TilesMove and reports -1.
		 */
		public float getDangerValue(DifficultyLevel level) {
			if(mTilesMove != null){
				return mTilesMove.getDangerValue(level);
			}
			return -1;
		}
	
		/**
		 * Get from vValidStrings
		 * @return Words formed in the move that were valid
		 */
		public String getStringOfValidStrings(){
			StringBuffer retStr = new StringBuffer();
			if(vValidStrings != null){
				for(int i = 0; i < vValidStrings.size(); i++){
					retStr.append(vValidStrings.get(i));
					if(i != (vValidStrings.size() -1))
						retStr.append(", ");
				}
			}
			return retStr.toString();
		}
		
		/**
		 * Get from vInvalidStrings
		 * @return Words formed in the move that were invalid
		 */
	
		public String getStringOfInvalidStrings(){
			StringBuffer retStr = new StringBuffer();
			if(vInvalidStrings != null){
				for(int i = 0; i < vInvalidStrings.size(); i++){
					retStr.append(vInvalidStrings.get(i));
					if(i != (vInvalidStrings.size() -1))
						retStr.append(", ");
				}
			}
			return retStr.toString();
		}
	
		/**
		 * Sorts by getComplexValue ascending, so a sorted list ends with the highest-valued move;
		 * anything that is not a LetterMove compares as equal.
		 */
		public int compareTo(Object o) {
			if(o instanceof LetterMove){
				LetterMove alt = (LetterMove)o;
				float altvalue = alt.getComplexValue();
				float myValue = getComplexValue();
				if(altvalue > myValue)
					return -1;
				else if(altvalue < myValue)
					return 1;
			}
			return 0;
		}
	
		public boolean equals(Object obj) {
			if(!(obj instanceof LetterMove))
				return false;
			LetterMove that = (LetterMove)obj;
			// Vector equality compares elements in order, and LetterTilePosition does not override
			// equals, so this means the same tile-position objects in the same order.
			if(this.mLTPVector.equals(that.mLTPVector))
				return true;
			return false;
		}
	
	
		public static String getMatrixString(Vector<LetterTilePosition> moveMatrix){
			
			StringBuffer ret = new StringBuffer();
			return ret.toString();
		}
	
		
	
		public int size(){
			// Null only if construction failed before the tile copy.
			if(mLTPVector == null)
				return 0;
			return mLTPVector.size();
		}
	
		/**
		 * Stays 0 for computer moves, since addStringToWordList records no words once a computer's
		 * move is illegal.
		 */
		public int getNumInvalidWords() {
			if(vInvalidStrings == null)
				return 0;
			return vInvalidStrings.size();
		}
	
		public int getNumValidWords() {
			if(vValidStrings == null)
				return 0;
			return vValidStrings.size();
		}
	}
