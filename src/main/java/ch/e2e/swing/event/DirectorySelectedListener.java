package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for directory selected events.
 */

public interface DirectorySelectedListener extends EventListener {

    public void directorySelected(DirectorySelectedEvent event);
}
