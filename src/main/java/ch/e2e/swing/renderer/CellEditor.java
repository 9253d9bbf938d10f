package ch.e2e.swing.renderer;

import ch.e2e.swing.Tree;
import ch.e2e.swing.model.AbstractTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Generic TreeCellEditor wrapper. Delegates edit functionality
 * to another TreeCellEditor instance. Before using this class
 * or any of its subclasses, read the Java API documentation
 * for TreeCellEditor.<P>
 *
 * <STRONG>Usage:</STRONG>
 * Subclasses will generally overriding the following methods:<br><DL>
 * <DT><CODE>createDefaultContainer()</CODE>
 *     <DD>The CellEditor will call this method
 *         to get the default container for editing.  The DefaultContainer will
 *         paint a box around the editor. Use this method if you'd like to provide
 *         a custom container for editing.</DL>
 *
 * <DT><CODE>createDefaultEditor()</CODE>
 *     <DD>The CellEditor will call this method to get the default editor to use when
 *        the tree provides no editor for the value's class.</DL>
 *
 */
@SuppressWarnings("serial")
public class CellEditor implements TreeCellEditor, TreeSelectionListener, FocusListener {

    /** Delegee to determine cell editability */
    protected TreeCellEditor defaultEditor;

    /** Container holding the editing component. */
    private EditorContainer editingContainer;

    /** Component used in editing, obtained from the delegate */
    private Component editingComponent;
    /** Indent of the editingComponent. */
    private int           offset;


    /** JTree instance listening too. */
    protected Tree tree;
    /** Last path that was selected. */
    protected TreePath    lastPath;
    /** row of last edit. */
    private int           lastRow;

    /** Color to use for the border. */
    private Color         borderSelectionColor;

    /** Icon to use when editing. */
    private Icon          editingIcon;

    /** Font to paint with, null indicates font of the tree is used. */
    private Font          font;

    private EventListenerList editorListenerList = new EventListenerList();

    private RendererPreferences preferences;

    /** CellEditor currently in use by the CellEditor. */
    private TreeCellEditor delegate;


    /** Constructs a new CellEditor with the given RendererPreferences and a default editor. */
    public CellEditor( Tree tree, RendererPreferences preferences ) {
    	this( tree, preferences, null );
    }

    /** Constructs a new CellEditor with the given RendererPreferences and editor. */
    public CellEditor( Tree tree, RendererPreferences preferences, TreeCellEditor defaultEditor ) {
        this.preferences = preferences;
        this.defaultEditor = defaultEditor;
        if ( defaultEditor == null ) {
            this.defaultEditor = createDefaultEditor();
        }
        // Make the default container.
        editingContainer = createDefaultContainer();
        setTree( tree );
        setBorderSelectionColor( UIManager.getColor("Tree.editorBorderSelectionColor") );
    }

    /** Specifies the border color to use around an editor, if border painting is to occur. */
    public void setBorderSelectionColor(Color newColor) {
        borderSelectionColor = newColor;
    }

    /** Returns the color around the editor. */
    public Color getBorderSelectionColor() {
        return borderSelectionColor;
    }

    /** Font to paint with, null indicates font of the tree is used. */
    public void setFont(Font font) { this.font = font; }

    /** Font to paint with, null indicates font of the tree is used. */
    public Font getFont() { return font; }



    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
    	// Set up the editing component.
    	setTree( tree );
    	lastRow = row;
    	determineOffset( tree, value, isSelected, expanded, leaf, row );
    	if ( editingComponent != null )
    		editingContainer.removeEditor( editingComponent );

    	setDelegate ( ((Tree)tree).getEditor(value.getClass()) );
    	if ( delegate == null ) {
    		setDelegate( defaultEditor );
    	}

    	editingComponent = delegate.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
    	editingComponent.addFocusListener(this);

    	// Configure the component.
    	Font font = getFont();
    	if ( font == null ) {
    		font = tree.getFont();
    	}
    	editingContainer.setFont( font );

    	// Prepare for editing should be called after setting the font, border,
    	// and other renderer properties, (but before querying cell sizes).
    	prepareForEditing();

