/*
 * Stand-in for JIDE's commercial com.jidesoft.status.StatusBarItem, which no
 * registry serves: only the members that e2e Swing calls. An item is a panel
 * of the status bar known by its name.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBarItem extends JPanel {

	private int preferredWidth = -1;

	public StatusBarItem() {
		this(null);
	}

	public StatusBarItem(String name) {
		super(new BorderLayout());
		setName(name);
		setBorder(BorderFactory.createEtchedBorder());
	}

	public String getItemName() {
		return getName();
	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
		revalidate();
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (preferredWidth > -1) {
			size.width = preferredWidth;
		}
		return size;
	}
}
