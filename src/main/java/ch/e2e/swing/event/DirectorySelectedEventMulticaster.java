/*
 * Joins DirectorySelectedListener instances with the inherited addInternal and removeInternal
 * helpers. directorySelected relays the same event object to a first and then to b. If a throws, b
 * is not called, so one failing listener can hide the selection from the rest of the chain.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for directory selected events.
 */

public class DirectorySelectedEventMulticaster extends EventMulticaster implements DirectorySelectedListener {

    /**
     * addListener method.
     */
    public static DirectorySelectedListener addListener(DirectorySelectedListener a, DirectorySelectedListener b) {
        // The cast needs addInternal to return a DirectorySelectedListener, which this multicaster
        // class, passed as the third argument, implements.
        return (DirectorySelectedListener) addInternal(a, b, DirectorySelectedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static DirectorySelectedListener removeListener(DirectorySelectedListener a, DirectorySelectedListener b) {
        return (DirectorySelectedListener) removeInternal(a, b);
    }

    /**
     * directorySelected method.
     */
    public void directorySelected(DirectorySelectedEvent event) {
        ((DirectorySelectedListener) a).directorySelected(event);
        ((DirectorySelectedListener) b).directorySelected(event);
    }
}
