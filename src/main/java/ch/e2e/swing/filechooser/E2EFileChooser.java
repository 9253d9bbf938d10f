package ch.e2e.swing.filechooser;

import ch.e2e.resource.ImageLoader;
import ch.e2e.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser which embeds a {@link javax.swing.JFileChooser} in a modal dialog.
 * <p>
 * The control buttons of the embedded chooser are hidden; the dialog's own
 * ok and cancel buttons are used instead, and the ok button is only enabled
 * while the current selection is acceptable.
 */
public class E2EFileChooser extends ModalDialog {

  /** Reference to the Java file chooser. */
  private JFileChooser fileChooser;

  /** Reference to current file filter. */
  private E2EFileFilter[] fileFilter;

  /** Selected file. */
  private File selectedFile;

  /** Selected files. */
  private File[] selectedFiles;

  /**
   * True while a file filter is being set on the file chooser. Selection
   * changes to {@code null} fired during that time do not clear the stored
   * selection.
   */
  private boolean ignoreSetFileSelectionNull;

  /**
   * Creates a E2E file chooser.
   *
   * @param parent   frame from where dialog is started.
   * @param title    title is used in the title bar of the dialog.
   * @param intTitle internal title
   * @param subtitle subtitle is used as explaining text in the file chooser.
   */
  public E2EFileChooser(Frame parent, String title, String intTitle, String subtitle) {
    super(parent, title, intTitle, subtitle, ImageLoader.loadIcon("ch/e2e/swing/e2e.32x32.icon.png", true), OK_CANCEL);

    // Every constructor must build the chooser, because all other methods use fileChooser.
    createGui();
  }

  /**
   * Create a E2E file dialog.
   *
   * @param parent   dialog from where dialog is started.
   * @param title    title is used in the title bar of the dialog.
   * @param internal internal title
   * @param subtitle subtitle is used as explaining text in the file chooser.
   */
  protected E2EFileChooser(JDialog parent, String title, String internal, String subtitle) {
    super(parent, title, internal, subtitle, OK_CANCEL);

    createGui();
  }


  /**
   * Shows a file chooser.
   *
   * @param startingDirectory where the dialog starts.
   * @see #selectFile(File, boolean)
   */
  public File selectFile(File startingDirectory) {
    return selectFile(startingDirectory, false);
  }


  /**
   * Shows a file open dialog. It is possible to specify a default selection for a file.
   *
   * @param startingDirectory where the dialog starts.
   * @param defaultSelection  default selection or {@code null}
   * @param substitute        is {@code true}, the all files filter is used.
   * @return if user has selected a file the name of selected file, {@code null} otherwise.
   */
  public File selectFile(File startingDirectory, File defaultSelection, boolean substitute) {
    File result = null;

    initializeFileChooser(startingDirectory, substitute, false);

    // A default is only taken if it exists and passes the filters set up just above, so the ok
    // button state computed below matches the chooser.
    if (defaultSelection != null && defaultSelection.exists() && fileChooser.accept(defaultSelection)) {
      fileChooser.setSelectedFile(defaultSelection);
      selectedFile = defaultSelection;
    } else {
      fileChooser.setSelectedFile(null);
      selectedFile = null;
    }
    setOkButtonEnabled();

    if (showDialogNoGuiUpdate() == OK) {
      // The result is read from the chooser, not from selectedFile.
      result = fileChooser.getSelectedFile();
    }
    return result;
  }

  /**
   * Shows a file open dialog. A previous selection is kept if it still exists
   * and lies in the starting directory.
   *
   * @param startingDirectory where the dialog starts.
   * @param substitute        if {@code true}, the all files filter is used.
   * @return if user has selected a file the name of selected file, {@code null} otherwise.
   */
  public File selectFile(File startingDirectory, boolean substitute) {
    File result = null;

    initializeFileChooser(startingDirectory, substitute, false);

    File file = fileChooser.getSelectedFile();
    // A previous selection is dropped when it no longer exists or lies outside the starting
    // directory. cancelSelection fires CANCEL_SELECTION to the listener from getFileChooserAction.
    if (file == null || !file.exists() || !file.getParentFile().equals(startingDirectory)) {
      fileChooser.setSelectedFile(null);
      selectedFile = null;
      fileChooser.cancelSelection();
    } else {
      setOkButtonEnabled();
    }
    if (showDialogNoGuiUpdate() == OK) {
      result = fileChooser.getSelectedFile();
    }
    return result;
  }

