package net.priralia.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * An android View that draws one Component and hands it the touches.
 */
public class ComponentView extends View {

	private Component mComponent;

	public ComponentView(Context context) {
		super(context);
	}

	public void setComponent(Component component) {
		mComponent = component;
		component.setHostView(this);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mComponent != null) {
			mComponent.onDraw(canvas);
		}
	}

	/**
	 * Always takes the event, so the rest of a gesture keeps coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mComponent != null) {
			mComponent.onTouchEvent(event);
		}
		return true;
	}
}
