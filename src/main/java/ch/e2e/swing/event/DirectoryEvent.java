/*
 * Base event pairing a source object with a Directory. DirectorySelectedEvent and
 * DirectoryActionEvent extend it and read the directory through getDirectory.
 */
package ch.e2e.swing.event;

import ch.e2e.swing.model.Directory;

import java.util.EventObject;

/**
 * event object.
 */

public class DirectoryEvent extends EventObject {

    private Directory directory;

    /**
     * DirectoryEvent constructor.
     */
    public DirectoryEvent(Object source, Directory directory) {
        super(source);
        this.directory = directory;
    }

    /**
     * getDirectory method.
     * 
     * @return Directory
     */
    public Directory getDirectory() {
        return directory;
    }
}
