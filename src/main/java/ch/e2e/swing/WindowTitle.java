/*
 * Draws a custom window title bar as a panel: an icon, a bold title and, optionally, a minimize
 * button and a close button laid out in one GridBagLayout row. A double click on the bar or a
 * click on the minimize button flips a minimized flag, swaps the minimize button's icon and
 * notifies the matching listener chain. Callers drive the active and inactive colors through
 * windowsGainedFocus and windowsLostFocus. Preferred width is summed from the child widths instead
 * of taken from the layout.
 */
package ch.e2e.swing;

import ch.e2e.resource.ImageLoader;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WindowTitle extends JPanel {

    private JLabel iconLabel;
    private JLabel titleLabel;

    private MinimizeButton minimizeButton;
    private TitleButton closeButton;
    /**
     * Toggled by a double click or the minimize button, and set directly by setMinimized; in this
     * class it changes only the minimize button's icon and which listener chain fires.
     */
    private boolean minimized;
    /**
     * Holds an AWTEventMulticaster chain, so several listeners can be registered; it stays null
     * until the first add, which is why it is null-checked before firing.
     */
    private ActionListener minimizeListener;
    private ActionListener expandListener;

    private boolean rounded;

    private Color activeBackground;
    private Color inactiveBackground;
    private Color activeForeground;
    private Color inactiveForeground;

    public WindowTitle(String title, Icon icon, boolean rounded) {
        this(title, icon, rounded, true);
    }

    public WindowTitle(String title, Icon icon, boolean rounded, boolean showButtons) {
        super(new GridBagLayout());
        this.rounded = rounded;
        minimized = false;
        createGui(title, icon, showButtons);
        // Only a click count of exactly 2 toggles, so a triple click does not toggle again. The
        // action command says minimize even when the toggle expands.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    toggleMinimized(new ActionEvent(WindowTitle.this, ActionEvent.ACTION_PERFORMED, "window.title.minimize"));
                }
            }
        });
        // The colors default to the system caption colors, and the bar starts in the inactive look
        // until windowsGainedFocus is called.
        activeBackground = SystemColor.activeCaption;
        inactiveBackground = SystemColor.inactiveCaption;
        activeForeground = SystemColor.activeCaptionText;
        inactiveForeground = SystemColor.inactiveCaptionText;

        titleLabel.setForeground(inactiveForeground);
        setBackground(inactiveBackground);

    }

    /**
     * Applies the color at once, whatever the current focus state; the stored value is used again
     * on later focus changes.
     */
    public void setActiveBackground(Color activeBackground) {
        this.activeBackground = activeBackground;
        setBackground(activeBackground);
    }

    public void setActiveForeground(Color activeForeground) {
        this.activeForeground = activeForeground;
        titleLabel.setForeground(activeForeground);
    }

    public void setInactiveBackground(Color inactiveBackground) {
        this.inactiveBackground = inactiveBackground;
        setBackground(inactiveBackground);
    }

    public void setInactiveForeground(Color inactiveForeground) {
        this.inactiveForeground = inactiveForeground;
        titleLabel.setForeground(inactiveForeground);
    }

    /**
     * Unlike the double-click path, this updates only the button icon and the flag and notifies no
     * listener.
     */
    public void setMinimized(boolean minimized) {
        if (minimized) {
            minimize();
        } else {
            expand();
        }
        this.minimized = minimized;
    }

    public void windowsLostFocus() {
        titleLabel.setForeground(inactiveForeground);
        setBackground(inactiveBackground);
    }

    public void windowsGainedFocus() {
        titleLabel.setForeground(activeForeground);
        setBackground(activeBackground);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * The close button exists only when the bar was built with showButtons true.
     */
    public void addCloseListener(ActionListener closeListener) {
        closeButton.addActionListener(closeListener);
    }

    public void addMinimizeListener(ActionListener minimizeListener) {
        this.minimizeListener = AWTEventMulticaster.add(this.minimizeListener, minimizeListener);
    }

    public void addExpandListener(ActionListener expandListener) {
        this.expandListener = AWTEventMulticaster.add(this.expandListener, expandListener);
    }

    private void createGui(String title, Icon icon, boolean showButtons) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;

        setOpaque(true);

        addTitleAndIcon(icon, c, title, showButtons);

        if (showButtons) {
            // A weightx of 1 on the button panel takes the spare width, and EAST anchoring pushes
            // the buttons to the right edge.
            c.weightx = 1;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new Insets(2, 2, 2, 0);
            JPanel buttonPanel;
            buttonPanel = new JPanel(new GridLayout());
            add(buttonPanel, c);

            minimizeButton = new MinimizeButton();
            // GridLayout ignores the constraints object passed here.
            buttonPanel.add(minimizeButton, c);
            minimizeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    toggleMinimized(e);
                }
            });
            // The close button sits in the outer row after the button panel, with weightx 0 and a
            // 2-pixel right inset.
            c.insets = new Insets(2, 1, 2, 2);
            c.weightx = 0;
            closeButton = new TitleButton(ImageLoader.loadIcon("ch/e2e/swing/close.gif", true, getClass().getClassLoader()));
            add(closeButton, c);
        }

    }

    private void addTitleAndIcon(Icon icon, GridBagConstraints c, String title, boolean showButtons) {
        iconLabel = new JLabel(icon);
        add(iconLabel, c);
        // A null title becomes an empty label.
        title = title == null ? "" : title;
        titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        if (rounded) {
            titleLabel.setBorder(new EmptyBorder(0, 4, 0, 0));
        } else {
            titleLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
        }
        // Without buttons nothing else takes the spare width, so the title label gets weightx 1.
        c.weightx = showButtons ? 0 : 1;
        add(titleLabel, c);
    }

    /**
     * Reporting the preferred size as the minimum stops a layout from shrinking the bar below its
     * summed width.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // An empty layout height falls back to 10 pixels.
        if (size.height == 0) {
            size.height = 10;
        }
        // Width is summed rather than taken from the layout. For example, a 16-pixel icon, an
        // 80-pixel title and two 14-pixel buttons give 16 + 80 + 15 + 14 + 14 = 139.
        int preferredWidth = iconLabel.getPreferredSize().width + titleLabel.getPreferredSize().width + 15;
        if (closeButton != null) preferredWidth += closeButton.getPreferredSize().width;
        if (minimizeButton != null) preferredWidth += minimizeButton.getPreferredSize().width;
        size.width = preferredWidth;
        return size;
    }

    public void setIcon(Icon icon) {
        iconLabel.setIcon(icon);
    }

    public void setMinimizeButtonVisible(boolean visible) {
        if (minimizeButton != null) minimizeButton.setVisible(visible);
    }

    public void setCloseButtonVisible(boolean visible) {
        if (closeButton != null) closeButton.setVisible(visible);
    }

    private void toggleMinimized(ActionEvent action) {
        // The flag is flipped before the branch, so going from expanded runs minimize. Both
        // listener chains receive the incoming event unchanged.
        minimized = !minimized;
        if (minimized) {
            minimize(action);
        } else {
            expand(action);
        }
    }

    private void minimize(ActionEvent action) {
        minimize();
        if (minimizeListener != null) {
            minimizeListener.actionPerformed(action);
        }
    }

    private void minimize() {
        if (minimizeButton != null) {
            minimizeButton.setMaximizeIcon();
        }
    }

    private void expand(ActionEvent action) {
        expand();
        if (expandListener != null) {
            expandListener.actionPerformed(action);
        }
    }

    private void expand() {
        if (minimizeButton != null) {
            minimizeButton.setMinimizeIcon();
        }
    }

}
