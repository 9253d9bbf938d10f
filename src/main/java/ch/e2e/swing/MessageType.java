/*
 * Mutable display settings for a message kind; only the two selection colours have non-null
 * defaults.
 */
package ch.e2e.swing;

import java.awt.Color;

import javax.swing.Icon;

public class MessageType
{
	public String type;
	public Icon icon = null;
	public Color foreground = null;
	public Color background = null;
	public Color selectedForeground = Color.white;
	public Color selectedBackground = new Color(0, 0, 128);
}
