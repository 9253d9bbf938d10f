package ch.e2e.swing.event;

import ch.e2e.swing.Message;

import java.util.EventObject;

/**
 * event object.
 */

public class MessageActionEvent extends EventObject {

    private Message message;

    /**
     * MessageActionEvent constructor.
     */
    public MessageActionEvent(Object source, Message message) {
        super(source);
        this.message = message;
    }

    /**
     * getMessage method: the message acted on.
     */
    public Message getMessage() {
        return message;
    }
}
