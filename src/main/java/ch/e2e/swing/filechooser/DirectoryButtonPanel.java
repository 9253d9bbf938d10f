package ch.e2e.swing.filechooser;

import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Abstract directory button panel used for FileChooser Shows buttons to special
 * directories, such as "Home", "desktop" etc.
 * 
 * A directory button panel fires a DirectorySelectedEvent if a Button is
 * pushed.
 */
public abstract class DirectoryButtonPanel extends JPanel implements FileChooserIcons,
																	 DirectorySelectedListener {

	/**
	 * Should the components be layout horizontally?
	 */
	public static final int HORIZONTAL = 0;

	/**
	 * Should the components be layout vertically
	 */
	public static final int VERTICAL = 1;

	/**
	 * Selected directory
	 */
	protected Directory selectedDirectory;

	/**
	 * Panel containing the buttons.
	 */
	protected JPanel buttonPanel;

	/**
	 * Alignment of buttons.
	 */
	private int alignment;
	
	/**
	 * DirectoryListener
	 */
	private DirectorySelectedListener directorySelectedListener;
	

	/**
	 * Creates a new DirectoryButtonPanel.
	 * @param alignment Alignment
	 */
	public DirectoryButtonPanel(final int alignment) {
		this.alignment = alignment;
		createGui();
	}

	/**
	 * Sets the background of the buttonPanel.
	 * @param bg Background
	 */
	@Override
	public void setBackground(final Color bg) {
		if (buttonPanel != null) {
			buttonPanel.setBackground(bg);
		}
		super.setBackground(bg);
	}

	/**
	 * Selects the selected directory
	 * @param selectedDirectory Selected directory
	 */
	public void setSelectedDirectory(final Directory selectedDirectory) {
		this.selectedDirectory = selectedDirectory;
		selectDirectory(selectedDirectory);
	}

	/**
	 * Adds an new directory button to the panel.
	 * @param icon Icon of button
	 * @param directory Directory
	 * @return Corresponding button
	 */
	public MouseOverButton addButton(final Icon icon, final File directory) {
		MouseOverButton result = null;
		if (directory != null) {
			result = addButton(icon, new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					fireDirectorySelected(directory);
				}
			});
		}
		return result;
	}

	/**
	 * Adds an new directory button to the panel.
	 * @param icon Icon of button
	 * @param directory Directory
	 * @param opaque Opaque button
	 * @return Corresponding button
	 */
	public MouseOverButton addButton(
		final Icon icon, final File directory, final boolean opaque) {
		MouseOverButton result = null;
		if (directory != null) {
			result = addButton(icon, new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					fireDirectorySelected(directory);
				}
			}, opaque);
		}
		return result;
	}


	/**
	 * Adds an new directory button to the panel.
	 * @param icon Icon of button
	 * @param listener ActionListener for button
	 * @param opaque Button opaque?
	 * @return Corresponding button
	 */
	public MouseOverButton addButton(
		final Icon icon, final ActionListener listener, final boolean opaque) {
		MouseOverButton result = addButton(icon, listener);
		result.setOpaque(opaque);
		return result;
	}

	/**
	 * Adds an new directory button to the panel.
	 * @param icon Icon of button
	 * @param listener ActionListener for button
	 * @return Corresponding button
	 */
	public MouseOverButton addButton(final Icon icon, final ActionListener listener) {
		MouseOverButton result;
		GridLayout layout = (GridLayout) buttonPanel.getLayout();
		if (alignment == HORIZONTAL) {
			layout.setColumns(buttonPanel.getComponentCount() + 1);
		} else {
			layout.setRows(buttonPanel.getComponentCount() + 1);
		}
		result = new MouseOverButton(icon);
		result.addActionListener(listener);
		buttonPanel.add(result);
		return result;
	}

	/**
	 * @param listener SelectListener
	 */
	public void addDirectorySelectedListener(final DirectorySelectedListener listener) {
		directorySelectedListener = DirectorySelectedEventMulticaster.addListener(directorySelectedListener, listener);
	}

	/**
	 * @param listener SelectListener
	 */
	public void removeDirectorySelectedListener(final DirectorySelectedListener listener) {
		directorySelectedListener = DirectorySelectedEventMulticaster.removeListener(directorySelectedListener, listener);
	}
		
	

	/**
	 * @param event DirectorySelectedEvent
	 */
	public void directorySelected(DirectorySelectedEvent event) {
		setSelectedDirectory(event.getDirectory());
	}

	/**
	 * Selects an directory.
	 * @param selectedDirectory Selected directory
	 */
	protected abstract void selectDirectory(Directory selectedDirectory);
	
	/**
	 * Calls fireDirectorySelected(Directory)
	 * @param file Selected directory
	 */
	protected void fireDirectorySelected(File file) {
		fireDirectorySelected(Directory.getDirectory(file));
	}
	
	/**
	 * Fires a DirectorySelected event to all listeners.
	 * @param directory Selected directory
	 */
	protected void fireDirectorySelected(Directory directory) {
		setSelectedDirectory(directory);
		if (directorySelectedListener != null) {
			directorySelectedListener.directorySelected(new DirectorySelectedEvent(this, directory));
		}
	}


	/**
	 * Creates the gui.
	 */
	private void createGui() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
		buttonPanel = new JPanel(new GridLayout(1, 1));
		add(buttonPanel);
	}

}
