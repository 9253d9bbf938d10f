/*
 * Draws list entries that are File or Directory objects, each with a name, an icon, a font and a
 * foreground color. An optional FileListModelExtension, set after construction, is asked first for
 * each of these. When it returns null, icons fall back to a disc or folder icon for directories
 * and to the FileIconPool for files, while font and color stay as the default renderer left them.
 * Color is applied only to unselected rows, so selection colors remain visible.
 */
package ch.e2e.swing.renderer;

import ch.e2e.swing.filechooser.FileChooserConstants;
import ch.e2e.swing.filechooser.FileChooserIcons;
import ch.e2e.swing.filechooser.FileIconPool;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileListModelExtension;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

@SuppressWarnings("serial")
public class FileListCellRenderer extends DefaultListCellRenderer implements FileChooserIcons {

	private FileListModelExtension modelExtension;


	public FileListCellRenderer() {
	}


	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Null values and values of any other type skip all configuration, and the renderer is
        // returned in whatever state the previous call left it.
        if (value != null) {
            if (value instanceof File ) {
                // Files are shown by name only; directories use toString.
                super.getListCellRendererComponent(list, ((File)value).getName(), index, isSelected, cellHasFocus);
                setDisplayFormat( (File)value, isSelected );
            } else if (value instanceof Directory ){
                super.getListCellRendererComponent(list, value.toString(), index, isSelected, cellHasFocus);
                setDisplayFormat( (Directory)value, isSelected );
            }
        }
		return this;
	}


	public void setFileListModelExtension(FileListModelExtension modelExtension) {
		this.modelExtension = modelExtension;
	}


	public void setDisplayFormat(Directory directory, boolean isSelected) {
		Icon icon = null;
		if ( modelExtension != null ) {
			icon = modelExtension.getIcon( directory.getDir() );
		}

		if ( icon == null ) {
			// The disc icon is used only for root directories when FileChooserConstants.WINDOWS is
			// true; every other directory gets the folder icon.
			if ( directory.isRoot() && FileChooserConstants.WINDOWS) {
				icon = discIcon;
			} else {
				icon = folderIcon;
			}
		}

		super.setIcon( icon );
		// The font and color for a directory are looked up through its underlying File.
		setFont( directory.getDir() );

		if ( !isSelected ) {
			setColor( directory.getDir() );
		}
	}


	public void setDisplayFormat( File file, boolean isSelected ) {
		setIcon( file );
		setFont( file );

		if ( !isSelected ) {
			setColor( file );
		}
	}


	private void setIcon( File file) {
		Icon result = (modelExtension == null)?null:
						modelExtension.getIcon( file );

		if (result == null)
			result = FileIconPool.getInstance().getIcon( file );

		// If neither the extension nor the pool supplies an icon, the icon left by the default
		// renderer stays.
		if (result != null)
			super.setIcon( result );
	}


	private void setFont( File file) {
		// The current font is passed along so the extension can derive its result from it, for
		// example a bold variant.
		Font result = (modelExtension == null)?null:
						modelExtension.getFont( file, getFont() );

		if (result != null)
			super.setFont( result );
	}


	private void setColor( File file ) {
		Color result = (modelExtension == null)?null:
						modelExtension.getColor( file );

		if (result != null)
			super.setForeground( result );
	}

}
