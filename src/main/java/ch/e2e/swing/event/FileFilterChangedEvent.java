/*
 * Carries a FileChooserFilter from a source object to fileFilterChanged callbacks. The reference
 * is stored as given, with no null check, and getFileFilter returns it unchanged.
 */
package ch.e2e.swing.event;

import ch.e2e.swing.util.FileChooserFilter;

import java.util.EventObject;

/**
 * event object.
 */

public class FileFilterChangedEvent extends EventObject {

    private FileChooserFilter fileFilter;

    /**
     * FileFilterChangedEvent constructor.
     */
    public FileFilterChangedEvent(Object source, FileChooserFilter fileFilter) {
        super(source);
        this.fileFilter = fileFilter;
    }

    public FileChooserFilter getFileFilter() {
        return fileFilter;
    }
}
