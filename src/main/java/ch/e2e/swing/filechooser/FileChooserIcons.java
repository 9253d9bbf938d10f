package ch.e2e.swing.filechooser;

import ch.e2e.resource.ImageLoader;

import javax.swing.ImageIcon;

/**
 * This interface is used by the filechooser GUI classes.<br>
 * It defines the icons they use.<br>
 */
public interface FileChooserIcons {
	/**
	* The disc icon
	*/
	ImageIcon discIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/disc.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The closed folder icon
	*/
	ImageIcon folderIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The opened folder icon
	*/
	ImageIcon folderOpenIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_open.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The opened folder one level up icon
	*/
	ImageIcon folderUpIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_up.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The closed folder home icon
	*/
	ImageIcon folderHomeIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_home.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The big closed folder home icon
	*/
	ImageIcon folderHomeBigIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_home_big.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The big folder desktop icon
	*/
	ImageIcon folderDesktopBigIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_desktop_big.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The new closed folder icon
	*/
	ImageIcon folderNewIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_new.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The big new closed folder icon
	*/
	ImageIcon folderNewBigIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_new_big.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The delete folder icon
	*/
	ImageIcon folderDeleteIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/folder_delete.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The show folders check box icon
	*/
	ImageIcon showFoldersIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/show_folders.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The show files check box icon
	*/
	ImageIcon showFilesIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/show_files.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The filesystem icon
	*/
	ImageIcon filesystemIcon = ImageLoader.loadIcon("ch/e2e/swing/filechooser/filesystem.gif", true, FileChooserIcons.class.getClassLoader());
	/**
	* The small empty icon
	*/
	ImageIcon nullIcon = ImageLoader.loadIcon("dummy", true, FileChooserIcons.class.getClassLoader());
	/**
	* The small icon width in pixels
	*/
	int smallIconWidth = 16;
}
