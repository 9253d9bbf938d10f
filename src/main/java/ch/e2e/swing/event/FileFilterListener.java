package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for file filter changed events.
 */

public interface FileFilterListener extends EventListener {

    public void fileFilterChanged(FileFilterChangedEvent event);
}
