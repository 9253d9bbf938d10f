/*
 * Abstract ActionEvent base for menu events, always ACTION_PERFORMED with a null command; its
 * source may be swapped later for a menu item.
 */
package ch.e2e.swing.event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * event object.
 */

public abstract class MenuEventObject extends ActionEvent {

    /**
     * MenuEventObject constructor.
     */
    public MenuEventObject(Object source) {
        super(source, ActionEvent.ACTION_PERFORMED, null);
    }

    /**
     * MenuEventObject constructor.
     */
    public MenuEventObject() {
        // A fresh Object stands as source because EventObject rejects a null source.
        super(new Object(), ActionEvent.ACTION_PERFORMED, null);
    }

    /**
     * setSource method.
     */
    public void setSource(JMenuItem source) {
        // Reassigns EventObject's protected source field.
        this.source = source;
    }
}
