package ch.e2e.resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates keys through one or more resource bundles of a locale.
 */
public class Translator {

	private final List<String> baseNames = new ArrayList<String>();
	private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();
	private final ClassLoader loader;
	private Locale locale;

	/**
	 * Creates a translator on a first bundle.
	 * @param baseName the name of the bundle.
	 * @param locale the locale.
	 * @param loader the class loader to load the bundles with.
	 */
	public Translator(String baseName, Locale locale, ClassLoader loader) {
		this.locale = locale;
		this.loader = loader;
		addMap(baseName);
	}

	/**
	 * Adds a bundle; the lookups search all bundles added.
	 * @param baseName the name of the bundle.
	 */
	public synchronized void addMap(String baseName) {
		if (!baseNames.contains(baseName)) {
			baseNames.add(baseName);
			load();
		}
	}

	/**
	 * Reloads every bundle for another locale.
	 * @param locale the locale.
	 */
	public synchronized void setLocale(Locale locale) {
		this.locale = locale;
		load();
	}

	/**
	 * Translates a key.
	 * @param key the key.
	 * @return the translation, or the key when no bundle has it.
	 */
	public String getTranslation(String key) {
		return getTranslation(key, key);
	}

	/**
	 * Translates a key.
	 * @param key the key.
	 * @param def the default.
	 * @return the translation, or <code>def</code> when no bundle has it.
	 */
	public synchronized String getTranslation(String key, String def) {
		for (ResourceBundle bundle : bundles) {
			if (bundle.containsKey(key)) {
				return bundle.getString(key);
			}
		}
		return def;
	}

	private void load() {
		bundles.clear();
		for (String baseName : baseNames) {
			try {
				bundles.add(ResourceBundle.getBundle(baseName, locale, loader));
			} catch (MissingResourceException ex) {
				// a missing bundle translates nothing
			}
		}
	}
}
