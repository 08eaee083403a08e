package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

/**
 * A plain object drawn on a Canvas by the android View that hosts it. Children are drawn in the
 * order they were added, each at its location and in its own coordinates, so the last one added
 * is on top; touches go to the topmost visible child under the point.
 */
public class Component {

	private final Vector<Component> mChildren = new Vector<Component>();
	private Component mParent;
	private View mHostView;
	private int mX, mY, mWidth, mHeight;
	private boolean mVisible = true;
	private boolean mEnabled = true;

	protected int xOffset, yOffset;

	/**
	 * Adds the child on top of the others; a child already here moves to the top, and a child of
	 * another component leaves it first. Null is ignored.
	 */
	public void add(Component child) {
		add(child, -1);
	}

	/**
	 * Index 0 puts the child below all the others, -1 on top of them.
	 */
	public void add(Component child, int index) {
		if (child == null) {
			return;
		}
		if (child.mParent != null) {
			child.mParent.mChildren.remove(child);
		}
		mChildren.add(index < 0 ? mChildren.size() : index, child);
		child.mParent = this;
		invalidate();
	}

	public void remove(Component child) {
		if (mChildren.remove(child)) {
			child.mParent = null;
		}
		invalidate();
	}

	public int getComponentCount() {
		return mChildren.size();
	}

	public Component getComponent(int index) {
		return mChildren.get(index);
	}

	public Component getParent() {
		return mParent;
	}

	public void setLocation(int x, int y) {
		mX = x;
		mY = y;
		invalidate();
	}

	public Point getLocation() {
		return new Point(mX, mY);
	}

	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		invalidate();
	}

	public Dimension getSize() {
		return new Dimension(mWidth, mHeight);
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public Rect getBounds() {
		return new Rect(mX, mY, mX + mWidth, mY + mHeight);
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
		invalidate();
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		invalidate();
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * Set by the view that draws this component as its top one.
	 */
	void setHostView(View hostView) {
		mHostView = hostView;
	}

	/**
	 * Asks the hosting view to redraw. Safe from any thread.
	 */
	public void invalidate() {
		Component top = this;
		while (top.mParent != null) {
			top = top.mParent;
		}
		if (top.mHostView != null) {
			top.mHostView.postInvalidate();
		}
	}

	public void onDraw(Canvas canvas) {
		paintComponents(canvas);
	}

	/**
	 * Draws the visible children, each translated to its location.
	 */
	public void paintComponents(Canvas canvas) {
		for (Component child : mChildren.toArray(new Component[0])) {
			if (child.mVisible) {
				canvas.save();
				canvas.translate(child.mX, child.mY);
				child.onDraw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * Hands the event, in the child's coordinates, to the topmost visible child under its point
	 * and stops at the first one that takes it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		Component[] children = mChildren.toArray(new Component[0]);
		for (int i = children.length - 1; i >= 0; i--) {
			Component child = children[i];
			int x = child.mX;
			int y = child.mY;
			if (!child.mVisible || !child.getBounds().contains((int) event.getX(), (int) event.getY())) {
				continue;
			}
			event.offsetLocation(-x, -y);
			boolean taken = child.onTouchEvent(event);
			event.offsetLocation(x, y);
			if (taken) {
				return true;
			}
		}
		return false;
	}
}
