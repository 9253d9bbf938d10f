/*
 * Stand-in for JIDE's commercial com.jidesoft.action.CommandBar, which no
 * registry serves: only the members that e2e Swing calls. A bar of
 * components in a row, laid out by jide-oss's JideBoxLayout.
 */
package com.jidesoft.action;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CommandBar extends JPanel {

	public CommandBar() {
		setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS));
	}

	public void addSeparator() {
		add(new JSeparator(SwingConstants.VERTICAL));
	}
}
