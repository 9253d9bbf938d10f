/*
 * Tree node giving indexed children, child count, child index, leaf status and type.
 */
package ch.e2e.swing;

public interface TreeObject<T> {

    T getChild(int index);

    int getChildCount();

    int getIndexOfChild(T child);

    boolean isLeaf();

    int getType();
}
