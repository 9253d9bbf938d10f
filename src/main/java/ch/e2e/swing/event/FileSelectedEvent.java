/*
 * Carries an array of File objects from a source to fileSelected callbacks. getFiles returns the
 * very array given to the constructor, not a copy, so element writes through either reference are
 * shared.
 */
package ch.e2e.swing.event;

import java.io.File;
import java.util.EventObject;

/**
 * event object.
 */

public class FileSelectedEvent extends EventObject {

    private File[] files;

    /**
     * FileSelectedEvent constructor.
     */
    public FileSelectedEvent(Object source, File[] files) {
        super(source);
        this.files = files;
    }

    /**
     * getFiles method.
     * 
     * @return File[]
     */
    public File[] getFiles() {
        return files;
    }
}
