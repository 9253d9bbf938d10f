/*
 * Chooses a tree cell renderer for each node by the exact runtime class of the node's value, and
 * falls back to a default renderer when that class has no entry. Constructors and
 * addRenderer/removeRenderer fill the class-to-renderer map, and getTreeCellRendererComponent
 * looks it up each time a cell is painted.
 */
package ch.e2e.swing.renderer;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class TreeCellRendererDelegator implements TreeCellRenderer {

    /**
     * Keys match exact classes only, so a subclass instance does not use its superclass's renderer
     * and goes to the default instead.
     */
    Map<Class<?>, TreeCellRenderer> delegates;

    private TreeCellRenderer defaultRenderer;

    public TreeCellRendererDelegator() {
        this.defaultRenderer = createDefaultRenderer();
        this.delegates = new HashMap<Class<?>, TreeCellRenderer>();
    }

    public TreeCellRendererDelegator(TreeCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
        this.delegates = new HashMap<Class<?>, TreeCellRenderer>();
    }

    public TreeCellRendererDelegator(Map<Class<?>, TreeCellRenderer> delegates) {
        this.defaultRenderer = createDefaultRenderer();
        // Copying the map means later changes to the caller's map do not change the lookups made
        // here.
        this.delegates = new HashMap<Class<?>, TreeCellRenderer>(delegates);
    }

    public TreeCellRendererDelegator(Map<Class<?>, TreeCellRenderer> delegates, TreeCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
        this.delegates = new HashMap<Class<?>, TreeCellRenderer>(delegates);
    }

    public void addRenderer(Class<?> clazz, TreeCellRenderer renderer) {
        delegates.put(clazz, renderer);
    }

    public TreeCellRenderer getRenderer(Class<?> clazz) {
        return delegates.get(clazz);
    }

    public void removeRenderer(Class<?> clazz) {
        delegates.remove(clazz);
    }

    public void setDefaultRenderer(TreeCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // The value must be non-null, because getClass on null throws NullPointerException.
        TreeCellRenderer renderer = delegates.get(value.getClass());
        if (renderer == null) {
            // The default must be non-null whenever a value's class has no entry, because the call
            // below runs on this renderer.
            renderer = defaultRenderer;
        }
        return renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }

    /**
     * The constructors call this, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected TreeCellRenderer createDefaultRenderer() {
        return new DefaultTreeCellRenderer();
    }

}
