package ch.e2e.resource;

import java.awt.Color;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A set of string properties, loaded from a properties bundle of the class
 * path, that can also read colours.
 */
public class Properties {

	private final Map<String, String> values = new HashMap<String, String>();
	private final ClassLoader classLoader;

	/**
	 * Creates an empty set.
	 */
	public Properties() {
		this.classLoader = Properties.class.getClassLoader();
	}

	/**
	 * Loads the bundle of the given name, such as
	 * <code>ch.e2e.swing.swing</code> for <code>ch/e2e/swing/swing.properties</code>.
	 * @param name the name of the bundle.
	 */
	public Properties(String name) {
		this(name, Properties.class.getClassLoader());
	}

	/**
	 * Loads the bundle of the given name through a class loader.
	 * @param name the name of the bundle.
	 * @param classLoader the class loader.
	 */
	protected Properties(String name, ClassLoader classLoader) {
		this.classLoader = classLoader;
		load(name);
	}

	/**
	 * Merges the bundle of the given name into this set.
	 * @param name the name of the bundle.
	 */
	protected void load(String name) {
		ResourceBundle bundle = ResourceBundle.getBundle(name, Locale.getDefault(), classLoader);
		for (String key : bundle.keySet()) {
			values.put(key, bundle.getString(key));
		}
	}

	/**
	 * Merges another set into this one.
	 * @param other the other set.
	 */
	public void addProperties(Properties other) {
		values.putAll(other.values);
	}

	/**
	 * @return the class loader the properties were loaded with.
	 */
	public ClassLoader getUsedClassLoader() {
		return classLoader;
	}

	/**
	 * Returns a property.
	 * @param key the key.
	 * @return the value.
	 * @throws MissingResourceException when the key is missing.
	 */
	public String getString(String key) {
		String value = values.get(key);
		if (value == null) {
			throw new MissingResourceException("missing key " + key, getClass().getName(), key);
		}
		return value;
	}

	/**
	 * Returns a colour written as <code>r,g,b</code> or as
	 * <code>#rrggbb</code>.
	 * @param key the key.
	 * @return the colour.
	 * @throws MissingResourceException when the key is missing.
	 */
	public Color getColor(String key) {
		String value = getString(key).trim();
		if (value.indexOf(',') == -1) {
			return Color.decode(value);
		}
		String[] rgb = value.split("\\s*,\\s*");
		return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}

	/**
	 * Returns a colour, or a default when the key is missing.
	 * @param key the key.
	 * @param def the default colour.
	 * @return the colour.
	 */
	public Color getColor(String key, Color def) {
		return values.containsKey(key) ? getColor(key) : def;
	}
}
