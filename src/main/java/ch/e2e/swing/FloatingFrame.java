/*
 * A JPanel that either sits docked in its own container or, when undocked, shows its content in an
 * undecorated, non-modal JDialog owned by a parent window. The add, remove and layout overrides
 * route content into a center panel inside a content pane; the content pane also holds a north
 * panel with the title bar and an optional menu bar. Geometry and visibility calls go to the panel
 * when docked and to the current dialog otherwise. The title bar's buttons drive close, minimize
 * and expand, which send synthetic window events to listeners added through addWindowListener.
 * Mouse listeners on the title bar and on the content pane's edges move and resize the dialog,
 * sharing the press and resize points.
 */
package ch.e2e.swing;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * FloatingFrame provides an easy to use frame in an application. If it's not
 * docked, it is a frameless JDialog with title, icon etc. It has a windows like
 * title panel with minimize button too.
 */
public class FloatingFrame extends JPanel implements Logging {

	/**
	 * Width in pixels of the bands along the left, right and bottom edges of the content pane
	 * where the mouse selects a resize zone; the top edge has no band of its own.
	 */
	private static final int RESIZE_AREA = 6;
	/**
	 * Owner of the current dialog; getParent returns it while undocked, and setParent compares
	 * against it, so it must be non-null after initialize.
	 */
	private Window parent;
	/**
	 * One dialog per owner window, so returning to an earlier parent in setParent reuses its
	 * dialog instead of building another.
	 */
	private HashMap<Window, JDialog> dialogs = new HashMap<Window, JDialog>();
	/**
	 * When true, new dialogs are created non-resizable and the dialog is packed each time it is
	 * shown.
	 */
	private boolean packed;

	private JDialog floatingFrame;


	/**
	 * Last press point on the title bar or content pane, in that component's coordinates, or null
	 * between presses; dragging measures moves from it and left or top resizing shifts the frame
	 * by it.
	 */
	private Point mouseClickPoint;
	/**
	 * Mouse position used as the reference for the next resize step; null outside a drag, and also
	 * after a step hits the minimum size, which stops resizing until the next press.
	 */
	private Point mouseResizePoint;

	/**
	 * Chain built by AWTEventMulticaster; null when no listener is registered, which the
	 * forwarding code checks before every call.
	 */
	private WindowListener windowListener;

	/**
	 * Dialog height minus center panel height, plus 15, measured on each show; added to the center
	 * panel's minimum height to get the resize floor.
	 */
	private int heightDiff = 0;
	/**
	 * Dialog width minus center panel width, measured on each show; added to the width floor in
	 * setWidth.
	 */
	private int widthDiff = 0;
	/**
	 * Title bar preferred width captured on each show, so the dialog cannot be resized narrower
	 * than the title.
	 */
	private int minWidth = 0;
	private boolean minimized = false;
	/**
	 * Dialog size saved by minimize; expand restores it, and getSize and getBounds report it while
	 * minimized.
	 */
	private Dimension lastSize;

	private boolean docked;

	protected JPanel northPanel;

	protected JMenuBar menubar;

	protected JPanel contentPane;

	protected JPanel centerPanel;

	protected WindowTitle windowTitle;



	/**
	 * Constructors without flags default to an empty title, packed and undocked; each chain ends
	 * in the four-argument constructor.
	 */
	public FloatingFrame(Dialog parent) {
		this(parent, "");
	}

	public FloatingFrame(Dialog parent, String title) {
		this(parent, title, true);
	}

	public FloatingFrame(Dialog parent, String title, boolean packed) {
		this(parent, title, packed, false);
	}

	public FloatingFrame(Dialog parent, String title, boolean packed, boolean docked) {
		super(new BorderLayout());
		logger.entering(FloatingFrame.class.getName(), "FloatingFrame");

		// The dialog must exist before initialize, which registers it, configures it and attaches
		// listeners to it.
		floatingFrame = new JDialog(parent, title, false);
		initialize(parent, packed, title, docked);
	}

	public FloatingFrame(Frame parent) {
		this(parent, "");
	}

	public FloatingFrame(Frame parent, String title) {
		this(parent, title, true);
	}

	public FloatingFrame(Frame parent, String title, boolean packed) {
		this(parent, title, packed, false);
	}

