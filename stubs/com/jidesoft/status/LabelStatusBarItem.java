/*
 * Stand-in for JIDE's commercial com.jidesoft.status.LabelStatusBarItem,
 * which no registry serves: only the members that e2e Swing calls. A status
 * bar item showing a text and an icon; its label has no mouse listener of
 * its own, so clicks reach the listeners of the item.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;

public class LabelStatusBarItem extends StatusBarItem {

	private final JLabel label = new JLabel();

	public LabelStatusBarItem() {
		this(null);
	}

	public LabelStatusBarItem(String name) {
		super(name);
		add(label, BorderLayout.CENTER);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public String getText() {
		return label.getText();
	}

	public void setIcon(Icon icon) {
		label.setIcon(icon);
	}
}
