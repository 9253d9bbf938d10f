package ch.e2e.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * File helpers.
 */
public class FileUtilities {

	/**
	 * Lists the entries of a directory that a filter accepts.
	 * @param dir the directory.
	 * @param filter the filter, null for all entries.
	 * @param recursive true to include the entries of the sub-directories.
	 * @return the accepted entries, never null.
	 */
	public static File[] getFileList(File dir, FileFilter filter, boolean recursive) {
		List<File> result = new ArrayList<File>();
		File[] entries = dir.listFiles();
		if (entries != null) {
			for (File entry : entries) {
				if (filter == null || filter.accept(entry)) {
					result.add(entry);
				}
				if (recursive && entry.isDirectory()) {
					for (File sub : getFileList(entry, filter, true)) {
						result.add(sub);
					}
				}
			}
		}
		return result.toArray(new File[result.size()]);
	}

	/**
	 * Lists the sub-directories of a directory.
	 * @param dir the directory.
	 * @return the sub-directories, never null.
	 */
	public static File[] getAllDirectories(File dir) {
		File[] dirs = dir.listFiles(File::isDirectory);
		return dirs == null ? new File[0] : dirs;
	}

	/**
	 * Returns the chain of directories from the file-system root to a file.
	 * @param file the file.
	 * @return the absolute files from the root to <code>file</code>, both included.
	 */
	public static File[] getPathToRoot(File file) {
		LinkedList<File> path = new LinkedList<File>();
		for (File f = file.getAbsoluteFile(); f != null; f = f.getParentFile()) {
			path.addFirst(f);
		}
		return path.toArray(new File[path.size()]);
	}

	/**
	 * Returns the path of a file below a base directory.
	 * @param file the file.
	 * @param base the base directory.
	 * @return the relative path ending in the separator, or the absolute path
	 *         of <code>file</code> when it is not below <code>base</code>.
	 */
	public static String getRelativePath(File file, File base) {
		String path = getAbsolutePath(file);
		String basePath = getAbsolutePath(base);
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		if (path.startsWith(basePath)) {
			return path.substring(basePath.length());
		}
		return getAbsolutePath(file);
	}

	/**
	 * Returns the absolute path of a file.
	 * @param file the file.
	 * @return its absolute path.
	 */
	public static String getAbsolutePath(File file) {
		return file.getAbsolutePath();
	}

	/**
	 * Checks whether a directory has no entries.
	 * @param dir the directory.
	 * @return true when it has no entries.
	 */
	public static boolean isEmpty(File dir) {
		String[] entries = dir.list();
		return entries != null && entries.length == 0;
	}
}
