/*
 * Status-bar progress item used as a busy indicator. start() switches its progress bar to
 * indeterminate mode, and stop() returns it to a full, determinate bar. The progress label gets
 * zero preferred width so its text does not widen the item, and the default status text is empty.
 */
package ch.e2e.swing;

import com.jidesoft.status.ProgressStatusBarItem;

import java.awt.Dimension;

import javax.swing.JLabel;

public class IndeterminateProgressStatusBarItem extends ProgressStatusBarItem {
	private static final int DEFAULT_UPDATE_INTERVAL = 3000;

	//------------------------------------------------------------------------
	public IndeterminateProgressStatusBarItem() {
		this(DEFAULT_UPDATE_INTERVAL);
	}

	//------------------------------------------------------------------------
	public IndeterminateProgressStatusBarItem(int updateInterval) {
		this(null, updateInterval);
	}

	//------------------------------------------------------------------------
	public IndeterminateProgressStatusBarItem(String name) {
		this(name, DEFAULT_UPDATE_INTERVAL);
	}

	//------------------------------------------------------------------------
	public IndeterminateProgressStatusBarItem(String name, int updateInterval) {
		// The interval-only constructors pass a null name here.
		setName(name);
	}

	//------------------------------------------------------------------------
	public String getItemName() {
		// The item name is the component name set in the constructor.
		return super.getName();
	}

	//------------------------------------------------------------------------
	public String getDefaultStatus() {
		return "";
	}

	//------------------------------------------------------------------------
	protected JLabel createProgressLabel() {
		JLabel l = super.createProgressLabel();
		// Keeps the label's own preferred height but sets its width to zero.
		l.setPreferredSize(new Dimension(0, (int)l.getPreferredSize().getHeight()));
		return l;
	}

	//------------------------------------------------------------------------
	public void start() {
		getProgressBar().setIndeterminate(true);
		// Sets a midway value of 50 alongside the indeterminate flag.
		setProgress(50);

	}

	//------------------------------------------------------------------------
	public void stop() {
		getProgressBar().setIndeterminate(false);
		// Leaves the bar full at 100 once stopped.
		setProgress(100);
	}
}
