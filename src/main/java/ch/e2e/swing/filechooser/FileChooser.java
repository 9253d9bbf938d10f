package ch.e2e.swing.filechooser;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.event.DirectoryActionEvent;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.util.FileChooserFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

/**
 * GUI frontend for choosing a file.
 */
public class FileChooser extends FileDialog implements InputFieldListener {

    /** Reference to filename field. */
    protected FileTextField fileTextField;
    /** Reference to file filterComboBox. */
    protected FileFilterComboBox filterComboBox;
    /** Selected file. */
    protected File selectedFile;
    /** Button toggling whether folders are listed. */
    private MouseOverButton showFoldersButton;
    /** Filename label. */
    private JLabel filename;
    /** Filetype label. */
    private JLabel fileType;

    /**
     * Constructor for the class.
     *
     * @param owner       parent frame of dialog.
     * @param title       title of the dialog.
     * @param internalTitle internal title
     * @param subtitle    subtitle is used as explaining (additional) text in the file chooser.
     */
    public FileChooser(JFrame owner, String title, String internalTitle, String subtitle) {
        super(owner, title, internalTitle,  subtitle);
    }

    /**
     * Creates an instance of a file chooser.
     *
     * @param owner    parent dialog of this dialog
     * @param title    title of the dialog.
     * @param internalTitle internal title
     * @param subtitle subtitle is used as explaining (additional) text in the file chooser.
     */
    public FileChooser(JDialog owner, String title, String internalTitle, String subtitle) {
        super(owner, title, internalTitle, subtitle);
    }

    /**
     * Creates an instance of a file chooser.
     *
     * @param owner    parent frame of dialog.
     * @param title    title of the dialog.
     * @param internalTitle internal title
     * @param subtitle subtitle is used as explaining (additional) text in the file chooser.
     * @param icon     icon of dialog.
     */
    public FileChooser(JFrame owner, String title, String internalTitle, String subtitle, Icon icon) {
        super(owner, title, internalTitle, subtitle, icon);
    }
    
    /**
     * Creates an instance of a file chooser.
     *
     * @param owner    parent dialog of this dialog
     * @param title    title of the dialog.
     * @param internalTitle internal title
     * @param subtitle subtitle is used as explaining (additional) text in the file chooser.
     * @param icon     icon of dialog.
     */
    public FileChooser(JDialog owner, String title, String internalTitle, String subtitle, Icon icon) {
        super(owner, title, internalTitle, subtitle, icon);
    }

    /** {@inheritDoc} */
    public void setLocale(Locale locale) {
        Locale oldLocale = getLocale();
        super.setLocale(locale);

        // The labels only exist once addFileTextField has run. The text is only retranslated when
        // the locale actually changes.
        if (filename != null && !oldLocale.equals(locale)) {
            String key = "filechooser.filename";
            // The key doubles as the fallback text when no translation is found.
            filename.setText(translator.getTranslation(key, key));
            key = "filechooser.filetype";
            fileType.setText(translator.getTranslation(key, key));
        }
    }

    /** {@inheritDoc} */
    public void createNewDirectory(DirectoryActionEvent event) {
        File newDirectory = createNewDirectory(event.getDirectory().getDir());
        // A null result leaves the current directory unchanged.
        if (newDirectory != null) {
            directoryComboBox.setSelectedDirectory(newDirectory);
            directoryTree.scrollPathToVisible();
        }
    }

    /**
     * Shows the file chooser as FILES_ONLY select file with current directory as
     * start directory. This has all filter enabled.
     *
     * @return selected file.
     */
    public File[] selectFiles() {
        // The empty path resolved as absolute is the working directory.
        return selectFiles(new File("").getAbsoluteFile());
    }

    /**
     * Shows the file chooser as FILES_ONLY select file with current directory as
     * start directory.
     *
     * @return selected file.
     */
    public File[] selectFiles(File startDir) {
        return selectFiles(startDir, true);
    }

    /**
     * Shows the file chooser as FILES_ONLY select file.
     *
     * @param startDir        start folder of dialog.
     * @param includeAllFiles if {@code true}, <code>All Files</code> is shown in dialog,
     *                        no matter if there's a filter set or not.
     * @return selected files or <code>null</code>.
     */
    public File[] selectFiles(File startDir, boolean includeAllFiles) {
        // The all-files filter is added when requested or when no filter exists, so the combo box
        // is never empty.
        if (includeAllFiles || filterComboBox.getFileFilterCount() == 0) {
            filterComboBox.addFileFilter(allFilesFilter);
        }
        setOkButtonEnabled(false);
        setSelectionMode(MULTIPLE_SELECTION);
        startDir = getStartDir(startDir);
        directoryComboBox.setSelectedDirectory(startDir);
        // The list selection is cleared so the dialog opens with nothing chosen and ok disabled.
        fileList.setSelectedIndices(new int[0]);

        if (showDialog() == OK) {
            // Files come from the text field, which can hold names typed by the user as well as
            // list selections.
            return fileTextField.getFiles();
        }
        return null;
    }

