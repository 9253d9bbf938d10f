/*
 * Carries only its source object, so listeners learn just which object reported the group change.
 */
package ch.e2e.swing.event;

import java.util.EventObject;

/**
 * event object.
 */

public class MessageGroupChangedEvent extends EventObject {

    /**
     * MessageGroupChangedEvent constructor.
     */
    public MessageGroupChangedEvent(Object source) {
        super(source);
    }
}
