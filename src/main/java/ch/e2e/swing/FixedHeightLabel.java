/*
 * A JLabel that reports one fixed height for its preferred, minimum and maximum sizes. That height
 * is the value given to setHeight, or the font's line height plus 5 pixels while the field is -1;
 * the width comes from the normal JLabel sizing but is at least 1.
 */
package ch.e2e.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.JLabel;

public class FixedHeightLabel extends JLabel {
	/**
	 * -1 means the height follows the font.
	 */
	private int height = -1;

	public FixedHeightLabel() {
		super();
	}

	public FixedHeightLabel(String text) {
		super(text);
	}

	public FixedHeightLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public FixedHeightLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		Dimension size = super.getPreferredSize();
		// For example, a font height of 15 gives a height of 20.
		return new Dimension(Math.max(1, size.width),
				this.height == -1 ? (fm.getHeight() + 5) : this.height);
	}

	@Override
	public Dimension getMinimumSize() {
		FontMetrics fm = getFontMetrics(getFont());
		Dimension size = super.getMinimumSize();
		return new Dimension(Math.max(1, size.width),
				this.height == -1 ? (fm.getHeight() + 5) : this.height);
	}

	@Override
	public Dimension getMaximumSize() {
		FontMetrics fm = getFontMetrics(getFont());
		Dimension size = super.getMaximumSize();
		return new Dimension(Math.max(1, size.width),
				this.height == -1 ? (fm.getHeight() + 5) : this.height);
	}

	/**
	 * Passing -1 returns the label to the font-based height.
	 */
	public void setHeight(int height) {
		this.height = height;
	}
}
