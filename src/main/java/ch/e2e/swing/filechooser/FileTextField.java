/*
 * Keeps the directory that a file text field works against, and leaves it to subclasses to turn
 * the field's text into files through getFiles. The directory can be set from a File, from a
 * Directory, or by a directory-selected event, and all three end in the same setter.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.InputTextField;
import ch.e2e.swing.document.FileTextFieldDocument;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;

import java.io.File;

/**
 * Abstract superclass of a textfield for file limitations.
 */
public abstract class FileTextField
    extends InputTextField
    implements DirectorySelectedListener {

  /**
   * Null until a directory is set; subclasses read it directly.
   */
  protected Directory              selectedDirectory;


  public FileTextField(FileTextFieldDocument document) {
    setDocument(document);
  }


  public abstract File[] getFiles();


  public void setSelectedDirectory(File directory) {
    setSelectedDirectory(Directory.getDirectory(directory));
  }


  public void setSelectedDirectory(Directory selectedDirectory) {
    this.selectedDirectory = selectedDirectory;
  }


  public void directorySelected(DirectorySelectedEvent event) {
    setSelectedDirectory(event.getDirectory());
  }


  public Directory getSelectedDirectory() {
    return selectedDirectory;
  }
}
