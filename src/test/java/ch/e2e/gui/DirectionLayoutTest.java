package ch.e2e.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * DirectionLayout (job I11): two stacked components of 30x10 and 20x10 in a
 * 100x100 panel, for each of the nine directions.
 */
class DirectionLayoutTest {

	/**
	 * Centred x values: (100 - 30) / 2 = 35 and (100 - 20) / 2 = 40. The stack is 20 high, so its
	 * centred top is 40 and its bottom-aligned top is 80.
	 */
	@Test
	void eachDirectionPlacesTheStackAtItsSide() {
		// direction, x of the 30 wide component, x of the 20 wide one, top of the stack
		Object[][] table = {
			{DirectionLayout.NORTH_WEST, 0, 0, 0}, {DirectionLayout.NORTH, 35, 40, 0}, {DirectionLayout.NORTH_EAST, 70, 80, 0},
			{DirectionLayout.WEST, 0, 0, 40}, {DirectionLayout.CENTER, 35, 40, 40}, {DirectionLayout.EAST, 70, 80, 40},
			{DirectionLayout.SOUTH_WEST, 0, 0, 80}, {DirectionLayout.SOUTH, 35, 40, 80}, {DirectionLayout.SOUTH_EAST, 70, 80, 80}};
		for (Object[] row : table) {
			JPanel panel = new JPanel(new DirectionLayout((Integer)row[0]));
			JComponent wide = (JComponent)panel.add(Box.createRigidArea(new Dimension(30, 10)));
			JComponent narrow = (JComponent)panel.add(Box.createRigidArea(new Dimension(20, 10)));
			panel.setSize(100, 100);
			panel.doLayout();
			int y = (Integer)row[3];
			// The second component sits directly below the first, at y + 10, with the same
			// horizontal alignment.
			assertEquals(List.of(new Rectangle((Integer)row[1], y, 30, 10), new Rectangle((Integer)row[2], y + 10, 20, 10)),
					List.of(wide.getBounds(), narrow.getBounds()), "direction " + row[0]);
		}
	}
}
