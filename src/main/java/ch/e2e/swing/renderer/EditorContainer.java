/*
 * Contract for the component that hosts editors inside tree cells: editors are added and removed,
 * it supplies the cell component for a row, and its font can be read and set.
 */
package ch.e2e.swing.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

public interface EditorContainer {

	public void addEditor( Component component );

	public void removeEditor( Component component );

	public Component getContainerComponent( JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row );

	public Font getFont();

	public void setFont(Font font);

}
