/*
 * A list cell renderer that wraps a JList's current renderer and installs itself in its place. A
 * mouse handler on the list records the index of the cell under the pointer and repaints the old
 * and new cells. When a cell is painted, the delegate renders it and the hovered cell gets the
 * look and feel's focus highlight border. uninstall puts the delegate back and removes the mouse
 * handler.
 */
package ch.e2e.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import sun.swing.DefaultLookup;

public class RolloverListCellRenderer implements ListCellRenderer {

    private final JList list;

    private final ListCellRenderer delegate;

    private final MouseAdapter mouseHandler;

    /**
     * Index of the cell under the pointer, or -1 when the pointer is over no cell.
     */
    private int rolloverIndex = -1;

    @SuppressWarnings("restriction")
    public RolloverListCellRenderer(final JList list) {
        this.list = list;
        // Taken before replacing the list's renderer, so the delegate is the previous renderer and
        // not this one.
        delegate = list.getCellRenderer();
        list.setCellRenderer(this);
        mouseHandler = new MouseAdapter() {
            public void mouseMoved(MouseEvent ev) {
                // locationToIndex returns the nearest cell even when the pointer is past the last
                // row, so cell bounds are checked below.
                int mouseIndex = list.locationToIndex(ev.getPoint());
                // Updates when the index changes or when the pointer has left the current cell
                // while the nearest index stays the same.
                if (mouseIndex != rolloverIndex || (rolloverIndex != -1 && !list.getCellBounds(rolloverIndex, rolloverIndex).contains(ev.getPoint()))) {
                    // Repaints the old cell so its rollover border disappears.
                    Rectangle bounds = list.getCellBounds(rolloverIndex, rolloverIndex);
                    if (bounds != null)
                        list.repaint(bounds);

                    bounds = list.getCellBounds(mouseIndex, mouseIndex);
                    // Example: three 20-pixel rows and the pointer at y = 70 give index 2, whose
                    // bounds 40 to 60 do not contain it, so the index becomes -1.
                    if (bounds == null || !bounds.contains(ev.getPoint())) {
                        rolloverIndex = -1;
                    } else {
                        rolloverIndex = mouseIndex;
                        list.repaint(bounds);
                    }
                }
            }

            public void mouseExited(MouseEvent ev) {
                Rectangle bounds = list.getCellBounds(rolloverIndex, rolloverIndex);
                rolloverIndex = -1;
                if (bounds != null)
                    list.repaint(bounds);
            }
        };
        list.addMouseListener(mouseHandler);
        list.addMouseMotionListener(mouseHandler);
    }

    public void uninstall() {
        // Restores the delegate only while this renderer is still installed, so a renderer set
        // later is not replaced.
        if (list.getCellRenderer() == this) {
            list.setCellRenderer(getDelegate());
        }
        list.removeMouseListener(mouseHandler);
        list.removeMouseMotionListener(mouseHandler);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JComponent comp;
        // When another renderer has been installed, rendering is forwarded to it and no rollover
        // border is applied.
        if (list.getCellRenderer() == this) {
            comp = (JComponent) getDelegate().getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (index == getRolloverIndex()) {
                ComponentUI ui = UIManager.getDefaults().getUI(comp);
                // The border is read from the UI defaults under List.focusCellHighlightBorder for
                // the rendered component.
                Border border = DefaultLookup.getBorder(comp, ui, "List.focusCellHighlightBorder");
                comp.setBorder(border);
            }
        } else {
            comp = (JComponent) list.getCellRenderer().getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        return comp;
    }

    protected final int getRolloverIndex() {
        return rolloverIndex;
    }

    protected final ListCellRenderer getDelegate() {
        return delegate;
    }
}
