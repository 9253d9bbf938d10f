/*
 * Renders combo box items with an icon for each kind of directory. While the popup is open, the
 * left indent grows with the directory's depth, so the list reads as a path tree. The closed box,
 * and any item that is not a Directory, get a fixed 3-pixel indent.
 */
package ch.e2e.swing.renderer;

import ch.e2e.swing.filechooser.DirectoryComboBox;
import ch.e2e.swing.filechooser.FileChooserConstants;
import ch.e2e.swing.filechooser.FileChooserIcons;
import ch.e2e.swing.model.Directory;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class DirectoryComboBoxCellRenderer extends BasicComboBoxRenderer implements FileChooserIcons {

	private DirectoryComboBox comboBox;


	public DirectoryComboBoxCellRenderer( DirectoryComboBox comboBox ) {
		this.comboBox = comboBox;
	}


	public Component getListCellRendererComponent(JList list, Object value , int index, boolean isSelected, boolean cellHasFocus) {
		if (list != null) {
			if (value instanceof Directory) {
				Directory directory = (Directory)value;
				setIcon ( directory );
				try {
					if (comboBox.isPopupVisible()) {
						// For example, depth 2 with a smallIconWidth of 16 gives a left inset of
						// 2*16+3 = 35 pixels.
						setBorder (new EmptyBorder(0,getDepth(directory)*smallIconWidth+3,0,0));
					} else {
						setBorder (new EmptyBorder(0,3,0,0));
					}
				} catch (Exception e) {
					setBorder (new EmptyBorder(0,3,0,0));
				}
			} else {
				setBorder (new EmptyBorder(0,3,0,0));
				setIcon (filesystemIcon);
			}
			// Icon and border are set first; the base call then fills in the text and the
			// selection colors.
			super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
    	}
		return this;
	}


	private void setIcon( Directory directory ) {
		if ( directory.getParent() == null ) {
			setIcon ( filesystemIcon );
		} else if ( directory.isRoot() && FileChooserConstants.WINDOWS) {
			setIcon ( discIcon );
		} else {
			setIcon ( folderIcon );
		}
	}


	private int getDepth( Directory directory ) {
		int depth = 0;
		Directory parent = directory;
		// Counts ancestors: a directory with no parent has depth 0, and its child has depth 1.
		while ((parent = parent.getParent()) != null)
			depth++;
		return depth;
	}
}
