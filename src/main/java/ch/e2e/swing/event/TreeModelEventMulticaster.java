/*
 * Chains TreeModelListeners on top of EventMulticaster: addListener joins two listeners into an
 * instance of this class, and removeListener takes one out of a chain, rebuilding the changed
 * parts with this class. Each tree model callback passes the event to a, then to b.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * event multicaster for tree model events.
 */

public class TreeModelEventMulticaster extends EventMulticaster implements TreeModelListener {

    /**
     * addListener method.
     */
    public static TreeModelListener addListener(TreeModelListener a, TreeModelListener b) {
        // A null side returns the other listener unwrapped; otherwise a new instance of this class
        // holds both.
        return (TreeModelListener) addInternal(a, b, TreeModelEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static TreeModelListener removeListener(TreeModelListener a, TreeModelListener b) {
        // Returns null once no listener is left.
        return (TreeModelListener) removeInternal(a, b);
    }

    /**
     * a and b are not null here, since addInternal only builds a multicaster when both sides are
     * non-null.
     */
    public void treeNodesChanged(TreeModelEvent event) {
        ((TreeModelListener) a).treeNodesChanged(event);
        ((TreeModelListener) b).treeNodesChanged(event);
    }

    public void treeNodesInserted(TreeModelEvent event) {
        ((TreeModelListener) a).treeNodesInserted(event);
        ((TreeModelListener) b).treeNodesInserted(event);
    }

    public void treeNodesRemoved(TreeModelEvent event) {
        ((TreeModelListener) a).treeNodesRemoved(event);
        ((TreeModelListener) b).treeNodesRemoved(event);
    }

    public void treeStructureChanged(TreeModelEvent event) {
        ((TreeModelListener) a).treeStructureChanged(event);
        ((TreeModelListener) b).treeStructureChanged(event);
    }
}
