package ch.e2e.swing;

import ch.e2e.swing.model.AbstractTreeModel;
import ch.e2e.swing.renderer.CellEditor;
import ch.e2e.swing.renderer.CellRenderer;
import ch.e2e.swing.renderer.RendererPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * JTree that hands selection changes, double-clicks, popups, tooltips and refresh to its model.
 * The model is cast to AbstractTreeModel on each use, so any model set later must be one too.
 */
public class Tree extends JTree {

    private TreeSelectionModel selectionModel;

    /* Temporarily set to false while setEnabled swaps the selection model */
    private boolean rememberSelectionModel = true;

    private boolean selectWithPopupTrigger = true;

    private Map<Class, TreeCellEditor> editors;

    {
        editors = new HashMap<>();
    }

    public Tree(AbstractTreeModel model) {
        super(model);
        RendererPreferences preferences = new RendererPreferences(model);
        setCellRenderer(new CellRenderer(preferences));
        setCellEditor(new CellEditor(this, preferences));
        addEventHandler();
        // The model is captured here and not in setSelectionModel during the JTree constructor.
        // Field initializers run only after super() returns, so rememberSelectionModel is still
        // false at that point.
        selectionModel = getSelectionModel();
    }

    public Tree(AbstractTreeModel model, TreeCellRenderer renderer) {
        this(new RendererPreferences(model), renderer);
    }

    public Tree(RendererPreferences preferences) {
        this(preferences, new CellRenderer(preferences));
    }

    public Tree(RendererPreferences preferences, TreeCellRenderer renderer) {
        super(preferences.getTreeModel());
        setCellRenderer(renderer);
        addEventHandler();
        selectionModel = getSelectionModel();
        setCellEditor(new CellEditor(this, preferences));
    }

