package ch.e2e.swing.model;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.util.DirectoryFilter;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractListModel;

/**
 * <code>FileListModel</code> is the <code>ListModel</code> for files and the
 * directories within a directory.
 */
public class FileListModel extends AbstractListModel {

    private ArrayList files = new ArrayList();
    private Directory selectedDirectory;
    private FileFilter selectedFileFilter;
    /**
     * -1 means nothing has been loaded yet, so the next reload goes ahead unless the directory
     * reports -1 or less.
     */
    private long lastModified = -1;
    private boolean includeDirectories = true;
    private FileListModelExtension extension;

    /**
     * Set the extension for this file list model.
     * @param extension the extension.
     */
    public void setExtension(FileListModelExtension extension) {
        this.extension = extension;
    }

    /**
     * Get the action for a file.
     * @param file the file.
     * @return the action, <code>null</code> if there is no extension.
     */
    public ActionListener getAction(File file) {
        return extension == null ? null : extension.getAction(file);
    }

    /**
     * Get the multiple selection action.
     * @return the action, <code>null</code> if there is no extension.
     */
    public ActionListener getMultipleSelectionAction() {
        return extension == null ? null : extension.getMultipleSelectionAction();
    }

    /**
     * {@inheritDoc}
     */
    public int getSize() {
        return files.size();
    }

    /**
     * {@inheritDoc}
     */
    public Object getElementAt(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index > -1 && index < files.size()) {
            return files.get(index);
        }

        return null;
    }

    /**
     * Set the <code>FileFilter</code> used.
     * @param selectedFileFilter the <code>FileFilter</code>.
     */
    public void setSelectedFileFilter(FileFilter selectedFileFilter) {
        // True only when the old and new filter differ by equals. Null to null is no change.
        // Resetting lastModified makes reload ignore the timestamp.
        if ((this.selectedFileFilter == null && selectedFileFilter != null) ||
                (selectedFileFilter != null &&
                !selectedFileFilter.equals(this.selectedFileFilter)) ||
                (this.selectedFileFilter != null &&
                !this.selectedFileFilter.equals(selectedFileFilter))) {
            this.selectedFileFilter = selectedFileFilter;
            lastModified = -1;

            // Without a directory there is nothing to list, so the reload waits for
            // setSelectedDirectory.
            if (selectedDirectory != null) {
                reload();
            }
        }
    }

    /**
     * Set the directory to display.
     * @param selectedDirectory the directory to display.
     */
    public void setSelectedDirectory(Directory selectedDirectory) {
        // Setting null after a directory also reloads, which empties the list.
        if ((selectedDirectory == null && this.selectedDirectory != null) ||
                (selectedDirectory != null &&
                this.selectedDirectory == null) ||
                (selectedDirectory != null &&
                !selectedDirectory.equals(this.selectedDirectory))) {
            this.selectedDirectory = selectedDirectory;
            lastModified = -1;
            reload();
        }
    }

    /**
     * Get an array of all indices for the specified file array.
     * @param fileArray the file array for which the indices will be found.
     * @return the indices of the file array.
     */
    public int[] getIndices(File[] fileArray) {
        // Files not in the list are skipped, so the result can be shorter than the input. It
        // follows the input order.
        ArrayList indicesList = new ArrayList();

        for (int i = 0; i < fileArray.length; i++) {
            int index = indexOf(fileArray[i]);

            if (index != -1) {
                indicesList.add(new Integer(index));
            }
        }

        int[] indices = new int[indicesList.size()];

        for (int i = 0; i < indices.length; i++) {
            indices[i] = ((Integer)indicesList.get(i)).intValue();
        }

        return indices;
    }

    /**
     * Get the index of the specified file.
     * @param file the file from which the index will be found.
     * @return the index of the file, <code>-1</code> if the file is not in the
     *     list.
     */
    public int indexOf(File file) {
        int result;

        if (file == null) {
            result = -1;
        } else {
            Object value;

            // Directories are stored as Directory entries and files as File, so a directory must
            // be wrapped before the lookup.
            if (file.isDirectory()) {
                value = Directory.getDirectory(file);
            } else {
                value = file;
            }

            result = files.indexOf(value);
        }

        return result;
    }

    /**
     * Indicate if the directories should be included in the model.
     * @param includeDirectories if <code>true</code> the directories will be
     *     included in the model.
     */
    public void setIncludeDirectories(boolean includeDirectories) {
        // The XOR is true only when the flag actually changes. internalReload bypasses the
        // timestamp check.
        if (this.includeDirectories ^ includeDirectories) {
            this.includeDirectories = includeDirectories;

            internalReload();
        }
    }

    /**
     * Reload the file list.
     */
    public void reload() {
        // Reloads only when the directory changed on disk since the last load. A null directory
        // always reloads, which clears the list.
        if (selectedDirectory == null ||
                lastModified < selectedDirectory.lastModified()) {
            lastModified = selectedDirectory == null ?
                    -1 : selectedDirectory.lastModified();

            internalReload();
        }
    }

    /**
     * Internal helper to reload the file list.
     */
    private void internalReload() {
        files.clear();

        // With a DirectoryFilter the directories come from the filtered listing below, so the
        // subdirectories are not added twice. In that case they are listed even when
        // includeDirectories is false.
        if (!(selectedFileFilter instanceof DirectoryFilter) &&
                includeDirectories && selectedDirectory != null) {
            files.addAll(selectedDirectory.getSubdirs());
        }

        // Without a filter only the subdirectories are listed. Subdirectories always come before
        // files.
        if (selectedFileFilter != null && selectedDirectory != null &&
                selectedDirectory.getDir() != null) {
            File[] fileArray = FileUtilities.getFileList(
                    selectedDirectory.getDir(), selectedFileFilter, false);
            // File ordering is by abstract pathname, whose case sensitivity depends on the
            // platform.
            Arrays.sort(fileArray);

            if (selectedFileFilter instanceof DirectoryFilter) {
                for (int i = 0; i < fileArray.length; i++) {
                    files.add(Directory.getDirectory(fileArray[i]));
                }
            } else {
                files.addAll(Arrays.asList(fileArray));
            }
        }

        fireContentsChanged(this, -1, -1);
    }
}
