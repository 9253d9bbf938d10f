package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for root changed events.
 */

public interface RootChangedListener extends EventListener {

    public void rootChanged(RootChangedEvent event);
}
