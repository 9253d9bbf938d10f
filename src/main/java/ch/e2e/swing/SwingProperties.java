/*
 * Lazily creates one shared properties object, built from the resource name passed to the
 * superclass, and returns it from every getInstance call.
 */
package ch.e2e.swing;

import ch.e2e.resource.Properties;

public class SwingProperties extends Properties {

    private static SwingProperties properties;

    private SwingProperties() {
        super("ch.e2e.swing.swing");
    }

    public static SwingProperties getInstance() {
        if (properties == null) {
            properties = new SwingProperties();
        }

        return properties;
    }

}
