package ch.e2e.resource;

import java.util.MissingResourceException;

/**
 * Properties that name further bundles to merge in: where the bundle holds
 * the key <code>mapsKey</code>, its value is a comma-separated list of bundle
 * names, each loaded through the same class loader.
 */
public class MultiMapProperties extends Properties {

	/**
	 * Loads a bundle and the bundles it names.
	 * @param name the name of the bundle.
	 * @param mapsKey the key that names further bundles.
	 * @param classLoader the class loader.
	 */
	public MultiMapProperties(String name, String mapsKey, ClassLoader classLoader) {
		super(name, classLoader);
		try {
			for (String map : getString(mapsKey).split(",")) {
				load(map.trim());
			}
		} catch (MissingResourceException ex) {
			// the bundle names no further bundles
		}
	}
}