	public FloatingFrame(Frame parent, String title, boolean packed, boolean docked) {
		super(new BorderLayout());
		logger.entering(FloatingFrame.class.getName(), "FloatingFrame");

		floatingFrame = new JDialog(parent, title, false);
		initialize(parent, packed, title, docked);
	}

	/**
	 * Builds the content pane with the title bar and center panel, places it in this panel or in
	 * the dialog depending on docked, and wires listeners; it assumes floatingFrame is already set
	 * and must run once per instance.
	 */
	protected void initialize(Window parent, boolean packed, String title, boolean docked) {
		this.parent = parent;
		dialogs.put(parent, floatingFrame);
		this.packed = packed;
		this.docked = docked;
		floatingFrame.setResizable(!packed);
		// Must be set while the new dialog is not yet displayable; the window title component
		// takes the place of the native title bar.
		floatingFrame.setUndecorated(true);

		contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(1, 1, 1, 1)));

		// One object handles both press and motion events, so the resizeType chosen in mouseMoved
		// is the one mouseDragged applies.
		ContentPaneMouseListener mouseListener = new ContentPaneMouseListener();
		contentPane.addMouseListener(mouseListener);
		contentPane.addMouseMotionListener(mouseListener);

		// internalAdd is needed because the overridden add targets centerPanel, which is still
		// null here and would drop the content pane.
		if (docked) {
			internalAdd(contentPane, BorderLayout.CENTER);
		} else {
			floatingFrame.setContentPane(contentPane);
		}

		northPanel = new JPanel(new BorderLayout());

		windowTitle = new WindowTitle(title, null, false);

		// The title sits at the north of northPanel; setJMenuBar puts a menu bar at its south,
		// under the title.
		northPanel.add(windowTitle, BorderLayout.NORTH);
		contentPane.add(northPanel, BorderLayout.NORTH);
		centerPanel = new JPanel(new BorderLayout());
		contentPane.add(centerPanel, BorderLayout.CENTER);
		// Must come after windowTitle is created, since the method registers listeners on it.
		addWindowListener();
	}

	public void setIconImage(Image iconImage) {
		if (windowTitle != null) {
			windowTitle.setIcon(new ImageIcon(iconImage));
		}
	}

	public void setTitleVisible(boolean visible) {
		if (windowTitle != null) {
			windowTitle.setVisible(visible);
		}
	}

	private void addWindowListener() {
		// Only activated, deactivated and opened are passed on from the dialog; iconify,
		// deiconify, closing and closed events are built by minimize, expand and close instead.
		floatingFrame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowActivated(final WindowEvent e) {
				if (windowListener != null) {
					windowListener.windowActivated(e);
				}
			}

			@Override
			public void windowDeactivated(final WindowEvent e) {
				if (windowListener != null) {
					windowListener.windowDeactivated(e);
				}
			}

			@Override
			public void windowOpened(final WindowEvent e) {
				if (windowListener != null) {
					windowListener.windowOpened(e);
				}
			}

		});

		// Tells the title bar whenever the dialog gains or loses focus.
		floatingFrame.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowLostFocus(final WindowEvent e) {
				windowTitle.windowsLostFocus();
			}

			@Override
			public void windowGainedFocus(final WindowEvent e) {
				windowTitle.windowsGainedFocus();
			}
		});

		windowTitle.addCloseListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				close();
			}
		});

		windowTitle.addMinimizeListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				minimize();
			}
		});

		windowTitle.addExpandListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				expand();
			}
		});

		windowTitle.addMouseListener(new WindowTitleMouseListener());
		windowTitle.addMouseMotionListener(new WindowTitleMouseMotionListener());
	}

	/**
	 * Reverses minimize: shows the center panel and menu bar, fires a deiconified event, then
	 * restores the saved size, or packs if minimize has never run. lastSize is kept afterwards.
	 */
	private void expand() {
		minimized = false;
		centerPanel.setVisible(true);
		if (menubar != null) {
			menubar.setVisible(true);
		}
		if (windowListener != null) {
			windowListener.windowDeiconified(new WindowEvent(floatingFrame, WindowEvent.WINDOW_DEICONIFIED));
		}
		if (lastSize == null) {
			floatingFrame.pack();
		} else {
			floatingFrame.setSize(lastSize);
			floatingFrame.doLayout();
		}
	}

	/**
	 * Saves the size, hides the center panel and menu bar, packs so the height shrinks to the
	 * title, then puts the old width back. For example, 400x300 becomes 400 wide at the packed
	 * height.
	 */
	private void minimize() {
		minimized = true;
		lastSize = floatingFrame.getSize();
		centerPanel.setVisible(false);
		if (menubar != null) {
			menubar.setVisible(false);
		}
		floatingFrame.pack();
		floatingFrame.setSize(lastSize.width, floatingFrame.getSize().height);
		floatingFrame.doLayout();
		if (windowListener != null) {
			windowListener.windowIconified(new WindowEvent(floatingFrame, WindowEvent.WINDOW_ICONIFIED));
		}
	}

	private void close() {
		if (windowListener != null) {
			windowListener.windowClosing(new WindowEvent(floatingFrame, WindowEvent.WINDOW_CLOSING));
		}
		// This class's setVisible, so when undocked every cached dialog is hidden, not only the
		// current one.
		setVisible(false);
		if (windowListener != null) {
			windowListener.windowClosed(new WindowEvent(floatingFrame, WindowEvent.WINDOW_CLOSED));
		}
	}


	public void addWindowListener(final WindowListener windowListener) {
		// AWTEventMulticaster returns the single listener when the chain is empty and returns null
		// once the last one is removed, which keeps the null checks meaningful.
		this.windowListener = AWTEventMulticaster.add(this.windowListener,windowListener);
	}

	public void removeWindowListener(final WindowListener windowListener) {
		this.windowListener = AWTEventMulticaster.remove(this.windowListener,windowListener);
	}

	/**
	 * Focus and state listeners attach straight to the current dialog; setParent copies window and
	 * focus listeners to a newly built dialog but not state listeners.
	 */
	public void addWindowFocusListener(final WindowFocusListener l) {
		floatingFrame.addWindowFocusListener(l);
	}

	public void removeWindowFocusListener(final WindowFocusListener l) {
		floatingFrame.removeWindowFocusListener(l);

	}

	public void addWindowStateListener(final WindowStateListener l) {
		floatingFrame.addWindowStateListener(l);
	}

	public void removeWindowStateListener(final WindowStateListener l) {
		floatingFrame.removeWindowStateListener(l);
	}

	/**
	 * Every add variant goes to centerPanel; before initialize creates it they add nothing and
	 * return null.
	 */
	@Override
	public Component add(final Component comp) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.add(comp);
		}
		return result;
	}

	@Override
	public void add(final Component comp, final Object constraints) {
		if (centerPanel != null) {
			centerPanel.add(comp, constraints);
		}
	}

	/**
	 * Adds the component directly to this panel, bypassing the center panel.
	 */
	protected void internalAdd(final Component comp, final Object constraints) {
		// Used to put the content pane into this panel when docking.
		super.add(comp, constraints);
	}

	@Override
	public void add(final Component comp, final Object constraints, final int index) {
		if (centerPanel != null) {
			centerPanel.add(comp, constraints, index);
		}
	}

	@Override
	public Component add(final Component comp, final int index) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.add(comp, index);
		}
		return result;
	}

	@Override
	public Component add(final String name, final Component comp) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.add(name, comp);
		}
		return result;
	}

	@Override
	public synchronized void addContainerListener(final ContainerListener l) {
		// Listeners observe the center panel, so they see user content but not the docking of the
		// content pane.
		centerPanel.addContainerListener(l);
	}

	@Override
	public Component findComponentAt(final Point p) {
		// The point is passed on unchanged, so it is read in the center panel's coordinate space.
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.findComponentAt(p);
		}
		return result;
	}

	@Override
	public Component findComponentAt(final int x, final int y) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.findComponentAt(x, y);
		}
		return result;
	}

	@Override
	public Component getComponent(final int n) {
		Component result = null;
		// When docked this reports this panel's own children, which include the content pane,
		// rather than the center panel's; getComponentCount and getComponents follow the same
		// rule.
		if (docked) {
			result = super.getComponent(n);
		} else if (centerPanel != null) {
			result = centerPanel.getComponent(n);
		}
		return result;
	}

	@Override
	public Component getComponentAt(final Point p) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.getComponentAt(p);
		}
		return result;
	}

	@Override
	public Component getComponentAt(final int x, final int y) {
		Component result = null;
		if (centerPanel != null) {
			result = centerPanel.getComponentAt(x, y);
		}
		return result;
	}

	@Override
	public int getComponentCount() {
		int result = 0;
		if (docked) {
			result = super.getComponentCount();
		} else if (centerPanel != null) {
			result = centerPanel.getComponentCount();
		}
		return result;
	}

	@Override
	public Component[] getComponents() {
		Component[] result = null;
		if (docked) {
			result = super.getComponents();
		} else if (centerPanel != null) {
			result = centerPanel.getComponents();
		}
		return result;
	}

	@Override
	public void remove(final Component comp) {
		// Removal targets the center panel; setDocked calls super.remove to take the content pane
		// out of this panel.
		if (centerPanel != null) {
			centerPanel.remove(comp);
		}
	}

	@Override
	public void remove(final int index) {
		if (centerPanel != null) {
			centerPanel.remove(index);
		}
	}

	@Override
	public void removeAll() {
		if (centerPanel != null) {
			centerPanel.removeAll();
		}
	}

	@Override
	public void doLayout() {
		if (docked) {
			super.doLayout();
		} else if (centerPanel != null) {
			centerPanel.doLayout();
		}
	}

	@Override
	public void setLayout(final LayoutManager layout) {
		// JPanel's constructor calls setLayout before centerPanel exists, so that call falls
		// through to this panel; later calls change the center panel's layout.
		if (centerPanel != null) {
			centerPanel.setLayout(layout);
		} else {
			super.setLayout(layout);
		}
	}

	@Override
	public LayoutManager getLayout() {
		LayoutManager result = null;
		if (centerPanel != null) {
			result = centerPanel.getLayout();
		}
		return result;
	}

	/**
	 * Moves the undocked content to a dialog owned by the given window, building and caching one
	 * on first use with the current title, resizability and no decoration. The new dialog takes
	 * the content pane and the old dialog's bounds, is shown even if the old one was hidden, and
	 * the old one is hidden.
	 */
	public void setParent(final Window parent) {
		if (!this.parent.equals(parent)) {
			JDialog floatingFrame = dialogs.get(parent);
			if (floatingFrame == null) {
				if (parent instanceof Dialog) {
					floatingFrame = new JDialog((Dialog) parent, this.floatingFrame.getTitle(), false);
				} else if (parent instanceof Frame) {
					floatingFrame = new JDialog((Frame) parent, this.floatingFrame.getTitle(), false);
				} else {
					floatingFrame = new JDialog(parent, this.floatingFrame.getTitle());
				}
				floatingFrame.setResizable(!packed);
				floatingFrame.setUndecorated(true);
				// Copying includes the forwarders added in addWindowListener(), so events from the
				// new dialog still reach windowListener and the title bar.
				for (final WindowListener l : this.floatingFrame.getWindowListeners()) {
					floatingFrame.addWindowListener(l);
				}
				for (final WindowFocusListener l : this.floatingFrame.getWindowFocusListeners()) {
					floatingFrame.addWindowFocusListener(l);
				}

				dialogs.put(parent, floatingFrame);
			}
			floatingFrame.setContentPane(contentPane);
			if (minimized) {
				centerPanel.setVisible(false);
			}
			floatingFrame.setBounds(this.floatingFrame.getBounds());
			floatingFrame.setVisible(true);
			this.floatingFrame.setVisible(false);
			this.floatingFrame = floatingFrame;
			this.parent = parent;
		}
	}

	protected Container getOriginalParent() {
		// Bypasses the getParent override, which reports the owner window while undocked, to get
		// the real Swing container.
		return super.getParent();
	}

	@Override
	public Container getParent() {
		Container parent;
		if (docked) {
			parent = super.getParent();
		} else {
			parent = this.parent;
		}

		return parent;
	}

	@Override
	public void setCursor(final Cursor cursor) {
		super.setCursor(cursor);
		floatingFrame.setCursor(cursor);
	}

	@Override
	public void setBorder(final Border border) {
		// Calls made before the fields are set, as during superclass construction, style this
		// panel; afterwards borders replace the content pane's bevel border.
		if (floatingFrame == null) {
			super.setBorder(border);
		} else if (contentPane == null) {
			super.setBorder(border);
		} else {
			contentPane.setBorder(border);
		}
	}

	/**
	 * Only moves the content pane; it does not show or hide the dialog or this panel.
	 */
	public void setDocked(final boolean docked) {
		if (docked != this.docked) {
			if (docked) {
				// Adding to this panel takes the content pane out of the dialog, since a component
				// has only one parent.
				internalAdd(contentPane, BorderLayout.CENTER);
			} else {
				// super.remove by z-order index is used because the overridden remove targets the
				// center panel.
				super.remove(getComponentZOrder(contentPane));
				floatingFrame.setContentPane(contentPane);
			}
		}
		this.docked = docked;
	}

	@Override
	public boolean isVisible() {
		return docked ? super.isVisible() : floatingFrame.isVisible();
	}

	@Override
	public void setVisible(final boolean visible) {
		if (docked) {
			super.setVisible(visible);
		} else {
			// Packing before showing sizes a packed dialog to its content each time it appears.
			if (packed && visible) {
				floatingFrame.pack();
			}
			floatingFrame.setVisible(visible);
			if (visible) {
				// Chrome sizes are measured after showing, when sizes are valid. For example, a
				// 400x300 dialog around a 380x240 center panel gives widthDiff 20 and heightDiff
				// 60 + 15 = 75.
				widthDiff = floatingFrame.getSize().width - centerPanel.getSize().width;
				heightDiff = floatingFrame.getSize().height - centerPanel.getSize().height + 15;
				minWidth = windowTitle.getPreferredSize().width;
			} else {
				for (final JDialog jDialog : dialogs.values()) {
					jDialog.setVisible(false);
				}
			}
		}
	}

	public boolean isPacked() {
		return packed;
	}

	public void setPacked(final boolean packed) {
		// Only stores the flag; the current dialog keeps its resizability, and the flag takes
		// effect on the next show and on dialogs built by setParent.
		this.packed = packed;
	}

	public void pack() {
		floatingFrame.pack();
	}

	public void setResizable(final boolean resizable) {
		floatingFrame.setResizable(resizable);
	}

	public boolean isResizable() {
		return floatingFrame.isResizable();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		floatingFrame.setEnabled(enabled);
	}

	public void setGlassPane(final Component glassPane) {
		floatingFrame.setGlassPane(glassPane);
	}

	public Component getGlassPane() {
		return floatingFrame.getGlassPane();
	}

	/**
	 * The menu bar lives in northPanel below the title, not in the dialog's root pane menu bar
	 * slot; the old one is removed first so only one is shown.
	 */
	public void setJMenuBar(final JMenuBar menubar) {
		if (this.menubar != null) {
			northPanel.remove(this.menubar);
		}
		this.menubar = menubar;
		if (this.menubar != null) {
			northPanel.add(this.menubar, BorderLayout.SOUTH);
		}
	}

	public JMenuBar getJMenuBar() {
		return menubar;
	}

	@Override
	public Dimension getMinimumSize() {
		// Never smaller than the title bar's minimum in either dimension; getPreferredSize applies
		// the same rule to preferred sizes.
		final Dimension size = super.getMinimumSize();
		if (windowTitle != null) {
			final Dimension titleSize = windowTitle.getMinimumSize();
			size.width = Math.max(size.width, titleSize.width);
			size.height = Math.max(size.height, titleSize.height);
		}
		return size;
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		if (windowTitle != null) {
			final Dimension titleSize = windowTitle.getPreferredSize();
			size.width = Math.max(size.width, titleSize.width);
			size.height = Math.max(size.height, titleSize.height);
		}
		return size;
	}

	@Override
	public int getWidth() {
		// While undocked, position and size are the dialog's, so coordinates are on screen rather
		// than relative to a container.
		return docked ? super.getWidth() : floatingFrame.getWidth();
	}

	@Override
	public int getX() {
		return docked ? super.getX() : floatingFrame.getX();
	}

	@Override
	public int getY() {
		return docked ? super.getY() : floatingFrame.getY();
	}

	@Override
	public Point getLocation(final Point rv) {
		return docked ? super.getLocation(rv) : floatingFrame.getLocation(rv);
	}

	@Override
	public int getHeight() {
		return docked ? super.getHeight() : floatingFrame.getHeight();
	}

	@Override
	public void setBounds(final Rectangle r) {
		if (docked) {
			super.setBounds(r);
		} else {
			floatingFrame.setBounds(r);
		}
	}

	@Override
	public void setBounds(final int x, final int y, final int width, final int height) {
		if (docked) {
			super.setBounds(x, y, width, height);
		} else {
			floatingFrame.setBounds(x, y, width, height);
		}
	}

	@Override
	public Rectangle getBounds(final Rectangle rv) {
		final Rectangle bounds = docked ? super.getBounds(rv) : floatingFrame.getBounds(rv);
		// While minimized the saved size is reported, so callers that store bounds keep the
		// expanded size rather than the collapsed one.
		if (minimized && lastSize != null) {
			bounds.width = lastSize.width;
			bounds.height = lastSize.height;
		}
		return bounds;
	}

	@Override
	public Rectangle getBounds() {
		final Rectangle bounds = docked ? super.getBounds() : floatingFrame.getBounds();
		if (minimized && lastSize != null) {
			bounds.width = lastSize.width;
			bounds.height = lastSize.height;
		}

		return bounds;
	}

	@Override
	public Point getLocationOnScreen() {
		return docked ? super.getLocationOnScreen() : floatingFrame.getLocationOnScreen();
	}

	@Override
	public Point getLocation() {
		return docked ? super.getLocation() : floatingFrame.getLocation();
	}

	@Override
	public void setLocation(final Point p) {
		if (docked) {
			super.setLocation(p);
		} else {
			floatingFrame.setLocation(p);
		}
	}

	@Override
	public void setLocation(final int x, final int y) {
		if (docked) {
			super.setLocation(x, y);
		} else {
			floatingFrame.setLocation(x, y);
		}
	}

	@Override
	public Dimension getSize() {
		Dimension size;
		if (minimized && lastSize != null) {
			size = new Dimension(lastSize);
		} else {
			size = docked ? super.getSize() : floatingFrame.getSize();
		}
		return size;
	}

	@Override
	public Dimension getSize(final Dimension rv) {
		Dimension size;
		if (minimized && lastSize != null) {
			// Honors the Component contract of filling rv when given and allocating a Dimension
			// when it is null.
			size = rv == null ? new Dimension() : rv;
			size.setSize(lastSize);
		} else {
			size = docked ? super.getSize(rv) : floatingFrame.getSize(rv);
		}
		return size;
	}

	@Override
	public void setSize(final Dimension d) {
		if (docked) {
			super.setSize(d);
		} else {
			floatingFrame.setSize(d);
		}
	}

	@Override
	public void setSize(final int width, final int height) {
		if (docked) {
			super.setSize(width, height);
		} else {
			floatingFrame.setSize(width, height);
		}
	}

	public void setTitle(final String title) {
		// Changes only the title bar; the dialog's own title, which setParent copies into new
		// dialogs, stays as it was.
		windowTitle.setTitle(title);
	}

	@Override
	public JRootPane getRootPane() {
		return floatingFrame.getRootPane();
	}

	public void setMinimized(final boolean minimized) {
		// XOR is true only when the value changes. Unlike minimize and expand, this does not save
		// or restore size, toggle the menu bar or fire listener events.
		if (this.minimized ^ minimized) {
			this.minimized = minimized;
			centerPanel.setVisible(!minimized);
			windowTitle.setMinimized(minimized);
		}
	}

	/**
	 * mouseMoved picks a resize zone and cursor from the pointer's distance to the edges;
	 * mouseDragged then grows or shrinks the dialog on the sides that zone names.
	 */
	private class ContentPaneMouseListener extends MouseAdapter implements MouseMotionListener {

		private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		private Cursor eastCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
		private Cursor southEastCursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
		private Cursor southCursor = new Cursor(Cursor.S_RESIZE_CURSOR);
		private Cursor southWestCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
		private Cursor westCursor = new Cursor(Cursor.W_RESIZE_CURSOR);
		/**
		 * Cursor constant naming the active zone; it stays fixed during a drag because dragging
		 * produces mouseDragged rather than mouseMoved events.
		 */
		private int resizeType = Cursor.DEFAULT_CURSOR;

		@Override
		public void mousePressed(final MouseEvent e) {
			mouseClickPoint = e.getPoint();
			mouseResizePoint = e.getPoint();
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			mouseClickPoint = null;
			mouseResizePoint = null;
		}

		@Override
		public void mouseExited(final MouseEvent e) {
			floatingFrame.setCursor(defaultCursor);
		}

		@Override
		public void mouseMoved(final MouseEvent e) {

			// No resize cursors while the dialog is not resizable, as when packed, or while
			// minimized.
			if (floatingFrame.isResizable() && !minimized) {
				Cursor newCursor = defaultCursor;
				resizeType = Cursor.DEFAULT_CURSOR;
				int x = e.getX();
				int y = e.getY();
				Dimension size = contentPane.getSize();

				// With a 200x100 pane: (3,97) gives SW, (3,50) W, (198,50) E, (198,97) SE,
				// (100,97) S, and (100,3) in the top band stays default.
				if (x < RESIZE_AREA) {
					if (y > (size.height - RESIZE_AREA)) {
						newCursor = southWestCursor;
						resizeType = Cursor.SW_RESIZE_CURSOR;
					} else {
						newCursor = westCursor;
						resizeType = Cursor.W_RESIZE_CURSOR;
					}
				} else if (y >= RESIZE_AREA) {
					if (x > (size.width - RESIZE_AREA)) {
						if (y > (size.height - RESIZE_AREA)) {
							newCursor = southEastCursor;
							resizeType = Cursor.SE_RESIZE_CURSOR;
						} else {
							newCursor = eastCursor;
							resizeType = Cursor.E_RESIZE_CURSOR;
						}
					} else if (y > (size.height - RESIZE_AREA)) {
						newCursor = southCursor;
						resizeType = Cursor.S_RESIZE_CURSOR;
					} else if (x > (size.width - RESIZE_AREA) && y > (size.height - RESIZE_AREA)) {
						newCursor = southEastCursor;
						resizeType = Cursor.SE_RESIZE_CURSOR;
					}
				}

				floatingFrame.setCursor(newCursor);
			}
		}

		@Override
		public void mouseDragged(final MouseEvent e) {

			if (floatingFrame.isResizable() && !minimized) {
				int xSign = 1;
				int ySign = 1;
				if (mouseResizePoint != null) {
					// Left-side zones negate the horizontal delta because dragging left widens the
					// frame; NW falls through to also negate the vertical delta.
					switch (resizeType) {
					case Cursor.NW_RESIZE_CURSOR:
						ySign = -1;
					case Cursor.SW_RESIZE_CURSOR:
					case Cursor.W_RESIZE_CURSOR:
						xSign = -1;
						break;
					case Cursor.NE_RESIZE_CURSOR:
					case Cursor.N_RESIZE_CURSOR:
						ySign = -1;
						break;
					default:
						break;
					}

					// getBounds returns a new Rectangle, so both edges are adjusted on this copy
					// and applied in one setBounds call.
					Rectangle frameBounds = floatingFrame.getBounds();
					Point newMousePoint = e.getPoint();
					Point nextMousePoint = newMousePoint;
					if (checkWidthSetting()) {
						nextMousePoint = setWidth(newMousePoint, xSign, frameBounds, nextMousePoint);
					}
					if (checkHeightSetting()) {
						nextMousePoint = setHeight(newMousePoint, ySign, frameBounds, nextMousePoint);
					}
					mouseResizePoint = nextMousePoint;
					floatingFrame.setBounds(frameBounds);
				}
			}
		}

		/**
		 * Adds the signed vertical delta to the height. For example, 300 high with the reference
		 * at y 295 and the mouse at 305 gives 310. The floor is the center panel's minimum height
		 * plus heightDiff; clamping returns null, which ends the drag. The top-edge branch checks
		 * for null because setWidth may already have cleared the point.
		 */
		private Point setHeight(final Point newMousePoint, final int ySign, final Rectangle frameBounds, Point nextMousePoint) {
			int heightDiff = ySign * (newMousePoint.y - mouseResizePoint.y);
			int newHeight = frameBounds.height + heightDiff;
			int minHeight = centerPanel.getMinimumSize().height + FloatingFrame.this.heightDiff;
			if (newHeight < minHeight) {
				newHeight = minHeight;
				nextMousePoint = null;
			} else if (ySign == -1 && nextMousePoint != null) {
				frameBounds.y = frameBounds.y + newMousePoint.y - mouseClickPoint.y;
				nextMousePoint.y = mouseResizePoint.y;
			}
			frameBounds.height = newHeight;
			return nextMousePoint;
		}

		/**
		 * Adds the signed horizontal delta to the width, with a floor of the larger of the center
		 * minimum and the title width, plus widthDiff. From the left edge with the press at x 3
		 * and the mouse at -7, width grows by 10 and x moves by -10; the reference x stays 3
		 * because the pane moves with the mouse.
		 */
		private Point setWidth(final Point newMousePoint, final int xSign, final Rectangle frameBounds, Point nextMousePoint) {
			int widthDiff = xSign * (newMousePoint.x - mouseResizePoint.x);
			int newWidth = frameBounds.width + widthDiff;
			int minWidth = Math.max(centerPanel.getMinimumSize().width, FloatingFrame.this.minWidth);
			minWidth = minWidth + FloatingFrame.this.widthDiff;
			if (newWidth < minWidth) {
				newWidth = minWidth;
				nextMousePoint = null;
			} else if (xSign == -1) {
				frameBounds.x = frameBounds.x + newMousePoint.x - mouseClickPoint.x;
				nextMousePoint.x = mouseResizePoint.x;
			}
			frameBounds.width = newWidth;
			return nextMousePoint;
		}

		/**
		 * True for zones with an east or west part; checkHeightSetting is true for zones with a
		 * north or south part.
		 */
		private boolean checkWidthSetting() {
			boolean setWidth = false;
			switch (resizeType) {
			case Cursor.SW_RESIZE_CURSOR:
			case Cursor.SE_RESIZE_CURSOR:
			case Cursor.NW_RESIZE_CURSOR:
			case Cursor.NE_RESIZE_CURSOR:
			case Cursor.W_RESIZE_CURSOR:
			case Cursor.E_RESIZE_CURSOR:
				setWidth = true;
				break;
			default:
				break;
			}
			return setWidth;
		}

		private boolean checkHeightSetting() {
			boolean setHeight = false;
			switch (resizeType) {
			case Cursor.SW_RESIZE_CURSOR:
			case Cursor.SE_RESIZE_CURSOR:
			case Cursor.NW_RESIZE_CURSOR:
			case Cursor.NE_RESIZE_CURSOR:
			case Cursor.N_RESIZE_CURSOR:
			case Cursor.S_RESIZE_CURSOR:
				setHeight = true;
				break;
			default:
				break;
			}
			return setHeight;
		}

	}

	/**
	 * Records the press point within the title bar, which dragging uses as the grab offset.
	 */
	private class WindowTitleMouseListener extends MouseAdapter {

		@Override
		public void mousePressed(final MouseEvent e) {
			mouseClickPoint = e.getPoint();
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			mouseClickPoint = null;
		}

	}

	private class WindowTitleMouseMotionListener extends MouseMotionAdapter {

		@Override
		public void mouseDragged(final MouseEvent e) {
			if (mouseClickPoint != null) {
				Point frameLocation = floatingFrame.getLocation();

				Point newMousePoint = e.getPoint();
				// Moving by the pointer's offset from the press keeps the grabbed spot under the
				// cursor: a dialog at (100,100), pressed at (20,5) and dragged to (30,8), moves to
				// (110,103). The title moves with the dialog, so the press point stays valid for
				// the whole drag.
				floatingFrame.setLocation(frameLocation.x
										  + newMousePoint.x
										  - mouseClickPoint.x,
										  frameLocation.y
										  + newMousePoint.y
										  - mouseClickPoint.y);

			}
		}

	}


}
