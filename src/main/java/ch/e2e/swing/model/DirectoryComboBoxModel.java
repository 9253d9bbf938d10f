/*
 * Keeps a combo box list of directories that starts as the root plus the root's subdirectories,
 * and expands the chain leading to the selected directory in place. When the selection changes,
 * setSelectedItem first removes the chain that was inserted for the previous selection, using
 * removeUntilRootFolder. It then inserts the new chain right after its top-level entry. Every
 * change notifies listeners with -1 bounds.
 */
package ch.e2e.swing.model;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * <code>DirectoryComboBoxModel</code> is a <code>ComboBoxModel</code>
 * implementation for directories.
 */
public class DirectoryComboBoxModel extends AbstractListModel implements MutableComboBoxModel {

    /**
     * Holds Directory objects. The mutators below accept any Object without checking its type.
     */
    private ArrayList directories = new ArrayList();
    private Directory selectedDir;

    /**
     * Create a new <code>DirectoryComboBoxModel</code>.
     */
    public DirectoryComboBoxModel() {
        // Seeds only the first two levels. Deeper directories appear only while they lie on the
        // selected path.
        Directory root = Directory.getRoot();

        directories.add(root);
        directories.addAll(root.getSubdirs());
    }

    /**
     * {@inheritDoc}
     */
    public int getSize() {
        return directories.size();
    }

    /**
     * {@inheritDoc}
     */
    public Object getElementAt(int index) {
        return directories.get(index);
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectedItem(Object selectedItem) {
        // Does nothing when the new item equals the current directory's getDir() value.
        if (selectedDir == null || selectedItem == null || !selectedItem.equals(selectedDir.getDir())) {
            // Must run before selectedDir is replaced, because the old chain is found from the old
            // selection.
            removeUntilRootFolder(selectedDir);

            selectedDir = (Directory)selectedItem;

            Directory[] path = selectedDir == null ? new Directory[0] : selectedDir.getPathToRoot();

            // Paths of length two or less need no extra entries, since those levels were seeded by
            // the constructor.
            if (path.length > 2) {
                // The second path element is the top-level entry that the chain is inserted after.
                Directory root = path[1];

                path = Directory.getRoot().getPath(selectedDir);

                int index = directories.indexOf(root);

                for (int i = 1; i < path.length; i++) {
                    // Starting i at 1 places path[1] directly after the anchor at index, and each
                    // later element follows in order.
                    directories.add(index + i, path[i]);
                }
            }

            // The same -1 bounds that DefaultComboBoxModel uses for a selection change, so
            // listeners reread the model.
            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object getSelectedItem() {
        return selectedDir;
    }

    /**
     * {@inheritDoc}
     */
    public void removeElementAt(int index) {
        // None of these mutators change selectedDir.
        directories.remove(index);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public void insertElementAt(Object directory, int index) {
        directories.add(index, directory);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public void removeElement(Object directory) {
        directories.remove(directory);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Remove all directories from the model.
     */
    public void removeAllElements() {
        directories.clear();
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public void addElement(Object directory) {
        directories.add(directory);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Internal helper to remove the directory and its parents up to the
     * root folder from the list.
     * @param directory the directory to start with.
     */
    private void removeUntilRootFolder(Directory directory) {
        // A null directory or one without a parent leaves the list unchanged.
        if (directory != null && directory.getParent() != null) {
            Directory parent = directory;

            // Removes the directory and each ancestor in turn. It stops at the first one whose
            // parent's getDir() is null, so that one stays listed.
            while (parent.getParent().getDir() != null) {
                directories.remove(parent);
                parent = parent.getParent();
            }
        }
    }
}
