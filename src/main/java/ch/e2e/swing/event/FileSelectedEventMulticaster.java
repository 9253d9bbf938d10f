/*
 * Joins FileSelectedListener instances with the inherited addInternal and removeInternal helpers.
 * fileSelected relays one event object to a and then to b, so both see the same files array. If a
 * throws, b is never called for that event.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for file selected events.
 */
public class FileSelectedEventMulticaster extends EventMulticaster implements FileSelectedListener {

    /**
     * addListener method.
     */
    public static FileSelectedListener addListener(FileSelectedListener a, FileSelectedListener b) {
        return (FileSelectedListener) addInternal(a, b, FileSelectedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static FileSelectedListener removeListener(FileSelectedListener a, FileSelectedListener b) {
        return (FileSelectedListener) removeInternal(a, b);
    }

    /**
     * fileSelected method.
     */
    @Override
    public void fileSelected(FileSelectedEvent event) {
        ((FileSelectedListener) a).fileSelected(event);
        ((FileSelectedListener) b).fileSelected(event);
    }
}
