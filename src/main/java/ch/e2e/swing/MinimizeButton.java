/*
 * Two-state title button whose first icon is minimize and second is maximize, both loaded through
 * ImageLoader. setMinimizeIcon and setMaximizeIcon switch between them.
 */
package ch.e2e.swing;

import ch.e2e.resource.ImageLoader;

public class MinimizeButton extends TwoStateTitleButton {

	public MinimizeButton() {
		super(
				ImageLoader.loadIcon("ch/e2e/swing/minimize.gif",true,TitleButton.class.getClassLoader()),
				ImageLoader.loadIcon("ch/e2e/swing/maximize.gif",true,TitleButton.class.getClassLoader())
		);
	}

	public void setMinimizeIcon()
	{
		setIcon1();
	}

	public void setMaximizeIcon()
	{
		setIcon2();
	}

}
