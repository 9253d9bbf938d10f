/*
 * Check box menu item that fires its MenuEventObject through EventController when activated;
 * setEvent enables the item only while an event is set and makes the item that event's source.
 */
package ch.e2e.swing;

import ch.e2e.event.EventController;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class CheckBoxMenuItem extends JCheckBoxMenuItem {
	
	private MenuEventObject event = null;

	public CheckBoxMenuItem(MenuEventObject event) {
		this("", null, event);
	}

	public CheckBoxMenuItem(Icon icon, MenuEventObject event) {
		this("", icon, event);
	}

	public CheckBoxMenuItem(String label) {
		this(label, null);
	}

	public CheckBoxMenuItem(String label, Icon icon) {
		this(label, icon, null);
	}

	public CheckBoxMenuItem(String label, Icon icon, MenuEventObject event) {
		super(label, icon);

		// Items created without an icon get MenuItem.EMPTY_ICON instead.
		if (getIcon() == null) {
			setIcon(MenuItem.EMPTY_ICON);
		}

		this.setEvent(event);

		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The field is read at click time, so a later setEvent changes what is fired, and
				// a null event fires nothing.
				if (CheckBoxMenuItem.this.event != null) {
					EventController.fire(CheckBoxMenuItem.this.event);
				}
			}
		});
	}

	public void setEvent(MenuEventObject event) {
		this.event = event;
		if (event == null) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
			event.setSource(this);
		}
	}
}
