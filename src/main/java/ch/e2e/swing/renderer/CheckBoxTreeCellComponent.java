/*
 * Wraps another tree cell renderer so that each row shows a check box in front of the wrapped
 * renderer's component. It also acts as a tree cell editor that reuses the same panel. The check
 * state is kept outside, in a SelectionDelegator keyed by the row value: drawing a row asks
 * isSelected, and clicking the box calls setSelected. One CheckBoxPanel serves every render and
 * edit call, so its value field holds the row value passed to the most recent update.
 */
package ch.e2e.swing.renderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

public class CheckBoxTreeCellComponent extends AbstractCellEditor implements TreeCellEditor, CheckBoxTreeCellRenderer {


    /**
     * Callback that stores and reports the checked state for each tree value; the panel never
     * keeps that state itself.
     */
    public interface SelectionDelegator {
		public void setSelected(Object value, boolean selected);
		public boolean isSelected(Object value);
	}


	private final CheckBoxPanel component;
    private final TreeCellRenderer renderer;

    public CheckBoxTreeCellComponent(TreeCellRenderer renderer, SelectionDelegator selectionDelegator) {
        this.renderer = renderer;
        component = new CheckBoxPanel(selectionDelegator);
    }

    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        // The wrapped renderer builds the row's normal component first; the panel then places it
        // beside the check box, and the same panel instance comes back for every row.
        component.update(value, renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus));
        return component;
    }

    public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected, final boolean expanded, final boolean leaf, final int row) {
        // Editing reuses rendering with hasFocus set to true, so the editor and the renderer work
        // on the same panel and its stored value.
        return getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }

    /**
     * Component.contains expects coordinates relative to the check box's own bounds, so the caller
     * must convert tree coordinates first.
     */
    public boolean isInCheckBox(final int x, final int y) {
        return component.isInCheckBox(x, y);
    }

    public Object getCellEditorValue() {
        return component.getValue();
    }


    private static class CheckBoxPanel extends JPanel {

        private final JCheckBox checkBox;
        private final SelectionDelegator selectionDelegator;
        private Object value;

        public CheckBoxPanel(final SelectionDelegator selectionDelegator) {
            super(new BorderLayout());
            this.selectionDelegator = selectionDelegator;

            checkBox = new JCheckBox();
            checkBox.setOpaque(false);
            checkBox.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    // Reads the value field at click time, which is the value from the last update
                    // call rather than the value seen when the listener was created.
                    CheckBoxPanel.this.selectionDelegator.setSelected(value, checkBox.isSelected());
                }
            });

            setOpaque(false);

            add(checkBox, BorderLayout.BEFORE_LINE_BEGINS);
        }

        public Object getValue() {
            return value;
        }

        public boolean isInCheckBox(final int x, final int y) {
            return checkBox.contains(x, y);
        }

        public void update(final Object value, final Component rendererComponent) {
            this.value = value;
            // The box is set from the delegator on every update, so a state changed elsewhere
            // shows up on the next repaint.
            checkBox.setSelected(selectionDelegator.isSelected(value));

            // BorderLayout keeps one component per region, so the latest renderer component takes
            // the center slot.
            add(rendererComponent, BorderLayout.CENTER);
        }
    }


}
