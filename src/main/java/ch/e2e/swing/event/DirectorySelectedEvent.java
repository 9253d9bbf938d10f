/*
 * Adds no state of its own; its separate type lets directorySelected callbacks accept only
 * selection events, not directory actions.
 */
package ch.e2e.swing.event;

import ch.e2e.swing.model.Directory;

/**
 * event object.
 */

@SuppressWarnings("serial")
public class DirectorySelectedEvent extends DirectoryEvent {
    /**
     * DirectorySelectedEvent constructor.
     */
    public DirectorySelectedEvent(Object source, Directory directory) {
        super(source, directory);
    }

}