    /**
     * Shows the file chooser as FILES_ONLY select file with current directory as
     * start directory. This has all filter enabled.
     *
     * @return selected file.
     */
    public File selectFile() {
        return selectFile(new File("").getAbsoluteFile());
    }

    /**
     * Shows the file chooser as FILES_ONLY select file.
     *
     * @param selectedFile   default selected file.
     * @return selected file or <code>null</code>.
     */
    public File selectFile(File selectedFile) {
        return selectFile(selectedFile, true);
    }
    

    /**
     * Shows the file chooser as FILES_ONLY select file.
     * @param selectedFile     default selected file.
     * @param includeAllFiles if {@code true}, "All Files" is shown in dialog, no matter if
     *                        there's a filter set or not.
     * @return a file or {@code null} if dialog is cancelled.
     */
    public File selectFile(File selectedFile, boolean includeAllFiles) {

        doStartup(selectedFile, includeAllFiles);

        if (showDialog() == OK) {
            // The text field may hold no file, in which case null is returned even after ok.
            return (fileTextField.getFiles().length == 0) ? null : fileTextField.getFiles()[0];
        }
        return null;
    }


    public FileChooserFilter getSelectedFileFilter() {
        return (FileChooserFilter) filterComboBox.getSelectedItem();
    }



    /** {@inheritDoc} */
    public void inputFieldChanged(InputFieldEvent event) {
        // Any non-empty text enables ok; the text is not checked against existing files here.
        setOkButtonEnabled(fileTextField.getText().length() > 0);
    }

    /** {@inheritDoc} */
    public void valueChanged(ListSelectionEvent event) {
        // Only the first selected entry decides. A null listModelExtension makes every entry
        // selectable.
        if(fileList.getSelectedValues().length > 0){
            if (fileList.getSelectedValues()[0] instanceof Directory) {
                Directory dir = (Directory) fileList.getSelectedValues()[0];
                setOkButtonEnabled(listModelExtension == null || listModelExtension.isSelectable(dir.getDir()));
            } else {
                File file = (File) fileList.getSelectedValues()[0];
                setOkButtonEnabled(listModelExtension == null || listModelExtension.isSelectable(file));
            }

        }
    }

    /**
     * Set's the file filter for dialog. An empty array sets the all files filter.
     *
     * @param filter file filter.
     */
    public void setFileFilter(FileChooserFilter[] filter) {
        // filter must not be null. An empty array is replaced by the all-files filter, so index 0
        // below always exists.
        if (filter.length == 0) {
            filterComboBox.setFileFilter(new FileChooserFilter[]{allFilesFilter});
        } else {
            filterComboBox.setFileFilter(filter);
        }
        filterComboBox.setSelectedIndex(0);
    }

    /**
     * Sets the selection mode which allows only a single
     * selection  or a range of selections.
     *
     * @param selectionMode the selection mode
     */
    public void setSelectionMode(int selectionMode) {
        fileList.setSelectionMode(selectionMode);
        ((FilenameField) fileTextField).setSelectionMode(selectionMode);
    }

    /** {@inheritDoc} */
    protected boolean doOnOk() {
        boolean result;
        // Ok on a directory entry navigates into it and returns false, with ok disabled until a
        // new selection is made. True is returned only when no directory is first in the
        // selection.
        if (fileList.getSelectedValues().length > 0 && fileList.getSelectedValues()[0] instanceof Directory) {
            Directory dir = (Directory) fileList.getSelectedValues()[0];
            directoryComboBox.setSelectedDirectory(dir);
            setOkButtonEnabled(false);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Initialize the dialog and select the initial file.
     *
     * @param selectedFile     default selected file.
     * @param includeAllFilter if {@code true}, "All Files" is shown in dialog, no matter if
     *                          there's a filter set or not.
     */
    protected void doStartup(File selectedFile, boolean includeAllFilter) {

        if (includeAllFilter || filterComboBox.getFileFilterCount() == 0) {
            filterComboBox.addFileFilter(allFilesFilter);
        }

        setSelectionMode(SINGLE_SELECTION);

        File startDir = getStartDir(selectedFile);

        directoryComboBox.setSelectedDirectory(startDir);
        // A selection is kept unless it is an existing directory or its parent is not the start
        // directory. Example: with /a existing, /a/new.txt is kept even though it does not exist
        // yet, since getStartDir climbs to /a. If /a/b is missing, /a/b/x.txt starts in /a, and
        // its parent /a/b does not equal /a, so the selection is dropped.
        if ((!selectedFile.isFile() && selectedFile.exists()) || !startDir.equals(selectedFile.getParentFile())) {
            this.selectedFile = null;
            fileList.setSelectedIndices(new int[0]);
            setOkButtonEnabled(false);
        } else {
            this.selectedFile = selectedFile;
            fileList.setSelectedFiles(new File[]{selectedFile});
            setOkButtonEnabled(true);
        }
    }

    /** {@inheritDoc} */
    protected GridBagConstraints createGui() {
        GridBagConstraints c = super.createGui();
        fileTextField = addFileTextField(c);
        fileTextField.addInputFieldListener(this);
        // Button to show or hide folders in the file list

        showFoldersButton = addSmallButton(showFoldersIcon, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doShowFoldersAction();
            }
        });
        // The button starts pressed; each press flips its state and the list's folder inclusion
        // together.
        showFoldersButton.setPressed(true, true);

        return c;
    }

