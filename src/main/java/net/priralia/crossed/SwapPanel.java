/*
 * Shows a dialog where tiles can be picked for a swap, with one button that reads Pass while
 * nothing is picked and Swap once a tile is added. resetAndShow must be called first, because it
 * creates the tile list that every other method uses. addLetterTile and removeLetterTile update
 * that list and call arrangeLetters, which rebuilds a row of tile panels from scratch. The main
 * button hands the list to the parent's handleSwap and Cancel hands it to cancelSwap; both then
 * hide the panel.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;

import java.util.Vector;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.ImagePanel;

@SuppressWarnings("serial")
public class SwapPanel extends ImagePanel {

/////////////////
// Static Variables
/////////////////

	private static Bitmap gBackgroundImage;
	private static Bitmap gButtonOutlineImage;
	
/////////////////
// Constants
/////////////////

	private static final int[] BUTTON_LINE_Y = { 135 };
	private static final int[] LETTER_X = { 10 };
	private static final int[] LETTER_Y = { 50 };
	private static final int[] LETTER_SPACING = { 67 };

////////////////
// Static Methods
////////////////

	public static void setImages( Bitmap backgroundImage, Bitmap buttonOutlineImage )
	{
		gBackgroundImage = backgroundImage;
		gButtonOutlineImage = buttonOutlineImage;
	}

/////////////////
// Variables
/////////////////

	private CrossedForWordsPanel mParent;
	private Button mPassButton;
	private Button mCancelButton;
	/**
	 * Stays null until resetAndShow, so adding, removing or clicking before then throws
	 * NullPointerException; each reset builds a new Vector, so a list already passed to the parent
	 * is not reused.
	 */
	private Vector< LetterTile > vLetterTiles;
	
/////////////////
// Constructor
/////////////////

	public SwapPanel(CrossedForWordsPanel parent) {
		super( gBackgroundImage );
		mParent = parent;
		addComponents();
	}
	
//////////////////
// Methods
//////////////////

	private void addComponents()
	{
		// Uses the same centring as the other dialogs: a half-button gap split around the
		// background's midpoint.
		int passButtonX = gBackgroundImage.getWidth() / 2 - (int)( gButtonOutlineImage.getWidth() * 1.25 );
		int cancelButtonX = gBackgroundImage.getWidth() / 2 + (int)( gButtonOutlineImage.getWidth() * 0.25 );
		
		// Named for passing, but it also performs the swap, and its label toggles between Pass and
		// Swap.
		mPassButton = new Button( gButtonOutlineImage, gButtonOutlineImage );
		mPassButton.setForeground( CrossedForWordsButtonPanel.BUTTON_TEXT_COLOR );
		mPassButton.setTypeface( CrossedForWordsPanel.buttonTypeface );
		mPassButton.setText( "Pass", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		mPassButton.setLocation( passButtonX, ApplicationPanel.getValue( BUTTON_LINE_Y ) );
		mPassButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				handlePassButtonClicked();
			}
		} );
		add( mPassButton );
		mPassButton.setVisible( true );
		
		mCancelButton = new Button( gButtonOutlineImage, gButtonOutlineImage );
		mCancelButton.setForeground( CrossedForWordsButtonPanel.BUTTON_TEXT_COLOR );
		mCancelButton.setTypeface( CrossedForWordsPanel.buttonTypeface );
		mCancelButton.setText( "Cancel", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		mCancelButton.setLocation( cancelButtonX, ApplicationPanel.getValue( BUTTON_LINE_Y ) );
		mCancelButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				handleCancelButtonClicked();
			}
		} );
		add( mCancelButton );
		mCancelButton.setVisible( true );
	}

	private void handleCancelButtonClicked() 
	{
		// The parent receives the current tile list before the panel hides.
		mParent.cancelSwap( vLetterTiles );
		setVisible( false );
	}

	private void handlePassButtonClicked()
	{
		System.err.println( "SwapPanel::handlePassButtonClicked()" );
		// The parent receives the list even when it is empty; the label then reads Pass, and
		// handleSwap decides what an empty list means.
		mParent.handleSwap( vLetterTiles );
		setVisible( false );
	}

	public void addLetterTile( LetterTile letterTile ) {
		System.err.println( "AHARMSCREEN SwapPanel.addLetterTile: " + letterTile.getLetter() );
		// Relabels on every add, even when the label already reads Swap.
		mPassButton.setText( "Swap", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		vLetterTiles.add( letterTile );
		arrangeLetters();
	}

	public void removeLetterTile( LetterTile letterTile ) {
		System.err.println( "AHARMSCREEN SwapPanel.removeLetterTile: " + letterTile.getLetter() );
		// Vector.remove drops the first element equal to the tile; the label goes back to Pass
		// only when the list becomes empty.
		vLetterTiles.remove( letterTile );
		if ( vLetterTiles.size() == 0 )
			mPassButton.setText( "Pass", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		arrangeLetters();
	}
	
	private void removeAllLetterPanels()
	{
		// Matches are gathered first and removed in a second loop, because removing by index
		// inside the first loop would shift later children down and skip some.
		Vector< Component > vComponents = new Vector<Component>();
		for ( int i = 0; i < getComponentCount(); i++ )
		{
			Component componentToRemove = getComponent( i );
			if ( componentToRemove instanceof LetterTilePanel )
				vComponents.add( componentToRemove );
		}
		
		for ( int i = 0; i < vComponents.size(); i++ )
			remove( vComponents.get( i ) );
	}

	/**
	 * Discards every tile panel and builds a fresh one for each tile, so the row always matches
	 * the list order.
	 */
	private void arrangeLetters()
	{
		removeAllLetterPanels();

		Vector< LetterTilePanel > vLetterTilePanels = new Vector<LetterTilePanel>();
		for ( int i = 0; i < vLetterTiles.size(); i++ )
		{
			LetterTile letterTile = vLetterTiles.get( i );
			// A null entry is skipped but still uses up its index i, which leaves a blank slot at
			// that position.
			if ( letterTile == null )
			{
				continue;
			}
			
			LetterTilePanel letterTilePanel;
			 
			letterTilePanel = new LetterTilePanel( mParent, letterTile );
			vLetterTilePanels.add( letterTilePanel );
			
			// Each tile's x is a start offset plus i times the spacing; e.g. with values 10 and 67
			// the third tile, i = 2, lands at 144.
			letterTilePanel.setLocation( ApplicationPanel.getValue( LETTER_X ) + i * ApplicationPanel.getValue( LETTER_SPACING ), ApplicationPanel.getValue( LETTER_Y ) );
			// Inserted at child index 0 rather than appended after the buttons.
			add( letterTilePanel, 0 );
		}

		invalidate();
	}

	public void resetAndShow() 
	{
		mPassButton.setText( "Pass", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		// The list must exist before arrangeLetters runs, because arrangeLetters iterates over it.
		vLetterTiles = new Vector<LetterTile>();
		setVisible( true );
		arrangeLetters();
	}

}
