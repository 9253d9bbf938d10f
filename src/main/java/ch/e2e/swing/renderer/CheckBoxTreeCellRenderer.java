/*
 * Tree cell renderer that can also tell whether a point falls on its check box.
 */
package ch.e2e.swing.renderer;

import javax.swing.tree.TreeCellRenderer;

public interface CheckBoxTreeCellRenderer extends TreeCellRenderer {

    public boolean isInCheckBox(int x, final int y);

}
