/*
 * Lets subclasses decide only on directories: accept rejects every non-directory and leaves
 * directories to acceptDirectory.
 */
package ch.e2e.swing.util;

import java.io.File;
import java.io.FileFilter;

public abstract class DirectoryFilter implements FileFilter {

	public abstract boolean acceptDirectory(File f);

	@Override
	public final boolean accept(File f) {
		boolean result = false;
		if (f.isDirectory()) {
			result = acceptDirectory(f);
		}
		return result;
	}
}
