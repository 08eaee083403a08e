/*
 * Shows a two-button dialog, Pass and Cancel, on a background image. The images come from statics
 * that setImages must set before any instance is built. Pass reports to the parent and then hides;
 * Cancel hides and then tells the parent the swap panel was cancelled. Both buttons share one
 * outline image and sit on a single row near the centre.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.ImagePanel;

@SuppressWarnings("serial")
public class PassOnlyPanel extends ImagePanel {

/////////////////
// Static Variables
/////////////////

	private static Bitmap gBackgroundImage;
	private static Bitmap gButtonOutlineImage;
	
/////////////////
// Constants
/////////////////

	private static final int[] BUTTON_LINE_Y = { 80 };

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
	
/////////////////
// Constructor
/////////////////

	public PassOnlyPanel(CrossedForWordsPanel parent) {
		super( gBackgroundImage );
		mParent = parent;
		addComponents();
	}
	
//////////////////
// Methods
//////////////////

	private void addComponents()
	{
		// Places the buttons with a half-button gap around the centre, using an outline width w
		// and centre c. Pass spans c - 1.25w to c - 0.25w, and Cancel spans c + 0.25w to c +
		// 1.25w. For example, a width of 400 and w of 100 put them at x 75 and 225.
		int passButtonX = gBackgroundImage.getWidth() / 2 - (int)( gButtonOutlineImage.getWidth() * 1.25 );
		int cancelButtonX = gBackgroundImage.getWidth() / 2 + (int)( gButtonOutlineImage.getWidth() * 0.25 );
		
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

	private void handlePassButtonClicked() 
	{
		System.err.println( "SwapPanel::handlePassButtonClicked()" );
		// The parent acts on the pass before this panel hides itself.
		mParent.handlePass();
		setVisible( false );
	}

	private void handleCancelButtonClicked() 
	{
		// Here the panel hides itself first and only then notifies the parent, which goes through
		// swapPanelCanceled rather than a pass-specific callback.
		setVisible( false );
		mParent.swapPanelCanceled();
	}

}
