/*
 * Joins MessageActionListener instances with the inherited addInternal and removeInternal helpers
 * and passes each message action on to them in order.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for message action events.
 */

public class MessageActionEventMulticaster extends EventMulticaster implements MessageActionListener {

    /**
     * addListener method.
     */
    public static MessageActionListener addListener(MessageActionListener a, MessageActionListener b) {
        return (MessageActionListener) addInternal(a, b, MessageActionEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static MessageActionListener removeListener(MessageActionListener a, MessageActionListener b) {
        return (MessageActionListener) removeInternal(a, b);
    }

    /**
     * a handles the event before b, and both get the same object; an exception thrown by a keeps
     * it from reaching b.
     */
    public void doMessageAction(MessageActionEvent event) {
        ((MessageActionListener) a).doMessageAction(event);
        ((MessageActionListener) b).doMessageAction(event);
    }
}
