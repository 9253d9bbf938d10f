/*
 * A toolbar-style button whose bevel border shows only while the mouse hovers (raised) or presses
 * (lowered), and which can be latched into a pressed state with a darker background and a lasting
 * lowered border. Each constructor ends in initialize, which builds both compound bevel borders,
 * fixes the size and attaches the mouse handler. Once those borders exist, setBorder and setMargin
 * act on them instead of on the given values. setPressed and setEnabled share pressed,
 * enabledIfPressed and disabledIcon: a latched, disabled button keeps its normal icon by using it
 * as the disabled icon, and the saved one comes back on release.
 */
package ch.e2e.swing;

import ch.e2e.swing.border.SmallBevelBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class MouseOverButton extends JButton {
	private Dimension preferredSize;
	private CompoundBorder raisedBorder;
	private CompoundBorder loweredBorder;
	private boolean pressed = false;
	private Icon disabledIcon;
	private boolean enabledIfPressed = false;

	public MouseOverButton(Icon icon) {
		this(icon, null);
	}

	public MouseOverButton(String text) {
		this(text, null, null);
	}

	public MouseOverButton(String text, Icon icon) {
		this(text, icon, null);
	}

	public MouseOverButton(Icon icon, String toolTipText) {
		super(icon);
		initialize(toolTipText);
	}

	public MouseOverButton(String text, Icon icon, String toolTipText) {
		super(text, icon);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		initialize(toolTipText);
	}

	@Override
	public Dimension getPreferredSize() {
		// preferredSize is captured once in initialize, so later text, icon or font changes never
		// resize the button; minimum, maximum and preferred sizes are all this one value.
		return preferredSize;
	}

	@Override
	public Dimension getMaximumSize() {
		return preferredSize;
	}

	@Override
	public Dimension getMinimumSize() {
		return preferredSize;
	}

	public boolean isEnabledIfPressed() {
		return enabledIfPressed;
	}

	public void setEnabledIfPressed(boolean enabledIfPressed) {
		this.enabledIfPressed = enabledIfPressed;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (!enabledIfPressed) {
			// Without enabledIfPressed, a pressed button looks normal while disabled because its
			// regular icon stands in as the disabled icon; when not pressed the saved disabled
			// icon is restored.
			setDisabledIcon(pressed ? getIcon() : disabledIcon);
		}
		super.setEnabled(enabled);
	}

	public void setPressed(boolean pressed) {
		setPressed(pressed, enabledIfPressed);
	}

	public void setPressed(boolean pressed, boolean enabledIfPressed) {
		this.enabledIfPressed = enabledIfPressed;
		this.pressed = pressed;
		if (pressed) {
			setBackground(new Color(153, 153, 153));
			setBorderPainted(true);
			setBorder(loweredBorder);
			// Only save the disabled icon when it is not the regular icon swapped in by an earlier
			// press, so pressing twice keeps the real disabled icon.
			if (getDisabledIcon() != getIcon()) {
				disabledIcon = getDisabledIcon();
			}
			if (!enabledIfPressed) {
				setDisabledIcon(getIcon());
			}
			setEnabled(enabledIfPressed);
		} else {
			setBackground(new Color(204, 204, 204));
			setBorderPainted(false);
			setEnabled(true);
			if (disabledIcon != null) {
				setDisabledIcon(disabledIcon);
			}
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	@Override
	public void setBorder(Border border) {
		// Borders set before initialize creates the bevel borders, including any installed while
		// JButton is constructed, pass straight through.
		if (raisedBorder == null) {
			super.setBorder(border);
		} else {
			// Once the bevel borders exist, the given border is ignored and the
			// raised or lowered bevel border is used depending on the pressed state;
			// the lowered one is also used when asked for, while the mouse presses
			if (isBorderPainted()) {
				if (pressed || border == loweredBorder) {
					super.setBorder(loweredBorder);
				} else {
					super.setBorder(raisedBorder);
				}
			}
		}
	}

	@Override
	public void setMargin(Insets margin) {
		// Once the bevel borders exist, the margin goes into the outer SmallBevelBorder of both,
		// so raised and lowered states keep the same spacing.
		if (raisedBorder != null) {
			((SmallBevelBorder) raisedBorder.getOutsideBorder()).setMargin(margin);
			((SmallBevelBorder) loweredBorder.getOutsideBorder()).setMargin(margin);
		} else {
			super.setMargin(margin);
		}
	}

	private void initialize(String toolTipText) {
		setOpaque(false);
		raisedBorder = new CompoundBorder(new SmallBevelBorder(SmallBevelBorder.RAISED), new EmptyBorder(3, 3,
				3, 3));
		loweredBorder = new CompoundBorder(new SmallBevelBorder(SmallBevelBorder.LOWERED),
				new EmptyBorder(3, 3, 3, 3));
		// Border painting is still on here, so raisedBorder is installed; painting is turned off
		// next so the bevel only appears on hover.
		setBorder(raisedBorder);
		setToolTipText(toolTipText);
		setFocusPainted(false);
		setBorderPainted(false);
		addMouseListener(new MouseEventHandler());
		doLayout();
		// Taken after the border is installed, so the fixed size includes the bevel and the
		// 3-pixel padding.
		preferredSize = super.getPreferredSize();
		disabledIcon = getDisabledIcon();
	}

	private class MouseEventHandler extends MouseAdapter {
		private boolean mouseIn = false;

		@Override
		public void mousePressed(MouseEvent e) {
			if (!pressed && isEnabled()) {
				setBorder(loweredBorder);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (!pressed) {
				// mouseIn decides whether a release inside the button shows the raised hover
				// border again or a release after dragging out hides it.
				if (mouseIn && isEnabled()) {
					setBorderPainted(true);
					setBorder(raisedBorder);
				} else {
					setBorderPainted(false);
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			if (!pressed && isEnabled()) {
				mouseIn = true;
				setBorderPainted(true);
				setBorder(raisedBorder);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			mouseIn = false;
			if (!pressed) {
				setBorderPainted(false);
			}
		}
	}
}
