/*
 * A modal OK/Cancel dialog that asks for the name of a new directory under a given parent. It
 * returns the File built from the parent and the typed name, or null when the dialog is cancelled.
 * Its texts come from a translation map registered once for the class. getNewDirectory reloads
 * those texts on each call, puts the parent path into the internal title, clears the field and
 * shows the dialog.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.ModalDialog;
import ch.e2e.swing.document.FileTextFieldDocument;
import ch.e2e.util.StringTools;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for creating a new directory.
 */
public class NewDirectoryDialog
    extends ModalDialog {

  private JTextField               directoryNameField;
  private JLabel newDirectoryLabel;


  static {
    // Registered once when the class loads, before any constructor calls translator.
    translator.addMap("ch.e2e.swing.filechooser.filechooser");
  }


  /**
   * Creates a new directory dialog.
   *
   * @param owner The dialog which should be blocked during the dialog.
   */
  public NewDirectoryDialog(JDialog owner) {
    super(owner,
          translator.getTranslation("new.directory.title"),
          " ",
          translator.getTranslation("new.directory.subtitle"),
          FileChooserIcons.folderNewBigIcon,
          OK_CANCEL);
    initialize();
  }


  public NewDirectoryDialog(JFrame owner) {
    super(owner,
          translator.getTranslation("new.directory.title"),
          "",
          translator.getTranslation("new.directory.subtitle"),
          FileChooserIcons.folderNewBigIcon,
          OK_CANCEL);
    initialize();
  }


  /**
   * parent must not be null, because its absolute path is needed for the internal title. The
   * "file" property in the translated text is replaced with that path.
   */
  public File getNewDirectory(File parent) {
    setTitle(translator.getTranslation("new.directory.title"));
    setSubtitle(translator.getTranslation("new.directory.subtitle"));
    String internalTitle = translator.getTranslation("new.directory.internaltitle");
    setInternalTitle(StringTools.replaceProperty(internalTitle, "file", parent.getAbsolutePath()));
    newDirectoryLabel.setText(translator.getTranslation("new.directory"));
    directoryNameField.setText("");
    // The typed name is resolved against parent only when the user confirms with OK.
    if (showDialog() == OK) {
      return new File(parent, directoryNameField.getText());
    }
    return null;
  }


  private void initialize() {
    createGui();
    addEventHandler();
  }


  private void createGui() {
    setLayout(new GridLayout(2,1,0,5));
    setBorder(new EmptyBorder(5,5,5,5));
    newDirectoryLabel = new JLabel(translator.getTranslation("new.directory"));
    add(newDirectoryLabel);
    FileTextFieldDocument doc = new FileTextFieldDocument();
    // The document has multiple selection switched off, since only one directory name is read
    // back.
    doc.setMultipleSelection(false);
    directoryNameField = new JTextField(doc, "", 30);
    add(directoryNameField);
  }


  private void addEventHandler() {

  }
}
