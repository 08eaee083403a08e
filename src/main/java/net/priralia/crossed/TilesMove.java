/*
 * Holds an ordered set of empty squares in one row or column, gathered from a start square by
 * skipping occupied ones, plus its own copy of the board grid. generateActualMoves fills those
 * squares with ordered choices of rack tiles and builds a LetterMove for each arrangement. It
 * collects the legal ones and stops early when the difficulty level accepts a move or a time limit
 * passes. Apart from that search, lazily cached scores rate the squares alone: a value and a
 * multiplier value from the squares' multipliers, a span, and an efficiency that combines
 * multiplier value and span. getDangerValue uses the board copy to rate how reachable the
 * triple-word squares are, both through direct lines and through nearby side tiles.
 */
package net.priralia.crossed;

import java.util.Vector;

/**
 * Represents a move where tiles are placed on the board, but where the tiles have not yet actually been
 * chosen.  So, a move might be: Play the word "CAT", where the player hasn't actually chosen the
 * letters yet.  Based on the current move being made, there are likely many possible "word"
 * choices for a TilesMove.
 */
public class TilesMove implements Comparable {

    protected boolean mHorizontal;                           // whether primary direction is horizontal
    /**
     * Holds empty squares only, in increasing row or column order from the start square; equality,
     * span and both multiplier scores all come from this list.
     */
    protected Vector<MatrixPosition> mMatrixPositionVector;  // tiles being played, in order
    private Vector<LetterTile> mAvailableLetters;            // entire list of available letters
    /**
     * The constructor fills this with the board's references; the danger scores read it, and
     * getMergedMatrix hands out this same array.
     */
    private PositionOccupier[][] mMergedMatrix;              // matrix containing both board and move tiles
    private int mSpan;                                       // # positions covered by this TilesMove
    private int mValue;                                      // total score value (letter * word multipliers)
    private int mMultiplierValue;                            // letter & word multiplier value (for word choice)

    private float mDangerValue;                              // openness to opponent enablement

    /**
     * Collects up to numTiles empty squares from the start square onward, skipping occupied ones
     * and stopping at the 15-square edge, so the list can be shorter than numTiles or even empty.
     * For example, horizontal from (7,3) with numTiles 2 and (7,4) occupied yields (7,3) and
     * (7,5).
     */
    public TilesMove( short initialRow, short initialCol, boolean horizontal, int numTiles,
            PositionOccupier[][] matrix, Vector<LetterTile> availableLetters ) {
        // -1 marks each lazily computed score as not yet calculated; the getters test for it, and
        // a score keeps its value once set.
        mDangerValue = -1;
        mMultiplierValue = -1;
        mValue = -1;
        mSpan = -1;

        // The grid array is new, but the occupier objects in it are the same ones the caller's
        // board holds.
        mMergedMatrix = cloneMatrix(matrix);
        mMatrixPositionVector = new Vector<MatrixPosition>();
        mHorizontal = horizontal;

        if (mHorizontal) {
            // iter counts only squares taken while col also advances past occupied ones, so the
            // loop ends on either enough squares or the board edge.
            for (int iter = 0, col = initialCol; iter < numTiles && col < 15; col++) {
                if (matrix[initialRow][col] != null) {
                    continue;
                }
                MatrixPosition matPos = MatrixPosition.get(initialRow, col);
                mMatrixPositionVector.add(matPos);
                iter++;
            }
        } else {
            for (int iter = 0, row = initialRow; iter < numTiles && row < 15; row++) {
                if (matrix[row][initialCol] != null) {
                    continue;
                }
                MatrixPosition matPos = MatrixPosition.get(row, initialCol);
                mMatrixPositionVector.add(matPos);
                iter++;
            }
        }
        mAvailableLetters = availableLetters;
    }

    /**
     * Returns the internal array itself, so writes by a caller change what later danger
     * calculations read.
     */
    public PositionOccupier[][] getMergedMatrix() {
        return mMergedMatrix;
    }

