/*
 * Serves as both a Swing chooser filter and a java.io filter, with directories always rejected and
 * every file left to acceptFile.
 */
package ch.e2e.swing.util;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public abstract class FileChooserFilter extends FileFilter
		implements java.io.FileFilter, FilenameFilter {

	public abstract String getDescription();

	public abstract boolean acceptFile(File f);

	@Override
	public String toString() {
		return getDescription();
	}

	public String getExtension() {
		return "";
	}

	@Override
	public final boolean accept(File dir, String name) {
		// Joins dir and name so acceptFile sees a full path.
		return accept(new File(dir, name));
	}

	@Override
	public final boolean accept(File f) {
		if (f.isDirectory()) {
			return false;
		}
		return acceptFile(f);
	}
}
