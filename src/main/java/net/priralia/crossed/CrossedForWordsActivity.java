/*
 * Builds the word game's screen in code as one vertical layout that stacks a banner ad,
 * scoreboard, status panel, board and rack, and button panel, with spacers between them. Each
 * panel's height is taken from screen height minus the space reserved for system bars, the display
 * cutout and the banner. On API 28 and up the layout is built in onAttachedToWindow, where window
 * insets can be read; below that, onCreate builds it. Once the content view is set, the activity
 * passes itself to ConsentHelper as its AdInitializer, and initializeAds loads the banner and
 * preloads an interstitial. showInterstitial later shows that ad, or tells the game view at once
 * that the interstitial is done.
 */
package net.priralia.crossed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.priralia.android.ui.AdInitializer;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.ConsentHelper;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.GoogleMobileAdsHelper;

/**
 * Owns the game view and its three side panels. Also holds the ad state shared by the consent
 * callback, the show path and the ad callbacks: the two allow flags and the preloaded
 * interstitial.
 */
public class CrossedForWordsActivity extends Activity implements AdInitializer {
    
    private static final String ACROSS_AND_DOWN_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private static final String ACROSS_AND_DOWN_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    
    /**
     * Both flags start false and are set only by initializeAds. Every later interstitial request
     * reuses them, so a reload after a dismissal keeps the same personalisation choice.
     */
    private boolean mAllowAds = false;
    private boolean mAllowPersonalizeAds = false;
    
    /**
     * Compile-time switches. Turning both off skips the banner and never starts consent
     * initialization. Turning off only the interstitial makes showInterstitial do nothing.
     */
    private static final boolean gUseAdMobBanner = true;
    private static final boolean gUseAdMobInterstitial = true;
    
    /**
     * Fills the master layout and the banner's AdView, so the area around a narrow banner has the
     * same colour as the screen.
     */
    public static final int BACKGROUND_COLOR = Color.parseColor("#04129d");
    
    private static final String AMAZON_CROSSED_APP_KEY = null;
    
    private CrossedForWordsView mGameview;
    private CrossedForWordsButtonView mButtonView;
    private CrossedForWordsStatusView mStatusView;
    private CrossedForWordsScoreboardView mScoreboardView;
    
    private RelativeLayout mScoreboardContainer;
    private RelativeLayout mButtonPanelContainer;
    private RelativeLayout mStatusContainer;
    private LinearLayout mTopMargin;
    private LinearLayout mBottomMargin;
    
    /**
     * Holds a loaded, unshown interstitial. It is null before the first load, after a failed load,
     * and as soon as an ad has been shown.
     */
    private InterstitialAd mInterstitial;
    
    private LinearLayout mMasterLayout;
    
    private AdView mAdView;  
    
    /**
     * Stays 0 when no banner is created, so the reserved-space sum in performPostFetchEvents needs
     * no special case.
     */
    private int mBannerAdHeightInPixels;
    
    public static int getGameBackgroundColor()
    {
        return BACKGROUND_COLOR;
    }
    
    /**
     * Adds extra top and bottom padding rows to mMasterLayout, so it must run after
     * performPostFetchEvents has created that layout. On API 28 and up both run from
     * onAttachedToWindow. Below that, performPostFetchEvents calls this itself before
     * setContentView.
     */
    public void addTopAndBottomMargins()
    {
        super.onAttachedToWindow();
        
        int topMarginAdd = 0;
        int bottomMarginAdd = 0;
        
        int sdkVersion = android.os.Build.VERSION.SDK_INT;     
        if(sdkVersion >= 28){
            
            View rootView = getWindow().getDecorView();
            DisplayCutout cutout = rootView.getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                int safeInsetTop = cutout.getSafeInsetTop();
                int safeInsetBottom = cutout.getSafeInsetBottom();
                System.err.println("DisplayCutout, safeInsetTop: " + safeInsetTop);
                System.err.println("DisplayCutout, safeInsetBottom: " + safeInsetBottom);
                
                // The top cutout inset is padded by 10 percent; an inset of 100 pixels gives a
                // 110-pixel top margin.
                topMarginAdd = (int)(safeInsetTop * 1.1);
                bottomMarginAdd = safeInsetBottom;
            }
        }
        
