/*
 * Joins DirectoryActionListener instances with the inherited addInternal and removeInternal
 * helpers, then relays each directory action to a and then to b with the same event object. An
 * exception thrown by a stops the call before b is reached.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for directory action events.
 */

public class DirectoryActionEventMulticaster extends EventMulticaster implements DirectoryActionListener {

    /**
     * addListener method.
     */
    public static DirectoryActionListener addListener(DirectoryActionListener a, DirectoryActionListener b) {
        // The cast needs addInternal to return a DirectoryActionListener; this class implements
        // that interface and is the type handed in as the third argument.
        return (DirectoryActionListener) addInternal(a, b, DirectoryActionEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static DirectoryActionListener removeListener(DirectoryActionListener a, DirectoryActionListener b) {
        return (DirectoryActionListener) removeInternal(a, b);
    }

    /**
     * createNewDirectory method.
     */
    public void createNewDirectory(DirectoryActionEvent event) {
        ((DirectoryActionListener) a).createNewDirectory(event);
        ((DirectoryActionListener) b).createNewDirectory(event);
    }

    /**
     * deleteDirectory method.
     */
    public void deleteDirectory(DirectoryActionEvent event) {
        ((DirectoryActionListener) a).deleteDirectory(event);
        ((DirectoryActionListener) b).deleteDirectory(event);
    }
}