    /**
     * Copies element references row by row into a new grid of the same dimensions.
     */
    public static PositionOccupier[][] cloneMatrix(PositionOccupier[][] original) {
        PositionOccupier[][] theDuplicate = new PositionOccupier[original.length][original[0].length];
        for (int row = 0; row < theDuplicate.length; row++) {
            for (int col = 0; col < theDuplicate.length; col++) {
                theDuplicate[row][col] = original[row][col];
            }
        }
        return theDuplicate;
    }

    
    /**
     * Two moves are equal when their square lists match element by element in the same order;
     * tiles, direction and scores are ignored.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TilesMove)) {
            return false;
        }
        return positionsMatch(this, (TilesMove) obj);
    }

    /**
     * Two nulls match and a single null does not; lists of different length fail before the
     * element loop runs.
     */
    private static boolean positionsMatch(TilesMove move1, TilesMove move2) {
        if (move1 == null && move2 == null) {
            return true;
        } else if (move1 == null || move2 == null) {
            return false;
        } else if (move1.mMatrixPositionVector.size() != move2.mMatrixPositionVector.size()) {
            return false;
        }
        for (int i = 0; i < move1.mMatrixPositionVector.size(); i++) {
            MatrixPosition matPos1 = move1.mMatrixPositionVector.get(i);
            MatrixPosition matPos2 = move2.mMatrixPositionVector.get(i);
            if (!matPos1.equals(matPos2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends a move only if it is legal and not already present according to LetterMove.equals,
     * so a candidate equal to one already collected is stored once.
     */
    private void addMoveIfLegal(Vector<LetterMove> moveVector, LetterMove letterMove) {
        if (letterMove.moveIsLegal()) {
            if (!vectorContainsMove(moveVector, letterMove)) {
                moveVector.add(letterMove);
            }
        }
    }

    /**
     * Linear scan, so each insertion costs time proportional to the number of moves already
     * collected.
     */
    private boolean vectorContainsMove(Vector<LetterMove> moveVector, LetterMove letterMove) {
        for (int i = 0; i < moveVector.size(); i++) {
            LetterMove letterMove2 = moveVector.elementAt(i);
            if (letterMove.equals(letterMove2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries ordered choices of distinct rack tiles for the squares, with one nested loop per
     * square up to seven. Returns true as soon as the difficulty level accepts a move, the
     * best-move limit passes with at least one move collected, or the pass limit passes. Returns
     * false when the choices run out without such a stop or an exception occurs. With seven rack
     * tiles and three squares it builds 7 × 6 × 5 = 210 candidates.
     */
    public boolean generateActualMoves( PositionOccupier[][] matrix, Vector<LetterMove> tilesMoveVector,
            Vector<LetterTile> availableLetters, DifficultyLevel difficultyLevel, CrossedPlayer parent ) {
        try {

            // Shared prefix of tile placements: each level truncates it back to its own depth
            // before appending, so the same vector object is changed after every LetterMove built
            // from it.
            Vector<LetterTilePosition> letterTilePositionVector1 = new Vector<LetterTilePosition>();
            // Working copy of the rack; each level clones the remainder left by the level above
            // and removes its chosen tile, so no tile is used twice in one candidate.
            Vector<LetterTile> rackTilesVector = new Vector<LetterTile>();
            for (int i = 0; i < availableLetters.size(); i++) {
                rackTilesVector.addElement(availableLetters.get(i));
            }

            // The basic idea here is to match up all possible rack tiles to all possible matrix positions,
            // collecting all valid words (moves) along the way.  up to 7 nested for loops are used
            // (for 7 MatrixPositions).
            for (int i = 0; i < availableLetters.size(); i++) {
                // Level one puts tile i on the first square; with a non-empty rack and no squares,
                // get(0) throws and the catch leads to false.
                clearLTPVectorBeyondIndex(letterTilePositionVector1, 0);
                Vector<LetterTile> availableLetters1 = (Vector<LetterTile>)rackTilesVector.clone();
                LetterTile letterTile1 = availableLetters1.remove(i);
                MatrixPosition matrixPosition1 = mMatrixPositionVector.get(0);
                letterTilePositionVector1.add(new LetterTilePosition(letterTile1, matrixPosition1));
                // A single-square move is complete here; the three exits below are checked after
                // every candidate, in this order.
                if (mMatrixPositionVector.size() == 1) {
                    LetterMove letterMove = new LetterMove( this, letterTilePositionVector1, matrix,
                            mHorizontal, difficultyLevel.getDictionaries(), parent );
                    addMoveIfLegal(tilesMoveVector, letterMove);
                    // Acceptance ends the search at once; otherwise the best-move limit ends it
                    // only if something was collected, and the pass limit ends it regardless.
                    if (difficultyLevel.accepts(letterMove)) {
                        return true;
                    } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                        return true;
                    } else if (difficultyLevel.passTimeLimitReached()) {
                        return true;
                    }
                    continue;
                }
                Vector<LetterTile> clonedVector1 = (Vector<LetterTile>)availableLetters1.clone();
                // Each bound is the rack size minus the tiles already placed, which matches the
                // size of the remaining pool; a seven-tile rack gives 6 choices at this level.
                for (int j = 0; j < availableLetters.size() - 1; j++) {
                    clearLTPVectorBeyondIndex(letterTilePositionVector1, 1);
                    Vector<LetterTile> availableLetters2 = (Vector<LetterTile>)clonedVector1.clone();
                    LetterTile letterTile2 = availableLetters2.remove(j);
                    MatrixPosition matrixPosition2 = mMatrixPositionVector.get(1);
                    letterTilePositionVector1.add(new LetterTilePosition(letterTile2, matrixPosition2));
                    if (mMatrixPositionVector.size() == 2) {
                        LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );
                        addMoveIfLegal(tilesMoveVector, letterMove);
                        if (difficultyLevel.accepts(letterMove)) {
                            return true;
                        } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                            return true;
                        } else if (difficultyLevel.passTimeLimitReached()) {
                            return true;
                        }
                        continue;
                    }
                    Vector<LetterTile> clonedVector2 = (Vector<LetterTile>)availableLetters2.clone();
                    // With fewer rack tiles than squares, some bound here or deeper reaches zero
                    // and that branch builds nothing; rack 2 with three squares gives 2 - 2 = 0
                    // iterations at this level.
                    for (int k = 0; k < availableLetters.size() - 2; k++) {
                        clearLTPVectorBeyondIndex(letterTilePositionVector1, 2);
                        Vector<LetterTile> availableLetters3 = (Vector<LetterTile>)clonedVector2.clone();
                        LetterTile letterTile3 = availableLetters3.remove(k);
                        MatrixPosition matrixPosition3 = mMatrixPositionVector.get(2);
                        letterTilePositionVector1.add(new LetterTilePosition(letterTile3, matrixPosition3));
                        if (mMatrixPositionVector.size() == 3) {
                            LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                    matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );
                            addMoveIfLegal(tilesMoveVector, letterMove);
                            if (difficultyLevel.accepts(letterMove)) {
                                return true;
                            } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                                return true;
                            } else if (difficultyLevel.passTimeLimitReached()) {
                                return true;
                            }
                            continue;
                        }
                        Vector<LetterTile> clonedVector3 = (Vector<LetterTile>)availableLetters3.clone();
                        for (int l = 0; l < availableLetters.size() - 3; l++) {
                            clearLTPVectorBeyondIndex(letterTilePositionVector1, 3);
                            Vector<LetterTile> availableLetters4 = (Vector<LetterTile>)clonedVector3.clone();
                            LetterTile letterTile4 = availableLetters4.remove(l);
                            MatrixPosition matrixPosition4 = mMatrixPositionVector.get(3);
                            letterTilePositionVector1.add(new LetterTilePosition(letterTile4, matrixPosition4));
                            if (mMatrixPositionVector.size() == 4) {
                                LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                        matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );
                                addMoveIfLegal(tilesMoveVector, letterMove);
                                if (difficultyLevel.accepts(letterMove)) {
                                    return true;
                                } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                                    return true;
                                } else if (difficultyLevel.passTimeLimitReached()) {
                                    return true;
                                }
                                continue;
                            }
                            Vector<LetterTile> clonedVector4 = (Vector<LetterTile>)availableLetters4.clone();
                            for (int m = 0; m < availableLetters.size() - 4; m++) {
                                // With the global prune flag set, the fifth and sixth levels skip
                                // every choice, so moves of five or more squares yield no
                                // candidates while the loops still count through their ranges.
                                if (gForcePrune) {
                                    continue;
                                }
                                clearLTPVectorBeyondIndex(letterTilePositionVector1, 4);
                                Vector<LetterTile> availableLetters5 = (Vector<LetterTile>)clonedVector4.clone();
                                LetterTile letterTile5 = availableLetters5.remove(m);
                                MatrixPosition matrixPosition5 = mMatrixPositionVector.get(4);
                                letterTilePositionVector1.add(new LetterTilePosition(letterTile5, matrixPosition5));
                                if (mMatrixPositionVector.size() == 5) {
                                    LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                            matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );
                                    addMoveIfLegal(tilesMoveVector, letterMove);
                                    if (difficultyLevel.accepts(letterMove)) {
                                        return true;
                                    } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                                        return true;
                                    } else if (difficultyLevel.passTimeLimitReached()) {
                                        return true;
                                    }
                                    continue;
                                }
                                Vector<LetterTile> clonedVector5 = (Vector<LetterTile>)availableLetters5.clone();
                                for (int n = 0; n < availableLetters.size() - 5; n++) {
                                    if (gForcePrune) {
                                        continue;
                                    }
                                    clearLTPVectorBeyondIndex(letterTilePositionVector1, 5);
                                    Vector<LetterTile> availableLetters6 = (Vector<LetterTile>)clonedVector5.clone();
                                    LetterTile letterTile6 = availableLetters6.remove(n);
                                    MatrixPosition matrixPosition6 = mMatrixPositionVector.get(5);
                                    letterTilePositionVector1.add(new LetterTilePosition(letterTile6, matrixPosition6));
                                    if (mMatrixPositionVector.size() == 6) {
                                        LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                                matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );
                                        addMoveIfLegal(tilesMoveVector, letterMove);
                                        if (difficultyLevel.accepts(letterMove)) {
                                            return true;
                                        } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                                            return true;
                                        } else if (difficultyLevel.passTimeLimitReached()) {
                                            return true;
                                        }
                                        continue;
                                    }
                                    // The seventh square takes the first remaining tile; with a
                                    // seven-tile rack exactly one is left, so no loop is needed.
                                    LetterTile letterTile7 = availableLetters6.elementAt(0);
                                    MatrixPosition matrixPosition7 = mMatrixPositionVector.get(6);
                                    letterTilePositionVector1.add(new LetterTilePosition(letterTile7, matrixPosition7));
                                    LetterMove letterMove = new LetterMove( this, letterTilePositionVector1,
                                            matrix, mHorizontal, difficultyLevel.getDictionaries(), parent );

                                    addMoveIfLegal(tilesMoveVector, letterMove);
                                    if (difficultyLevel.accepts(letterMove)) {
                                        return true;
                                    } else if (difficultyLevel.bestMoveTimeLimitReached() && tilesMoveVector.size() > 0) {
                                        return true;
                                    } else if (difficultyLevel.passTimeLimitReached()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and ends the search; moves already added to tilesMoveVector
            // stay there, and false is returned.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pops from the end until at most index entries remain; a vector that is already that short is
     * left as it is.
     */
    private void clearLTPVectorBeyondIndex(Vector<LetterTilePosition> letterTilePositionVector, int index) {
        while (letterTilePositionVector.size() > index) {
            letterTilePositionVector.remove(letterTilePositionVector.size() - 1);
        }
    }

    public String toString() {
        return "TilesMove: " + getMatrixString();
    }

    public String getMatrixString() {
        return getMatrixString(mMatrixPositionVector);
    }

    public static String getMatrixString(Vector<MatrixPosition> matrixPositionVector) {
        StringBuffer buffer = new StringBuffer();
        return buffer.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    
    public int compareTo(Object obj) {
        return 0;
    }

    /**
     * Returns the value of the move, based on the letter and word multipliers
     * of its positions.
     * This value is calculated lazily when the function is first called to
     * speed up the move generation phase.
     * @return int value of the move
     */
    public int getMoveValue() {
        if (mValue == -1) {
            calculateValue();
        }
        return mValue;
    }

    /**
     * Returns value based on multiplier score (without regard to the tile base value).
     * @return int multiplier value (without regard to tile base values)
     */
    public int getMultiplierValue() {
        if (mMultiplierValue == -1) {
            calculateMultiplierValue();
        }
        return mMultiplierValue;
    }

    /**
     * Returns a the TilesMove's "Efficiency Value", which scores moves
     * based on their multiplier value per span value squared
     * @return float Efficiency Value
     */
    public float getEfficiencyValue() {
        // With a multiplier value of 6: span 3 divides by 1 giving 6.0, span 1 divides by 16
        // giving 0.375, and span 5 divides by 25 giving 0.24.
        return getMultiplierValue() / (float)(getSpanValue() * getSpanValue());
    }

    /**
     * Maps the span to a weighting value: span 3 gives 1, span 4 gives 2,
     * span 2 gives 3 and span 1 gives 4; other spans are returned unchanged.
     * @return int value based on span (size) of move
     */
    public int getSpanValue() {
        // getSpan caches after its first call, so the repeated calls here only read the field.
        if (getSpan() == 3)
            return 1;
        else if (getSpan() == 4)
            return 2;
        else if (getSpan() == 1)
            return 4;
        else if (getSpan() == 2)
            return 3;
        else
            return getSpan();
    }

    /**
     * Returns span (size) of move, where a horizontally adjacent move of two tiles
     * would return span 2, or a single tile play would be 1.
     * @return int representing span (size)
     */
    public int getSpan() {
        if (mSpan == -1) {
            calculateSpan();
        }
        return mSpan;
    }

    /**
     * Counts squares from the first to the last position inclusive along the longer axis, so
     * occupied board squares skipped between them are included; (7,3) and (7,5) give span 3 from
     * two tiles. An empty position list makes firstElement throw.
     */
    private void calculateSpan() {
        MatrixPosition first = mMatrixPositionVector.firstElement();
        MatrixPosition last = mMatrixPositionVector.lastElement();
        mSpan = Math.max((Math.abs(first.getRow() - last.getRow()) + 1),
                (Math.abs(first.getCol() - last.getCol()) + 1));
    }

    /**
     * Returns the number of tiles used in the TilesMove placement
     * @return int number of tiles used
     */
    public int getNumTiles() {
        return mMatrixPositionVector.size();
    }

    /**
     * Sums the letter multipliers, multiplies the word multipliers, then takes the product of the
     * two; tile letters play no part. Letter multipliers 1, 2, 1 with word multipliers 1, 1, 3
     * give 4 × 3 = 12.
     */
    private void calculateValue() {
        int letterMultiplied = 0;
        int wordMultiplied = 1;
        for (int i = 0; i < mMatrixPositionVector.size(); i++) {
            MatrixPosition position = mMatrixPositionVector.get(i);
            letterMultiplied += position.getLetterMultiplier();
            wordMultiplied *= position.getWordMultiplier();
        }
        mValue = letterMultiplied * wordMultiplied;
    }

    /**
     * Reads only the board copy, not this move's own squares, so the result reflects what the copy
     * holds at the first call.
     */
    private void calculateDangerValue( DifficultyLevel difficultyLevel ) {
        // occupied triple word positions add the level's danger decrease; open ones add a
        // weighted mix of direct path danger and side path danger
        Vector<MatrixPosition> tripleWordPositionVector = MatrixPosition.getTripleWordPositions();
        float totalDanger = 0;
        for (int i = 0; i < tripleWordPositionVector.size(); i++) {
            MatrixPosition matrixPosition = tripleWordPositionVector.get(i);
            if (mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol()] != null) {
                totalDanger += difficultyLevel.getTripleWordDangerDecrease();
            } else {
                float directShare = difficultyLevel.getDirectShare();
                int directPathDanger = getDirectPathDanger(matrixPosition, difficultyLevel);
                int sidePathDanger = getSidePathDanger(matrixPosition);
                // With directShare 0.75, direct danger 16 and side danger 4, an open triple square
                // adds 12 + 1 = 13 to the total.
                float dangerContribution = directShare * directPathDanger + (1 - directShare) * sidePathDanger;
                totalDanger += dangerContribution;
            }
        }
        mDangerValue = totalDanger;
    }

    /**
     * Looks outward from the square in four straight lines, up, down, left and right, for the
     * nearest spot where the squares at distances i-1, i and i+1 are empty, occupied and empty.
     * Each line adds calculateDanger(i) for its first match and then stops, so at most four terms
     * are added. At i = 1 the distance-0 square is the position itself, which the caller has
     * already found empty.
     */
    private int getDirectPathDanger(MatrixPosition matrixPosition, DifficultyLevel difficultyLevel) {
        int totalDanger = 0;
        for (int i = 1; i < 7; i++) {
            // Stops once the square at distance i+1 would fall off the board, keeping every index
            // inside rows 0 to 14.
            if (matrixPosition.getRow() - i - 1 <= -1) {
                break;
            }
            if (mMergedMatrix[matrixPosition.getRow() - i + 1][matrixPosition.getCol()] == null
                    && mMergedMatrix[matrixPosition.getRow() - i][matrixPosition.getCol()] != null
                    && mMergedMatrix[matrixPosition.getRow() - i - 1][matrixPosition.getCol()] == null) {
                // calculateDanger returns a long; the compound += narrows it back to int.
                totalDanger += calculateDanger(i, difficultyLevel);
                break;
            }
        }
        // Downward from (0,7) with only (3,7) occupied: at i = 1 and i = 2 there is no tile at
        // distance i, and at i = 3 rows 2, 3 and 4 read empty, occupied and empty, so
        // calculateDanger(3) is added.
        for (int i = 1; i < 7; i++) {
            if (matrixPosition.getRow() + i + 1 >= 15) {
                break;
            }
            if (mMergedMatrix[matrixPosition.getRow() + i - 1][matrixPosition.getCol()] == null
                    && mMergedMatrix[matrixPosition.getRow() + i][matrixPosition.getCol()] != null
                    && mMergedMatrix[matrixPosition.getRow() + i + 1][matrixPosition.getCol()] == null) {
                totalDanger += calculateDanger(i, difficultyLevel);
                break;
            }
        }
        for (int i = 1; i < 7; i++) {
            if (matrixPosition.getCol() - i - 1 <= -1) {
                break;
            }
            if (mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() - i + 1] == null
                    && mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() - i] != null
                    && mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() - i - 1] == null) {
                totalDanger += calculateDanger(i, difficultyLevel);
                break;
            }
        }
        for (int i = 1; i < 7; i++) {
            if (matrixPosition.getCol() + i + 1 >= 15) {
                break;
            }
            if (mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() + i - 1] == null
                    && mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() + i] != null
                    && mMergedMatrix[matrixPosition.getRow()][matrixPosition.getCol() + i + 1] == null) {
                totalDanger += calculateDanger(i, difficultyLevel);
                break;
            }
        }
        return totalDanger;
    }

    /**
     * Off-board coordinates are neither occupied nor open, because both this method and openSpot
     * return false for them.
     */
    private boolean tileExistsAt(int row, int col) {
        if (row < 0 || row > 14) {
            return false;
        }
        if (col < 0 || col > 14) {
            return false;
        }
        return mMergedMatrix[row][col] != null;
    }

    private boolean openSpot(int row, int col) {
        if (row < 0 || row > 14) {
            return false;
        }
        if (col < 0 || col > 14) {
            return false;
        }
        return mMergedMatrix[row][col] == null;
    }

    /**
     * Scores nearby tiles that are off the straight lines through the position. Each diagonal
     * neighbour holding a tile adds 1 for each of its two shared orthogonal neighbours that is
     * open, up to 8 in total. Then straight scans up, left and right add the distance i, for i
     * from 2 to 4, wherever a square beside the line holds a tile. Each scan stops at the edge or
     * at a tile on the line itself.
     */
    private int getSidePathDanger(MatrixPosition pos) {
        int sideDanger = 0;
        // diagonal neighbours that have an open spot beside the position
        if (tileExistsAt(pos.getRow() + 1, pos.getCol() - 1) && openSpot(pos.getRow() + 1, pos.getCol())) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() + 1, pos.getCol() - 1) && openSpot(pos.getRow(), pos.getCol() - 1)) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() + 1, pos.getCol() + 1) && openSpot(pos.getRow() + 1, pos.getCol())) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() + 1, pos.getCol() + 1) && openSpot(pos.getRow(), pos.getCol() + 1)) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() - 1, pos.getCol() + 1) && openSpot(pos.getRow(), pos.getCol() + 1)) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() - 1, pos.getCol() + 1) && openSpot(pos.getRow() - 1, pos.getCol())) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() - 1, pos.getCol() - 1) && openSpot(pos.getRow() - 1, pos.getCol())) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        if (tileExistsAt(pos.getRow() - 1, pos.getCol() - 1) && openSpot(pos.getRow(), pos.getCol() - 1)) {
            sideDanger = sideDanger + calculateSideDanger(1);
        }
        // Upward from (5,7): if (3,7) is empty and (3,8) holds a tile, 2 is added; the three scans
        // together can add at most 3 × (2 + 3 + 4) = 27, so the total is at most 35.
        for (int i = 2; i < 5; i++) {
            if (pos.getRow() - i <= -1) {
                break;
            }
            if (tileExistsAt(pos.getRow() - i, pos.getCol())) {
                break;
            }
            if (tileExistsAt(pos.getRow() - i, pos.getCol() + 1) || tileExistsAt(pos.getRow() - i, pos.getCol() - 1)) {
                sideDanger = sideDanger + calculateSideDanger(i);
            }
        }
        for (int i = 2; i < 5; i++) {
            if (pos.getCol() - i <= -1) {
                break;
            }
            if (tileExistsAt(pos.getRow(), pos.getCol() - i)) {
                break;
            }
            // The leftward scan checks the rows above and below the path rather than the columns
            // beside it.
            if (tileExistsAt(pos.getRow() - 1, pos.getCol() - i) || tileExistsAt(pos.getRow() + 1, pos.getCol() - i)) {
                sideDanger = sideDanger + calculateSideDanger(i);
            }
        }
        for (int i = 2; i < 5; i++) {
            if (pos.getCol() + i >= 15) {
                break;
            }
            if (tileExistsAt(pos.getRow(), pos.getCol() + i)) {
                break;
            }
            if (tileExistsAt(pos.getRow() - 1, pos.getCol() + i) || tileExistsAt(pos.getRow() + 1, pos.getCol() + i)) {
                sideDanger = sideDanger + calculateSideDanger(i);
            }
        }
        return sideDanger;
    }

    /**
     * Picks up where the getDirectPathDanger leaves off, in terms of the algorithm constants.
     * @param openSpaces int number of open spaces
     * @return long danger value
     */
    private static long calculateDanger(int openSpaces, DifficultyLevel difficultyLevel) {
        // With a constant of 7 and an exponent of 2, a tile 3 squares away gives (7 - 3)^2 = 16
        // and a tile 1 square away gives 36, so nearer tiles weigh more while the exponent is
        // positive.
        double basedOnSeven = difficultyLevel.getDangerSevenConstant() - openSpaces;
        double powered = Math.pow(basedOnSeven, difficultyLevel.getDirectDangerExponent());
        return Math.round(powered);
    }

    /**
     * The side weight is the distance itself, so a side tile at distance 4 counts more than one at
     * distance 2.
     */
    private int calculateSideDanger(int i) {
        return i;
    }

    /**
     * Returns the "Danger Value" of the move, where a danger value closer
     * to 0.0 indicates nearly no danger that the opponent can use the open
     * triple word positions after this move.
     * This value is calculated lazily when the function is first called.
     * @return float danger value of the move
     */
    public float getDangerValue( DifficultyLevel difficultyLevel ) {
        // Only the first call computes; later calls return the cached value even when they pass a
        // different difficulty level.
        if (mDangerValue == -1.0f) {
            calculateDangerValue(difficultyLevel);
        }
        return mDangerValue;
    }

    /**
     * Each letter multiplier adds its excess over 1 to a base of 1, and the word multipliers
     * multiply, so a move on plain squares only gives 1. Letter multipliers 1, 3, 1 with word
     * multipliers 2, 1, 1 give (1 + 2) × 2 = 6.
     */
    private void calculateMultiplierValue() {
        int letterMultiplied = 1;
        int wordMultiplied = 1;
        for (int i = 0; i < mMatrixPositionVector.size(); i++) {
            MatrixPosition position = mMatrixPositionVector.get(i);
            letterMultiplied += position.getLetterMultiplier() - 1;
            wordMultiplied *= position.getWordMultiplier();
        }
        mMultiplierValue = letterMultiplied * wordMultiplied;
    }

    /**
     * A global mutable switch shared by every instance; generateActualMoves reads it on each
     * fifth- and sixth-level iteration.
     */
    public static boolean gForcePrune = false;
}
