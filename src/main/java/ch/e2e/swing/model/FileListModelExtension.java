package ch.e2e.swing.model;

import java.awt.event.ActionListener;
import java.io.File;

/**
 * <code>FileListModelExtension</code> is an extension for the
 * <code>FileListModel</code>.
 */
public interface FileListModelExtension extends FileChooserModelExtension {
    /**
     * Get an action for a file.
     * @param file the file to get the action.
     * @return an action for a file.
     */
    ActionListener getAction(File file);

    /**
     * Get the multiple selection action.
     * @return the multiple selection action.
     */
    ActionListener getMultipleSelectionAction();

    /**
     * Check, if the file is selectable.
     * @param file the file to check.
     * @return <code>true</code> if the file can be selected.
     */
    boolean isSelectable(File file);
}
