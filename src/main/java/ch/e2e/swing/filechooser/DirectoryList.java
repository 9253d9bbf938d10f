/*
 * Shows a single-selection list of directories backed by a FileListModel and reports each
 * selection change to DirectorySelectedListeners. A selection can come from a click in the list,
 * from setSelectedDirectory, or from a registered DirectoryField. A field's change is applied with
 * firing switched off, so it is not sent back to the field. A received DirectorySelectedEvent
 * becomes the model's new parent directory. A double-click on the selected row runs the model's
 * action for that directory, or else the registered action listeners. selectedIndex mirrors the
 * list selection so that repeated list events for the same row are dropped.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileListModel;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.renderer.FileListCellRenderer;
import ch.e2e.swing.util.DirectoryFilter;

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
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The alternative to a JFileChooser, that only displays and selects
 * directories.
 * 
 * This class mainly works together with a {@link FileListModel}, and a
 * {@link FileListCellRenderer}, as well as a DirectoryField that selects the
 * Directory.
 */
public class DirectoryList extends JPanel implements DirectorySelectedListener, ListSelectionListener, FocusListener {

    private JList list;

    /**
     * A darker shade of the list's default selection colour, used while the list has focus;
     * focusLost uses its brighter() shade.
     */
    private Color selectionBackground;

    private FileListModel model;

    private Directory selectedDirectory;

    private DirectorySelectedListener directorySelectedListener;

    private ActionListener actionListener;

    /**
     * Row last reported to listeners, or -1 for none; valueChanged compares new selections against
     * it.
     */
    private int selectedIndex = -1;

    private boolean openDirectories = false;

    private Directory root;

    /**
     * True while the inner JList has focus. A field's input changes are ignored then, because they
     * come from this list's own selections reaching the field.
     */
    private boolean hasFocus = false;

    /**
     * Cleared while a field's change is applied, so that setSelectedDirectory does not fire an
     * event back to that field.
     */
    private boolean fireDirectorySelected = true;

    /**
     * Keeps the input listener created for each registered DirectoryField, so that removal can
     * detach that same instance from the field.
     */
    private final Map<DirectoryField, InputFieldListener> fieldListeners = new HashMap<>();

    public DirectoryList() {
        super(new BorderLayout());
        createGui();
        addEventHandler();
    }

    public FileListModel getModel() {
        return model;
    }

    /**
     * The renderer gets the extension only when it is a FileListCellRenderer, which createGui
     * installs.
     */
    public void setModelExtension(FileListModelExtension modelExtension) {
        model.setExtension(modelExtension);
        ListCellRenderer cellRenderer = list.getCellRenderer();
        if (cellRenderer instanceof FileListCellRenderer) {
            FileListCellRenderer renderer = (FileListCellRenderer) cellRenderer;
            renderer.setFileListModelExtension(modelExtension);
        }
    }

