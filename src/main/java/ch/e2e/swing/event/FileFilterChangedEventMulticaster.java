/*
 * Joins FileFilterListener instances with the inherited addInternal and removeInternal helpers and
 * relays fileFilterChanged to them in order.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for file filter changed events.
 */

public class FileFilterChangedEventMulticaster extends EventMulticaster implements FileFilterListener {

    /**
     * addListener method.
     */
    public static FileFilterListener addListener(FileFilterListener a, FileFilterListener b) {
        return (FileFilterListener) addInternal(a, b, FileFilterChangedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static FileFilterListener removeListener(FileFilterListener a, FileFilterListener b) {
        return (FileFilterListener) removeInternal(a, b);
    }

    /**
     * a is notified before b with the same event object; an exception thrown by a stops b from
     * being called.
     */
    public void fileFilterChanged(FileFilterChangedEvent event) {
        ((FileFilterListener) a).fileFilterChanged(event);
        ((FileFilterListener) b).fileFilterChanged(event);
    }
}
