package ch.e2e.swing.filechooser;

import ch.e2e.swing.ModalDialog;
import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.QuestionDialog;
import ch.e2e.swing.event.DirectoryActionEvent;
import ch.e2e.swing.event.DirectoryActionListener;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.DirectoryTreeModelExtension;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.util.FileChooserFilter;
import ch.e2e.util.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

/**
 * This is the main class for file dialogs. All essential GUI elements are
 * added here, so subclasses just must add other text, smallButtons,
 * bigButtons, etc....<br>
 * <br>
 * A FileDialog always consists of the following:<br>
 * <br>
 * <pre>
 * 
 * The directory ComboBox is always located on top of the dialog. On the right of the
 * directory ComboBox are the small directory buttons.
 * The directory tree and the file list are separated by a split pane. The big
 * directory buttons are located in a button panel on the left.
 * 
 * </pre>
 */
public abstract class FileDialog extends ModalDialog implements
		DirectoryActionListener, FileChooserIcons, ListSelectionListener {
	/** 
	 * FileDialog multiple selection
	 */
	public static int MULTIPLE_SELECTION = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	/** 
	 * FileDialog single selection
	 */
	public static int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;
	/**
	* The directory combo box from which directories can be selected
	*/
	protected DirectoryComboBox directoryComboBox;
	/**
	* The directory tree showing all the disk directories
	*/
	protected DirectoryTree directoryTree;
	/**
	* The panel containing the big directory shortcut buttons
	*/
	protected BigDirectoryButtonPanel bigButtons;
	/**
	* The panel containing the small directory action buttons
	*/
	protected SmallDirectoryButtonPanel smallButtons;
	/**
	* The list with the files from the selected directory
	*/
	protected FileList fileList;

	/**
	* The all files filter 
	* @see AllFilesFilter
	*/
	protected AllFilesFilter allFilesFilter = new AllFilesFilter();
	/**
	* The list model extension used as the extension for
	* this file dialog.
	*/
	protected FileListModelExtension listModelExtension;
	private NewDirectoryDialog newDirectoryDialog;
	private QuestionDialog questionDialog;
	private JLabel directoryComboBoxLabel;
	private JSplitPane treeAndList;
	
	static {
		// Runs once when the class loads, before any constructor, so the label text built in
		// addFirstRow can already be translated.
		translator.addMap("ch.e2e.swing.filechooser.filechooser");
	}

	/**
	* Creates a new FileDialog instance.
	*
	* @param owner the owner of the file dialog
	* @param title the title for the window
	* @param internalTitle the internal title
	* @param subtitle the subtitle showed in the titled border
	*/
	public FileDialog(JDialog owner, String title, String internalTitle,
			String subtitle) {
		super(owner, title, internalTitle, subtitle,
				OK_CANCEL);
		// createGui and addEventHandler run inside the superclass-style constructor chain, so
		// subclass fields are not yet assigned when getDirectoryComboBoxLabel is called;
		// implementations must not depend on their own instance fields.
		initialize();
	}

	/**
	* Creates a new FileDialog instance.
	*
	* @param owner the owner of the file dialog
	* @param title the title for the window
	* @param internalTitle the internal title
	* @param subtitle the subtitle showed in the titled border
	*/
	public FileDialog(Frame owner, String title, String internalTitle,
			String subtitle) {
		super(owner, title, internalTitle, subtitle,
				OK_CANCEL);
		initialize();
	}

	/**
	* Creates a new FileDialog instance.
	*
	* @param owner the owner of the file dialog
	* @param title the title for the window
	* @param internalTitle the internal title
	* @param subtitle the subtitle showed in the titled border
	* @param icon the icon that appears in the window
	*/
	public FileDialog(JDialog owner, String title, String internalTitle,
			String subtitle, Icon icon) {
		super(owner, title, internalTitle, subtitle, icon,
				OK_CANCEL);
		initialize();
	}

	/**
	* Creates a new FileDialog instance.
	*
	* @param owner the owner of the file dialog
	* @param title the title for the window
	* @param internalTitle the internal title
	* @param subtitle the subtitle showed in the titled border
	* @param icon the icon that appears in the window
	*/
	public FileDialog(Frame owner, String title, String internalTitle,
			String subtitle, Icon icon) {
		super(owner, title, internalTitle, subtitle, icon,
				OK_CANCEL);
		initialize();
	}

	/**
	* Sets the locale for this and for all subcomponents.
	*/
	public void setLocale(Locale locale) {
		Locale oldLocale = getLocale();
		super.setLocale(locale);
		// The label is null while the GUI is not built yet; it is only retranslated when the
		// locale really changes.
		if (directoryComboBoxLabel != null && !oldLocale.equals(locale)) {
			String key = getDirectoryComboBoxLabel();
			directoryComboBoxLabel.setText(translator.getTranslation(key, key));
		}
	}

	/**
	* Resets the selection of the file list.<br>
	*/
	public void resetSelection() {
		// An empty index array clears the selection.
		fileList.setSelectedIndices(new int[0]);
	}

	/**
	* Returns the selected directory.
	* Shortcut to <code>directoryComboBox.getSelectedDirectory().getDir()</code>.
	*
	* @return the selected directory
	*/
	public File getSelectedDirectory() {
		return directoryComboBox.getSelectedDirectory().getDir();
	}

	/**
	* Asks for confirmation and deletes the directory of the event on the local filesystem.
	*
	* @param event The DirectoryActionEvent fired 
	*/
	public void deleteDirectory(DirectoryActionEvent event) {
		if (questionDialog == null) {
			// Created lazily once and then reused; it takes the locale only here, so later
			// setLocale calls do not reach it.
			questionDialog = new QuestionDialog(this, QuestionDialog.YES_NO);
			questionDialog.setLocale(getLocale());
			questionDialog.setQuestionForeground(new Color(102, 0, 0));
			questionDialog.setQuestionFont(new Font("Dialog", Font.BOLD, 12));
			questionDialog.setQuestionLineHeight(23);
		}
		String translation = translator.getTranslation("delete.directory.internaltitle");
		String absolutePath = event.getDirectory().getDir().getAbsolutePath();
		String internalTitle = StringTools.replaceProperty(translation,
				"file", absolutePath);
		translation = translator.getTranslation("delete.directory.question");
		String question = StringTools.replaceProperty(translation, "file",
				absolutePath);
		boolean answer = questionDialog.doQuestion(internalTitle, "", question);
		if (answer) {
			// The parent is selected first so that the combo box and all synchronized views leave
			// the directory before it is removed.
			directoryComboBox.setSelectedDirectory((event.getDirectory().getParent()));
			event.getDirectory().getDir().delete();
			// Reload shows whatever the filesystem now holds, since the result of delete is not
			// checked.
			reload();
		}
	}

	/**
	* Creates a new directory below the given directory.
	*
	* @param parent the parent directory of the directory to create
	* @return the new directory or null if no directory was chosen
	*/
	protected File createNewDirectory(File parent) {
		if (newDirectoryDialog == null) {
			newDirectoryDialog = new NewDirectoryDialog(this);
			newDirectoryDialog.setLocale(getLocale());
		}
		File newDirectory = newDirectoryDialog.getNewDirectory(parent);
		// mkdirs also creates missing intermediate directories; an already existing directory is
		// returned as is, and the tree is refreshed only when something was created.
		if ((newDirectory != null) && (!newDirectory.exists())) {
			newDirectory.mkdirs();
			directoryTree.refresh();
		}
		return newDirectory;
	}

	/**
	* Shows the dialog in a modal fashion.
	*
	* @return the status
	*/
	public int showDialog() {
		// The cached directory state is reset before and after showing, so each showing rereads
		// the filesystem and no state is kept between showings.
		Directory.getRoot().reset();
		// Null when a subclass builds the GUI without creating the split pane through addTree.
		if (treeAndList != null) {
			treeAndList.resetToPreferredSizes();
		}
		int result = super.showDialog();
		Directory.getRoot().reset();
		return result;
	}

	/**
	* Closes the dialog as if the user pushed the "OK" button.
	*/
	public void doOk() {
		okDialog();
	}

	/**
	* Closes the dialog as if the user pushed the "Cancel" button.
	*/
	public void doCancel() {
		cancelDialog();
	}

	/**
	* Sets the file list model extension which defines the behavior of the file list.
	*
	* @param listModelExtension the file list model extension
	*/
	public void setFileListModelExtension(FileListModelExtension listModelExtension) {
		this.listModelExtension = listModelExtension;
		// fileList only exists after the constructor has run, so this must not be called earlier.
		fileList.setModelExtension(listModelExtension);
	}

	/**
	* Sets the tree model extension which defines the behavior of the directory tree.
	*
	* @param treeModelExtension the tree model extension
	*/
	public void setTreeModelExtension(DirectoryTreeModelExtension treeModelExtension) {
		directoryTree.setModelExtension(treeModelExtension);
	}

	/**
	* Adds a new button to the small directory navigation buttons.
	*
	* @param icon the icon of the button
	* @param action the action of the button<br>
	* @return the newly created button
	*/
	public MouseOverButton addSmallButton(Icon icon, ActionListener action) {
		return smallButtons.addButton(icon, action);
	}

	/**
	* Adds a new button to the small directory navigation buttons.
	*
	* @param icon the icon of the button
	* @param directory the directory where the buttons jumps to
	* @return the newly created button
	*/
	public MouseOverButton addSmallButton(Icon icon, File directory) {
		return smallButtons.addButton(icon, directory);
	}

	/**
	* Adds a new button to the big directory navigation buttons.
	*
	* @param icon the icon of the button
	* @param action the action of the button
	* @return the newly created button
	*/
	public MouseOverButton addBigButton(Icon icon, ActionListener action) {
		return bigButtons.addButton(icon, action);
	}

	/**
	* Adds a new button to the big directory navigation buttons.
	*
	* @param icon the icon of the button
	* @param directory the directory where the buttons jumps to
	* @return the newly created button
	*/
	public MouseOverButton addBigButton(Icon icon, File directory) {
		return bigButtons.addButton(icon, directory);
	}
	
	/**
	 * Pixel position of the divider, unlike the proportional 0.5 set in addTree.
	 */
	public int getDividerLocation() {
		return treeAndList.getDividerLocation();
	}
	
	public void setDividerLocation(int dividerLocation) {
		treeAndList.setDividerLocation(dividerLocation);
	}

	/**
	* Returns the translation key of the directory combo box label.
	*/
	protected abstract String getDirectoryComboBoxLabel();

	/**
	* Adds tree and file list.
	*
	* @param c the gridbag constraints used for the layout
	* @return the tree to handle uninitialized directories
	*/
	protected DirectoryTree addTree(GridBagConstraints c) {
		treeAndList = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// A resize weight of 0.5 shares extra width equally between tree and list.
		treeAndList.setResizeWeight(0.5);
		treeAndList.setDividerSize(3);
		treeAndList.setDividerLocation(0.5);
		// This local shadows the field; createGui assigns the returned tree to the field, so the
		// field is null until addTree returns.
		DirectoryTree directoryTree = new DirectoryTree();
		treeAndList.setLeftComponent(directoryTree);
		fileList = new FileList();
		treeAndList.setRightComponent(fileList);
		// The constraints come from createGui unchanged except for these values, so insets (0, 0,
		// 0, 5) still apply to the split pane.
		c.gridheight = 1;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		// REMAINDER fills the rest of the row to the right of the big buttons, which take all
		// remaining rows.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		add(treeAndList, c);

		return directoryTree;
	}

	/**
	* Adds all the event handlers.<br>
	*/
	protected void addEventHandler() {
		// Needs all components from createGui. Each component forwards directory selections to
		// every other one, which keeps combo box, tree, list and both button panels showing the
		// same directory.
		addAwtEventHandler();
		addBigButtonsEventHandler();
		addSmallButtonsEventHandler();
		addDirectoryComboBoxEventHandler();
		addDirectoryTreeEventHandler();
		addFileListEventHandler();
	}

	/**
	* Called as soon panel is shown.
	*/
	protected void componentShown() {
		directoryTree.scrollPathToVisible();
	}

	/**
	* Reloads tree and list.
	*/
	protected void reload() {
		directoryTree.refresh();
		fileList.reload();
	}

	/**
	* Creates the background, the label for the directory comboBox, and the split pane.<br>
	*
	* @return the grid bag constraints used for creation of the gui
	*/
	protected GridBagConstraints createGui() {
		setLayout(new GridBagLayout());
		setBorder(new EmptyBorder(10, 10, 10, 10));
		GridBagConstraints c = new GridBagConstraints();
		addFirstRow(c);
		bigButtons = new BigDirectoryButtonPanel();
		c.gridwidth = 1;
		// The big buttons span every remaining row on the left with fixed width (weightx 0) and a
		// 5 pixel gap to the right.
		c.gridheight = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0.0D;
		c.weighty = 1.0D;
		c.insets = new Insets(0, 0, 0, 5);
		add(bigButtons, c);
		directoryTree = addTree(c);
		// Returned so subclasses can add further rows with the same constraints object.
		return c;
	}

	private void initialize() {
		createGui();
		addEventHandler();
	}

	private void addFirstRow(GridBagConstraints c) {
		JPanel cbAndButtons = new JPanel(new BorderLayout());
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 1;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
		c.insets = new Insets(0, 0, 5, 5);
		// The translation key comes from the subclass.
		directoryComboBoxLabel = new JLabel(translator.getTranslation(getDirectoryComboBoxLabel()));
		add(directoryComboBoxLabel, c);

		directoryComboBox = new DirectoryComboBox();
		cbAndButtons.add(directoryComboBox, BorderLayout.CENTER);
		// The flags are ORed together and select which small buttons appear.
		smallButtons = new SmallDirectoryButtonPanel(SmallDirectoryButtonPanel.UP | SmallDirectoryButtonPanel.NEW | SmallDirectoryButtonPanel.DELETE);
		cbAndButtons.add(smallButtons, BorderLayout.EAST);
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		// REMAINDER ends the first row after the combo box and its buttons.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0D;
		c.insets = new Insets(0, 0, 5, 0);
		add(cbAndButtons, c);
	}

	private void addDirectoryTreeEventHandler() {
		directoryTree.addDirectorySelectedListener(directoryComboBox);
		directoryTree.addDirectorySelectedListener(smallButtons);
		directoryTree.addDirectorySelectedListener(bigButtons);
		directoryTree.addDirectorySelectedListener(fileList);
	}

	private void addDirectoryComboBoxEventHandler() {
		directoryComboBox.addDirectorySelectedListener(bigButtons);
		directoryComboBox.addDirectorySelectedListener(directoryTree);
		directoryComboBox.addDirectorySelectedListener(smallButtons);
		directoryComboBox.addDirectorySelectedListener(fileList);
	}

	private void addSmallButtonsEventHandler() {
		smallButtons.addDirectorySelectedListener(bigButtons);
		smallButtons.addDirectorySelectedListener(directoryComboBox);
		smallButtons.addDirectorySelectedListener(directoryTree);
		// Delete and new-directory actions from the small buttons come back to this dialog.
		smallButtons.addDirectoryActionListener(this);
		smallButtons.addDirectorySelectedListener(fileList);
	}

	private void addBigButtonsEventHandler() {
		bigButtons.addDirectorySelectedListener(smallButtons);
		bigButtons.addDirectorySelectedListener(directoryComboBox);
		bigButtons.addDirectorySelectedListener(directoryTree);
		bigButtons.addDirectorySelectedListener(fileList);
	}

	private void addFileListEventHandler() {
		fileList.addDirectorySelectedListener(directoryComboBox);
		fileList.addDirectorySelectedListener(directoryTree);
		fileList.addDirectorySelectedListener(bigButtons);
		fileList.addDirectorySelectedListener(smallButtons);
		// List selection changes reach this dialog as a ListSelectionListener.
		fileList.addListSelectionListener(this);
	}

	private void addAwtEventHandler() {
		addComponentListener(new ComponentAdapter() {
					public void componentShown(ComponentEvent e) {
						FileDialog.this.componentShown();
					}
				});
		// reload on every activation except the first one
		addWindowListener(new WindowAdapter() {
					private boolean first = true;

					public void windowActivated(WindowEvent event) {
						if (first) {
							first = false;
						}
						else {
							// Later activations reread tree and list so changes made while another
							// window was active appear.
							reload();
						}
					}
				});
	}

	public int getMinimumWidth() {
		// Two fifths of the owner width; the division truncates first, e.g. 1003 / 5 = 200, times
		// 2 = 400.
		int defaultMinimumWidth = getOwner().getBounds().width / 5 * 2;
		return Math.max(defaultMinimumWidth, super.getMinimumWidth());
	}

	/**
	* This file filter accepts <b>all</b> files.
	*/
	protected class AllFilesFilter extends FileChooserFilter {
		/**
		* Checks if the path is accepted.
		*/
		public boolean acceptFile(File file) {
			// Accepts every file and directory.
			return true;
		}

		/**
		* Returns the filter description.
		*/
		public String getDescription() {
			return translator.getTranslation("allfiles.filter");
		}
	}
}
