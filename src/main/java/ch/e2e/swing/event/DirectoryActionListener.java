/*
 * Declares the two callbacks a DirectoryActionEvent is dispatched to, one for creating and one for
 * deleting a directory.
 */
package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for directory action events.
 */

public interface DirectoryActionListener extends EventListener {

    public void createNewDirectory(DirectoryActionEvent event);

    public void deleteDirectory(DirectoryActionEvent event);

}
