package net.priralia.crossed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches the game as Android would and reaches its views.
 */
class Screen {

	final ActivityController<CrossedForWordsActivity> controller;
	final CrossedForWordsActivity activity;

	Screen() {
		controller = Robolectric.buildActivity(CrossedForWordsActivity.class).setup();
		activity = controller.get();
		idle();
		CrossedForWordsPanel panel = view(CrossedForWordsView.class).getGamePanel();
		long end = System.currentTimeMillis() + 20000;
		while (!panel.isDictionaryLoaded() && System.currentTimeMillis() < end) {
			idle();
			SystemClock.sleep(0);
			sleepQuietly(20);
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	<T extends View> T view(Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	CrossedForWordsPanel panel() {
		return view(CrossedForWordsView.class).getGamePanel();
	}

	/**
	 * One touch event at a point of the view, in its own coordinates.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
