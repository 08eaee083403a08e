/*
 * Holds three public int values: a total and top and bottom margins.
 */
package net.priralia.crossed;

public class VerticalMarginProfile {
    public int mTotal;
    public int mTopMargin;
    public int mBottomMargin;
}
