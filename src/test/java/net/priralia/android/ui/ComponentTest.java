/*
 * Checks two rules of Component under Robolectric, which supplies real MotionEvent objects: a
 * touch is offered from the topmost visible child downwards, shifted into each child's coordinates
 * and shifted back afterwards, and add keeps each child exactly once, in one parent, in stacking
 * order.
 */
package net.priralia.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

	private final List<String> log = new ArrayList<String>();

	/** A child at (x, y) of the given size that logs each touch it gets and takes it or not. */
	private Component child(final String name, final boolean takes, int x, int y, int w, int h) {
		// The child logs the point it receives, so the log shows the coordinates after the
		// parent's offsetLocation.
		Component c = new Component() {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				log.add(name + "@" + (int) e.getX() + "," + (int) e.getY());
				return takes;
			}
		};
		c.setLocation(x, y);
		c.setSize(w, h);
		return c;
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void touchGoesToTopmostVisibleTakerInChildCoordinates() {
		Component root = new Component();
		root.add(child("floor", true, 0, 0, 200, 200));
		root.add(child("bottom", true, 0, 0, 100, 100));
		root.add(child("middle", false, 10, 20, 50, 50));
		Component hidden = child("hidden", true, 0, 0, 100, 100);
		hidden.setVisible(false);
		root.add(hidden);

		// Trace at (30,50): hidden is skipped; middle's bounds (10,20)-(60,70) hold the point, so
		// it gets 30-10,50-20 = 20,30 and declines; bottom at (0,0) gets 30,50 and takes it, so
		// floor is never asked.
		MotionEvent event = touch(MotionEvent.ACTION_DOWN, 30, 50);
		assertTrue(root.onTouchEvent(event));
		// hidden is skipped, middle declines in its own coordinates, bottom takes, floor never sees it
		assertEquals(List.of("middle@20,30", "bottom@30,50"), log);
		// Each offsetLocation(-x,-y) is undone by offsetLocation(x,y), so the caller's event keeps
		// its point.
		assertEquals("event left as it came", "30.0,50.0", event.getX() + "," + event.getY());

		log.clear();
		// (300,300) lies outside even floor's 200x200 bounds, so no child is asked and false comes
		// back.
		assertFalse(root.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300)));
		assertTrue(log.isEmpty());
	}

	@Test
	public void addKeepsEachChildOnceInOneParentInStackingOrder() {
		Component root = new Component();
		Component a = new Component(), b = new Component(), c = new Component();

		root.add(null);
		assertEquals(0, root.getComponentCount());

		root.add(a);
		root.add(b);
		// Re-adding a removes it from index 0 and appends it, giving [b, a].
		root.add(a);
		assertEquals(2, root.getComponentCount());
		assertSame(a, root.getComponent(1));

		// Index 0 puts c at the bottom: [c, b, a].
		root.add(c, 0);
		assertSame(c, root.getComponent(0));

		Component other = new Component();
		// a leaves root before joining other, so root keeps only c and b.
		other.add(a);
		assertSame(other, a.getParent());
		assertEquals(2, root.getComponentCount());
		assertEquals(1, other.getComponentCount());
	}
}