    	// Get the editing container to edit.
    	return editingContainer.getContainerComponent(tree, value, isSelected, expanded, leaf, row);
    }


    public Object getCellEditorValue() {
			Object result = null;
			if ( delegate != null ) {
				result = delegate.getCellEditorValue();
			}
			return result;
		}




    /**
     * Returns true if the node at the event's location (or the last selected
     * path for a <code>null</code> event) is editable and either was already
     * selected or can be edited immediately.
     */
    public boolean isCellEditable(EventObject event) {
    	boolean result = false;
    	TreePath path = null;
    	if (event == null) {
    		path = lastPath;
    	}
    	else if ( event instanceof MouseEvent && SwingUtilities.isLeftMouseButton( (MouseEvent)event) && event.getSource() instanceof JTree && defaultEditor.isCellEditable( event )) {
        	path = tree.getPathForLocation (((MouseEvent)event).getX(), ((MouseEvent)event).getY());
        }

    	if ( path != null ) {
    		Object node = path.getLastPathComponent();
    		if ( node != null && ((AbstractTreeModel)tree.getModel()).isEditable( node )) {
    			if ((lastPath != null && lastPath.equals(path))
    					|| canEditImmediately(event)) {
            		prepareForEditing();
            		result = true;
            	}
    		}
    	}
    	return result;
    }

    /**
     *  Returns what the delegate returns.
     */
    public boolean shouldSelectCell(EventObject event) {
        return delegate.shouldSelectCell( event );
    }


    public boolean stopCellEditing() {
        boolean result = false;
        if ( delegate.stopCellEditing() ) {
            cleanupAfterEditing();
            result = true;
        }
        return result;
    }


    public void cancelCellEditing() {
        delegate.cancelCellEditing();
        cleanupAfterEditing();
    }


    public void	addCellEditorListener(CellEditorListener l) {
        editorListenerList.add(CellEditorListener.class, l);
    }


    public void	removeCellEditorListener(CellEditorListener l) {
        editorListenerList.remove(CellEditorListener.class, l);
    }


    public CellEditorListener[] getCellEditorListeners() {
        return editorListenerList.getListeners(CellEditorListener.class);
    }

    /**
     *  Messaged from the <code>JTree</code> we're
     *  editting for.  Updates the <code>lastPath</code>.
     */
    public void valueChanged(TreeSelectionEvent e) {
        if(tree != null) {
            if(tree.getSelectionCount() == 1)
                lastPath = tree.getSelectionPath();
            else
                lastPath = null;
        }
    }



    /** Set the current cell editor. */
    protected void setDelegate( TreeCellEditor cellEditor ) {
        removeDelegateCellEditorListeners();
        delegate = cellEditor;
        addDelegateCellEditorListeners();
    }

    /** Adds currently registered CellEditor listeners to the delegate. */
    private void addDelegateCellEditorListeners() {
        if ( delegate != null ) {
            for (CellEditorListener listener : getCellEditorListeners()) {
                delegate.addCellEditorListener(listener);
            }
        }
    }

    /** Removes registered CellEditor listeners from the delegate. */
    private void removeDelegateCellEditorListeners() {
        if ( delegate != null ) {
            for (CellEditorListener listener : getCellEditorListeners()) {
                delegate.removeCellEditorListener(listener);
            }
        }
    }

    /** Sets the tree currently editing for. */
    private void setTree(JTree tree) {
        if ( tree != null && tree instanceof Tree && this.tree != tree ) {
        	if ( this.tree != null ) {
        		this.tree.removeTreeSelectionListener( this );
        	}
            this.tree = (Tree)tree;
            this.tree.addTreeSelectionListener( this );
        }
    }


    /** Returns true if <code>event</code> is <code>null</code>, or a left-button <code>MouseEvent</code> with a click count > 2 inside the hit region. */
    protected boolean canEditImmediately(EventObject event) {
        if ( event instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent)event) ) {
            MouseEvent me = (MouseEvent)event;
            return (me.getClickCount() > 2) && (inHitRegion(me.getX(), me.getY()));
        }
        return (event == null);
    }

    /** Returns true if a valid cell is selected, and (x, y) is a valid hit region. */
    protected boolean inHitRegion(int x, int y) {
        if ( lastRow != -1 && tree != null ) {
            Rectangle bounds = tree.getRowBounds( lastRow );
            if ( bounds != null && x <= (bounds.x + offset) && offset < (bounds.width - 5) ) {
                return false;
            }
        }
        return true;
    }

    /** Sets the offset based on the editing icon. */
    protected void determineOffset( JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row ) {
        // Get the icon from the RendererPreferences.
        if( preferences != null ) {
            editingIcon = preferences.getEditingIcon(value, leaf, expanded);
            if ( editingIcon != null ) {
                offset = editingIcon.getIconWidth();
            } else {
                offset = 0;
            }
        } else {
            editingIcon = null;
            offset = 0;
        }
    }

    /** Called before the editing component is displayed. */
    protected void prepareForEditing() {
        if ( editingComponent != null ) {
            editingContainer.addEditor( editingComponent );
        }
    }

    public void setEditorContainer(EditorContainer editorContainer) {
		this.editingContainer = editorContainer;
	}


	/** Returns the default container to display the editor in. */
    protected EditorContainer createDefaultContainer() {
        return new DefaultContainer();
    }

    /** Returns a default CellEditor. */
    protected TreeCellEditor createDefaultEditor() {
        Border aBorder = UIManager.getBorder("Tree.editorBorder");
        DefaultCellEditor editor = new DefaultCellEditor(new DefaultTextField(aBorder));
        editor.setClickCountToStart(1);
        return editor;
    }

    /** Messaged after editing completes, cleans up cellEditor and editingComponent. */
    private void cleanupAfterEditing() {
        if ( editingComponent != null ) {
            editingContainer.removeEditor(editingComponent);
            editingComponent.removeFocusListener( this );
        }
        editingComponent = null;
    }

    public class DefaultTextField extends JTextField {
		protected Border border;

		public DefaultTextField(Border border) {
			super(40);
			setBorder(border);
		}

		public void setBorder(Border border) {
			super.setBorder(border);
			this.border = border;
		}

		public Border getBorder() {
			return border;
		}

		public Font getFont() {
			Font font = super.getFont();
			if ( font instanceof FontUIResource ) {
				Container parent = getParent();
				if ( parent != null && parent.getFont() != null ) {
					font = parent.getFont();
				}
			}
			return font;
		}
	}



    /**
     *  The container that is used for editing.  This will place
     *  the editing component in the container. This is also
     *  responsible for placing a border around the editor and
     *  the editor icon.
     */
    public class DefaultContainer extends Container implements EditorContainer {

	public DefaultContainer() {
            setLayout( null );
        }


        public void paint(Graphics g) {
            Dimension size = getSize();

            // Paint the border-icon.
            if ( editingIcon != null ) {
                int yLoc = Math.max(0, (getSize().height - editingIcon.getIconHeight()) / 2);
                editingIcon.paintIcon(this, g, 0, yLoc);
            }
            Color background = getBorderSelectionColor();
            if ( background != null ) {
                g.setColor(background);
                g.drawRect(0, 0, size.width - 1, size.height - 1);
            }
            // Paint the children.
            super.paint(g);
        }

        public void doLayout() {
            if ( editingComponent != null ) {
                Dimension cSize = getSize();
                editingComponent.getPreferredSize();
                editingComponent.setLocation(offset, 0);
                editingComponent.setBounds(offset, 0,
                                           cSize.width - offset,
                                           cSize.height);
            }
        }

        public Dimension getPreferredSize() {
            if ( editingComponent != null ) {
                Dimension pSize = editingComponent.getPreferredSize();
                pSize.width += offset + 5;
                if ( editingIcon != null ) {
                    pSize.height = Math.max(pSize.height, editingIcon.getIconHeight());
                }
                pSize.width = Math.max(pSize.width, 100);
                return pSize;
            }
            return new Dimension(0, 0);
        }

		public void addEditor( Component editorComponent ) {
			add( editingComponent );
		}

		public void removeEditor( Component editorComponent ) {
			remove( editingComponent );
		}

		public Component getContainerComponent( JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row ) {
			return this;
		}
    }




	public void focusGained(FocusEvent e) {
	}


	public void focusLost(FocusEvent e) {
		stopCellEditing();
	}
}
