/*
 * Gives one shared logger, named for this package, to every class that implements this interface.
 */
package ch.e2e.swing.renderer;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

public interface Logging {
	static Logger logger = LogManager.getLogger("ch.e2e.swing.renderer");
}
