package ch.e2e.swing.model;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.tree.TreePath;

/**
 * <code>DirectoryTreeModel</code> is a <code>TreeModel</code> implementation
 * for directories.
 */
public class DirectoryTreeModel extends AbstractTreeModel {

    private Directory root;
    private ActionListener executeAction;
    private DirectoryTreeModelExtension extension;

    /**
     * Create a new <code>DirectoryTreeModel</code> with the specified root
     * directory.
     * @param root the root directory.
     */
    public DirectoryTreeModel(Directory root) {
        super("ch.e2e.swing.filechooser.directorytree"); //$NON-NLS-1$

        // A null root falls back to the global root here, but setRoot stores whatever it is given.
        this.root = root == null ? Directory.getRoot() : root;
    }

    /**
     * Set the root of this directory tree model.
     * @param root the root directory.
     */
    public void setRoot(Directory root) {
        this.root = root;

        // The root change is announced first, then a structure change from the new root, so views
        // rebuild from it.
        fireRootChanged();

        fireTreeStructureChanged(new TreePath(root));
    }

    /**
     * Set the extension for this directory tree model.
     * @param extension the extension.
     */
    public void setExtension(DirectoryTreeModelExtension extension) {
        // The extension must not be null. Its properties are merged before it is stored.
        getProperties().addProperties(extension.getPropertiesExtension());
        this.extension = extension;
    }

    /**
     * Set the execute action.
     * @param executeAction the executeAction to set
     */
    public void setExecuteAction(ActionListener executeAction) {
        this.executeAction = executeAction;
    }

    /**
     * Get the execute action.
     * @param value the value to get the action for.
     * @return the execute action.
     */
    public ActionListener getExecuteAction(TreePath[] value) {
        // The same listener is returned whatever paths are passed.
        return executeAction;
    }

    /**
     * Set the selected directory.
     * @param selectedDirectory the selected directory.
     * @return a tree path to the selected directory.
     */
    public TreePath setSelectedDirectory(File selectedDirectory) {
        return setSelectedDirectory(Directory.getDirectory(selectedDirectory));
    }

    /**
     * Set a directory as selected.
     * @param selectedDirectory the directory to select.
     * @return a tree path formed by all parent directories.
     */
    public TreePath setSelectedDirectory(Directory selectedDirectory) {
        // Walks up to the nearest ancestor that exists on disk, stopping at a directory without a
        // dir. The root is returned as it is.
        if (!selectedDirectory.isRoot()) {
	        while (selectedDirectory.getDir() != null &&
	                !selectedDirectory.getDir().exists()) {
	            selectedDirectory = selectedDirectory.getParent();
	        }
        }

        Directory[] path = selectedDirectory.getPathToRoot();

        return new TreePath(path);
    }

    /**
     * {@inheritDoc}
     */
    public Object getRoot() {
        return root;
    }

    /**
     * {@inheritDoc}
     */
    public int getIndexOfChild(Object parent, Object child) {
        // Index, count, child and leaf all use the existing-only views of Directory. Mixing in the
        // full subdirectory list would misalign the indices.
        return ((Directory)parent).indexOfExisting((Directory)child);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLeaf(Object node) {
        return ((Directory)node).sizeExisting() == 0;
    }

    /**
     * {@inheritDoc}
     */
    public int getChildCount(Object parent) {
        return ((Directory)parent).sizeExisting();
    }

    /**
     * {@inheritDoc}
     */
    public Object getChild(Object parent, int index) {
        return ((Directory)parent).getExisting(index);
    }

    /**
     * {@inheritDoc}
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getDefaultTypes() {
        // Type ids 0 to 2 map to the filesystem, disc and folder keys.
        return new Object[][] {
            new Object[] {new Integer(0), "filesystem"}, //$NON-NLS-1$
            new Object[] {new Integer(1), "disc"}, //$NON-NLS-1$
            new Object[] {new Integer(2), "folder"}
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeString(int type) {
        String result = null;

        if (extension != null) {
            result = extension.getTypeString(type);
        }

        // Never returns null. The result is empty when there is no extension or the extension has
        // no text for the type.
        if (result == null) {
            result = ""; //$NON-NLS-1$
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType(Object value) {
        Directory dir = (Directory)value;

        return dir.getType(extension);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font getFont(Object value, Font originalFont) {
        Directory dir = (Directory)value;

        // The extension is asked twice. A null answer keeps the original font.
        return extension != null &&
                extension.getFont(dir.getDir(), originalFont) != null ?
                        extension.getFont(dir.getDir(), originalFont) :
                            originalFont;
    }
}
