package ch.e2e.swing.model;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * <code>Logging</code> contains the default logger for the swing model package.
 */
public interface Logging {
    /**
     * The logger for this package.
     */
    Logger logger =
        LogManager.getLogger("ch.e2e.swing.model"); //$NON-NLS-1$
}
