package ch.e2e.logging;

import java.util.logging.Logger;

/**
 * Hands out the loggers of the ch.e2e packages.
 */
public class LogManager {

	/**
	 * Returns the logger of the given name.
	 * @param name the name of the logger, usually the package name.
	 * @return the <code>java.util.logging.Logger</code> of that name.
	 */
	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
