/*
 * Menu item that carries a MenuEventObject and passes it to EventController.fire when clicked.
 * Every constructor ends in initialize, which goes through setEvent, so the item is enabled only
 * while an event is set, and that event's source is this item.
 */
package ch.e2e.swing;

import ch.e2e.event.EventController;
import ch.e2e.resource.ImageLoader;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class MenuItem extends JMenuItem {

	/**
	 * Placeholder icon, used only by the icon-taking constructor when it receives no icon.
	 */
	public static final Icon EMPTY_ICON=ImageLoader.loadIcon("ch/e2e/swing/empty_icon.gif",true,MenuItem.class.getClassLoader());

	private MenuEventObject event=null;

	public MenuItem(MenuEventObject event) {
		this("", event);
	}

	public MenuItem(Icon icon, MenuEventObject event) {
		this("", icon, event);
	}

	public MenuItem(String text) {
		// The cast selects the (String, MenuEventObject) constructor; a bare null would be
		// ambiguous with (String, Icon).
		this(text, (MenuEventObject)null);
	}

	public MenuItem(String text, Icon icon) {
		this(text, icon, null);
	}

	public MenuItem(String text, MenuEventObject event) {
		super(text);
		initialize(event);
	}

	public MenuItem(String text, Icon icon, MenuEventObject event) {
		super(text,icon);
		if ( getIcon()==null ) {
			setIcon(EMPTY_ICON);
		}
		initialize(event);
	}

	public void setEvent(MenuEventObject event) {
		this.event = event;
		if ( event==null ) {
			setEnabled(false);
		}
		else  {
			setEnabled(true);
			event.setSource(this);
		}
	}

	public MenuEventObject getEvent() {
		return event;
	}


	private void initialize(MenuEventObject event) {
		setEvent(event);
		addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e)  {
					// The field is read at click time, so an event set later through setEvent
					// fires without registering another listener.
					if ( MenuItem.this.event!=null ) {
						EventController.fire(MenuItem.this.event);
					}
				}
			}
		);
	}
}