    public void addActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.remove(this.actionListener, actionListener);
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        list.addListSelectionListener(listener);
    }

    public void removeListSelectionListener(ListSelectionListener listener) {
        list.removeListSelectionListener(listener);
    }

    public void setDirectoryFilter(DirectoryFilter fileFilter) {
        model.setSelectedFileFilter(fileFilter);
    }

    /**
     * Registering a DirectoryField also wires the reverse direction: edits in the field select the
     * matching row here.
     */
    public void addDirectorySelectedListener(DirectorySelectedListener listener) {
        directorySelectedListener = DirectorySelectedEventMulticaster.addListener(directorySelectedListener, listener);
        if (listener instanceof DirectoryField) {
            final DirectoryField directoryField = (DirectoryField) listener;
            fieldListeners.put(directoryField, new InputFieldListener() {
                @Override
                public void inputFieldChanged(InputFieldEvent e) {
                    // dont do anything if the notification comes
                    // from the list itself
                    if (!hasFocus) {
                        fireDirectorySelected = false;
                        setSelectedDirectory(directoryField.getSelectedDirectory());
                        fireDirectorySelected = true;
                    }
                }
            });
            directoryField.addInputFieldListener(fieldListeners.get(directoryField));
        }
    }

    public void removeDirectorySelectedListener(DirectorySelectedListener listener) {
        directorySelectedListener = DirectorySelectedEventMulticaster
                .removeListener(directorySelectedListener, listener);
        // Only fields registered through addDirectorySelectedListener are map keys, so the cast
        // holds whenever the key is found.
        if (fieldListeners.containsKey(listener)) {
            ((DirectoryField) listener).removeInputFieldListener(fieldListeners.remove(listener));
        }
    }

    /**
     * A directory chosen elsewhere becomes the model's parent directory, and selection tracking is
     * reset.
     */
    @Override
    public final void directorySelected(DirectorySelectedEvent event) {
        setParentDirectory(event.getDirectory());
    }

    public void setParentDirectory(File parentDirectory) {
        setParentDirectory(Directory.getDirectory(parentDirectory));
    }

    public void setSelectedDirectory(File directory) {
        // A null file becomes a null Directory, which clears the selection.
        setSelectedDirectory(directory == null ? null : Directory.getDirectory(directory));
    }

    /**
     * The directory's File is looked up in the model. A null directory, or one not listed (index
     * -1), clears the selection, and listeners then get an event with a null directory. This
     * class's own selection listener is detached during the change, so valueChanged cannot fire a
     * second event. For example, a directory at row 3 sets selectedIndex to 3, selects row 3,
     * scrolls to it and fires exactly one event.
     */
    private void setSelectedDirectory(Directory directory) {
        list.removeListSelectionListener(this);
        if (directory == null) {
            selectedIndex = -1;
        } else {
            selectedIndex = model.indexOf(directory.getDir());
        }
        if (selectedIndex == -1) {
            selectedDirectory = null;
            list.clearSelection();
        } else {
            selectedDirectory = directory;
            list.setSelectedIndex(selectedIndex);
        }
        list.addListSelectionListener(this);
        scrollRectToVisible();
        if (fireDirectorySelected) {
            fireDirectorySelected(selectedDirectory);
        }
    }

    /**
     * Resetting selectedIndex to -1 means the next list selection is reported even if it falls on
     * the previous row number.
     */
    private void setParentDirectory(Directory selectedDirectory) {
        this.selectedDirectory = selectedDirectory;
        model.setSelectedDirectory(selectedDirectory);
        selectedIndex = -1;
    }

    public Object getSelectedValue() {
        return list.getSelectedValue();
    }

    /**
     * JList may report several events for the same row, for example while a mouse drag adjusts the
     * selection; only a real index change is fired. A cleared selection gives -1 and a null value,
     * so listeners receive a null directory.
     */
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        int newIndex = list.getSelectedIndex();
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            fireDirectorySelected((Directory) list.getSelectedValue());
        }
    }

    /**
     * No scrolling happens when the row is already visible. When the row is the last one and lies
     * below the viewport, the requested rectangle runs from its top to the list's full height, so
     * the list scrolls to its end. For other rows below the viewport, a zero-height rectangle one
     * pixel above the row's top is requested.
     */
    private void scrollRectToVisible() {
        if (selectedIndex == -1) {
            return;
        }
        if (selectedIndex > list.getLastVisibleIndex()) {
            // it is below the displayable area
            if (selectedIndex == model.getSize() - 1) {
                // last element has to be visible
                Point p = list.indexToLocation(selectedIndex);
                Dimension size = list.getSize();
                list.scrollRectToVisible(new Rectangle(p.x, p.y, 1, size.height - p.y));
            } else {
                // we need one pixel above
                Point p = list.indexToLocation(selectedIndex);
                list.scrollRectToVisible(new Rectangle(p.x, p.y - 1, 1, 0));
            }
        } else if (selectedIndex < list.getFirstVisibleIndex()) {
            // it is above the displayable area
            list.ensureIndexIsVisible(selectedIndex);
        }
    }

    public void reload() {
        model.reload();
    }

    /**
     * Directories are listed, and the filter starts out null.
     */
    private void createGui() {
        model = new FileListModel();
        model.setIncludeDirectories(true);
        model.setSelectedFileFilter(null);

        list = new JList(model);
        list.setCellRenderer(new FileListCellRenderer());
        list.setAutoscrolls(true);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // This must come after the JList is created, since it derives from the list's default
        // selection colour.
        selectionBackground = list.getSelectionBackground().darker();

        JScrollPane sp = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(sp, BorderLayout.CENTER);
    }

    private void addEventHandler() {
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // Selecting first means a double-click acts on the row under the cursor; only a
                // click count of exactly 2 runs the action.
                checkMouseSelection(event.getPoint());
                if (event.getClickCount() == 2) {
                    checkMouseAction(event);
                }
            }
        });

        list.addListSelectionListener(this);
        list.addFocusListener(this);
    }

    /**
     * Does a linear scan of the cell bounds. A click below the last row matches nothing and leaves
     * the selection as it was. setSelectedIndex goes through valueChanged, which updates
     * selectedIndex.
     */
    private void checkMouseSelection(Point mousePosition) {
        int length = list.getModel().getSize();
        int i;

        // Find item under the cursor
        for (i = 0; i < length; i++) {
            if (list.getCellBounds(i, i).contains(mousePosition)) {
                list.setSelectedIndex(i);
                break;
            }
        }
    }

    private void checkMouseAction(MouseEvent event) {
        // Needs a selection already recorded by valueChanged, and the click must fall inside that
        // row's bounds.
        if (selectedIndex == -1) {
            return;
        }
        int x = event.getX();
        int y = event.getY();
        if (list.getCellBounds(selectedIndex, selectedIndex).contains(x, y)) {
            doDirectoryAction();
        }
    }

    private void doDirectoryAction() {
        // The model's per-directory action takes precedence over the registered action listeners.
        // The event carries only this list as its source, so handlers read the directory through
        // getSelectedValue.
        selectedDirectory = (Directory) list.getSelectedValue();
        ActionListener action = model.getAction(selectedDirectory.getDir());
        if (action == null) {
            action = actionListener;
        }
        if (openDirectories) {
            setParentDirectory(selectedDirectory);
        }
        if (action != null) {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "directoryListAction"));
        }
    }

    private void fireDirectorySelected(Directory selectedDirectory) {
        if (directorySelectedListener != null) {
            directorySelectedListener.directorySelected(new DirectorySelectedEvent(this, selectedDirectory));
        }
    }

    /**
     * Re-syncs selectedIndex with the list's selection, unless nothing is selected, and switches
     * to the darker focus colour.
     */
    @Override
    public void focusGained(FocusEvent e) {
        hasFocus = true;
        list.setSelectionBackground(selectionBackground);
        int newIndex = list.getSelectedIndex();
        if (newIndex > -1) {
            selectedIndex = newIndex;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        hasFocus = false;
        list.setSelectionBackground(selectionBackground.brighter());
    }

    public void setRoot(Directory root) {
        this.root = root;
    }

    public void setRoot(File root) {
        setRoot(Directory.getDirectory(root));
    }
}
