package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for close control events.
 */

public interface CloseControlListener extends EventListener {

    public boolean checkClosing(CloseControlEvent event);
}
