/*
 * Checks the status bar and its sections. Sections are added by name and then driven by that name:
 * text, indeterminate progress and a clock. A moving section cycles texts or icons on a timer
 * until it is stopped. A list item's popup choice sets its text and fires the value. Timed
 * behaviour is observed through listeners that fill a synchronized list, polled with waitFor.
 */
package ch.e2e.swing;

import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.TimeStatusBarItem;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

/**
 * The status bar and its sections: jobs S1 to S3.
 */
class StatusBarTest {

	@Test
	void sectionsShowTheTextTheProgressAndTheTime() throws Exception {
		onEdt(() -> {
			StatusBar bar = new StatusBar();
			// Each add call returns the section, and later calls on the bar address it by the name
			// given here.
			LabelStatusBarItem main = bar.addSection("main");
			IndeterminateProgressStatusBarItem progress = bar.addIndeterminateProgressSection("progress");
			// The minute may roll over between the two readings, so the clock text may match
			// either one.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String before = format.format(new Date());
			TimeStatusBarItem time = bar.addTimeSection("HH:mm", 1000);
			String after = format.format(new Date());
			bar.setText("Ready", "main");
			assertEquals("Ready", main.getText());
			bar.start("progress");
			assertTrue(progress.getProgressBar().isIndeterminate());
			bar.stop("progress");
			assertFalse(progress.getProgressBar().isIndeterminate());
			// Stopping leaves a determinate bar at 100.
			assertEquals(100, progress.getProgressBar().getValue());
			assertTrue(time.getText().equals(before) || time.getText().equals(after), time.getText());
			return null;
		});
	}

	@Test
	void movingSectionCyclesItsTextsAndIconsAndStopResetsIt() throws Exception {
		// The section's timer fills this list on the event dispatch thread while the test thread
		// reads it, hence the synchronized list.
		List<Object> shown = Collections.synchronizedList(new ArrayList<Object>());
		StatusBarMovingSection texts = onEdt(() -> {
			StatusBarMovingSection section = new StatusBarMovingSection(new String[] {"a", "b", "c"}, 20);
			section.addPropertyChangeListener("text", e -> shown.add(e.getNewValue()));
			return section;
		});
		waitFor("four texts", () -> shown.size() >= 4);
		// The texts cycle in order and wrap back to the first.
		assertEquals(List.of("a", "b", "c", "a"), new ArrayList<Object>(shown).subList(0, 4));

		Icon first = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		Icon second = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		StatusBarMovingSection icons = onEdt(() -> new StatusBarMovingSection(new Icon[] {first, second}, 20));
		JFrame frame = TreeTest.show(icons);
		try {
			// The icon section is shown and polled until the second icon appears, proving it
			// cycles.
			waitFor("the second icon", () -> icons.getIcon() == second);
			onEdt(() -> {
				texts.stop();
				icons.stop();
				return null;
			});
			// No new text may arrive within 100 ms after stop.
			int count = shown.size();
			Thread.sleep(100);
			assertEquals(count, shown.size());
			// After stop, the icon is neither of the cycled ones.
			Icon reset = icons.getIcon();
			assertNotSame(first, reset);
			assertNotSame(second, reset);
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void listItemOpensItsListAndTheChoiceSetsTheTextAndFiresTheValue() throws Exception {
		List<Object> values = new ArrayList<Object>();
		ListStatusBarItem<String> item = onEdt(() -> {
			ListStatusBarItem<String> i = new ListStatusBarItem<String>("size");
			i.addValueChangedListener(e -> values.add(e.getValue()));
			// Setting the values shows the first one as text.
			i.setValues(List.of("S", "M", "L"));
			return i;
		});
		assertEquals("S", item.getText());
		JFrame frame = TreeTest.show(item);
		try {
			onEdt(() -> {
				// Values are cleared so only events from the popup choice are counted.
				values.clear();
				TreeTest.mouse(item, MouseEvent.MOUSE_CLICKED, new Rectangle(0, 0, 10, 10), 1, MouseEvent.BUTTON1);
				JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
				assertTrue(popup.isVisible());
				JList<?> list = find(popup, JList.class, l -> true);
				Rectangle medium = list.getCellBounds(1, 1);
				// A full press, release and click on cell 1 chooses "M".
				for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
					TreeTest.mouse(list, id, medium, 1, MouseEvent.BUTTON1);
				}
				assertEquals("M", item.getText());
				// pressing and releasing the mouse each fire the choice
				assertEquals(Set.of("M"), new HashSet<Object>(values));
				// Making a choice closes the popup.
				assertFalse(popup.isVisible());
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}
}