    /** {@inheritDoc} */
    protected String getDirectoryComboBoxLabel() {
        return "filechooser.selectfrom";
    }

    /**
     * Add filename text field to dialog and returns reference to text field.
     *
     * @param c GridBagConstraints.
     * @return FileTextField Filename text field.
     */
    protected FileTextField addFileTextField(GridBagConstraints c) {
        JPanel filterPanel = new JPanel(new GridBagLayout());

        String key = "filechooser.filename";
        filename = new JLabel(translator.getTranslation(key, key));
        c.insets = new Insets(5, 0, 0, 5);
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.4;
        filterPanel.add(filename, c);

        FilenameField fileTextField = new FilenameField();
        c.weightx = 0.7;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        filterPanel.add(fileTextField, c);

        // The empty label fills the rest of the row, and REMAINDER ends the row so the file type
        // row starts below.
        c.weightx = 0.5;
        c.gridwidth = GridBagConstraints.REMAINDER;
        filterPanel.add(new JLabel(""), c);
        
        key = "filechooser.filetype";
        fileType = new JLabel(translator.getTranslation(key, key));
        // The constraints object is shared and still set to REMAINDER, so the width is reset for
        // the next label.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.4;
        filterPanel.add(fileType, c);
        filterComboBox = new FileFilterComboBox();
        
        c.weightx = 0.7;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        filterPanel.add(filterComboBox, c);

        c.weightx = 0.5;
        c.gridwidth = GridBagConstraints.REMAINDER;
        filterPanel.add(new JLabel(""), c);

        c.anchor = GridBagConstraints.CENTER;
        c.weighty = 0;
        add(filterPanel, c);
        return fileTextField;
    }

    /** {@inheritDoc} */
    protected void addEventHandler() {
        super.addEventHandler();
        // List and text field listen to each other, so a selection in either updates the other.
        fileList.addFileSelectedListener((FilenameField) fileTextField);
        fileList.addDirectorySelectedListener(fileTextField);
        ((FilenameField) fileTextField).addFileSelectedListener(fileList);

        filterComboBox.addFileFilterListener(fileList);
        // An action in the list, or pressing enter in the text field, confirms the dialog like the
        // ok button.
        fileList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                okDialog();
            }
        });

        fileTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                okDialog();
            }
        });

        // Every directory navigator reports to the text field, so its content follows the current
        // directory.
        directoryTree.addDirectorySelectedListener(fileTextField);
        directoryComboBox.addDirectorySelectedListener(fileTextField);
        smallButtons.addDirectorySelectedListener(fileTextField);
        bigButtons.addDirectorySelectedListener(fileTextField);
    }

    /** {@inheritDoc} */
    protected void componentShown() {
        super.componentShown();
        // Each time the dialog is shown, the first filter is selected and the text field is reset
        // to the stored selection, which may be a null element.
        filterComboBox.setSelectedIndex(0);
        ((FilenameField) fileTextField).setFiles(new File[]{selectedFile});
    }

    /**
     * Action executed when showFoldersButton is pressed.
     */
    private void doShowFoldersAction() {
        boolean pressed = !showFoldersButton.isPressed();
        showFoldersButton.setPressed(pressed, true);
        fileList.setIncludeDirectories(pressed);
    }

    /**
     * Returns the start directory.
     *
     * @param selectedFile the selected file
     * @return the start directory
     */
    private File getStartDir(File selectedFile) {
        File startDir;
        // An existing file starts in its folder; any other path starts at itself and climbs to its
        // first existing ancestor. Example: /home/u/missing/x gives /home/u if that exists.
        if (selectedFile.isFile()) {
            startDir = selectedFile.getParentFile();
        } else {
            startDir = selectedFile;
        }
        startDir = startDir.getAbsoluteFile();

        while (startDir != null && !startDir.exists()) {
            startDir = startDir.getParentFile();
        }
        // When no ancestor exists, the empty relative path is used.
        if (startDir == null) {
            startDir = new File("");
        }
        return startDir;
    }






}
