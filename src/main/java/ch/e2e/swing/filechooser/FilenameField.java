/*
 * A save-mode text field that shows file names separated by '|' relative to the selected
 * directory, and turns its text back into files. Files arrive through setFiles or as a
 * file-selected event. Listeners are told of the current files after setFiles and whenever focus
 * is lost, except when the files came from an event.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.document.FileTextFieldDocument;
import ch.e2e.swing.event.FileSelectedEvent;
import ch.e2e.swing.event.FileSelectedEventMulticaster;
import ch.e2e.swing.event.FileSelectedListener;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ListSelectionModel;

/**
 * A file name textfield. This textfield is used in file save mode.
 */
public class FilenameField
    extends FileTextField
    implements FileSelectedListener {

  /**
   * Chain of registered listeners built by the multicaster; null while none is registered.
   */
  private FileSelectedListener fileListener;
  private boolean              fireSelected = true;


  /**
   * Creates an empty <code>FilenameField</code>.
   */
  public FilenameField() {
    super(new FileTextFieldDocument());
    addEventHandler();
  }


  /**
   * Sets the selection mode. Multiple file names are allowed only for
   * ListSelectionModel.MULTIPLE_INTERVAL_SELECTION.
   */
  public void setSelectionMode(int selectionMode) {
    ((FileTextFieldDocument)getDocument()).setMultipleSelection(selectionMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }


  public void fileSelected(FileSelectedEvent event) {
    // Cleared while applying files that came from an event, so setFiles does not fire them back to
    // listeners.
    fireSelected = false;
    setFiles(event.getFiles());
    fireSelected = true;
  }


  public void addFileSelectedListener(FileSelectedListener listener) {
    fileListener = FileSelectedEventMulticaster.addListener(fileListener, listener);
  }


  public void removeFileSelectedListener(FileSelectedListener listener) {
    fileListener = FileSelectedEventMulticaster.removeListener(fileListener, listener);
  }


  public void setFiles(File[] files) {
    StringBuffer text = new StringBuffer();
    for (int i=0; i<files.length; i++) {
      if (text.length() > 0) {
        text.append('|');
      }
      // Only a file whose parent is the selected directory adds its name; for example, with
      // directory /a, files /a/x and /a/y give "x|y".
      if (selectedDirectory != null && files[i] != null && files[i].getParentFile().equals(selectedDirectory.getDir())) {
        text.append(files[i].getName());
      }
    }
    setText(text.toString());
    if (fireSelected) {
      fireFileSelected();
    }
  }


  public File[] getFiles() {
    // StringTokenizer skips empty tokens, so empty text yields an empty array; each name is
    // resolved against the selected directory, or left as given when none is set.
    final StringTokenizer tokenizer = new StringTokenizer(getText(), "|");
    final ArrayList files = new ArrayList();
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken();
      File file;
      if (selectedDirectory != null) {
        file = new File(selectedDirectory.getDir(), nextToken);
      }
      else {
        file = new File(nextToken);
      }
      files.add(file);
    }
    File[] fileArray = new File[files.size()];
    files.toArray(fileArray);
    return fileArray;
  }


  private void addEventHandler() {
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent event) {
        // Fires on every focus loss, whether or not the text changed.
        fireFileSelected();
      }
    });
  }


  private void fireFileSelected() {
    if (fileListener != null) {
      FileSelectedEvent event = new FileSelectedEvent(this, getFiles());
      fileListener.fileSelected(event);
    }
  }

}
