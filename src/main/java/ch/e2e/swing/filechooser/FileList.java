/*
 * A Swing panel that shows a FileListModel in a scrolling JList and keeps three things in step:
 * the JList's selection, the cached selectedIndices array and the selectedFiles list of model
 * elements. Directory, file and FilenameField events coming in change the selection, while the
 * flags fireDirectorySelected, fireFileSelected and doValueChanged stop those changes from being
 * echoed back out. JList selection changes pass through valueChanged and checkNewIndices to
 * fireFileSelected, which tells the file listeners only when the set of selected elements has
 * really changed. Double clicks run a directory or file action taken from the model, or else the
 * registered action listeners.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.event.FileFilterChangedEvent;
import ch.e2e.swing.event.FileFilterListener;
import ch.e2e.swing.event.FileSelectedEvent;
import ch.e2e.swing.event.FileSelectedEventMulticaster;
import ch.e2e.swing.event.FileSelectedListener;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileListModel;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.renderer.FileListCellRenderer;
import ch.e2e.swing.util.FileChooserFilter;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * FileList is a File-Chooser list where files are listed to be selected.
 * A FileList can be embedded to another swing component or used like a file chooser.
 */
public class FileList
    extends JPanel
    implements DirectorySelectedListener, FileFilterListener, ListSelectionListener, FileSelectedListener, FocusListener {

  private JList              list;
  /**
   * A darker form of the list's default selection color, used while the list has focus; the
   * brighter form of it is used after focus is lost.
   */
  private Color              selectionBackground;
  private FileListModel      model;
  /**
   * Model elements, File or Directory, that were last set or reported. fireFileSelected compares
   * against this list to skip notifications when nothing changed.
   */
  private ArrayList          selectedFiles = new ArrayList();
  private FileSelectedListener           fileListener;
  private DirectorySelectedListener       directorySelectedListener;
  private ActionListener     actionListener;
  /**
   * Selection as this class last accepted it. It can differ from the JList's selection for a
   * moment, while checkNewIndices decides whether to take or undo a change.
   */
  private int[]              selectedIndices = new int[0];
  /**
   * Cleared while reacting to an incoming directory event, so the change is not sent back to
   * directory listeners.
   */
  private boolean            fireDirectorySelected = true;
  /**
   * Cleared while applying a selection that came from outside, so fireFileSelected does not report
   * it back to file listeners.
   */
  private boolean            fireFileSelected = true;
  /**
   * Kept up to date by the focus methods. While the list has focus, input typed into a linked
   * FilenameField does not change the list selection.
   */
  private boolean            hasFocus = false;
  /**
   * Cleared during programmatic selection changes so that valueChanged ignores the JList events
   * they cause.
   */
  private boolean            doValueChanged = true;
  /**
   * Holds the input listener created for each FilenameField added as a file listener, so that
   * removeFileSelectedListener can detach that same listener again.
   */
  private final Map<FilenameField, InputFieldListener> fieldListeners = new HashMap<>();


  /**
   * Creates an new FileList object.
   */
  public FileList() {
    // createGui must run before addEventHandler, because the handlers attach to the JList that
    // createGui creates.
    super(new BorderLayout());
    createGui();
    addEventHandler();
  }


  public FileListModel getModel() {
    return model;
  }


  /**
   * Sets a file list model extension for this list. This extension provides special
   * reactions for a double click or a multiple selection action. This double
   * click or multiple selection is associated with an actionlistener.
   *
   * @param modelExtension A file list model extension.
   */
  public void setModelExtension(FileListModelExtension modelExtension) {
    model.setExtension(modelExtension);
    // The extension reaches the renderer only when the renderer is a FileListCellRenderer, which
    // is the one createGui installs.
    ListCellRenderer cellRenderer = list.getCellRenderer();
    if (cellRenderer instanceof FileListCellRenderer) {
      final FileListCellRenderer renderer = (FileListCellRenderer)cellRenderer;
      renderer.setFileListModelExtension(modelExtension);
    }
  }


  /**
   * Adds an action listener. This action listener is triggered if the user selects
   * a file of the list.
   */
  public void addActionListener(ActionListener actionListener) {
    // AWTEventMulticaster chains the listeners, so more than one action listener can be added and
    // each one is called.
    this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
  }


  /**
   * Removes an action listener.
   */
  public void removeActionListener(ActionListener actionListener) {
    this.actionListener = AWTEventMulticaster.remove(this.actionListener, actionListener);
  }


  public void addFileSelectedListener(FileSelectedListener listener) {
    fileListener = FileSelectedEventMulticaster.addListener(fileListener, listener);
    // A FilenameField gets a two-way link. Its input selects the matching files here, but only
    // while the list lacks focus, and fireFileSelected is cleared so the field is not sent its own
    // change back.
    if (listener instanceof FilenameField) {
      final FilenameField filenameField = (FilenameField)listener;
      fieldListeners.put(filenameField, new InputFieldListener() {
        public void inputFieldChanged(InputFieldEvent e) {
          if (!hasFocus) {
            fireFileSelected = false;
            setSelectedFiles(filenameField.getFiles());
            fireFileSelected = true;
          }
        }
      });
      filenameField.addInputFieldListener(fieldListeners.get(filenameField));
    }
  }


  public void addListSelectionListener(ListSelectionListener listener) {
    list.addListSelectionListener(listener);
  }


    public void removeListSelectionListener(ListSelectionListener listener) {
        list.removeListSelectionListener(listener);
    }


  /**
   * Removes a file selected listener.
   */
  public void removeFileSelectedListener(FileSelectedListener listener) {
    fileListener = FileSelectedEventMulticaster.removeListener(fileListener, listener);
    // Only FilenameFields are keys in fieldListeners, so the cast below holds whenever this test
    // passes.
    if (fieldListeners.containsKey(listener)) {
      ((FilenameField)listener).removeInputFieldListener(fieldListeners.remove(listener));
    }
  }


  public void fileFilterChanged(FileFilterChangedEvent event) {
    setSelectedFileFilter(event.getFileFilter());
  }


  public void setSelectedFileFilter(FileChooserFilter fileFilter) {
    model.setSelectedFileFilter(fileFilter);
  }


  /**
   * Adds a directory selected listener.
   */
  public void addDirectorySelectedListener(DirectorySelectedListener listener) {
    directorySelectedListener = DirectorySelectedEventMulticaster.addListener(directorySelectedListener, listener);
  }


  /**
   * Removes a directory selected listener.
   */
  public void removeDirectorySelectedListener(DirectorySelectedListener listener) {
    directorySelectedListener = DirectorySelectedEventMulticaster.removeListener(directorySelectedListener, listener);
  }


  public void directorySelected(DirectorySelectedEvent event) {
    // The flag stops setSelectedDirectory from sending the directory back to listeners, which may
    // include the source of this event.
    fireDirectorySelected = false;
    setSelectedDirectory(event.getDirectory());
    fireDirectorySelected = true;
  }


  public void setIncludeDirectories(boolean includeDirectories) {
    model.setIncludeDirectories(includeDirectories);
  }


  /**
   * Sets the selected directory.
   *
   * @param file The selected directory.
   */
  public void setSelectedDirectory(File file) {
    setSelectedDirectory(Directory.getDirectory(file));
  }


  private void setSelectedDirectory(Directory selectedDirectory) {
    // Carries the selection over by name. For example, a selected a.txt becomes a.txt in the new
    // directory, and setSelectedFiles then selects it if the new listing has that file. Root
    // Directory entries are kept as they are, and null elements leave null slots.
    File[] selectedFiles = new File[selectedIndices.length];
    for (int i=0; i<selectedIndices.length; i++) {
      Object value = model.getElementAt(selectedIndices[i]);
      if (value != null) {
        if (value instanceof File) {
          File file = (File)value;
          selectedFiles[i] = new File(selectedDirectory.getDir(), file.getName());
        }
        else {
          Directory dir = (Directory)value;
          if (dir.isRoot()) {
            selectedFiles[i] = dir.getDir();
          }
          else {
            selectedFiles[i] = new File(selectedDirectory.getDir(), dir.getDir().getName());
          }
        }
      }
    }
    model.setSelectedDirectory(selectedDirectory);
    // The old indices belong to the previous listing and no longer match the model.
    selectedIndices = new int[0];
    setSelectedFiles(selectedFiles);

    // False when called from directorySelected or doDirectoryAction, which have already handled
    // notification themselves.
    if (fireDirectorySelected && directorySelectedListener != null) {
      fireDirectorySelected(selectedDirectory);
    }
  }



  public void fileSelected(FileSelectedEvent event) {
    // The incoming file selection is applied without being reported back to file listeners.
    fireFileSelected = false;
    setSelectedFiles(event.getFiles());
    fireFileSelected = true;
  }


  public Object[] getSelectedValues() {
    return list.getSelectedValues();
  }


  /**
   * Sets the selected file indices. If one or more indices give a valid selection
   * the first index is guaranteed to be visible after returning from this method.
   *
   * @param selectedIndices The file indices which should be selected.
   */
  public void setSelectedIndices(int[] selectedIndices) {
    // The caller's array is stored as given. doValueChanged stays set here, so the JList event
    // goes through valueChanged and may notify listeners before selectedFiles is refilled below.
    this.selectedIndices = selectedIndices;
    list.setSelectedIndices(selectedIndices);
    selectedFiles.clear();
    for (int i=0; i<selectedIndices.length; i++) {
      selectedFiles.add(model.getElementAt(selectedIndices[i]));
    }
    scrollRectToVisible();
  }


  /**
   * Sets the selected files. If one or more files are valid files in the active
   * directory the first file is guaranteed to be visible after returning from
   * this method.
   *
   * @param files The selected files.
   */
  public void setSelectedFiles(File[] files) {
    // Selection events caused by this call are ignored, and selectedFiles is refilled so that
    // later fireFileSelected calls compare against this selection. The indices come from
    // model.getIndices for the current listing.
    doValueChanged = false;
    selectedIndices = model.getIndices(files);
    list.setSelectedIndices(selectedIndices);
    selectedFiles.clear();
    for (int i=0; i<selectedIndices.length; i++) {
      selectedFiles.add(model.getElementAt(selectedIndices[i]));
    }
    doValueChanged = true;
    scrollRectToVisible();
  }


  public void valueChanged(ListSelectionEvent event) {
    if (doValueChanged) {
      int[] newIndices = list.getSelectedIndices();
      // A single index is always accepted. Multi-row changes go to checkNewIndices, which may
      // reject them.
      if (newIndices == null || newIndices.length == 1 || selectedIndices == null) {
        selectedIndices = newIndices;
        fireFileSelected();
      }
      else {
        checkNewIndices(newIndices);
      }
    }
  }


  /**
   * Scrolls only with respect to the first selected index.
   */
  private void scrollRectToVisible() {
    if ((selectedIndices != null) && (selectedIndices.length > 0)) {
      // Below the view: the last row is shown by scrolling to a rectangle from its top down to the
      // list height. Any other row is brought in as the bottom visible row by scrolling to a
      // zero-height rectangle one pixel above the next row's top. Example: rows 0 to 9 are visible
      // and row 15 is selected, so the view scrolls until row 15's bottom edge shows.
      if (selectedIndices[0]>list.getLastVisibleIndex()) {
        if (selectedIndices[0] == model.getSize()-1) {
          Point p = list.indexToLocation(selectedIndices[0]);
          Dimension size = list.getSize();
          list.scrollRectToVisible(new Rectangle(p.x, p.y, 1, size.height-p.y));
        }
        else {
          Point p = list.indexToLocation(selectedIndices[0]+1);
          list.scrollRectToVisible(new Rectangle(p.x, p.y-1, 1, 0));
        }
      }
      else if (selectedIndices[0]<list.getFirstVisibleIndex()) {
        list.ensureIndexIsVisible(selectedIndices[0]);
      }
    }
  }


  /**
   * Finds the first new index that is not in the previous selection, or the first one holding a
   * Directory. If that element is a Directory, the previous selection is restored, so directories
   * never join a multiple selection. Example: going from {2,3} to {2,3,5} is undone when element 5
   * is a Directory and reported when it is a File.
   */
  private void checkNewIndices(int[] newIndices) {
    int newIndex = -1;
    for (int i=0; i<newIndices.length; i++) {
      boolean indexMissing = true;
      for (int j=0; j<selectedIndices.length; j++) {
        if (newIndices[i] == selectedIndices[j]) {
          indexMissing = false;
        }
      }
      if (indexMissing || model.getElementAt(newIndices[i]) instanceof Directory) {
        newIndex = newIndices[i];
        break;
      }
    }
    if (newIndex != -1) {
      if (model.getElementAt(newIndex) instanceof Directory) {
        doValueChanged = false;
        // doValueChanged is cleared so that restoring the old selection does not come back into
        // valueChanged.
        list.setSelectedIndices(selectedIndices);
        doValueChanged = true;
      }
      else {
        selectedIndices = newIndices;
        fireFileSelected();
      }
    }
    else {
      // Nothing was added and no directory is selected, for example when the selection shrank, so
      // the change is accepted.
      selectedIndices = newIndices;
      fireFileSelected();
    }
  }


  /**
   * Sets the selection mode.
   *
   * @param selectionMode One of ListSelectionModel.SINGLE_SELECTION,
   *                      ListSelectionModel.SINGLE_INTERVAL_SELECTION or
   *                      ListSelectionModel.MULTIPLE_INTERVAL_SELECTION.
   */
  public void setSelectionMode(int selectionMode) {
    list.setSelectionMode(selectionMode);
  }


  public void reload() {
    model.reload();
  }


  private void createGui() {
    model = new FileListModel();
    list = new JList(model);
    list.setCellRenderer(new FileListCellRenderer());
    list.setAutoscrolls(true);
    // Taken once here; the focus methods switch between this color and its brighter form.
    selectionBackground = list.getSelectionBackground().darker();
    JScrollPane sp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    add(sp, BorderLayout.CENTER);
  }


  private void addEventHandler() {
    list.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent event) {
        // A click first makes sure something is selected; only double clicks go on to start
        // actions.
        checkMouseSelection(event.getPoint());
        if (event.getClickCount() == 2) {
          checkMouseAction(event);
        }
      }
    });
    list.addListSelectionListener(this);
    list.addFocusListener(this);
  }


  private void checkMouseSelection(Point mousePosition) {
    // Runs only when the click left nothing selected. It scans the rows in order, selects the
    // first one whose cell bounds contain the pointer, and stops there.
    if (list.getSelectedIndices().length == 0) {
      int length = list.getModel().getSize();
      for (int i=0; i<length; i++) {
        if (list.getCellBounds(i, i).contains(mousePosition)) {
          list.setSelectedIndex(i);
          break;
        }
      }
    }
  }


  private void checkMouseAction(MouseEvent event) {
    if (selectedIndices != null) {
      int x = event.getX();
      int y = event.getY();
      // A double click on a single selected Directory opens it. Otherwise, a double click on any
      // selected cell runs the file action, and a double click elsewhere does nothing.
      if ((selectedIndices.length == 1) && (list.getSelectedValue() instanceof Directory) && (list.getCellBounds(selectedIndices[0], selectedIndices[0]).contains(x, y))) {
        doDirectoryAction();
      }
      else {
        for (int i=0; i<selectedIndices.length; i++) {
          if (list.getCellBounds(selectedIndices[i], selectedIndices[i]).contains(x, y)) {
            doFileSelectionAction();
            break;
          }
        }
      }
    }
  }


  private void doDirectoryAction() {
    Directory selectedDirectory = (Directory)list.getSelectedValue();
    // An action the model has for this directory replaces navigation.
    ActionListener action = model.getAction(selectedDirectory.getDir());
    if (action == null) {
      // Listeners are told first. The flag then stops setSelectedDirectory from telling them a
      // second time.
      fireDirectorySelected(selectedDirectory);
      fireDirectorySelected = false;
      setSelectedDirectory(selectedDirectory);
      fireDirectorySelected = true;
    }
    else {
      action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "fileListAction"));
    }
  }


  private void doFileSelectionAction() {
    ActionListener action;
    // One selected file uses the model's action for that file; several use the model's
    // multiple-selection action. In both cases the registered action listeners are the fallback.
    if (selectedIndices.length == 1) {
      File selectedFile = (File)list.getSelectedValue();
      action = (model.getAction(selectedFile) == null) ? actionListener : model.getAction(selectedFile);
    }
    else {
      action = (model.getMultipleSelectionAction() == null) ? actionListener : model.getMultipleSelectionAction();
    }
    if (action != null) {
      action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "fileListAction"));
    }
  }


  private void fireDirectorySelected(Directory selectedDirectory) {
    if (directorySelectedListener != null) {
      directorySelectedListener.directorySelected(new DirectorySelectedEvent(this, selectedDirectory));
    }
  }


  private void fireFileSelected() {
    // A lone selected Directory is reported as an empty file list. The comparison uses containsAll
    // in both directions, so a different order does not cause a notification. doValueChanged is
    // cleared while listeners run, so selection changes they make are ignored by valueChanged.
    if ((fileListener != null) && (selectedIndices != null) && fireFileSelected) {
      doValueChanged = false;
      ArrayList selectedFiles;
      if ((selectedIndices.length == 1) && (model.getElementAt(selectedIndices[0]) instanceof Directory)) {
        selectedFiles = new ArrayList();
      }
      else {
        selectedFiles = new ArrayList(selectedIndices.length);
        for (int i=0; i<selectedIndices.length; i++) {
          selectedFiles.add(model.getElementAt(selectedIndices[i]));
        }
      }
      if (!this.selectedFiles.containsAll(selectedFiles) || !selectedFiles.containsAll(this.selectedFiles)) {
        this.selectedFiles = selectedFiles;
        File[] files = new File[selectedFiles.size()];
        selectedFiles.toArray(files);
        FileSelectedEvent event = new FileSelectedEvent(this, files);
        fileListener.fileSelected(event);
      }
      doValueChanged = true;
    }
  }


  public void focusGained(FocusEvent e) {
    // Gaining focus reports the current JList selection; listeners hear of it only if it differs
    // from what was last reported.
    hasFocus = true;
    list.setSelectionBackground(selectionBackground);
    int[] newIndices = list.getSelectedIndices();
    if (newIndices.length > 0) {
      selectedIndices = newIndices;
      fireFileSelected();
    }
  }


  public void focusLost(FocusEvent e) {
    // Once focus is lost, input in a linked FilenameField drives the selection again.
    hasFocus = false;
    list.setSelectionBackground(selectionBackground.brighter());
  }


  /**
   * Accepts every file and returns a fixed description string.
   */
  static class AllFilesFilter
      extends FileChooserFilter {

    @Override
    public boolean acceptFile(File file) {
      return true;
    }


    @Override
    public String getDescription() {
      return "allfiles.filter";
    }

  }

}
