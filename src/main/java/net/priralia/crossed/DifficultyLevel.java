/*
 * Describes one computer difficulty: the accepted score range, two time limits measured from the
 * computer's start time, the move selection policy, the dictionaries, and weighting factors for
 * points and danger. accepts filters candidate moves by legality and score range, and
 * getComparator sorts them. The limit checks tell the search when to take the best move or pass.
 */
package net.priralia.crossed;

import java.util.Comparator;
import java.util.Vector;

public class DifficultyLevel {
	public static final int  POLICY_LOWEST = 0;
	public static final int POLICY_BEST = 1;
	/**
	 * Selection policy codes stored in mSelectionPolicy and returned by getPolicy.
	 */
	public static final int POLICY_FIRST_IN_RANGE = 2;

	private static final float DEFAULT_PTS_SHARE = 0.9f;
	private static final float DEFAULT_DIRECT_SHARE = 0.8f;
	private static final float DEFAULT_DIRECT_EXPONENT = 3.25f;
	private static final int DEFAULT_DANGER_SEVEN = 23;
	private static final int DEFAULT_TRIPLE_COVER = -2;
	private float mDirectDangerExponent=1.0f;
	/**
	 * Every constructor ends in the full one, which overwrites these initial values.
	 */
	private int mDangerSevenConstant = 7;
	private float mTripleWordOccupiedDangerDecrease;
	private long mTakeBestMoveTimeLimit;
	private long mPassTimeLimit;
	private int mLowScore;
	private int mHighScore;
	private Vector<WordList> vDictionaries;
	private int mSelectionPolicy;
	private float mPointsShare;
	private float mDirectShare;

	public DifficultyLevel(int lowScore, 
			int highScore, 
			long takeBestMoveTimeLimit, 
			long passTimeLimit, 
			Vector<WordList> dictionaries,
			int selectionPolicy) {
		// Fills the weighting factors with the DEFAULT_ constants.
		this(lowScore, 
				highScore, 
				takeBestMoveTimeLimit, 
				passTimeLimit, 
				dictionaries,
				selectionPolicy,	
				DEFAULT_PTS_SHARE, 
				DEFAULT_DIRECT_SHARE,
				DEFAULT_DIRECT_EXPONENT,
				DEFAULT_DANGER_SEVEN,
				DEFAULT_TRIPLE_COVER);
	}

	public DifficultyLevel(int lowScore, 
			int highScore, 
			long takeBestMoveTimeLimit, 
			long passTimeLimit, 
			Vector<WordList> dictionaries,
			int selectionPolicy,
			float ptsShare, float directShare,float directExponent, int dangerSeven,float tripleWordOccupiedDecrease) {
		
		mTripleWordOccupiedDangerDecrease = tripleWordOccupiedDecrease;
		mDangerSevenConstant = dangerSeven;
		mDirectDangerExponent = directExponent;
		mTakeBestMoveTimeLimit = takeBestMoveTimeLimit;
		mPassTimeLimit = passTimeLimit;
		mLowScore = lowScore;
		mHighScore = highScore;
		vDictionaries = dictionaries;
		mSelectionPolicy = selectionPolicy;
		mPointsShare  = ptsShare;
		mDirectShare = directShare; 
	}

	public boolean bestMoveTimeLimitReached() {
		// Elapsed time since LetterTileUtils.gComputerStartTime, which must be set when the
		// computer's turn begins; the limit counts as reached only when it is strictly exceeded.
		long time = System.currentTimeMillis()-LetterTileUtils.gComputerStartTime;

		return time > mTakeBestMoveTimeLimit;
	}


	public boolean passTimeLimitReached() {
		long time = System.currentTimeMillis()-LetterTileUtils.gComputerStartTime;

		// Same measure as bestMoveTimeLimitReached, but checked against the pass limit.
		boolean acceptedPass =  time > mPassTimeLimit;
		if(acceptedPass) {
			System.err.println("Must Pass! Pass-Time-Limit Reached!!!");
		}
		return acceptedPass;
	}

	public int getLowScore() {
		return mLowScore;
	}

	public void setLowScore(int lowScore) {
		this.mLowScore = lowScore;
	}

	public int getHighScore() {
		return mHighScore;
	}

	public void setHighScore(int highScore) {
		this.mHighScore = highScore;
	}

	public boolean accepts(LetterMove move) {
		boolean moveIsLegal = move.moveIsLegal();

		// Illegal moves are rejected before the score is read.
		if(!moveIsLegal) {
			return false;
		}
		int moveValue = move.getValue();
		// Both bounds are inclusive; e.g. with 10 and 20, a 20-point move passes and a 21-point
		// move does not.
		return moveValue >= mLowScore && moveValue <=mHighScore;
	}

	public Comparator<? super TilesMove> getComparator() {
		// orders moves by descending efficiency value
		return new Comparator<TilesMove>() {
			@Override
			public int compare(TilesMove lhs, TilesMove rhs) {
				float lhsEV = lhs.getEfficiencyValue();
				float rhsEV = rhs.getEfficiencyValue();
				// Comparing rhs to lhs reverses the order: lhs 2.0 and rhs 5.0 give a positive
				// result, so the 5.0 move sorts first.
				return Float.valueOf(rhsEV).compareTo(lhsEV);
			}
		};
	}

	public Vector<WordList>  getDictionaries() {
		return vDictionaries;
	}

	public int getPolicy() {
		return mSelectionPolicy;
	}

	public float getPointsShare() {
		return mPointsShare;
	}

	public float getDirectShare() {
		return mDirectShare;
	}

	public float getDirectDangerExponent() {
		return mDirectDangerExponent;
	}

	public int getDangerSevenConstant() {
		return mDangerSevenConstant ;
	}
	public float getTripleWordDangerDecrease() {
		return mTripleWordOccupiedDangerDecrease;
	}
	
	
	@Override
	public String toString() {
		// Lists only the weighting factors, not the scores, limits or policy.
		return "Level: "+"pts:"+mPointsShare+", "+"direct:"+mDirectShare+", "+"ddExp: "+mDirectDangerExponent+", "+"d7; "+mDangerSevenConstant+", "+"twc:"+mTripleWordOccupiedDangerDecrease;
	}
}
