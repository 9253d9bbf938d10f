/*
 * Checks menu items, the command bar, the split pane, borders, labels and rollover widgets as they
 * behave and paint. Components are painted into images over a green backdrop, and `ink` counts the
 * pixels that differ from it. Mouse input is replayed as synthesized events through
 * TreeTest.mouse. Swing work runs on the event thread through onEdt, and any frame a test shows is
 * disposed in a finally block so a failed assertion does not leave it open.
 */
package ch.e2e.swing;

import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.event.EventController;
import ch.e2e.swing.border.RoundBevelBorder;
import ch.e2e.swing.border.SelectSideEtchedBorder;
import ch.e2e.swing.border.SelectSideLineBorder;
import ch.e2e.swing.border.SmallBevelBorder;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.jupiter.api.Test;

/**
 * Menu items, the command bar and the smaller components: jobs M1, M2 and X1
 * to X4.
 */
class ComponentsTest {

	/**
	 * A colour unlikely to be drawn by a component, so any pixel that differs from it counts as
	 * ink.
	 */
	private static final Color BACKDROP = new Color(10, 200, 30);

	/**
	 * An event type of its own, so the listener registered for this class only receives the events
	 * created in the test.
	 */
	static class ToggleEvent extends MenuEventObject {
	}

	/**
	 * Fills the backdrop before painting, so parts a non-opaque component leaves unpainted stay
	 * backdrop. The component must already have a non-zero size, because BufferedImage rejects
	 * zero dimensions; that is why the tests call setSize before painting.
	 */
	private static BufferedImage paint(JComponent component) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(BACKDROP);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		component.paint(g);
		g.dispose();
		return image;
	}

	private static int ink(BufferedImage image) {
		int ink = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Compares RGB only; the image type has no alpha anyway.
				ink += (image.getRGB(x, y) & 0xffffff) == (BACKDROP.getRGB() & 0xffffff) ? 0 : 1;
			}
		}
		return ink;
	}

	/**
	 * Sets the content pane's preferred size so pack gives the content exactly width x height. The
	 * frame is shown, and the caller disposes it.
	 */
	private static JFrame frame(Component content, int width, int height) throws Exception {
		return onEdt(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(content, BorderLayout.CENTER);
			((JComponent)frame.getContentPane()).setPreferredSize(new Dimension(width, height));
			frame.pack();
			frame.setVisible(true);
			return frame;
		});
	}

	@Test
	void checkBoxAndRadioItemsDeliverTheirEventAndAreDisabledWithoutOne() {
		List<ActionEvent> received = new ArrayList<ActionEvent>();
		// The listener is registered per event class; an item given an event object must deliver
		// that object as its action event, with the item as source.
		EventController.addActionListener(ToggleEvent.class, received::add);
		ToggleEvent bold = new ToggleEvent();
		ToggleEvent large = new ToggleEvent();
		CheckBoxMenuItem check = new CheckBoxMenuItem("Bold", null, bold);
		RadioButtonMenuItem radio = new RadioButtonMenuItem("Large", null, large);
		// doClick fires at once on this thread, so `received` holds the events in click order.
		check.doClick();
		radio.doClick();
		assertEquals(List.of(bold, large), received);
		assertSame(check, bold.getSource());
		assertSame(radio, large.getSource());
		// Items built without an event object must start disabled.
		for (JMenuItem idle : new JMenuItem[] {new MenuItem("Open"), new CheckBoxMenuItem("Bold"), new RadioButtonMenuItem("Large")}) {
			assertFalse(idle.isEnabled(), idle.getText());
		}
	}

	@Test
	void commandBarSeparatorIsFlankedByHalfWidthSpacers() {
		E2ECommandBar bar = new E2ECommandBar();
		// A 10 wide separator must arrive as three parts: a spacer, the separator and a spacer,
		// each spacer with a left inset of 5, half the width.
		bar.addSeparator(new Dimension(10, 0));
		Component[] parts = bar.getComponents();
		assertEquals(3, parts.length);
		assertTrue(parts[1] instanceof JSeparator);
		assertEquals(5, ((JComponent)parts[0]).getInsets().left);
		assertEquals(5, ((JComponent)parts[2]).getInsets().left);
	}

	@Test
	void splitPaneShowsADraggableDividerAndAppliesAProportionalLocationOnceSized() throws Exception {
		JPanel left = new JPanel();
		left.setBackground(Color.RED);
		JPanel right = new JPanel();
		right.setBackground(Color.BLUE);
		SplitPane pane = onEdt(() -> {
			SplitPane p = new SplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
			// The proportion is set before the pane has any size and must be applied once it is
			// laid out: 405 wide minus a 5 wide divider leaves 400, and 0.25 of 400 is 100.
			p.setDividerLocation(0.25);
			return p;
		});
		JFrame frame = frame(pane, 405, 100);
		try {
			onEdt(() -> {
				BasicSplitPaneDivider divider = ((BasicSplitPaneUI)pane.getUI()).getDivider();
				assertEquals(5, pane.getDividerSize());
				assertEquals(100, pane.getDividerLocation());
				assertEquals(100, divider.getX());
				assertEquals(5, divider.getWidth());
				assertTrue(divider.isShowing());
				// x 102 lies inside the divider, which spans 100 to 104.
				assertSame(divider, SwingUtilities.getDeepestComponentAt(pane, 102, 50));
				// The gap's colour differs from both panels, so the divider is painted and not
				// covered.
				int gap = paint(pane).getRGB(102, 50);
				assertNotEquals(Color.RED.getRGB(), gap);
				assertNotEquals(Color.BLUE.getRGB(), gap);

				// Pressing at divider-local x 0 and dragging 60 to the right must move the
				// location from 100 to 160.
				Rectangle grip = new Rectangle(0, 50, 5, 1);
				TreeTest.mouse(divider, MouseEvent.MOUSE_PRESSED, grip, 1, MouseEvent.BUTTON1);
				grip.x += 60;
				TreeTest.mouse(divider, MouseEvent.MOUSE_DRAGGED, grip, 1, MouseEvent.BUTTON1);
				TreeTest.mouse(divider, MouseEvent.MOUSE_RELEASED, grip, 1, MouseEvent.BUTTON1);
				assertEquals(160, pane.getDividerLocation());
				// The drag changes the location, but the divider moves only once the pane is laid
				// out again.
				pane.validate();
				assertEquals(160, divider.getX());
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void bordersPaintTheirSidesAtTheirInsetsAlsoAtAnOffset() {
		JPanel owner = new JPanel();
		Border[] borders = {new RoundBevelBorder(BevelBorder.RAISED),
				new SelectSideEtchedBorder(SelectSideEtchedBorder.RIGHT | SelectSideEtchedBorder.BOTTOM),
				new SelectSideLineBorder(1, 2, 3, 4, Color.RED), new SmallBevelBorder()};
		// Each border is painted in a 40 x 30 box inside a 60 x 50 transparent ARGB image, so a
		// non-zero alpha marks a painted pixel.
		int w = 40;
		int h = 30;
		for (Border border : borders) {
			String name = border.getClass().getSimpleName();
			BufferedImage[] images = new BufferedImage[2];
			for (int i = 0; i < 2; i++) {
				images[i] = new BufferedImage(w + 20, h + 20, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = images[i].createGraphics();
				// The second copy is painted at offset (7, 5). Comparing every pixel with its
				// shifted twin shows the border honours its x and y. The loop bounds keep x + 7
				// and y + 5 inside the 60 x 50 image.
				border.paintBorder(owner, g, 7 * i, 5 * i, w, h);
				g.dispose();
			}
			for (int y = 0; y < h + 15; y++) {
				for (int x = 0; x < w + 13; x++) {
					assertEquals(images[0].getRGB(x, y), images[1].getRGB(x + 7, y + 5), name + " at offset, " + x + "," + y);
				}
			}
			BufferedImage image = images[0];
			Insets in = border.getBorderInsets(owner);
			// A one pixel strip across the middle of each side must be painted exactly when that
			// side's inset is non-zero, and the strips across the interior must stay empty.
			assertEquals(in.top > 0, painted(image, w / 2, w / 2 + 1, 0, in.top), name + " top");
			assertEquals(in.left > 0, painted(image, 0, in.left, h / 2, h / 2 + 1), name + " left");
			assertEquals(in.bottom > 0, painted(image, w / 2, w / 2 + 1, h - in.bottom, h), name + " bottom");
			assertEquals(in.right > 0, painted(image, w - in.right, w, h / 2, h / 2 + 1), name + " right");
			assertFalse(painted(image, in.left, w - in.right, h / 2, h / 2 + 1), name + " inside");
			assertFalse(painted(image, w / 2, w / 2 + 1, in.top, h - in.bottom), name + " inside");
		}
	}

	/**
	 * Tests the half-open rectangle [x0, x1) x [y0, y1); an empty range is never painted.
	 */
	private static boolean painted(BufferedImage image, int x0, int x1, int y0, int y1) {
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				if (image.getRGB(x, y) >>> 24 != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void labelsPaintTheirTextAndMultiLineLabelSplitsAndWraps() throws Exception {
		onEdt(() -> {
			VerticalLabel vertical = new VerticalLabel("Vertical");
			// The label gets its preferred size before painting, because a zero-size image cannot
			// be created. The height must exceed the width, since the text runs vertically.
			vertical.setSize(vertical.getPreferredSize());
			assertTrue(vertical.getHeight() > vertical.getWidth());
			assertTrue(ink(paint(vertical)) > 20, "VerticalLabel");
			FixedHeightLabel fixed = new FixedHeightLabel("Fixed");
			fixed.setSize(fixed.getPreferredSize());
			assertTrue(ink(paint(fixed)) > 20, "FixedHeightLabel");
			JLabel holder = new JLabel();
			holder.setSize(80, 30);
			holder.setIcon(new TextIcon(holder, "Icon"));
			assertTrue(ink(paint(holder)) > 20, "TextIcon");
			for (int rotation : new int[] {TextIcon.ROTATION_LEFT, TextIcon.ROTATION_RIGHT}) {
				JLabel rotated = new JLabel();
				rotated.setIcon(new TextIcon(rotated, "Icon", rotation));
				rotated.setSize(rotated.getPreferredSize());
				int ink = ink(paint(rotated));
				// larger, the label centres the icon: no more ink means it all lies within the icon
				rotated.setSize(rotated.getWidth() + 40, rotated.getHeight() + 40);
				assertTrue(ink > 20 && ink == ink(paint(rotated)), "TextIcon rotated " + rotation);
			}
			assertEquals("first\nsecond", new MultiLineLabel(new String[] {"first", "second"}).getText());
			return null;
		});
		// The label splits on "|" inside a 90 wide frame. It must report a maximum line width of
		// 80 and wrap into at least three lines, each narrower than 80, which joined with spaces
		// give the text back.
		MultiLineLabel label = onEdt(() -> new MultiLineLabel("one two three four|five", "|", 700));
		JFrame frame = frame(label, 90, 200);
		try {
			onEdt(() -> {
				assertEquals("one two three four|five", label.getText());
				assertEquals(80, label.getMaximumLineWidth());
				String[] lines = label.getTextArray();
				assertEquals("one two three four five", String.join(" ", lines));
				assertTrue(lines.length >= 3, String.join("/", lines));
				FontMetrics metrics = label.getFontMetrics(label.getFont());
				for (String line : lines) {
					assertTrue(metrics.stringWidth(line) < 80, line);
				}
				assertTrue(ink(paint(label)) > 50, "MultiLineLabel");
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void multiLineLabelShownAtItsPreferredSizeKeepsItsWrappingLineHeightAndBackground() throws Exception {
		MultiLineLabel label = onEdt(() -> new MultiLineLabel("one two three four five six seven", "\n", 100));
		MultiLineLabel tall = onEdt(() -> new MultiLineLabel("first\nsecond"));
		JFrame frame = frame(onEdt(() -> {
			tall.setLineHeight(40);
			tall.setOpaque(true);
			tall.setBackground(Color.yellow);
			JPanel panel = new JPanel();
			panel.add(label);
			panel.add(tall);
			return panel;
		}), 400, 300);
		try {
			onEdt(() -> {
				// A fresh label with the same font, wrap width and text must wrap identically, so
				// being shown at its preferred size did not change the wrapping.
				MultiLineLabel wrapped = new MultiLineLabel("", "\n", 100);
				wrapped.setFont(label.getFont());
				wrapped.setText(label.getText());
				assertEquals(List.of(wrapped.getTextArray()), List.of(label.getTextArray()));
				// The second child is the second line; with a line height of 40 it must still get
				// its full preferred height.
				Component second = tall.getComponent(1);
				assertEquals(second.getPreferredSize().height, second.getHeight(), "second line at full height");
				// The top-right pixel shows the opaque yellow background.
				assertEquals(Color.yellow.getRGB(), paint(tall).getRGB(tall.getWidth() - 1, 1), "opaque");
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void verticalLabelShowsANewTextAtItsSize() throws Exception {
		VerticalLabel label = onEdt(() -> new VerticalLabel("Sidebar"));
		JFrame frame = frame(onEdt(() -> {
			JPanel panel = new JPanel();
			panel.add(label);
			return panel;
		}), 100, 100);
		try {
			// The height is read with the old text, in the same event-thread task as setText. The
			// new size arrives through a later layout, so the check waits for it; "Tools" being
			// shorter than "Sidebar" must give a smaller height.
			int sidebar = onEdt(() -> {
				label.setText("Tools");
				return label.getHeight();
			});
			waitFor("Tools at its size", () -> label.getHeight() == label.getPreferredSize().height && label.getHeight() < sidebar);
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void rolloverWidgetsShowTheMouse() throws Exception {
		onEdt(() -> {
			MouseOverButton button = new MouseOverButton("Go");
			button.setSize(button.getPreferredSize());
			Rectangle all = new Rectangle(button.getSize());
			// The bevel follows the mouse: none when idle, raised while the mouse is over the
			// button, and lowered on enter while the button is pressed.
			assertEquals("idle", bevel(button));
			TreeTest.mouse(button, MouseEvent.MOUSE_ENTERED, all, 0, MouseEvent.NOBUTTON);
			assertEquals("raised", bevel(button));
			TreeTest.mouse(button, MouseEvent.MOUSE_EXITED, all, 0, MouseEvent.NOBUTTON);
			assertEquals("idle", bevel(button));
			button.setPressed(true);
			TreeTest.mouse(button, MouseEvent.MOUSE_ENTERED, all, 0, MouseEvent.NOBUTTON);
			assertEquals("lowered", bevel(button));
			MouseOverButton margined = new MouseOverButton("Go");
			margined.setMargin(new Insets(5, 5, 5, 5));
			TreeTest.mouse(margined, MouseEvent.MOUSE_ENTERED, all, 0, MouseEvent.NOBUTTON);
			assertEquals(new Insets(9, 9, 9, 9), margined.getInsets(), "bevel, margin and padding");
			MouseOverButton below = new MouseOverButton("Refresh", new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)), null);
			// With text below the icon, the button's preferred size must match its UI's, so
			// nothing is cut off.
			assertEquals(below.getUI().getPreferredSize(below), below.getPreferredSize(), "room for the text below the icon");

			MouseOverList mouseOver = new MouseOverList(new String[] {"one", "two", "three"});
			JList<String> rollover = new JList<String>(new String[] {"one", "two", "three"});
			// The renderer object is not kept; the test relies on its construction taking effect
			// on the list.
			new RolloverListCellRenderer(rollover);
			for (JList<?> list : new JList<?>[] {mouseOver, rollover}) {
				list.setSize(list.getPreferredSize());
				BufferedImage before = paint(list);
				// Moving over the second cell must change the colour at that cell's middle-left
				// pixel, while the first cell's pixel stays the same.
				TreeTest.mouse(list, MouseEvent.MOUSE_MOVED, list.getCellBounds(1, 1), 0, MouseEvent.NOBUTTON);
				BufferedImage after = paint(list);
				Rectangle first = list.getCellBounds(0, 0);
				Rectangle second = list.getCellBounds(1, 1);
				assertEquals(before.getRGB(first.x, first.y + first.height / 2), after.getRGB(first.x, first.y + first.height / 2));
				assertNotEquals(before.getRGB(second.x, second.y + second.height / 2), after.getRGB(second.x, second.y + second.height / 2),
						list.getClass().getSimpleName());
			}
			return null;
		});
	}

	@Test
	void aPressedMouseOverButtonShowsItsIconAndADisabledOneItsGreyIcon() throws Exception {
		onEdt(() -> {
			// A pressed button must show its own icon even as the disabled icon. After being
			// pressed and released, or pressed twice, a disabled button must return the same grey
			// icon object it had at first.
			ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
			MouseOverButton pressed = new MouseOverButton(icon);
			pressed.setPressed(true);
			assertSame(icon, pressed.getDisabledIcon(), "pressed");
			MouseOverButton enabled = new MouseOverButton(icon);
			Icon grey = enabled.getDisabledIcon();
			enabled.setEnabled(true);
			enabled.setPressed(true);
			enabled.setPressed(false);
			enabled.setEnabled(false);
			assertSame(grey, enabled.getDisabledIcon(), "disabled after enabled and pressed");
			MouseOverButton twice = new MouseOverButton(icon);
			Icon twiceGrey = twice.getDisabledIcon();
			twice.setPressed(true);
			twice.setPressed(true);
			twice.setPressed(false);
			twice.setEnabled(false);
			assertSame(twiceGrey, twice.getDisabledIcon(), "disabled after pressed twice");
			return null;
		});
	}

	/** Which bevel the button shows: white over dark gray is raised, the reverse lowered. */
	private static String bevel(MouseOverButton button) {
		// Reads only two corner pixels, so "idle" means neither colour pair matched.
		BufferedImage image = paint(button);
		int topLeft = image.getRGB(0, 0);
		int bottomRight = image.getRGB(image.getWidth() - 1, image.getHeight() - 1);
		int white = Color.white.getRGB();
		int dark = Color.darkGray.getRGB();
		return topLeft == white && bottomRight == dark ? "raised" : topLeft == dark && bottomRight == white ? "lowered" : "idle";
	}
}
