package ch.e2e.swing;

import ch.e2e.swing.border.RoundBevelBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ContainerListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Panel with a title bar above a content area. After construction, add and setLayout calls go to
 * the inner center panel, so callers fill only the area below the title.
 */
public class DockableFrame extends JPanel {

	private JPanel contentPane = null;

	private WindowTitle windowTitle = null;

	private JPanel centerPanel = null;

	public DockableFrame(String title, Icon icon, boolean showButtons) {
		super(new BorderLayout());
		this.createGui(title, icon, showButtons);
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see JComponent#setLayout(LayoutManager)
	 */
	@Override
	public void setLayout(LayoutManager layout) {
		// The JPanel constructor calls setLayout before this class's fields are initialized, so
		// centerPanel is still null here and the layout applies to this panel itself.
		if (centerPanel == null) {
			super.setLayout(layout);
		} else {
			centerPanel.setLayout(layout);
		}
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see Container#add(Component)
	 */
	@Override
	public Component add(Component comp) {
		// Until createGui assigns centerPanel, components go to this panel. Afterwards they land
		// in the center panel.
		return centerPanel == null ? super.add(comp) : centerPanel.add(comp);
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see Container#add(Component, Object)
	 */
	@Override
	public void add(Component comp, Object constraints) {
		if (centerPanel == null) {
			super.add(comp, constraints);
		} else {
			centerPanel.add(comp, constraints);
		}
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see Container#add(Component, Object, int)
	 */
	@Override
	public void add(Component comp, Object constraints, int index) {
		if (centerPanel == null) {
			super.add(comp, constraints, index);
		} else {
			centerPanel.add(comp, constraints, index);
		}
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see Container#add(Component, int)
	 */
	@Override
	public Component add(Component comp, int index) {
		return centerPanel == null ? super.add(comp, index) : centerPanel.add(
				comp, index);
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see Container#add(String, Component)
	 */
	@Override
	public Component add(String name, Component comp) {
		return centerPanel == null ? super.add(name, comp) : centerPanel.add(
				name, comp);
	}

	/**
	 * Overriden this method to redirect this call to the center panel
	 * 
	 * @see java.awt.Container#addContainerListener(java.awt.event.ContainerListener)
	 */
	@Override
	public synchronized void addContainerListener(ContainerListener l) {
		// Listeners are registered on the center panel, so they see its changes rather than this
		// panel's.
		centerPanel.addContainerListener(l);
	}

	/**
	 * Sets the title of the internal frame.
	 * 
	 * @param title
	 *            the title
	 */
	public void setTitle(String title) {
		windowTitle.setTitle(title);
	}

	/**
	 * Sets the visibility of the minimize button.
	 * 
	 * @param visible
	 *            true if visible
	 */
	public void setMinimizeButtonVisible(boolean visible) {
		windowTitle.setMinimizeButtonVisible(visible);
	}

	/**
	 * Sets the visibility of the close button.
	 * 
	 * @param visible
	 *            true if visible
	 */
	public void setCloseButtonVisible(boolean visible) {
		windowTitle.setCloseButtonVisible(visible);
	}

	/**
	 * Sets the background color of the title panel.
	 * 
	 * @param background
	 *            the background color
	 */
	public void setTitleBackground(Color background) {
		windowTitle.setActiveBackground(background);
		windowTitle.setInactiveBackground(background);
	}

	/**
	 * Sets the foreground color of the title panel.
	 * 
	 * @param foreground
	 *            the foreground color
	 */
	public void setTitleForeground(Color foreground) {
		windowTitle.setActiveForeground(foreground);
		windowTitle.setInactiveForeground(foreground);
	}

	/**
	 * Initializes the GUI.
	 * 
	 * @param title
	 *            the title of the internal frame
	 * @param icon
	 *            the icon of the internal frame
	 * @param showButtons
	 *            shows buttons if true
	 */
	private void createGui(String title, Icon icon, boolean showButtons) {
		// centerPanel is assigned last, so every add call before that reaches this panel instead
		// of being redirected.
		contentPane = new JPanel(new BorderLayout());

		contentPane.setBorder(new CompoundBorder(new RoundBevelBorder(
				0), new EmptyBorder(1, 1, 1, 1)));
		this.add(contentPane, BorderLayout.CENTER);

		JPanel northPanel = new JPanel(new BorderLayout());
		windowTitle = new WindowTitle(title, icon, true, showButtons);
		if (showButtons) {
			// Close hides the whole frame. Minimize and expand toggle only the center panel, so
			// the title stays visible.
			windowTitle.addCloseListener(e -> setVisible(false));
			windowTitle.addMinimizeListener(e -> centerPanel.setVisible(false));
			windowTitle.addExpandListener(e -> centerPanel.setVisible(true));
		}
		northPanel.add(windowTitle, BorderLayout.NORTH);
		contentPane.add(northPanel, BorderLayout.NORTH);

		centerPanel = new JPanel(new BorderLayout());
		contentPane.add(centerPanel, BorderLayout.CENTER);

		// Calls super explicitly because centerPanel is now set and this.add would redirect into
		// it.
		super.add(contentPane, BorderLayout.CENTER);
	}
}
