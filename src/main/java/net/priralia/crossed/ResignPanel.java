/*
 * Shows a confirmation dialog with Resign and Cancel buttons on a shared background image.
 * setImages must run before construction, because the constructor and the layout read the static
 * images. Resign hides the panel and then calls the parent's resign. Cancel only hides it and does
 * not notify the parent. resetAndShow makes it visible again.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.ImagePanel;

@SuppressWarnings("serial")
public class ResignPanel extends ImagePanel {

/////////////////
// Static Variables
/////////////////

	private static Bitmap gBackgroundImage;
	private static Bitmap gButtonOutlineImage;
	
/////////////////
// Constants
/////////////////

	private static final int[] BUTTON_LINE_Y = { 135 };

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
	private Button mResignButton;
	private Button mCancelButton;
	
/////////////////
// Constructor
/////////////////

	public ResignPanel(CrossedForWordsPanel parent) {
		super( gBackgroundImage );
		mParent = parent;
		addComponents();
	}
	
//////////////////
// Methods
//////////////////

	private void addComponents()
	{
		// Centres the pair with a gap of half a button: Resign ends 0.25 outline widths left of
		// centre, and Cancel starts 0.25 widths right of it; e.g. a width of 400 and an outline of
		// 100 give x 75 and 225.
		int resignButtonX = gBackgroundImage.getWidth() / 2 - (int)( gButtonOutlineImage.getWidth() * 1.25 );
		int cancelButtonX = gBackgroundImage.getWidth() / 2 + (int)( gButtonOutlineImage.getWidth() * 0.25 );
		
		mResignButton = new Button( gButtonOutlineImage, gButtonOutlineImage );
		mResignButton.setForeground( CrossedForWordsButtonPanel.BUTTON_TEXT_COLOR );
		mResignButton.setTypeface( CrossedForWordsPanel.buttonTypeface );
		mResignButton.setText( "Resign", ApplicationPanel.getValue( CrossedForWordsButtonPanel.DEFAULT_BUTTON_FONT_SIZE ) );
		mResignButton.setLocation( resignButtonX, ApplicationPanel.getValue( BUTTON_LINE_Y ) );
		mResignButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				handleResignButtonClicked();
			}
		} );
		add( mResignButton );
		mResignButton.setVisible( true );
		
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
		// Cancel only hides the panel, with no callback, so the parent is not told that resigning
		// was declined.
		setVisible( false );
	}

	private void handleResignButtonClicked()
	{
		System.err.println( "SwapPanel::handleResignButtonClicked()" );
		// Hidden before resign is called, so whatever resign shows is not covered by this dialog.
		setVisible( false );
		mParent.resign();
	}

	/**
	 * Only makes the panel visible; there is no state to reset.
	 */
	public void resetAndShow() 
	{
		setVisible( true );
	}

}
