/*
 * Shows a level picker: a title image centred horizontally above a 3 by 3 grid of nine numbered
 * buttons, drawn over a solid fill in the game background colour. The constructor builds every
 * child once through addComponents, and all buttons start disabled. enableButtons must then be
 * called to unlock levels up to the one given. A click on button i sends the zero-based index i to
 * the parent's startGame, so button "1" starts level 0.
 */
package net.priralia.crossed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.ImagePanel;

public class LevelPanel extends Component 
{
/////////////////
// Constants
/////////////////

	public static final int TITLE_IMAGE_WIDTH[] = { 380 };
	private static final int TITLE_IMAGE_Y[] = { 36 };
	private static final int BUTTON_0_Y[] = { 100 };
	public static final int LEVEL_BUTTON_WIDTH[] = { 86 };
	private static final int BUTTON_Y_SPACING[] = { 100 };
	
	private static final int BUTTON_X_SPACING[] = { 100 };
	private static final int BUTTON_FONT_SIZE[] = { 64, 0 };
	
	/**
	 * Enabled buttons draw their number in the same text colour as the main button panel's
	 * buttons.
	 */
	private static final int LEVEL_BUTTON_ENABLED_TEXT_COLOR = CrossedForWordsButtonPanel.BUTTON_TEXT_COLOR;
/////////////////
// Variables
/////////////////

	private CrossedForWordsPanel mParent;
	private Typeface mTypeface;
	private Bitmap mTitleImage;
	private Bitmap mEnabledImage;
	private Bitmap mDisabledImage;
	private Paint mFillPaint;
	/**
	 * Holds nine buttons in row-major order: index i sits at row i / 3, column i % 3, and is
	 * labelled i + 1.
	 */
	private Button mLevelButtons[];
	/**
	 * Cached full-size background rectangle that onDraw rebuilds only when it is missing or the
	 * width has changed.
	 */
	private Rect mFillRect;
	private ImagePanel mTitlePanel;
	
/////////////////
// Constructors
/////////////////

	public LevelPanel( CrossedForWordsPanel parent, Bitmap titleImage, Bitmap enabledImage, Bitmap disabledImage, Bitmap markedImage, Typeface typeface )
	{
		mParent = parent;
		mTypeface = typeface;
		mTitleImage = titleImage;
		mEnabledImage = enabledImage;
		mDisabledImage = disabledImage;
		mFillPaint = new Paint();
		mFillPaint.setColor( CrossedForWordsActivity.getGameBackgroundColor() );
		addComponents();
	}

/////////////////
// Methods Overriding Component
/////////////////

	@Override
	public void onDraw( Canvas canvas )
	{
		// A height change with the same width keeps the old rectangle, because only the width is
		// compared.
		if ( mFillRect == null || mFillRect.width() != getWidth() )
			mFillRect = new Rect( 0, 0, getWidth(), getHeight() );
		// The fill is painted before super.onDraw so the title and buttons are drawn on top of it.
		canvas.drawRect( mFillRect, mFillPaint );
		super.onDraw( canvas );
	}

/////////////////
// Methods
/////////////////

	private void addComponents()
	{
		mTitlePanel = new ImagePanel( mTitleImage );

		// Centres the title using the parent's game width rather than this component's width,
		// since layout happens in the constructor before any size is known.
		int titleX = ( mParent.getGameWidth() - mTitleImage.getWidth() ) / 2;
		int titleY = ApplicationPanel.getValue( TITLE_IMAGE_Y );

		mTitlePanel.setLocation( titleX, titleY );
		
		add( mTitlePanel );
		
		mLevelButtons = new Button[ 9 ];

		// Spans one button plus two gaps, from the left edge of column 0 to the right edge of
		// column 2, so the grid can be centred; e.g. if getValue yields 86 and 100, the span is
		// 286, and a game width of 480 gives startingX 97.
		int totalButtonWidth = ApplicationPanel.getValue( LEVEL_BUTTON_WIDTH ) + ApplicationPanel.getValue( BUTTON_X_SPACING ) * 2;
		int startingX = ( mParent.getGameWidth() - totalButtonWidth ) / 2;

		for ( int i = 0; i < mLevelButtons.length; i++ )
		{
			// The anonymous listener below can only capture an effectively final local, so the
			// loop index is copied here.
			final int finalIndex = i;
			int row = i / 3;
			int col = i % 3;
			
			// Uses the enabled image for both the first and second states and the disabled image
			// for the disabled state; every button starts disabled until enableButtons runs.
			mLevelButtons[ i ] = new Button( mEnabledImage, mEnabledImage, mDisabledImage );
			mLevelButtons[ i ].setEnabled( false );

			int x = startingX + col * ApplicationPanel.getValue( BUTTON_X_SPACING );
			int y = ApplicationPanel.getValue( BUTTON_0_Y ) + row * ApplicationPanel.getValue( BUTTON_Y_SPACING );

			mLevelButtons[ i ].setLocation( x, y );
			mLevelButtons[ i ].addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					handleLevelButtonClicked( finalIndex );
				}
			});

			mLevelButtons[ i ].setForeground( LEVEL_BUTTON_ENABLED_TEXT_COLOR );
			mLevelButtons[ i ].setTypeface( mTypeface );
			mLevelButtons[ i ].setText( "" + ( i + 1 ), ApplicationPanel.getValue( BUTTON_FONT_SIZE ) );
			
			add( mLevelButtons[ i ] );
		}
	}

	/**
	 * Enables indices 0 through highestLevelBeat and shows their numbers; every later button is
	 * disabled and its label cleared. For example, 2 unlocks the buttons labelled 1 to 3; any
	 * negative value disables all nine, and 8 or more enables all of them.
	 */
	public void enableButtons( int highestLevelBeat )
	{
		System.err.println( "LevelPanel.enableButtons(),  highestLevelBeat: " + highestLevelBeat );
		for ( int i = 0; i < mLevelButtons.length; i++ )
		{
			Button currButton = mLevelButtons[ i ];
			
			if ( i <= highestLevelBeat )
			{
				currButton.setEnabled( true );
				mLevelButtons[ i ].setText( "" + ( i + 1 ), ApplicationPanel.getValue( BUTTON_FONT_SIZE ) );
			}
			else
			{
				currButton.setEnabled( false );
				mLevelButtons[ i ].setText( "", ApplicationPanel.getValue( BUTTON_FONT_SIZE ) );
			}
		}
		
		// Requests a redraw so the changed enabled states and labels appear.
		invalidate();
	}

	private void handleLevelButtonClicked( int level )
	{
		mParent.startGame( level );
	}
}