  /**
   * Initialize a fileChooser dialog.
   *
   * @param startingDirectory where the dialog starts.
   * @param substitute        if {@code true}, the all files filter is used.
   * @param multiple          if {@code true} its possible to select multiple files.
   */
  protected void initializeFileChooser(File startingDirectory, boolean substitute, boolean multiple) {
    fileChooser.setCurrentDirectory(startingDirectory);
    // The current filter is read before setAcceptAllFileFilterUsed, because that call can change
    // which filter the chooser has selected.
    FileFilter choosenFileFilter = fileChooser.getFileFilter();
    fileChooser.setAcceptAllFileFilterUsed(substitute);
    fileChooser.setMultiSelectionEnabled(multiple);
    // These modes are reset on every open because selectDirectory switches the same chooser to
    // DIRECTORIES_ONLY.
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    updateGui(true, true, true);
    // The earlier filter is put back after reconfiguring. The only exception is when it was the
    // all-files filter and that filter is now turned off, since restoring it would select a filter
    // that is no longer offered.
    if (substitute || choosenFileFilter != fileChooser.getAcceptAllFileFilter()) {
      fileChooser.setFileFilter(choosenFileFilter);
    }
  }

  /**
   * Shows a file open dialog.
   *
   * @param startingDirectory where the dialog starts.
   * @param substitute        if {@code true}, the all files filter is used.
   * @return a file selection of one or more elements or {@code null}
   *         if the dialog was cancelled.
   */
  public File[] selectFiles(File startingDirectory, boolean substitute) {
    File[] result = null;

    initializeFileChooser(startingDirectory, substitute, true);

    // keep the old selection only if all its files are accepted by the current filter
    boolean isValid = (selectedFiles != null && selectedFiles.length > 0);

    if (isValid) {
      // The loop stops at the first rejected file; an empty or null selection never counts as
      // valid.
      for (int i = 0; isValid && i < selectedFiles.length; i++) {
        isValid = fileChooser.accept(selectedFiles[i]);
      }

      if (!isValid) {
        selectedFiles = null;
      }
    }
    // With selectedFiles null this clears the chooser's selection, and ok stays disabled.
    fileChooser.setSelectedFiles(selectedFiles);
    setOkButtonEnabled(isValid);

    if (showDialog() == OK) {
      result = fileChooser.getSelectedFiles();
    }
    return result;
  }

  /**
   * Shows a dialog to select a directory.
   *
   * @param initialDir initial directory.
   * @return selected directory or {@code null} of the dialog has been cancelled.
   */
  public File selectDirectory(File initialDir) {
    File result = null;

    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setMultiSelectionEnabled(false);
    // initialDir must not be null; the chooser opens in its parent so initialDir shows up as an
    // entry and can be preselected.
    fileChooser.setCurrentDirectory(initialDir.getParentFile());
    fileChooser.setSelectedFile(initialDir);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

    if (showDialog() == OK) {
      result = fileChooser.getSelectedFile();
    }
    return result;
  }


  /**
   * Sets the file filter and the selected file filter.
   *
   * @param filter        a set of E2E file filter.
   * @param selectedFilter a E2E file filter or {@code null} for the default filter.
   */
  public void setFileFilter(E2EFileFilter[] filter, E2EFileFilter selectedFilter) {

    // delete old filter
    FileFilter[] choosableFilter = fileChooser.getChoosableFileFilters();
    for (FileFilter oldFilter : choosableFilter) {
      fileChooser.removeChoosableFileFilter(oldFilter);
    }

    // An empty array is stored as null so that setOkButtonEnabled treats it like having no filters
    // at all.
    fileFilter = filter == null || filter.length == 0 ? null : filter;
    if (filter != null) {
      for (E2EFileFilter aFilter : filter) {
        fileChooser.addChoosableFileFilter(aFilter);
      }
    }
    // Without a selected filter, the first given filter becomes current. With none given and none
    // selected, null is passed.
    fileChooser.setFileFilter(selectedFilter == null && fileFilter != null ? fileFilter[0] : selectedFilter);
  }