        Resources r = getResources();
        boolean hasSoftwareKeys = ApplicationPanel.hasSoftNavBar(r);
        if(hasSoftwareKeys)
        {
            // A soft navigation bar's height is added to the bottom margin only when the platform
            // dimension resource exists (id > 0); otherwise the bottom margin is the cutout inset
            // alone.
            int navBarHeightId = r.getIdentifier("navigation_bar_height", "dimen", "android");
            if(navBarHeightId > 0)
            {
                int softNavigationbarHeight = r.getDimensionPixelSize(navBarHeightId);
                bottomMarginAdd += softNavigationbarHeight;
            }    
        }
        
        addTopMargin(topMarginAdd);
        addBottomMargin(bottomMarginAdd);
    }
    
    private void addTopMargin(int marginHeight)
    {
        System.err.println("GAMESCREEN addTopMargin : " + marginHeight);
        
        // The top row is never shorter than the normal status bar. The game view may ask for more
        // than the cutout-based value passed in.
        int biggestMarginInPixels = Math.max(mGameview.getTopMarginHeight(marginHeight), ApplicationPanel.getNormalStatusBarHeight(getResources()));

        mTopMargin = new LinearLayout(this);
        LinearLayout.LayoutParams topMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, biggestMarginInPixels);
        mTopMargin.setLayoutParams(topMarginLP);
        // Index 0 puts this row above the banner, at the very top of the screen.
        mMasterLayout.addView(mTopMargin, 0);
    }
    
    private void addBottomMargin(int marginHeight)
    {
        System.err.println("GAMESCREEN addBottomMargin : " + marginHeight);
        mBottomMargin = new LinearLayout(this);
        LinearLayout.LayoutParams bottomMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginHeight);
        mBottomMargin.setLayoutParams(bottomMarginLP);
        
        // Appended after belowRackMargin, so this row is the last child of the master layout.
        mMasterLayout.addView(mBottomMargin);
        System.err.println("GAMESCREEN added a bottom margin of " + marginHeight);
    }
    
    /**
     * Banners are placed only when the screen width is at least 480 pixels. Narrower screens get
     * no AdView, and mBannerAdHeightInPixels stays 0.
     */
    private boolean resolutionHasAds()
    {
        int width = ApplicationPanel.getScreenSizeW(this);
        return (width >= 480);
    }
    
    /**
     * The large scoreboard uses the same tall-screen test as the smart banner, so the two always
     * change together.
     */
    protected boolean useLargeScoreboard()
    {
        return useSmartBanner();
    }
    
    /**
     * Returns true when the screen is tall for its width according to the fixed width and height
     * table below. For example, 1080 x 2340 matches the rule width 1080 or less and height 1920 or
     * more. 1440 x 2400 matches no rule: it is under 2504 for the 1440 rule and too wide for every
     * smaller one. Any exception while reading the size leaves the result false.
     */
    protected boolean useSmartBanner()
    {
        boolean retVal = false;
        try
        {
            int w = ApplicationPanel.getScreenSizeW(this);
            int h = ApplicationPanel.getScreenSizeH(this);
            System.err.println("GAMESCREEN Screen size: " + w + " x " + h);
            retVal = (w<=1600 && h >= 2560) ||  
            (w<=1440 && h >= 2504) ||  
                (w<=1200 && h >= 1848) ||
                (w<=1080 && h >= 1920) ||
                (w<=900 && h >= 1386) ||
                (w<=800 && h >= 1216) ||
                (w<=768 && h >= 1024) ||
                (w<=720 && h >= 1216) ||
                (w<=600 && h >= 976) ||
                (w<=431 && h >= 688) ||
                (w<=412 && h >= 624);
        }
        catch(Exception e)
        {
            
        }
        return retVal;
    }
    
    /**
     * On API 28 and up the layout is not built here. Cutout insets come from the root window
     * insets, so building waits for onAttachedToWindow.
     */
    @Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            ApplicationPanel.hideDefaultControls(this);
            // SHORT_EDGES lets the window draw into cutout areas on the short edges. That is why
            // the cutout insets are later added back as margins.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Makes the hardware volume keys control the music stream, which the game's sounds use,
        // while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        if(android.os.Build.VERSION.SDK_INT < 28)
            performPostFetchEvents();
    }
    
    /**
     * Builds the whole view tree once. A running total named size collects the reserved space:
     * system space, banner, scoreboard, status panel and buttons. calculateGameViewHeight turns
     * that total into the board's height. The game view must exist before the three panels,
     * because each panel is built from its game panel and is registered back on it.
     */
    private void performPostFetchEvents()
    {
        System.err.println("GAMESCREEN performPostFetchEvents");
        mMasterLayout = new LinearLayout(this);
        mMasterLayout.setBackgroundColor(getGameBackgroundColor());
        mMasterLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams widgetFillParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMasterLayout.setLayoutParams(widgetFillParams);
        RelativeLayout bannerLayout = new RelativeLayout(this);
        // Reset to 0 so that when no banner is created, its contribution to the reserved space is
        // zero.
        mBannerAdHeightInPixels = 0;
        if(gUseAdMobBanner && resolutionHasAds())
        {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            
            AdView ad = new AdView(this);
            ad.setAdUnitId(ACROSS_AND_DOWN_BANNER_ID);
            if(useSmartBanner())
            {
                System.err.println("GAMESCREEN Using AdSize.SMART_BANNER");
                ad.setAdSize(AdSize.SMART_BANNER);
            }
            else
            {
                System.err.println("GAMESCREEN Using AdSize.BANNER");
                ad.setAdSize(AdSize.BANNER);
            }
            
            // The banner strip's height is fixed from the chosen ad size before any ad loads, so
            // later layout math does not change when ad content arrives.
            mBannerAdHeightInPixels = ad.getAdSize().getHeightInPixels(this);
            
            bannerLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams bannerLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerAdHeightInPixels);
            bannerLayout.setLayoutParams(bannerLayoutLP);
            
            mAdView = ad;
            ad.setLayoutParams(relativeParams);
            
            bannerLayout.addView(mAdView, relativeParams);
            ad.setBackgroundColor(BACKGROUND_COLOR);
        }
        VerticalMarginProfile vmp = getSystemReservedVerticalSpace();
        int size = vmp.mTotal;
        System.err.println("GAMESCREEN getSystemReservedVerticalSpace : " + getSystemReservedVerticalSpace());
        size += mBannerAdHeightInPixels;
        System.err.println("GAMESCREEN bannerAdHeightInPixels : " + mBannerAdHeightInPixels);
        System.err.println("GAMESCREEN reservedVerticalSpace : " + size);
        // The game view gets only system space plus banner height. The panel heights are added to
        // size afterwards and are used only by calculateGameViewHeight.
        mGameview = new CrossedForWordsView(this, getPreferences(0), size);
        
        RelativeLayout boardContainer = new RelativeLayout(this);
        System.err.println("GAMESCREEN mGameview.getGameWidth() : " + mGameview.getGameWidth());
        System.err.println("GAMESCREEN mGameview.getGameHeight() : " + mGameview.getGameHeight());
        
        {
            // Each of the three blocks below repeats one pattern. It sizes the panel view to the
            // game width and its own height, wraps it in a full-width container centred
            // horizontally, and adds that height to size.
            mScoreboardView = new CrossedForWordsScoreboardView(this, mGameview.getGamePanel());
            mGameview.setScoreboardPanel(mScoreboardView.getPanel());
            Dimension scoreboardPanelSize = mScoreboardView.getPanelSize();
            System.err.println("GAMESCREEN scoreboard height is " + scoreboardPanelSize.getHeight());
            size += scoreboardPanelSize.getHeight();
            LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(mGameview.getGameWidth(), scoreboardPanelSize.getHeight());
            
            mScoreboardView.setLayoutParams(matchWidthParams);
            LinearLayout.LayoutParams scoreboardContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scoreboardPanelSize.getHeight());
            mScoreboardContainer = new RelativeLayout(this);
            mScoreboardContainer.setLayoutParams(scoreboardContainerLayoutParams);
            mScoreboardContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            mScoreboardContainer.addView(mScoreboardView);
        }
        
        Dimension statusPanelSize;
        {
            mStatusView = new CrossedForWordsStatusView(this, mGameview.getGamePanel());
            mGameview.setStatusPanel(mStatusView.getPanel());
            statusPanelSize = mStatusView.getPanelSize();
            System.err.println("GAMESCREEN statusPanel height is " + statusPanelSize.getHeight());
            size += statusPanelSize.getHeight();
            LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(mGameview.getGameWidth(), statusPanelSize.getHeight());
            
            mStatusView.setLayoutParams(matchWidthParams);
            LinearLayout.LayoutParams statusContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusPanelSize.getHeight());
            mStatusContainer = new RelativeLayout(this);
            mStatusContainer.setLayoutParams(statusContainerLayoutParams);
            mStatusContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            mStatusContainer.addView(mStatusView);
        }
        
        {
            mButtonView = new CrossedForWordsButtonView(this, mGameview.getGamePanel());
            mGameview.setButtonPanel(mButtonView.getPanel());
            Dimension buttonPanelSize = mButtonView.getPanelSize();
            System.err.println("GAMESCREEN buttonPanelSize height is " + buttonPanelSize.getHeight());
            size += buttonPanelSize.getHeight();
            LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(mGameview.getGameWidth(), buttonPanelSize.getHeight());
            
            mButtonView.setLayoutParams(matchWidthParams);
            LinearLayout.LayoutParams buttonContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelSize.getHeight());
            mButtonPanelContainer = new RelativeLayout(this);
            mButtonPanelContainer.setLayoutParams(buttonContainerLayoutParams);
            mButtonPanelContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            mButtonPanelContainer.addView(mButtonView);
        }
        
        // The board view is given the board-and-rack height plus a clamped spacing. That same
        // spacing is then repeated as a fixed spacer under the board.
        int gameHeight = calculateGameViewHeight(size, vmp);
        int boardRackSpacerHeight = gameHeight - mGameview.getBoardAndRackHeight();
        
        mGameview.setLayoutParams(new ViewGroup.LayoutParams(mGameview.getGameWidth(), gameHeight));
        boardContainer.addView(mGameview);
        
        boardContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        
        LinearLayout topGameMargin =  getVerticalSpacerofEqualWeight();
        LinearLayout bottomGameMargin =  getVerticalSpacerofEqualWeight();
        
        LinearLayout middleFlexibleSpacer = getVerticalSpacerofEqualWeight();
        
        // Both small gaps, one between scoreboard and status and one between status and board, are
        // 15 percent of the status panel's height; a 200-pixel status panel gives 30-pixel gaps.
        final int baseMarginHeight = (int)(statusPanelSize.getHeight() * 0.15f);
        LinearLayout scoreboardStatusMargin = new LinearLayout(this);
        LinearLayout.LayoutParams bottomGameMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseMarginHeight);
        scoreboardStatusMargin.setLayoutParams(bottomGameMarginLP);  
        
        LinearLayout statusBoardRackMargin = new LinearLayout(this);
        bottomGameMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseMarginHeight);
        statusBoardRackMargin.setLayoutParams(bottomGameMarginLP);  
        
        LinearLayout boardRackSpacerMargin = new LinearLayout(this);
        LinearLayout.LayoutParams boardRackSpacerMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boardRackSpacerHeight);
        boardRackSpacerMargin.setLayoutParams(boardRackSpacerMarginLP);
        
        LinearLayout belowRackMargin =  getVerticalSpacerofEqualWeight();
        
        // Child order fixes the screen order from top to bottom: banner, flexible spacer,
        // scoreboard, gap, status, gap, board, spacing, buttons, flexible spacer. The padding rows
        // from addTopAndBottomMargins are later inserted at the top and appended at the bottom.
        mMasterLayout.addView(bannerLayout);
        
        mMasterLayout.addView(topGameMargin);
        mMasterLayout.addView(mScoreboardContainer);
        mMasterLayout.addView(scoreboardStatusMargin);
        mMasterLayout.addView(mStatusContainer);
        mMasterLayout.addView(statusBoardRackMargin);
        mMasterLayout.addView(boardContainer);
        mMasterLayout.addView(boardRackSpacerMargin);
        mMasterLayout.addView(mButtonPanelContainer); 
        mMasterLayout.addView(belowRackMargin); 
        
        // Below API 28 the margins are added here, before setContentView. On newer versions
        // onAttachedToWindow adds them after this method returns.
        if(android.os.Build.VERSION.SDK_INT < 28)
            addTopAndBottomMargins();
        
        setContentView(mMasterLayout);
        
        if (gUseAdMobInterstitial || gUseAdMobBanner)
        {
            // The activity passes itself as both the context and the AdInitializer, so
            // initializeAds is the point where ad loading can begin.
            ConsentHelper.initializeConsentInformation(this, this);
        }
    }
    
    /**
     * Takes the screen height left after reserved space and board-and-rack height, and uses a
     * fraction of it as board-to-rack spacing, clamped to the game view's limits. For example,
     * screen 2000, reserved 600 and board 1200 leave 200, and 0.25 of that gives 50. With a
     * minimum of 80 the spacing becomes 80 and the result is 1280. A negative remainder gives a
     * negative raw value, which the minimum then lifts.
     */
    private int calculateGameViewHeight(int reservedVerticalSpace, VerticalMarginProfile verticalProfile)
    {
        int retVal = 0;
        final int gameHeight = mGameview.getBoardAndRackHeight();
        int remainingScreen = ApplicationPanel.getScreenSizeH(this) - reservedVerticalSpace - gameHeight;
        int minBoardRackSpace = mGameview.getMinimumBoardRackSpacing();
        int maxBoardRackSpace = mGameview.getMaximumBoardRackSpacing();
        
        float arbitraryBoardRackMultiplier = 0.25f;
        // When a bottom margin is reserved, half the leftover height goes to spacing instead of a
        // quarter.
        if(verticalProfile.mBottomMargin > 0)
        {
            arbitraryBoardRackMultiplier = 0.5f;
        }
        
        System.err.println("GAMESCREEN calculateGameViewHeight, ApplicationPanel.getScreenSizeH(this)  : " +  ApplicationPanel.getScreenSizeH(this));
        System.err.println("GAMESCREEN calculateGameViewHeight, reservedVerticalSpace : " +  reservedVerticalSpace);
        System.err.println("GAMESCREEN calculateGameViewHeight, boardAndRackHeight : " +  gameHeight);
        System.err.println("GAMESCREEN calculateGameViewHeight, spaceLeftForMargins : " +  remainingScreen);
        System.err.println("GAMESCREEN calculateGameViewHeight, minimumBoardRackSpacing : " +  minBoardRackSpace);
        System.err.println("GAMESCREEN calculateGameViewHeight, maximumBoardRackSpacing : " +  maxBoardRackSpace);
        
        int boardRackSpacing = (int)(remainingScreen * arbitraryBoardRackMultiplier);
        
        System.err.println("GAMESCREEN calculateGameViewHeight, boardRackSpacing via calculation : " + boardRackSpacing);
        
        boardRackSpacing = Math.max(minBoardRackSpace, boardRackSpacing);
        boardRackSpacing = Math.min(maxBoardRackSpace, boardRackSpacing);
        System.err.println("GAMESCREEN calculateGameViewHeight, boardRackSpacing after min/max  : " + boardRackSpacing);
        
        
        retVal = gameHeight + boardRackSpacing;
        System.err.println("GAMESCREEN calculateGameViewHeight, retVal : " + retVal);
        return retVal;
    }
    
    /**
     * Each call makes a new spacer, because a view can have only one parent. Every spacer from
     * here carries the same 0.4 weight, so the master layout treats them alike when it shares out
     * height.
     */
    private LinearLayout getVerticalSpacerofEqualWeight()
    {
        LinearLayout retval = new LinearLayout(this);
        LinearLayout.LayoutParams topGameMarginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, .4f);
        retval.setLayoutParams(topGameMarginLP);
        return retval;
    }
    
    /**
     * On API 28 and up this is where the screen is built, because the decor view is now attached
     * and its root window insets can be read. Any exception during the build is printed, and the
     * activity stays without its game layout.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        System.err.println("GAMESCREEN onAttachedToWindow");
        try
        {
            if (android.os.Build.VERSION.SDK_INT >= 28){
                performPostFetchEvents();
                addTopAndBottomMargins();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Returns top, bottom and total reserved height in pixels. Top is the larger of the cutout top
     * inset and the status bar. Bottom is the cutout bottom inset plus any soft navigation bar,
     * raised to the device-specific minimum. For example, insets 80 and 0, status bar 96 and
     * navigation bar 126 give top 96, bottom 126 and total 222.
     */
    public VerticalMarginProfile getSystemReservedVerticalSpace()
    {
        int top = 0;
        int bottom = 0;

        if(Build.VERSION.SDK_INT >= 28)
        {
            View rootView = getWindow().getDecorView();
            // This call needs an attached window; before attachment the root window insets are not
            // available. That is why callers on API 28 and up run only from onAttachedToWindow.
            DisplayCutout cutout = rootView.getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                int safeInsetTop = cutout.getSafeInsetTop();
                int safeInsetBottom = cutout.getSafeInsetBottom();
                System.err.println("GAMESCREEN, safeInsetTop: " + safeInsetTop);
                System.err.println("GAMESCREEN, safeInsetBottom: " + safeInsetBottom);
                
                top += safeInsetTop;
                bottom += safeInsetBottom;
            }

        }
        
        int statusBarHeight = ApplicationPanel.getNormalStatusBarHeight(getResources());
        top = Math.max(top, statusBarHeight);        
        
        int buttonHeight = 0;
        Resources r = getResources();
        boolean hasSoftwareKeys = ApplicationPanel.hasSoftNavBar(r);
        if(hasSoftwareKeys)
        {
            int navBarHeightId = r.getIdentifier("navigation_bar_height", "dimen", "android");
            if(navBarHeightId > 0)
            {
                int softNavigationbarHeight = r.getDimensionPixelSize(navBarHeightId);
                buttonHeight = softNavigationbarHeight;
            }    
        }
        
        bottom += buttonHeight;
        int deviceSpecificMinimumBottomMargin = getDeviceSpecificMinimumBottomMargin();
        bottom = Math.max(bottom, deviceSpecificMinimumBottomMargin);
        
        System.err.println("GAMESCREEN:The bottomMargin part is: " + bottom);

        VerticalMarginProfile rval = new VerticalMarginProfile();
        rval.mTotal = top + bottom;
        rval.mBottomMargin = bottom;
        rval.mTopMargin = top;
        
        return rval;
    }
    
    /**
     * Returns a minimum bottom margin in pixels. It is 120 only for one manufacturer and model
     * pair, matched by case-insensitive substring, and 0 otherwise. It is also 0 when either build
     * string is null or any exception occurs.
     */
    protected int getDeviceSpecificMinimumBottomMargin()
    {
        int extraSpaceDueToGestureTopBar = 0;
        
        try
        {
            String manufacturer = Build.MANUFACTURER; 
            String model =  Build.MODEL;
            if(manufacturer!=null && model!=null)
            {
                System.err.println("GAMESCREEN Build.MANUFACTURER: " + manufacturer);
                System.err.println("GAMESCREEN Build.MODEL: " + model);
                boolean isPixel4a = manufacturer.toUpperCase().contains("GOOGLE") && model.toUpperCase().contains("PIXEL 4A");        
    
                if(isPixel4a)
                {
                    extraSpaceDueToGestureTopBar = 120;
                }
            }
        }
        catch(Exception e)
        {
            
        }
        
        
        return extraSpaceDueToGestureTopBar;
    }
    
    /**
     * Lets the game view run its own finish step before the activity finishes.
     */
    @Override
    public void finish(){
        System.err.println("Crossed For Words finish");
        mGameview.finish();
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Replaces the platform options menu with the custom dialog. Returning true reports the menu
     * as handled.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        showMenuViaAlert();
        return true;
    }
    
    /**
     * The dialog is created before the button listeners are attached, because each listener must
     * dismiss that dialog before acting. Its positive button only closes it.
     */
    public void showMenuViaAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menu");

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        Button endRoundButton = new Button(this);
        endRoundButton.setText("End Round");
        ll.addView(endRoundButton);
        
        Button soundButton = new Button(this);
        soundButton.setText("Toggle Sounds On/Off");
        
        
        Button privacyButton = new Button(this);
        privacyButton.setText("Privacy Policy");
        ll.addView(privacyButton);


        builder.setView(ll);

        builder.setPositiveButton("Back To Game", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

       AlertDialog dialog = builder.create();

        soundButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
                mGameview.toggleSoundEffects();
            }
        });
        
        privacyButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
                ApplicationPanel.showPrivacyPolicy(CrossedForWordsActivity.this);
            }
        });
        
        // The dialog is shown only while the activity is not finishing, and any exception from
        // show is printed rather than thrown.
        if(!isFinishing())
        {
            try
            {
                dialog.show();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * On screens whose size class is above LARGE, the shared configuration reports LARGE only
     * while the superclass opens the menu. The original value is restored right after, so nothing
     * else sees the change.
     */
    @Override
    public void openOptionsMenu() {
    Configuration config = getResources().getConfiguration();
    if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
            Configuration.SCREENLAYOUT_SIZE_LARGE) {
        int originalScreenLayout = config.screenLayout;
        config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
        super.openOptionsMenu();
        config.screenLayout = originalScreenLayout;
    } else {
        super.openOptionsMenu();
    }
}
    
    /**
     * Opens the rules page in whatever app handles ACTION_VIEW for a web address.
     */
    public void showRules()
    {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.puzzlegames.example/FourBy21.html"));
        startActivity(intent);     
    }
    
    /**
     * Does nothing when interstitials are switched off. In that case the game view's
     * doneWithInterstitial is not called from here either.
     */
    public void showInterstitial()
    {
        if (gUseAdMobInterstitial)
        {
            showAdMobInterstitial();
        }
    }
    
    /**
     * Stores the consent flags for later reloads. When ads are not allowed, no banner or
     * interstitial request is made, and mInterstitial stays null.
     */
    @Override
    public void initializeAds(boolean allowAds, boolean allowPersonalizeAds)
    {
        mAllowAds = allowAds;
        mAllowPersonalizeAds = allowPersonalizeAds; 
        if (allowAds) {       
            if (mAdView != null)
            {
                AdRequest adRequest = GoogleMobileAdsHelper.getAdrequest(allowAds, allowPersonalizeAds);     
                mAdView.loadAd(adRequest);
            } 
            //call our method to get interstitial ready to go so that it will finish loading before user tries to view one
            createAndRequestInterstitial();
        }
    }
    
    /**
     * Must run only after mInterstitial holds the newly loaded ad, because the callback is
     * attached to whatever the field refers to at this moment.
     */
    private void setInterstitialCallbacks()
    {
        mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("AdMob Ads", getClass().getName() + " :Ads: onAdClosed()");
                mGameview.doneWithInterstitial();
                createAndRequestInterstitial();
            }
            
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("AdMob Ads", "The ad failed to show.");
                mInterstitial = null;
                mGameview.doneWithInterstitial();
                createAndRequestInterstitial();
            }
            
            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared as soon as the ad is on screen, so a second showInterstitial call cannot
                // show the same ad again.
                mInterstitial = null;
                Log.d("AdMob Ads", getClass().getName() + " onAdShowedFullScreenContent() ");
            }
        });
    }
    
    /**
     * The load is asynchronous. Until onAdLoaded runs, mInterstitial stays null, and
     * showAdMobInterstitial takes its no-ad path.
     */
    private void createAndRequestInterstitial()
    {
        InterstitialAd.load(this, ACROSS_AND_DOWN_INTERSTITIAL_ID, GoogleMobileAdsHelper.getAdrequest(mAllowAds, mAllowPersonalizeAds),
           new InterstitialAdLoadCallback() {
               @Override
               public void onAdLoaded(InterstitialAd ad) {
                   mInterstitial = ad;
                   // Callbacks are attached right after the field is set, so every stored ad
                   // already reports dismissal and failure back to the game.
                   setInterstitialCallbacks();
                   Log.i("AdMob Ads", getClass().getName() + " :Ads: onAdLoaded called. Probably a pre-loaded ad that will be ready");
               }
               
               @Override
               public void onAdFailedToLoad(LoadAdError e) {
                   Log.i("AdMob Ads", "Ad Failed to Load! " + e.getMessage());
                   mInterstitial = null;
               }
           });
    }

    /**
     * Without a loaded ad the game is told at once that the interstitial is done, so play never
     * waits on an ad. A new load is then started if ads are allowed.
     */
    private void showAdMobInterstitial()
    {
        if (mInterstitial != null)
        {
            // With an ad loaded, the game is released later by the full-screen callbacks, not
            // here.
            mInterstitial.show(this);
        }
        else
        {
            System.err.println(":Ads: Interstitial not loaded, so call doneWithInterstitial");
            mGameview.doneWithInterstitial();
            if (mAllowAds)
            {
                createAndRequestInterstitial();
            }
        }
    }
}
