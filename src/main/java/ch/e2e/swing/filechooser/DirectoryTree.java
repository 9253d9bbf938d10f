/*
 * Wraps a scrollable Tree over a DirectoryTreeModel in a panel. User selections become
 * DirectorySelectedEvents for registered listeners, and incoming DirectorySelectedEvents move this
 * tree's own selection. Expanding a node first asks the Directory to expand, then lets an optional
 * model extension veto it, and collapsing the root is always vetoed. The comeFromDirectorySelected
 * flag keeps a selection that arrives from an event from being fired back out. Action listeners
 * are chained and handed to the model after every change.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.Tree;
import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.DirectoryTreeModel;
import ch.e2e.swing.model.DirectoryTreeModelExtension;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Default Directory Tree.
 */
public class DirectoryTree extends JPanel implements TreeSelectionListener, TreeWillExpandListener,
        DirectorySelectedListener {

    private Tree tree;

    private DirectoryTreeModel treeModel;

    private DirectorySelectedListener directorySelectedListener;

    private ActionListener actionListener;

    /**
     * True only while directorySelected applies an outside selection, so valueChanged can tell it
     * apart from a user selection and skip firing.
     */
    private boolean comeFromDirectorySelected = false;

    private DirectoryTreeModelExtension modelExtension;

    public DirectoryTree() {
        this(null);
    }

    public DirectoryTree(Directory directory) {
        super(new BorderLayout());
        // The GUI must be built first, since addEventHandler registers on the tree that createGui
        // creates.
        createGui(directory);
        addEventHandler();
    }

    public void setModelExtension(DirectoryTreeModelExtension modelExtension) {
        this.modelExtension = modelExtension;
        treeModel.setExtension(modelExtension);
    }

    public void addActionListener(ActionListener actionListener) {
        // The combined chain is pushed to the model on every add or remove, so the model always
        // holds the current set.
        this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
        treeModel.setExecuteAction(this.actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.remove(this.actionListener, actionListener);
        treeModel.setExecuteAction(this.actionListener);
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        Directory dir = (Directory) event.getPath().getLastPathComponent();
        // The node is expanded before the extension is consulted, so expand runs even for a
        // directory whose expansion is then vetoed.
        dir.expand();
        if (modelExtension != null) {
            if (!modelExtension.isExpandable(dir.getDir())) {
                throw new ExpandVetoException(event);
            }
        }
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        // A path count of 1 means the event concerns the root node itself.
        if (event.getPath().getPathCount() == 1) {
            // veto collapsing of root node
            throw new ExpandVetoException(event);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        if (!comeFromDirectorySelected) {
            fireDirectorySelected((Directory) event.getPath().getLastPathComponent());
        }
    }

    public void addDirectorySelectedListener(DirectorySelectedListener listener) {
        directorySelectedListener = DirectorySelectedEventMulticaster.addListener(directorySelectedListener, listener);
    }

    public void removeDirectorySelectedListener(DirectorySelectedListener listener) {
        directorySelectedListener = DirectorySelectedEventMulticaster
                .removeListener(directorySelectedListener, listener);
    }

    @Override
    public void directorySelected(DirectorySelectedEvent event) {
        // setSelectionPath notifies selection listeners synchronously, so the flag is still set
        // when valueChanged runs for this change.
        comeFromDirectorySelected = true;
        setSelectedDirectory(event.getDirectory());
        comeFromDirectorySelected = false;
    }

    public void scrollPathToVisible() {
        tree.scrollPathToVisible(tree.getSelectionPath());
    }

    public Directory getSelectedDirectory() {
        Directory selectedDir = null;
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            // Returns null both for no selection and for a selection of the root alone.
            if (path.getPathCount() > 1) {
                // do not allow selection of root
                selectedDir = (Directory) path.getLastPathComponent();
            }
        }
        return selectedDir;
    }

    public void refresh() {
        // The selection is captured before refreshing so it can be restored and scrolled into view
        // afterwards.
        TreePath path = tree.getSelectionPath();
        tree.refresh();
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    public void setSelectedDirectory(File selectedDirectory) {
        setSelectedDirectory(Directory.getDirectory(selectedDirectory));
    }

    public void setSelectedDirectory(Directory selectedDirectory) {
        // The model resolves the Directory to a TreePath. Setting that path calls valueChanged,
        // which notifies listeners unless the call comes through directorySelected.
        TreePath path = treeModel.setSelectedDirectory(selectedDirectory);
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    public void setRoot(File root) {
        setRoot(Directory.getAsRoot(root));
    }

    public void setRoot(Directory root) {
        treeModel.setRoot(root);
    }

    private void fireDirectorySelected(Directory selectedDirectory) {
        if (directorySelectedListener != null) {
            directorySelectedListener.directorySelected(new DirectorySelectedEvent(this, selectedDirectory));
        }
    }

    private void addEventHandler() {
        tree.addTreeWillExpandListener(this);
        tree.addTreeSelectionListener(this);
    }

    private void createGui(Directory directory) {
        treeModel = new DirectoryTreeModel(directory);
        tree = new Tree(treeModel);
        // The root stays visible, and treeWillCollapse prevents it from being collapsed. Root
        // handles let its children be expanded.
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        tree.setScrollsOnExpand(true);

        add(new JScrollPane(tree, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
    }
}
