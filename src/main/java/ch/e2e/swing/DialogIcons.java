/*
 * Shared dialog icons, loaded through ImageLoader from classpath paths with this interface's class
 * loader.
 */
package ch.e2e.swing;

import ch.e2e.resource.ImageLoader;

import javax.swing.ImageIcon;

public interface DialogIcons {

	/**
	 * Interface fields are static final, so each icon is loaded once when the interface is
	 * initialised and shared by all users.
	 */
	public ImageIcon questionBigIcon = ImageLoader.loadIcon(
			"ch/e2e/swing/question_big.gif", true,
			DialogIcons.class.getClassLoader());

	public ImageIcon errorBigIcon = ImageLoader.loadIcon(
			"ch/e2e/swing/error_big_icon.gif", true, DialogIcons.class
					.getClassLoader());

	public ImageIcon warningBigIcon = ImageLoader.loadIcon(
			"ch/e2e/swing/warning_big_icon.gif", true, DialogIcons.class
					.getClassLoader());

	public ImageIcon infoBigIcon = ImageLoader.loadIcon(
			"ch/e2e/swing/info_big_icon.gif", true, DialogIcons.class
					.getClassLoader());
	
	public ImageIcon nullIcon  = ImageLoader.loadIcon("dummy", true, DialogIcons.class.getClassLoader());
}
