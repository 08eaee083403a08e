package net.priralia.android.ui;

import android.content.Context;

/**
 * An android View that draws an ApplicationPanel and hands it the touches.
 */
public abstract class PanelView extends ComponentView {

	public PanelView(Context context) {
		super(context);
	}

	public void setApplicationPanel(ApplicationPanel panel) {
		setComponent(panel);
	}

	public abstract void finish();

	public abstract void onPause();
}
