package net.priralia.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.priralia.android.ui.resprofile.DynamicResolutionProfile;

/**
 * The top component of a game, drawn by a PanelView. Layout values are written for a game 480
 * pixels wide; getValue scales them to the game's width.
 */
public abstract class ApplicationPanel extends Component {

	public static final int GOOGLE_BLACK_COLOR = Color.parseColor("#202124");

	private static final int REFERENCE_WIDTH = 480;
	private static final String PRIVACY_POLICY_URL = "http://www.puzzlegames.example/privacy.html";

	private static float gScale = 1f;

	private final Context mContext;
	private final SharedPreferences mPreferences;
	private final ResolutionProfile mResolutionProfile;
	protected View mParentView;
	protected SoundManager mSoundManager;

	public ApplicationPanel(View parentView, ResolutionProfile resolutionProfile, SharedPreferences preferences) {
		mContext = parentView.getContext();
		mPreferences = preferences;
		mResolutionProfile = resolutionProfile;
		gScale = getGameWidth() / (float) REFERENCE_WIDTH;
		setParentView(parentView);
	}

	/**
	 * A value of the 480-pixel layout, scaled to the game's width.
	 */
	public static int getValue(int[] values) {
		return Math.round(values[0] * gScale);
	}

	/**
	 * The game as wide as the screen, or narrower where the height left once the reserved pixels
	 * are taken would make it wider than maxAspect times that height.
	 */
	public static ResolutionProfile getDynamicResolutionProfile(Context context, float maxAspect, int reservedHeight) {
		int height = getScreenSizeH(context) - reservedHeight;
		int width = Math.min(getScreenSizeW(context), (int) (height * maxAspect));
		return new DynamicResolutionProfile(width, height);
	}

	private static DisplayMetrics getRealMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}

	/**
	 * The screen's whole width in pixels, bars included.
	 */
	public static int getScreenSizeW(Context context) {
		return getRealMetrics(context).widthPixels;
	}

	/**
	 * The screen's whole height in pixels, bars included.
	 */
	public static int getScreenSizeH(Context context) {
		return getRealMetrics(context).heightPixels;
	}

	public static boolean hasSoftNavBar(Resources resources) {
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	public static int getNormalStatusBarHeight(Resources resources) {
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	/**
	 * Drops the title bar. Must be called before the activity's content is set.
	 */
	public static void hideDefaultControls(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static void showPrivacyPolicy(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
	}

	/**
	 * The typeface of the named font in the assets, or the fallback where it cannot be read.
	 */
	public static Typeface createTypefaceFromAssets(AssetManager assets, String name, Typeface fallback) {
		try {
			return Typeface.createFromAsset(assets, name);
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * Java serialization of the object, as Base64 text.
	 */
	public static String serialize(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads back what serialize wrote; an empty or damaged string throws.
	 */
	public static <T> T deserialize(String text, Class<T> type) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		try {
			return type.cast(in.readObject());
		} finally {
			in.close();
		}
	}

	public Context getContext() {
		return mContext;
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public void setParentView(View parentView) {
		mParentView = parentView;
	}

	public int getGameWidth() {
		return mResolutionProfile.getSize().getWidth();
	}

	public int getGameHeight() {
		return mResolutionProfile.getSize().getHeight();
	}

	/**
	 * The drawable at its size in the 480-pixel layout scaled to the game, or at the given size.
	 */
	public Bitmap getBitmapFromVectorDrawable(int id, Dimension size) {
		Drawable drawable = mContext.getDrawable(id);
		float density = mContext.getResources().getDisplayMetrics().density;
		if (size == null) {
			size = new Dimension(Math.round(drawable.getIntrinsicWidth() / density * gScale),
					Math.round(drawable.getIntrinsicHeight() / density * gScale));
		}
		return drawToBitmap(drawable, size.getWidth(), size.getHeight());
	}

	/**
	 * The drawable at the given width, its height in proportion.
	 */
	public Bitmap getBitmapFromVectorDrawableWithWidth(int id, int width) {
		Drawable drawable = mContext.getDrawable(id);
		int height = Math.round(width * drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
		return drawToBitmap(drawable, width, height);
	}

	private static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public void toggleSoundEffects() {
		mSoundManager.toggleSoundEffects();
	}

	/**
	 * The high score saved under the game's name, 0 when none is.
	 */
	public int readHighScoreFromPreferences() {
		return mPreferences.getInt(getGameName() + "HighScore", 0);
	}

	public abstract String getPathForResource(int id);

	public abstract boolean supportsQuadHd();

	public abstract String getGameName();
}
