/*
 * Shows FileChooserFilter entries of a combo box by their description, with a three-pixel left
 * inset.
 */
package ch.e2e.swing.renderer;

import ch.e2e.swing.util.FileChooserFilter;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class FileFilterComboBoxCellRenderer extends BasicComboBoxRenderer {

	public Component getListCellRendererComponent(JList list, Object value , int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof FileChooserFilter) {
			// Any other value goes to the basic renderer unchanged.
			value = ((FileChooserFilter)value).getDescription();
		}
		setBorder (new EmptyBorder(0,3,0,0));
		return super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
	}
}
