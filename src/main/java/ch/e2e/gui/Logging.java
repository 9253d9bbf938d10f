package ch.e2e.gui;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Provides the common logger of the ch.e2e.gui package.
 */
public interface Logging {
  public static final Logger logger = LogManager.getLogger("ch.e2e.gui");
}
