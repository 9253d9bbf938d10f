package ch.e2e.swing.model;

import ch.e2e.io.FileUtilities;

import java.io.File;

/**
 * <code>FileSystem</code> is a simple <code>File</code> wrapper class.
 */
public class FileSystem {
    /**
     * Get all directories from a file.
     * @param dir the directory to get the sub-directories.
     * @return the sub-directories.
     */
    public File[] getAllDirectories(File dir) {
        File[] dirs;

        if (dir == null) {
            dirs = File.listRoots();
        } else {
            dirs = FileUtilities.getAllDirectories(dir);
        }

        return dirs;
    }

    /**
     * Get the path to the root element.
     * @param directory the directory from which the path will be found.
     * @return the nodes to the root directory.
     */
    public File[] getPathToRoot(File directory) {
        return FileUtilities.getPathToRoot(directory);
    }

    /**
     * Get all file system roots.
     * @return all file system roots.
     */
    public File[] getRoots() {
        return File.listRoots();
    }
}
