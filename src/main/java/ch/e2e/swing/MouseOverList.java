/*
 * Highlights the list row under the mouse by rendering it as if selected. A mouse adapter tracks
 * the hovered index and repaints only the affected rows, and a wrapping renderer feeds that hover
 * state to whichever renderer is set.
 */
package ch.e2e.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public class MouseOverList extends JList {
	/**
	 * Index of the hovered row, or -1 when the pointer is outside the list.
	 */
	private int mouseOverIndex = -1;

	public MouseOverList() {
		setupMouseListeners();
	}

	public MouseOverList(ListModel dataModel) {
		super(dataModel);
		setupMouseListeners();
	}

	public MouseOverList(Object[] listData) {
		super(listData);
		setupMouseListeners();
	}

	public MouseOverList(Vector<?> listData) {
		super(listData);
		setupMouseListeners();
	}

	@Override
	public void setCellRenderer(ListCellRenderer cellRenderer) {
		ListCellRenderer cr = getCellRenderer();
		// The first call wraps the renderer; later calls only swap the delegate, so the wrapper
		// stays installed.
		if (cr instanceof MouseOverListCellRenderer) {
			((MouseOverListCellRenderer) cr).setDelegate(cellRenderer);
		} else {
			super.setCellRenderer(new MouseOverListCellRenderer(cellRenderer));
		}
	}

	private void setupMouseListeners() {
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				if (index != mouseOverIndex) {
					// The range spans the old and new rows, so moving from row 2 to row 5 repaints
					// rows 2 through 5, clearing the old highlight and drawing the new one.
					Rectangle r = getCellBounds(index, mouseOverIndex == -1 ? index : mouseOverIndex);
					mouseOverIndex = index;
					if (r != null) {
						repaint(r);
					}
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				Rectangle r = getCellBounds(mouseOverIndex, mouseOverIndex);
				mouseOverIndex = -1;
				if (r != null) {
					repaint(r);
				}
			}
		};
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);
	}

	private class MouseOverListCellRenderer extends DefaultListCellRenderer {
		private ListCellRenderer delegate;

		private MouseOverListCellRenderer(ListCellRenderer delegate) {
			this.delegate = delegate;
		}

		public void setDelegate(ListCellRenderer cellRenderer) {
			delegate = cellRenderer;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// Hover replaces the real selection flag, so selected rows look selected only while
			// hovered.
			return delegate.getListCellRendererComponent(list, value, index, mouseOverIndex == index,
					cellHasFocus);
		}
	}
}
