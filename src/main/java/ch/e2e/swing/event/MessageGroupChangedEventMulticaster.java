/*
 * Joins MessageGroupChangedListener instances with the inherited addInternal and removeInternal
 * helpers and relays groupChanged to them. The event holds nothing but its source.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for message group changed events.
 */

public class MessageGroupChangedEventMulticaster extends EventMulticaster implements MessageGroupChangedListener {

    /**
     * addListener method.
     */
    public static MessageGroupChangedListener addListener(MessageGroupChangedListener a, MessageGroupChangedListener b) {
        return (MessageGroupChangedListener) addInternal(a, b, MessageGroupChangedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static MessageGroupChangedListener removeListener(MessageGroupChangedListener a,
            MessageGroupChangedListener b) {
        return (MessageGroupChangedListener) removeInternal(a, b);
    }

    /**
     * a is called before b with the same event; if a throws, b is skipped and the exception
     * reaches the caller.
     */
    public void groupChanged(MessageGroupChangedEvent event) {
        ((MessageGroupChangedListener) a).groupChanged(event);
        ((MessageGroupChangedListener) b).groupChanged(event);
    }

}
