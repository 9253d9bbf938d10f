/*
 * Joins CloseControlListener instances through the inherited addInternal and removeInternal
 * helpers. It merges their checkClosing answers into one boolean rather than just relaying the
 * event.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for close control events.
 */

public class CloseControlEventMulticaster extends EventMulticaster implements CloseControlListener {

    /**
     * addListener method.
     */
    public static CloseControlListener addListener(CloseControlListener a, CloseControlListener b) {
        return (CloseControlListener) addInternal(a, b, CloseControlEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static CloseControlListener removeListener(CloseControlListener a, CloseControlListener b) {
        return (CloseControlListener) removeInternal(a, b);
    }

    /**
     * checkClosing method.
     */
    public boolean checkClosing(CloseControlEvent event) {
        // a is asked first and b only when a returns true, so the result is true only if both say
        // yes; a false from a means b never sees the event.
        if (((CloseControlListener) a).checkClosing(event))
            return ((CloseControlListener) b).checkClosing(event);
        else
            return false;
    }
}
