/*
 * Stand-in for JIDE's commercial com.jidesoft.status.ProgressStatusBarItem,
 * which no registry serves: only the members that e2e Swing calls. A
 * progress bar with a status label beside it.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressStatusBarItem extends StatusBarItem {

	private final JProgressBar progressBar = new JProgressBar(0, 100);

	public ProgressStatusBarItem() {
		add(createProgressLabel(), BorderLayout.WEST);
		add(progressBar, BorderLayout.CENTER);
	}

	protected JLabel createProgressLabel() {
		return new JLabel();
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgress(int progress) {
		progressBar.setValue(progress);
	}
}