    /**
     * Expands all rows in this tree.
     */
    public void expandAll() {
        // getRowCount grows as rows open, so the loop also reaches children that become visible
        // and ends once every row is expanded.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    /**
     * Expands the specified <code>rootPath</code> and all its descendants. If
     * the specified <code>rootPath</code> is a leaf, then it will not be
     * expanded, otherwise only the depth is with the leaf nodes are.
     *
     * @param rootPath the path to expand
     */
    public void expandAll(TreePath rootPath) {
        expandAll(rootPath, getModel());
    }

    /**
     * Expands the specified <code>rootPath</code> and all its descendants. If
     * the specified <code>rootPath</code> is a leaf, then it will not be
     * expanded, otherwise only the depth is with the leaf nodes are.
     *
     * @param rootPath the path to expand
     * @param model    the model used by this path
     */
    protected void expandAll(TreePath rootPath, TreeModel model) {
        // The parent opens before its children. Leaf children are skipped, since expandPath on a
        // leaf has no effect.
        expandPath(rootPath);
        Object rootObject = rootPath.getLastPathComponent();
        int childCount = model.getChildCount(rootObject);
        for (int index = 0; index < childCount; index++) {
            Object childObject = model.getChild(rootObject, index);
            if (!model.isLeaf(childObject)) {
                expandAll(rootPath.pathByAddingChild(childObject), model);
            }
        }
    }

    /**
     * Collapses the specified <code>rootPath</code> and all its descendants. If
     * the specified <code>rootPath</code> is a leaf, then it will not be
     * collapsed, otherwise only the depth is with the leaf nodes are.
     *
     * @param rootPath the path to collapse
     */
    public void collapseAll(TreePath rootPath) {
        collapseAll(rootPath, getModel());
    }

    /**
     * Collapses the specified <code>rootPath</code> and all its descendants. If
     * the specified <code>rootPath</code> is a leaf, then it will not be
     * collapsed, otherwise only the depth is with the leaf nodes are.
     *
     * @param rootPath the path to collapse
     * @param model    the model used by this path
     */
    public void collapseAll(TreePath rootPath, TreeModel model) {
        // Children are collapsed before the path itself, so hidden descendants are closed too and
        // reopen collapsed.
        Object rootObject = rootPath.getLastPathComponent();
        int childCount = model.getChildCount(rootObject);
        for (int index = 0; index < childCount; index++) {
            Object childObject = model.getChild(rootObject, index);
            if (!model.isLeaf(childObject)) {
                collapseAll(rootPath.pathByAddingChild(childObject), model);
            }
        }
        collapsePath(rootPath);
    }

    @Override
    public void setSelectionModel(TreeSelectionModel selectionModel) {
        // Only models set from outside are remembered. While setEnabled swaps models the flag is
        // false, so the null set on disabling doesn't overwrite the saved one.
        if (rememberSelectionModel) {
            this.selectionModel = selectionModel;
        }
        super.setSelectionModel(selectionModel);
    }

    @Override
    public void setEnabled(boolean enabled) {
        rememberSelectionModel = false;
        if (enabled) {
            setSelectionModel(selectionModel);
        } else {
            // If nothing is remembered, the current model is kept so that enabling again can
            // restore it.
            if (selectionModel == null) {
                selectionModel = getSelectionModel();
            }
            // JTree replaces a null selection model with an empty one, so nothing can be selected
            // while the tree is disabled.
            setSelectionModel(null);
        }
        super.setEnabled(enabled);
        rememberSelectionModel = true;
    }

    public boolean isSelectWithPopupTrigger() {
        return selectWithPopupTrigger;
    }

    public void setSelectWithPopupTrigger(boolean selectWithPopupTrigger) {
        this.selectWithPopupTrigger = selectWithPopupTrigger;
    }

    private void addEventHandler() {
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                Tree.this.doSelectionAction((AbstractTreeModel) Tree.this.treeModel, event);
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent event) {
                Tree.this.doMouseAction(event);
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent event) {
                // Numpad '*' expands and '-' collapses the whole subtree below the first selected
                // path. This fires on key release.
                if (event.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD && getSelectionPath() != null) {
                    if (event.getKeyChar() == '*') {
                        expandAll(getSelectionPath());
                    }
                    if (event.getKeyChar() == '-') {
                        collapseAll(getSelectionPath());
                    }
                }
            }
        });
    }

    private void doSelectionAction(AbstractTreeModel model, TreeSelectionEvent event) {
        ActionListener action = model.getSelectionAction(event);
        if (action != null) {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "TreeSelectionChanged"));
        }
    }

    private void doMouseAction(MouseEvent event) {
        AbstractTreeModel model = (AbstractTreeModel) treeModel;
        // isPopupTrigger is true on press on some platforms and on release on others. Only release
        // is handled here, so the right button is also checked.
        if (event.isPopupTrigger() || event.getButton() == MouseEvent.BUTTON3) {
            int x = event.getX();
            int y = event.getY();
            TreePath treePath = getPathForLocation(x, y);
            // A popup click on an unselected row selects it first when selectWithPopupTrigger is
            // set. A click on empty space gives a null path, which clears the selection and shows
            // no popup.
            checkSelectionPath(treePath);
            doPopupAction(treePath, model, x, y);
        } else {
            if (event.getClickCount() == 2) {
                doExecuteAction(model, event.getX(), event.getY());
            }
        }
    }

    private void checkSelectionPath(TreePath treePath) {
        boolean isSelect = treePath != null && isPathSelected(treePath);
        if (!isSelect && selectWithPopupTrigger) {
            setSelectionPath(treePath);
        }
    }

    private void doExecuteAction(AbstractTreeModel model, int x, int y) {
        TreePath treePath = getPathForLocation(x, y);
        // A double-click acts only on a selected row, but the model receives every selected path.
        if (treePath != null && isPathSelected(treePath)) {
            ActionListener action = model.getExecuteAction(getSelectionPaths());
            if (action != null) {
                action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "TREE_EXECUTE_ACTION"));
            }
        }
    }

    private void doPopupAction(TreePath treePath, AbstractTreeModel model, int x, int y) {
        if (treePath != null) {
            TreePath selectedTreePath = null;
            TreePath[] paths;
            if (selectWithPopupTrigger) {
                paths = getSelectionPaths();
                // With selection on popup, the menu appears only if the clicked path is selected,
                // and the model gets the whole selection. Otherwise the model gets just the
                // clicked path.
                for (int i = 0; paths != null && i < paths.length && selectedTreePath == null; i++) {
                    if (paths[i].equals(treePath)) {
                        selectedTreePath = paths[i];
                    }
                }
            } else {
                selectedTreePath = treePath;
                paths = new TreePath[]{treePath};
            }
            if (selectedTreePath != null) {
                JPopupMenu popupMenu = model.getPopupMenu(paths);
                if (popupMenu != null) {
                    popupMenu.show(this, x, y);
                }
            }
        }
    }

    /**
     * Refreshes the tree. The path of the expand nodes will saved, then the
     * model's <code>refresh()</code>-method will be called. After that, all
     * saved nodes will be expand again.
     */
    public void refresh() {
        if (getModel().getRoot() != null) {
            // Paths are taken before the refresh and reopened afterwards. TreePath equality
            // compares nodes with equals, so only nodes equal to the old ones open again.
            List<? extends TreePath> expandedRows = getExpandedRows();
            ((AbstractTreeModel) getModel()).refresh();
            if (!expandedRows.isEmpty()) {
                expandRows(expandedRows);
            }
        }
    }

    /**
     * Returns a list of all expand rows and their children. If no row is
     * expanded, an empty list (Collections.emptyList()) will be returned.
     *
     * @return a list that contains all current expand rows
     */
    public List<TreePath> getExpandedRows() {
        TreePath rootPath = new TreePath(getModel().getRoot());
        Enumeration<TreePath> expandedPaths = getExpandedDescendants(rootPath);
        // getExpandedDescendants returns null when the root is not expanded.
        return expandedPaths == null ? Collections.<TreePath>emptyList() : Collections.list(expandedPaths);
    }

    /**
     * Expands all paths of the given list.
     *
     * @param expandedPaths the rows to expands
     */
    public void expandRows(List<? extends TreePath> expandedPaths) {
        for (TreePath expandedPath : expandedPaths) {
            expandPath(expandedPath);
        }
    }

    /**
     * Returns the editor for the specified class. The editor will be searched
     * in the cache map with the editors for the class and it's super classes.
     * If no editor will be found, <code>null</code> will be returned.
     *
     * @param objectClass the class to search
     * @return the editor or <code>null</code>
     */
    public TreeCellEditor getEditor(Class objectClass) {
        // Lookup order is the exact class, then its directly declared interfaces (not their
        // parents), then the superclass recursively. The recursion ends when the superclass of
        // Object gives null.
        TreeCellEditor treeCellEditor = null;
        if (objectClass != null) {
            treeCellEditor = editors.get(objectClass);
            if (treeCellEditor == null) {
                //look in interfaces
                Class[] interfaceClasses = objectClass.getInterfaces();
                for (int i = 0; i < interfaceClasses.length && treeCellEditor == null; i++) {
                    treeCellEditor = editors.get(interfaceClasses[i]);
                }
                if (treeCellEditor == null) {
                    //look in super class
                    treeCellEditor = getEditor(objectClass.getSuperclass());
                }
            }
        }
        return treeCellEditor;
    }

    /**
     * Sets the <code>editor</code> for the specified <code>objectClass</code>.
     * This editor will be used for any instance ob the <code>objectClass</code>
     * class.
     *
     * @param objectClass the class to search the renderer
     * @param editor      the editor for this class
     */
    public void setEditor(Class objectClass, TreeCellEditor editor) {
        editors.put(objectClass, editor);
    }

    /**
     * Enables or disables tool tips for this tree. The tool tips will be
     * registered at the <code>ToolTipManager</code>. If the are already
     * registered and the argument is <code>true</code> this method will do
     * nothing.
     *
     * @param enable <code>true</code> for tool tips
     */
    public void setToolTipsEnabled(boolean enable) {
        if (enable) {
            ToolTipManager.sharedInstance().registerComponent(this);
        } else {
            ToolTipManager.sharedInstance().unregisterComponent(this);
        }
    }

    /**
     * Returns the tool tip text for the specified mouse event. The mouse even
     * is necessary to get the current value.
     *
     * @param event the mouse event of the tree
     * @return the tool tip text at the position
     * @see AbstractTreeModel#getTooltip(Object)
     */
    public String getToolTipText(MouseEvent event) {
        TreePath treePath = getPathForLocation(event.getX(), event.getY());
        String toolTipText;
        // Outside any row the component's own tooltip text is used.
        if (treePath == null) {
            toolTipText = super.getToolTipText(event);
        } else {
            toolTipText = ((AbstractTreeModel) getModel()).getTooltip(treePath.getLastPathComponent());
        }
        return toolTipText;
    }

}
