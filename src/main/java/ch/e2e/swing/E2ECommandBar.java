/*
 * JIDE CommandBar that can add a separator with padding on both sides.
 */
package ch.e2e.swing;

import com.jidesoft.action.CommandBar;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Erweitert eine JIDE CommandBar
 */
public class E2ECommandBar extends CommandBar {

	public void addSeparator(Dimension dimension) {
		JLabel separator = null;
		// Half the width pads each side: a width of 10 gives a 5-pixel left border on the label
		// before and after the separator.
		int dim = dimension.width / 2;

		separator = new JLabel(" ");
		separator.setBorder(new EmptyBorder(0, dim, 0, 0));
		this.add(separator);

		this.addSeparator();
		separator = new JLabel(" ");
		separator.setBorder(new EmptyBorder(0, dim, 0, 0));
		this.add(separator);
	}
}
