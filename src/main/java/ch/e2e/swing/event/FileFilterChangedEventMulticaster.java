package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for file filter changed events.
 */

public class FileFilterChangedEventMulticaster extends EventMulticaster {

    /**
     * addListener method.
     */
    public static FileFilterListener addListener(FileFilterListener a, FileFilterListener b) {
        return (FileFilterListener) addInternal(a, b, DirectorySelectedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static FileFilterListener removeListener(FileFilterListener a, FileFilterListener b) {
        return (FileFilterListener) removeInternal(a, b);
    }

    public void directorySelected(FileFilterChangedEvent event) {
        ((FileFilterListener) a).fileFilterChanged(event);
        ((FileFilterListener) b).fileFilterChanged(event);
    }
}
