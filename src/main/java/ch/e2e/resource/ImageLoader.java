package ch.e2e.resource;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from the class path.
 */
public class ImageLoader {

	private static final int PLACEHOLDER_SIZE = 16;

	/**
	 * Loads an icon through the class loader of this class.
	 * @param path the resource path, such as <code>ch/e2e/swing/close.gif</code>.
	 * @param placeholder true to get a blank icon when the resource is missing.
	 * @return the icon, a blank one or null when the resource is missing.
	 */
	public static ImageIcon loadIcon(String path, boolean placeholder) {
		return loadIcon(path, placeholder, ImageLoader.class.getClassLoader());
	}

	/**
	 * Loads an icon through the given class loader.
	 * @param path the resource path, such as <code>ch/e2e/swing/close.gif</code>.
	 * @param placeholder true to get a blank icon when the resource is missing.
	 * @param loader the class loader to load the resource with.
	 * @return the icon, a blank one or null when the resource is missing.
	 */
	public static ImageIcon loadIcon(String path, boolean placeholder, ClassLoader loader) {
		URL url = path == null ? null : loader.getResource(path);
		if (url != null) {
			return new ImageIcon(url);
		}
		if (placeholder) {
			return new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB));
		}
		return null;
	}
}
