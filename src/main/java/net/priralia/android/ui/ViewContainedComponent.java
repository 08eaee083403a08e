package net.priralia.android.ui;

import android.content.Context;

/**
 * The top component of a ComponentView. Subclasses add their children themselves, once their own
 * fields are set.
 */
public class ViewContainedComponent extends Component {

	protected final Context mContext;

	public ViewContainedComponent(Context context, ComponentView view) {
		mContext = context;
		setHostView(view);
	}

	public Context getContext() {
		return mContext;
	}

	public int getValue(int[] values) {
		return ApplicationPanel.getValue(values);
	}
}
