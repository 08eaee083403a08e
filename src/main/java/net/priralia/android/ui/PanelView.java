package net.priralia.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * An android View that draws an ApplicationPanel and hands it the touches.
 */
public abstract class PanelView extends View {

	private ApplicationPanel mPanel;

	public PanelView(Context context) {
		super(context);
	}

	public void setApplicationPanel(ApplicationPanel panel) {
		mPanel = panel;
		panel.setHostView(this);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mPanel != null) {
			mPanel.onDraw(canvas);
		}
	}

	/**
	 * Always takes the event, so the rest of a gesture keeps coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPanel != null) {
			mPanel.onTouchEvent(event);
		}
		return true;
	}

	public abstract void finish();

	public abstract void onPause();
}
