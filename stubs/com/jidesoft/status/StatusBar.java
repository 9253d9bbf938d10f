/*
 * Stand-in for JIDE's commercial com.jidesoft.status.StatusBar, which no
 * registry serves: only the members that e2e Swing calls. Its items are laid
 * out in a row by jide-oss's JideBoxLayout, which takes the constraints
 * "fix", "flexible" and "vary".
 */
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;

import javax.swing.JPanel;

public class StatusBar extends JPanel {

	public StatusBar() {
		setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
	}

	/**
	 * @return the item whose item name is <code>name</code>, or null.
	 */
	public StatusBarItem getItemByName(String name) {
		for (Component component : getComponents()) {
			if (component instanceof StatusBarItem && name != null
					&& name.equals(((StatusBarItem)component).getItemName())) {
				return (StatusBarItem)component;
			}
		}
		return null;
	}
}
