/*
 * Event with no payload beyond its source, passed to rootChanged callbacks.
 */
package ch.e2e.swing.event;

import java.util.EventObject;

/**
 * event object.
 */

public class RootChangedEvent extends EventObject {

    /**
     * RootChangedEvent constructor.
     */
    public RootChangedEvent(Object source) {
        super(source);
    }
}
