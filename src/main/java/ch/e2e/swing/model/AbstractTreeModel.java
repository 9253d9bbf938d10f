package ch.e2e.swing.model;

import ch.e2e.resource.MultiMapProperties;
import ch.e2e.resource.Properties;
import ch.e2e.swing.TreeObject;
import ch.e2e.swing.event.RootChangedEvent;
import ch.e2e.swing.event.RootChangedEventMulticaster;
import ch.e2e.swing.event.RootChangedListener;
import ch.e2e.swing.event.TreeModelEventMulticaster;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class AbstractTreeModel implements TreeModel
{
   private TreeModelListener treeModelListener;
   private Properties properties = null;

   private RootChangedListener rootChangedListener;

   /**
    * Creates a new instance.
    */
   public AbstractTreeModel()
   {
      this((Properties) null);
   }

   /**
    * Creates a new instance with the specified properties file.
    *
    * @param properties The filename of the applications properties.
    */
   public AbstractTreeModel(String properties)
   {
      this(properties, AbstractTreeModel.class.getClassLoader());
   }

   /**
    * Creates a new instance with the specified properties file.
    *
    * @param properties  The filename of the applications properties.
    * @param classLoader Instance of ClassLoader to get resources. Can not be null.
    */
   public AbstractTreeModel(String properties, ClassLoader classLoader)
   {
      this(new MultiMapProperties(properties, "tree_maps", classLoader));
   }

   /**
    * Creates a new instance with the specified Properties object.
    *
    * @param properties The Properties object.
    */
   public AbstractTreeModel(Properties properties)
   {
      super();
      this.properties = properties;
   }

   public Properties getProperties()
   {
      return properties;
   }

   public void addRootChangedListener(RootChangedListener rootChangedListener)
   {
      this.rootChangedListener = RootChangedEventMulticaster.
            addListener(this.rootChangedListener, rootChangedListener);
   }

   public void removeRootChangedListener(RootChangedListener rootChangedListener)
   {
      this.rootChangedListener = RootChangedEventMulticaster.
            removeListener(this.rootChangedListener, rootChangedListener);
   }

   protected void fireRootChanged()
   {
      if (rootChangedListener != null)
         rootChangedListener.rootChanged(new RootChangedEvent(this));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public abstract Object getRoot();

   /**
    * {@inheritDoc}
    */
   @Override
   public Object getChild(Object parent, int index)
   {
      Object result = null;
      if (parent instanceof TreeObject)
         result = ((TreeObject) parent).getChild(index);
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getChildCount(Object parent)
   {
      int result = 0;
      if (parent instanceof TreeObject)
         result = ((TreeObject) parent).getChildCount();
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isLeaf(Object node)
   {
      boolean result = true;
      if (node instanceof TreeObject)
         result = ((TreeObject) node).isLeaf();
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getIndexOfChild(Object parent, Object child)
   {
      int result = -1;
      if (parent instanceof TreeObject)
         result = ((TreeObject) parent).getIndexOfChild(child);
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public abstract void valueForPathChanged(TreePath path, Object newValue);

   /**
    * Get the type of the node as a number.
    *
    * @param value The node to get the type for.
    * @return An integer value of the type.
    */
   public int getType(Object value)
   {
      int result = -1;
      if (value instanceof TreeObject)
         result = ((TreeObject) value).getType();
      return result;
   }

   /**
    * Get a string representation of the specified type.
    *
    * @param type The type number to get the string for.
    * @return The string for the type.
    */
   public abstract String getTypeString(int type);

   /**
    * Return an icon for a specific type. AbstractTreeModel returns no icon.
    *
    * @see #getType(Object)
    */
   public Icon getTypeIcon(int type, boolean leaf, boolean expanded, boolean selected)
   {
      return null;
   }

   /**
    * Return a color for a specific type. AbstractTreeModel returns null.
    *
    * @see #getType(Object)
    */
   public Color getTypeColor(int type, boolean leaf, boolean expanded, boolean selected)
   {
      return null;
   }

   /**
    * Get a two dimensional array of the default types. For every type an array
    * of two objects: the first one is the type number, the second one the type value (e.g. Integer).
    */
   public Object[][] getDefaultTypes()
   {
      return new Object[0][];
   }

   /**
    * Will return true when the element is editable. Default is false.
    */
   public boolean isEditable(Object node)
   {
      return false;
   }

   /**
    * Will return a String representation of the value.
    *
    * @param value The value to create the String for.
    */
   public String toString(Object value)
   {
      return value.toString();
   }

   /**
    * Return the action to execute on the selected elements. Will be null by default.
    *
    * @param elements The elements which were selected, but not necessarily executed.
    */
   public ActionListener getExecuteAction(TreePath[] elements)
   {
      return null;
   }

   /**
    * Will return the popup menu to be displayed on the given elements. Default implementation will
    * return null.
    *
    * @param elements The elements the popup menu should be created for.
    * @return The popup menu or null to display no menu on the given elements.
    */
   public JPopupMenu getPopupMenu(TreePath[] elements)
   {
      return null;
   }

   /**
    * Will return the action to execute on the selected elements, when the element is selected.
    * Will be null by default.
    *
    * @param ev The TreeSelectionEvent to get the elements from. The elements the action should
    *           performed on can be obtained by ev.getPaths().
    */
   public ActionListener getSelectionAction(TreeSelectionEvent ev)
   {
      return null;
   }

   /**
    * Get the tooltip to display for the specified value. If null, no tooltip is displayed.
    * Default implementation returns always null.
    */
   public String getTooltip(Object value)
   {
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addTreeModelListener(TreeModelListener treeModelListener)
   {
      this.treeModelListener = TreeModelEventMulticaster.addListener(this.treeModelListener, treeModelListener);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void removeTreeModelListener(TreeModelListener treeModelListener)
   {
      this.treeModelListener = TreeModelEventMulticaster.removeListener(this.treeModelListener, treeModelListener);
   }

   public void refresh()
   {
      if (getRoot() != null)
         fireTreeStructureChanged(new TreePath(getRoot()));
   }

   public void nodesInserted(TreePath treePath, int[] childIndices, Object[] children)
   {
      if (treePath != null && childIndices != null && children != null && childIndices.length == children.length)
         fireTreeNodesInserted(treePath, childIndices, children);
   }

   public void nodeInserted(TreePath treePath, int childIndex, Object child)
   {
      nodesInserted(treePath, new int[] {childIndex}, new Object[] {child});
   }

   public void nodesRemoved(TreePath treePath, int[] childIndices, Object[] children)
   {
      if (treePath != null && childIndices != null && children != null && childIndices.length == children.length)
         fireTreeNodesRemoved(treePath, childIndices, children);
   }

   public void nodeRemoved(TreePath treePath, int childIndex, Object child)
   {
      nodesRemoved(treePath, new int[] {childIndex}, new Object[] {child});
   }

   public void nodesChanged(TreePath treePath, int[] childIndices, Object[] children)
   {
      if (treePath != null)
      {
         if (childIndices != null && children != null && childIndices.length == children.length)
            fireTreeNodesChanged(treePath, childIndices, children);
         else
         {
            if (treePath.getPathCount() == 1)
               fireTreeNodesChanged(treePath, null, null);
         }
      }
   }

   public void nodeChanged(TreePath treePath, int childIndex, Object child)
   {
      nodesChanged(treePath, new int[] {childIndex}, new Object[] {child});
   }

   public void nodeStructureChanged(TreePath treePath)
   {
      if (treePath != null)
         fireTreeStructureChanged(treePath);
   }

   protected void fireTreeNodesChanged(TreePath treePath, int[] childIndices, Object[] childs)
   {
      if (treeModelListener != null)
         treeModelListener.treeNodesChanged(new TreeModelEvent(this, treePath, childIndices, childs));
   }

   protected void fireTreeNodesInserted(TreePath treePath, int[] childIndices, Object[] childs)
   {
      if (treeModelListener != null)
         treeModelListener.treeNodesInserted(new TreeModelEvent(this, treePath, childIndices, childs));
   }

   protected void fireTreeNodesRemoved(TreePath treePath, int[] childIndices, Object[] childs)
   {
      if (treeModelListener != null)
         treeModelListener.treeNodesRemoved(new TreeModelEvent(this, treePath, childIndices, childs));
   }

   protected void fireTreeStructureChanged(TreePath treePath)
   {
      if (treeModelListener != null)
         treeModelListener.treeStructureChanged(new TreeModelEvent(this, treePath));
   }

   /**
    * Get the font to render the specified component with. If no font should be set, return null.
    * Default implementation will return the original font.
    */
   public Font getFont(Object value, Font originalFont)
   {
      return originalFont;
   }

   /**
    * Returns an iterator over the direct children of the given node.
    *
    * @param root The root of the children iterator.
    * @return An iterator of the children.
    * @see #preorderIterator
    * @see #depthFirstIterator
    */
   public Iterator<Object> children(Object root)
   {
      return new ChildIterator(root);
   }

   /**
    * Returns an enumeration that traverses the subtree rooted at this node in breadth-first order.
    * The first node returned by the enumeration's next() method is this node.
    *
    * @param root The root of the breadthFirstIterator.
    * @see #children
    * @see #preorderIterator
    * @see #depthFirstIterator
    */
   public Iterator<Object> breadthFirstIterator(Object root)
   {
      return new BreadthFirstIterator(root);
   }

   /**
    * Returns an enumeration that traverses the subtree rooted at this node in postorder. The first
    * node returned by the enumeration's next() method is the leftmost leaf.
    *
    * @param root The root of the depthFirstIterator.
    * @see #children
    * @see #breadthFirstIterator
    * @see #postorderIterator
    */
   public Iterator<Object> depthFirstIterator(Object root)
   {
      return new PostorderIterator(root);
   }

   /**
    * Returns an enumeration that traverses the subtree rooted at this node in pre-order. The first
    * node returned by the enumeration's next() method is this node.
    *
    * @param root The root of the preorderIterator.
    * @see #children
    * @see #breadthFirstIterator
    * @see #postorderIterator
    */
   public Iterator<Object> preorderIterator(Object root)
   {
      return new PreorderIterator(root);
   }

   /**
    * Returns an enumeration that traverses the subtree rooted at this node in postorder. The first
    * node returned by the enumeration's next() method is the leftmost leaf.
    *
    * @param root The root of the postorderIterator.
    * @see #preorderIterator
    * @see #depthFirstIterator
    */
   public Iterator<Object> postorderIterator(Object root)
   {
      return new PostorderIterator(root);
   }

// ****************************** inner classes ******************************

   /**
    * An iterator that enumerates the children of a node.
    */
   final class ChildIterator implements Iterator<Object>
   {
      private Object root;
      private int childCount;
      private int i;

      public ChildIterator(Object root)
      {
         super();
         this.root = root;
         childCount = getChildCount(root);
         i = 0;
      }

      @Override public boolean hasNext()
      {
         return (i < childCount);
      }

      @Override
      public Object next()
      {
         return getChild(root, i++);
      }

      @Override
      public void remove()
      {
      }
   }

   // 'root' is itself traversed before its children are.

   final class BreadthFirstIterator implements Iterator<Object>
   {
      protected LinkedList<Iterator<Object>> queue;

      public BreadthFirstIterator(Object node)
      {
         super();
         List<Object> v = new ArrayList<>(1);
         v.add(node);
         queue = new LinkedList<>();
         queue.add(v.iterator());
      }

      public boolean hasNext()
      {
         return (!queue.isEmpty() && queue.element().hasNext());
      }

      /*
       * Returns the next node of the first queued iterator and appends an
       * iterator over its children to the queue, so the nodes are returned
       * level by level.
       */

      @Override
      public Object next()
      {
         Iterator<Object> iterator = queue.element();
         Object node = iterator.next();
         Iterator<Object> children = children(node);
         if (!iterator.hasNext())
            queue.remove();
         if (children.hasNext())
            queue.add(children);
         return node;
      }

      @Override public void remove()
      {
      }
   }

   final class PreorderIterator implements Iterator<Object>
   {
      protected Stack<Iterator<Object>> stack;

      public PreorderIterator(Object node)
      {
         super();
         List<Object> v = new ArrayList<>(1);
         v.add(node);
         stack = new Stack<>();
         stack.push(v.iterator());
      }

      public boolean hasNext()
      {
         return (!stack.empty() && (stack.peek()).hasNext());
      }

      public Object next()
      {
         Iterator<Object> iterator = stack.peek();
         Object node = iterator.next();
         Iterator<Object> children = children(node);

         if (!iterator.hasNext())
            stack.pop();

         if (children.hasNext())
            stack.push(children);

         return node;
      }

      @Override public void remove()
      {
      }
   }

   final class PostorderIterator implements Iterator<Object>
   {
      protected Object root;
      protected Iterator<Object> children;
      protected Iterator<Object> subtree;

      public PostorderIterator(Object root)
      {
         super();
         this.root = root;
         children = children(root);
         subtree = new EmptyIterator();
      }

      public boolean hasNext()
      {
         return root != null;
      }

      public Object next()
      {
         Object retval;

         if (subtree.hasNext())
         {
            retval = subtree.next();
         }
         else if (children.hasNext())
         {
            subtree = new PostorderIterator(children.next());
            retval = subtree.next();
         }
         else
         {
            retval = root;
            root = null;
         }

         return retval;
      }

      @Override public void remove()
      {
      }
   }

   private static class EmptyIterator implements Iterator<Object>
   {
      public boolean hasNext()
      {
         return false;
      }

      public Object next()
      {
         throw new NoSuchElementException("No more elements");
      }

      @Override public void remove()
      {
      }
   }
}
