/*
 * Stand-in for JIDE's commercial com.jidesoft.status.TimeStatusBarItem,
 * which no registry serves: only the members that e2e Swing calls. Shows
 * the current time in its format, refreshed by a Swing timer.
 */
package com.jidesoft.status;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.Timer;

public class TimeStatusBarItem extends LabelStatusBarItem {

	private DateFormat textFormat = DateFormat.getTimeInstance();
	private final Timer timer = new Timer(1000, e -> updateTime());

	public TimeStatusBarItem() {
		updateTime();
		timer.start();
	}

	public void setTextFormat(DateFormat textFormat) {
		this.textFormat = textFormat;
		updateTime();
	}

	public void setUpdateInterval(int updateInterval) {
		timer.setDelay(updateInterval);
	}

	private void updateTime() {
		setText(textFormat.format(new Date()));
	}
}
