/*
 * Provides a modal OK/Cancel dialog for choosing a directory, with a DirectoryList above a
 * DirectoryField. The field is registered with the list, so a list selection updates the field and
 * an edit in the field selects the row in the list. The OK button is enabled only while the field
 * holds text. selectDirectory sets the start directory and the preselection, shows the dialog, and
 * returns the field's directory on OK, or null otherwise.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.ModalDialog;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.util.DirectoryFilter;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

public class DirectoryListChooser extends ModalDialog {

    private DirectoryList directoryList;
    private DirectoryField dirField;

    public DirectoryListChooser(JDialog owner, String title) {
        this(owner, title, null, null, null);
    }

    public DirectoryListChooser(JDialog owner, String title, String internalTitle) {
        this(owner, title, internalTitle, null, null);
    }

    public DirectoryListChooser(JDialog owner, String title, String internalTitle, String subtitle) {
        this(owner, title, internalTitle, subtitle, null);
    }

    public DirectoryListChooser(JDialog owner, String title, String internalTitle, String subtitle,
                                Icon titleLogo) {
        super(owner, title, internalTitle, subtitle, titleLogo, OK_CANCEL);
        init();
    }

    public DirectoryListChooser(JFrame owner, String title) {
        this(owner, title, null, null, null);
    }

    public DirectoryListChooser(JFrame owner, String title, String internalTitle) {
        this(owner, title, internalTitle, null, null);
    }

    public DirectoryListChooser(JFrame owner, String title, String internalTitle, String subtitle) {
        this(owner, title, internalTitle, subtitle, null);
    }

    public DirectoryListChooser(JFrame owner, String title, String internalTitle, String subtitle, Icon titleLogo) {
        super(owner, title, internalTitle, subtitle, titleLogo, OK_CANCEL);
        init();
    }

    public File selectDirectory(File startDir, File preselection) {
        // The shared Directory root is reset both before the dialog opens and after it closes.
        Directory.getRoot().reset();
        // The parent must be set before the preselection, because setSelectedDirectory looks the
        // preselection up in the model's listing. A null or unlisted preselection clears the
        // selection.
        directoryList.setParentDirectory(startDir);
        dirField.setRoot(startDir);
        directoryList.setSelectedDirectory(preselection);
        File result = null;
        if (showDialog() == OK) {
            // OK can only be pressed with non-empty field text; Cancel leaves result null.
            result = dirField.getSelectedDirectory().getDir();
        }
        Directory.getRoot().reset();
        return result;
    }

    public void setModelExtension(FileListModelExtension modelExtension) {
        directoryList.setModelExtension(modelExtension);
    }

    public void setDirectoryFilter(DirectoryFilter directoryFilter) {
        directoryList.setDirectoryFilter(directoryFilter);
    }

    private void init() {
        createGui();
        addEventHandler();
        // OK starts disabled and is enabled by the field's first non-empty input change.
        setOkButtonEnabled(false);
    }

    private void createGui() {
        setLayout(new BorderLayout(5, 5));
        setBorder(new EmptyBorder(10, 10, 10, 10));
        directoryList = new DirectoryList();
        add(directoryList, BorderLayout.CENTER);
        dirField = new DirectoryField();
        // This one registration wires both directions through
        // DirectoryList.addDirectorySelectedListener.
        directoryList.addDirectorySelectedListener(dirField);
        add(dirField, BorderLayout.SOUTH);
    }

    private void addEventHandler() {
        dirField.addInputFieldListener(new InputFieldListener() {

            @Override
            public void inputFieldChanged(InputFieldEvent e) {
                setOkButtonEnabled(dirField.getText().length() > 0);
            }
        });
    }
}
