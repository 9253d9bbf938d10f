/*
 * Holds the package Logger, obtained from LogManager under the name ch.e2e.swing.event.
 */
package ch.e2e.swing.event;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * logger of this package.
 */

public interface Logging {

    static Logger logger = LogManager.getLogger("ch.e2e.swing.event");
}
