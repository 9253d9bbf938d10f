/*
 * Serves one tree as both its cell renderer and its cell editor. Drawing goes to a CellRenderer
 * handed to the DefaultTreeCellEditor base. Editing shows the model's text for a node and an icon
 * from RendererPreferences. The tree model decides last whether a node may be edited, and only
 * after the base class's own checks pass.
 */
package ch.e2e.swing.renderer;

import ch.e2e.swing.Tree;
import ch.e2e.swing.model.AbstractTreeModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class AbstractTreeCellRenderer extends DefaultTreeCellEditor implements TreeCellRenderer, Logging {

	private AbstractTreeModel treeModel;
	private Object selectedNode;
	private RendererPreferences rendererPreferences;

	public AbstractTreeCellRenderer(Tree tree, AbstractTreeModel treeModel) {
		// The base class keeps this CellRenderer as the renderer used below; its
		// RendererPreferences is a separate instance from the field set after it.
		super(tree, new CellRenderer(new RendererPreferences(treeModel)));
		this.treeModel = treeModel;
		rendererPreferences = new RendererPreferences(treeModel);
	}


    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
    	// The base editor gets the model's string rather than the node, so editing starts with
    	// that text; the icon the base chose is then replaced.
    	Component editor = super.getTreeCellEditorComponent(tree, treeModel.toString( value ), isSelected, expanded, leaf, row);
    	editingIcon = rendererPreferences.getEditingIcon(value, leaf, expanded);
    	return editor;
    }


    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    	try {
    		return renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    	} catch(Exception ex) {
    		System.out.println("caught exception in getTreeCellRendererComponent");
    		ex.printStackTrace();
    		// If drawing one cell fails, a plain label of value.toString() lets the tree keep
    		// painting.
    		return new JLabel(value.toString());
    	}
    }


    public boolean isCellEditable(EventObject event) {
        boolean result = false;
        if (super.isCellEditable(event)) {
            if (event instanceof MouseEvent) {
                // remember the node under the mouse
                MouseEvent e = (MouseEvent)event;
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null)
					selectedNode = path.getLastPathComponent();
            } else {
                // keyboard or programmatic start: the selected node is edited
                selectedNode = lastPath == null ? null : lastPath.getLastPathComponent();
            }
   			// selectedNode is the node under the mouse, or the one at lastPath for other events;
   			// with no row under the point it keeps its earlier value.
   			if(treeModel.isEditable(selectedNode)) {
   				result = true;
   			}
        }
        return result;
    }

}
