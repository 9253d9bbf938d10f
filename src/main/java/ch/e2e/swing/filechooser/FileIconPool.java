/*
 * Picks the icon shown for each file in the file lists by keying icons on lower-cased file
 * extensions in a table filled with defaults at construction. All callers share one lazily created
 * pool. getIcon tries the extension, then the inherited folderIcon for directories or newFile for
 * missing files, and falls back to unknownFile.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.resource.ImageLoader;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class is used to distribute the right icons for the file list cell
 * renderers.
 */
public class FileIconPool implements FileChooserIcons {
	private static FileIconPool sharedInstance;
	/**
	 * Keys are always lower-cased here and in getIcon, so "Data.XML" matches the "xml" entry.
	 */
	private Hashtable iconTable = new Hashtable();
	private ImageIcon newFile;
	private ImageIcon unknownFile;
	
	private FileIconPool() {
		registerIcon("wsdl", "ch/e2e/swing/filechooser/file.wsdl.gif");
		registerIcon("xml", "ch/e2e/swing/filechooser/file_xml.gif");
		registerIcon("xsd", "ch/e2e/swing/filechooser/file_xsd.gif");
		registerIcon("txt", "ch/e2e/swing/filechooser/file_text.gif");
		registerIcon("zip", "ch/e2e/swing/filechooser/file_zip.gif");
		unknownFile = ImageLoader.loadIcon("ch/e2e/swing/filechooser/file.unknown.gif", true, getClass().getClassLoader());
		newFile = ImageLoader.loadIcon("ch/e2e/swing/filechooser/file.new.gif", true, getClass().getClassLoader());
	}
	
	/**
	 * The pool is built on the first call and reused afterwards, so icons registered by one caller
	 * are seen by all.
	 */
	public static FileIconPool getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new FileIconPool();
		}
		return sharedInstance;
	}

	/**
	 * Loads through this class's loader, the same way the built-in defaults are loaded.
	 */
	public void registerIcon(String fileExtension, String imageName) {
		registerIcon(fileExtension, imageName, FileIconPool.class.getClassLoader());
	}
	
	public void registerIcon(String fileExtension, String imageName, ClassLoader classLoader) {
		registerIcon(fileExtension, ImageLoader.loadIcon(imageName, true, classLoader));
	}
	
	public void registerIcon(String fileExtension, Icon icon) {
		iconTable.put(fileExtension.toLowerCase(), icon);
	}

	public Icon getIcon(File file) {
		String filename = file.getName();
		int index = filename.lastIndexOf('.');
		String extension;
		// names without a dot are looked up as a whole
		if (index == -1) {
			extension = filename;
		} else {
			extension = filename.substring(index + 1);
		}
		Icon result = (Icon) iconTable.get(extension.toLowerCase());
		// A registered icon wins over the folder icon for a directory. A missing file gets newFile
		// even when its extension is registered, e.g. an unsaved "out.xml".
		if (result == null && file.isDirectory()) {
			result = folderIcon;
		} else if (!file.exists()) {
			result = newFile;
		}
		// Existing plain files with unregistered extensions, such as "notes" or "a.log", end up
		// with unknownFile.
		if (result == null) {
			result = unknownFile;
		}
		return result;
	}
	

}
