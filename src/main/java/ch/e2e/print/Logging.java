/*
 * Shares one logger named ch.e2e.print with every type that implements this interface.
 */
package ch.e2e.print;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

public interface Logging {

    // public constants -------------------------------------------------------

    /** Logger instance */
    public static final Logger logger = LogManager.getLogger(
                "ch.e2e.print");

}
