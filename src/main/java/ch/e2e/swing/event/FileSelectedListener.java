package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for file selected events.
 */
public interface FileSelectedListener extends EventListener {

    public void fileSelected(FileSelectedEvent event);

}
