package ch.e2e.swing;

import ch.e2e.event.EventController;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

/**
 * Represents a menu item. The difference to <code>MenuItem</code> is that this
 * item may be selected. When an action is performed and the source is this
 * menu item it is allowed to check <code>isSelected</code>.
 * 
 * To make sure that only one of several radio button menu items is selected
 * they need to be added to a 
 * {@link javax.swing.ButtonGroup ButtonGroup}
 * instance:
 * <code>
 *     ButtonGroup group = new ButtonGroup();
 *     
 *     group.add(item1);
 *     group.add(item2);
 * </code>
 * 
 * The item is disabled as long as no event is set. When the item is chosen
 * its event is fired.
 * 
 */
@SuppressWarnings("serial")
public class RadioButtonMenuItem extends JRadioButtonMenuItem {

    private MenuEventObject event = null;

    public RadioButtonMenuItem(MenuEventObject event) {
    	this("", null, event);
    }
    

    public RadioButtonMenuItem(Icon icon, MenuEventObject event) {
    	this("", icon, event);
    }
    

    public RadioButtonMenuItem(String text) {
        this(text, null, null);
    }


 
    public RadioButtonMenuItem(String text, Icon icon) {
        this(text, icon, null);
    }


    public RadioButtonMenuItem(final String text, final Icon icon, final MenuEventObject event) {

        super(text, icon);
        
        if(getIcon() == null) setIcon(MenuItem.EMPTY_ICON);

        setEvent(event);

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if( RadioButtonMenuItem.this.event != null )
                    EventController.fire(RadioButtonMenuItem.this.event);
            }
        });
    }


    /**
     * Changes the event for this radio button menu item.
     * 
     * @param event The event to occur if the user selects
     *   this item.
     */
    public void setEvent(MenuEventObject event) {
        this.event = event;

        if( event == null ) {
            setEnabled(false);
        } else {
            setEnabled(true);
            event.setSource(this);
        }
    }
}