  /**
   * Sets the selected filter of the file chooser.
   *
   * @param selectedFilter the file filter which is selected
   */
  public void setFileFilter(E2EFileFilter selectedFilter) {
    fileChooser.setFileFilter(selectedFilter);
  }

  /**
   * @return the selected file.
   */
  protected File getSelectedFile() {
    return selectedFile;
  }


  /**
   * Enables the ok button if the file selected in the file chooser is acceptable.
   */
  protected void setOkButtonEnabled() {
    File file = fileChooser.getSelectedFile();
    boolean enabled = false;
    if (file != null) {
      // Without own filters, FILES_ONLY mode needs an existing regular file; other modes accept
      // any selection.
      if (fileFilter == null) {
        enabled = fileChooser.getFileSelectionMode() != JFileChooser.FILES_ONLY || file.isFile();
      } else if (fileChooser.isAcceptAllFileFilterUsed()) {
        enabled = true;
      } else {
        // Otherwise at least one of the filters must accept the file, whichever filter is current,
        // and FILES_ONLY still needs a regular file.
        for (int i = 0; i < fileFilter.length && !enabled; i++) {
          enabled = fileFilter[i].accept(file) && (fileChooser.getFileSelectionMode() != JFileChooser.FILES_ONLY || file
            .isFile());
        }
      }
    }
    setOkButtonEnabled(enabled);
  }

  /**
   * Adds the file chooser to the border layout.
   */
  protected void addFileChooser() {
    add(fileChooser, BorderLayout.CENTER);
  }

  /**
   * Gets action listener for file chooser buttons (ok and cancel).
   *
   * @return action listener for the buttons of the file chooser
   */
  protected ActionListener getFileChooserAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Every command other than CANCEL_SELECTION closes the dialog with ok.
        if (e.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)) {
          cancelDialog();
        } else {
          okDialog();
        }
      }
    };
  }

  /**
   * Creates the file chooser user interface.
   */
  private void createGui() {
    fileChooser = new JFileChooser() {

      public void setSelectedFile(File file) {
        super.setSelectedFile(file);
      }


      public void setFileFilter(FileFilter filter) {
        // selection changes to null fired while the filter is set
        // must not clear the stored selection
        ignoreSetFileSelectionNull = true;
        super.setFileFilter(filter);
        ignoreSetFileSelectionNull = false;
      }
    };

    initializeGui();
  }

  /**
   * initialize the gui.
   */
  private void initializeGui() {

    // set current locale to chooser
    fileChooser.setLocale(getLocale());

    fileChooser.setFileHidingEnabled(true);

    // listen to event fired if directory of file chooser changes
    fileChooser.addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY, getSelectedDirectoryChangedListener());

    // Listen to event fired if selected file changed
    fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, getSelectedFileChangedListener());

    // Listen to event fired if selected files changed
    fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILES_CHANGED_PROPERTY,
      getSelectedFilesChangedListener());

    // call function to report selection of approve and cancel buttons
    fileChooser.addActionListener(getFileChooserAction());

    // With the buttons hidden, approve and cancel can still reach the action listener, for example
    // through cancelSelection.
    fileChooser.setControlButtonsAreShown(false);

    addFileChooser();
  }

  private PropertyChangeListener getSelectedFilesChangedListener() {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // A null change fired while a filter is being set keeps the stored selection; any non-null
        // value replaces it. The ok button is recomputed in every case.
        if (evt.getNewValue() == null && !ignoreSetFileSelectionNull) {
          selectedFiles = null;
        } else if (evt.getNewValue() != null) {
          selectedFiles = (File[]) evt.getNewValue();
        }
        setOkButtonEnabled();
      }
    };
  }

  private PropertyChangeListener getSelectedFileChangedListener() {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() == null && !ignoreSetFileSelectionNull) {
          selectedFile = null;
        } else if (evt.getNewValue() != null) {
          selectedFile = (File) evt.getNewValue();
        }
        setOkButtonEnabled();
      }
    };
  }

  private PropertyChangeListener getSelectedDirectoryChangedListener() {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // In FILES_ONLY mode, changing directory clears the selection so a file from the previous
        // directory cannot keep ok enabled.
        if (fileChooser.getFileSelectionMode() == JFileChooser.FILES_ONLY) {
          fileChooser.setSelectedFile(null);
        }
        setOkButtonEnabled();
      }
    };
  }
}
