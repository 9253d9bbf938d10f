/*
 * A text field that holds one directory path, shown either absolute or relative to an optional
 * root, and turns the typed text back into a Directory. setRoot switches the document between
 * relative and absolute mode and rewrites the text. setSelectedDirectory stores a directory only
 * when setText can show it. Pressing Enter resolves the text through getFiles and sends a
 * DirectorySelectedEvent to the listeners chained by the multicaster.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.document.DirectoryTextFieldDocument;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * TextField for using Directories.
 */
public class DirectoryField extends FileTextField implements ActionListener {
	
	/**
	 * Directory-Listener
	 */
	private DirectorySelectedListener directoryListener;
	
	/**
	 * Root-Directory
	 */
	private Directory root;
	
	/**
	 * Creates a new DirectoryField.
	 */
	public DirectoryField() {
		super(new DirectoryTextFieldDocument());
		addActionListener(this);
	}
	
	/**
	 * @param root Directory all other directories are relative to
	 */
	public void setRoot(File root) {
		setRoot(Directory.getDirectory(root));
	}
	
	/**
	 * @param root Directory all other directories are relative to
	 */
	public void setRoot(Directory root) {
		// A null root, or a root without a dir, turns relative mode off; either way the current
		// selection is then written back as text in the new mode.
		if (root == null || root.getDir() == null) {
			this.root = null;
			((DirectoryTextFieldDocument) getDocument()).setRelative(false);
		} else {
			((DirectoryTextFieldDocument) getDocument()).setRelative(true);
			this.root = root;
		}
		setText(getSelectedDirectory());
	}
	
	/**
	 * @param directory Select a directory.
	 */
	public void setSelectedDirectory(Directory directory) {
		if (setText(directory)) {
			super.setSelectedDirectory(directory);
		}
	}
	
	/**
	 * Set text-value.
	 * @param directory Directory to set
	 * @return true if directory can be set, otherwise false
	 */
	public boolean setText(Directory directory) {
		// An empty path is written when the directory is null or has no dir.
		boolean result = true;
		String path = "";
		if (directory != null) {
			if (root == null || directory.getDir() == null) {
				if (directory.getDir() != null) {
					path = directory.getDir().getAbsolutePath();
				}
			} else {
				String relativePath =
					FileUtilities.getRelativePath(directory.getDir(), root.getDir());
				// An absolute result means the directory cannot be shown relative to root, so
				// false is returned and both the text and the selection stay unchanged.
				if ((new File(relativePath)).isAbsolute()) {
					result = false;
				} else {
					// A trailing separator is cut off, so "sub/dir/" becomes "sub/dir".
					if (relativePath.endsWith("/")
				    || relativePath.endsWith("\\")) {
						path = relativePath.substring(0, relativePath.length() - 1);
					}
				}
			}
		}
		if (result) {
			setText(path);
		}
		return result;
	}
	
	/**
	 * @return Selected directory, or null if none is set.
	 */
	public Directory getSelectedDirectory() {
		Directory result = null;
		// Without a root, empty text returns the inherited selection; otherwise the text is
		// resolved against that selection's dir, or against the working directory if there is no
		// selection.
		if (root == null) {
			if (getText().length() == 0) {
				result = super.getSelectedDirectory();
			} else {
				if (super.getSelectedDirectory() == null) {
					result = createResult(null);
				} else {
					result = createResult(super.getSelectedDirectory().getDir());
				}
			}
		} else {
			// With a root, empty text stands for the root itself, but only if the root has a dir.
			if (getText().length() == 0) {
				if (root.getDir() != null) {
					result = root;
				}
			} else {
				result = createResult(root.getDir());
			}
		}
		return result;
	}
	
	/**
	 * @param file root
	 * @return Result
	 */
	private Directory createResult(File file) {
		File f = new File(getText());
		// For example, the text "docs" with file /home/u gives /home/u/docs; absolute text is kept
		// as typed.
		if (!f.isAbsolute()) {
			if (file == null) {
				f = f.getAbsoluteFile();
			} else {
				f = new File(file, f.getPath());
			}
		}
		return Directory.getDirectory(f);
	}
	
	/**
	 * @param listener DirectorySelectedListener
	 */
	public void addDirectorySelectedListener(DirectorySelectedListener listener) {
		directoryListener = DirectorySelectedEventMulticaster.addListener(directoryListener, listener);
	}
	
	/**
	 * @param listener DirectorySelectedListener
	 */
	public void removeDirectorySelectedListener(DirectorySelectedListener listener) {
		directoryListener = DirectorySelectedEventMulticaster.removeListener(directoryListener, listener);
	}
	
	/**
	 * @return File
	 */
	public File[] getFiles() {
		// Always returns a one-element array.
		File[] result = new File[1];
		if (getText().length() > 0) {
			result[0] = new File(getText());
			if (!result[0].isAbsolute()) {
				// Relative text is resolved against the root's dir, else the selected dir, else
				// the working directory.
				result[0] = root == null && selectedDirectory == null ? result[0].getAbsoluteFile()
					: new File(root == null ? selectedDirectory.getDir() : root.getDir(), getText());
			}
		} else {
			result[0] = this.selectedDirectory.getDir();
		}
		return result;
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		fireDirectorySelected();
	}
	
	/**
	 * Fires a DirectorySelected event to all listeners.
	 */ 
    private void fireDirectorySelected() {
		// The event is built only when a listener is registered, and it carries the first file
		// from getFiles as a Directory.
		if (directoryListener != null) {
			DirectorySelectedEvent event
				= new DirectorySelectedEvent(this, Directory.getDirectory(getFiles()[0]));
			directoryListener.directorySelected(event);
		}
	}
	
}
