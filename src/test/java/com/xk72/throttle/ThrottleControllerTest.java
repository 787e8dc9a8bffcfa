/*
 * Drives ThrottleController through a PropertyChangeSupport that it fires on, and collects every
 * change. It checks the tunnel percent that gets drawn, the scaling, the updater's repeated
 * redraws and parseHex.
 */
package com.xk72.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

public class ThrottleControllerTest {

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	/**
	 * A copy-on-write list, since the updater thread adds changes while the test thread reads
	 * them.
	 */
	private final List<PropertyChangeEvent> fired = new CopyOnWriteArrayList<PropertyChangeEvent>();
	private final ThrottleController controller = new ThrottleController(changes);

	{
		// Instance initializer, so each test's fresh instance is listening before configure runs.
		changes.addPropertyChangeListener(fired::add);
	}

	@After
	public void stop() {
		controller.stopAndReset();
	}

	@Test
	public void configureDrawsAPercentAndAChanceOf100RestoresIt() {
		controller.configure(20, 50, 0);
		PropertyChangeEvent change = fired.get(0);
		assertEquals("tunnel", change.getPropertyName());
		assertEquals(100, change.getOldValue());
		int percent = (Integer) change.getNewValue();
		assertTrue(percent >= 20 && percent <= 50);
		// For example, a percent of 40 makes scale(1000) equal 2500.
		assertEquals(1000 * 100 / percent, controller.scale(1000));
		controller.configure(20, 50, 100);
		assertEquals(100, fired.get(fired.size() - 1).getNewValue());
		assertEquals(1000, controller.scale(1000));
	}

	@Test(timeout = 10000)
	public void theUpdaterKeepsRedrawing() throws InterruptedException {
		controller.configure(20, 50, 0);
		// PropertyChangeSupport skips a change whose old and new values are equal, so redrawing
		// the same percent adds nothing and this may take several intervals.
		while (fired.size() < 2) {
			Thread.sleep(50);
		}
	}

	@Test
	public void minAtOrAboveMaxGivesMax() {
		controller.configure(50, 30, 0);
		// With min 50 above max 30, the percent drawn is 30.
		assertEquals(30, fired.get(0).getNewValue());
	}

	@Test
	public void parseHexReadsTwoHexDigits() {
		assertEquals(63, ThrottleController.parseHex("3F"));
		assertEquals(0xAF, ThrottleController.parseHex("af"));
		// A first character that is not hex still yields 3.
		assertEquals(3, ThrottleController.parseHex("g3"));
	}

}
