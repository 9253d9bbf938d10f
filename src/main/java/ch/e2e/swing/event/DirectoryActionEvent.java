/*
 * Adds an action code to a directory event: CREATE_NEW_ACTION is 0 and DELETE_ACTION is 1. The
 * constructor stores whatever int it is given without checking it against these two.
 */
package ch.e2e.swing.event;

import ch.e2e.swing.model.Directory;

/**
 * event object.
 */
@SuppressWarnings("serial")
public class DirectoryActionEvent extends DirectoryEvent {

	public final static int CREATE_NEW_ACTION = 0;

	public final static int DELETE_ACTION = 1;

	private int action;

	/**
	 * DirectoryActionEvent constructor.
	 */
	public DirectoryActionEvent(Object source, Directory directory, int action) {
		super(source, directory);
		this.action = action;
	}

	/**
	 * getAction method.
	 *
	 * @return int
	 */
	public int getAction() {
		return action;
	}

}
