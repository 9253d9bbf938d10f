package ch.e2e.print;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * Lays out the paragraphs of a text pane at the width of a page and paints
 * them page by page; a paragraph is never split between two pages.
 */
public class TextPanePrintView extends BoxView {

	private int firstOnPage = 0;
	private int lastOnPage = -1;
	private int pageIndex = 0;

	/**
	 * Creates the view.
	 * @param root the root element of the document.
	 * @param rootView the root view of the text pane, the parent of this view.
	 * @param width the width of the page.
	 * @param height the height of the page.
	 */
	public TextPanePrintView(Element root, View rootView, int width, int height) {
		super(root, Y_AXIS);
		setParent(rootView);
		setSize(width, height);
		layout(width, height);
	}

	/**
	 * Paints a page. The pages are asked for in order; a page may be asked
	 * for more than once.
	 * @param g the graphics to paint on.
	 * @param pageHeight the height of the page.
	 * @param pageIndex the index of the page.
	 * @return true while the page has content, false past the end.
	 */
	public boolean paintPage(Graphics g, int pageHeight, int pageIndex) {
		if (pageIndex > this.pageIndex) {
			firstOnPage = lastOnPage + 1;
			this.pageIndex = pageIndex;
		}
		if (firstOnPage >= getViewCount()) {
			return false;
		}
		int top = getOffset(Y_AXIS, firstOnPage);
		Rectangle rect = new Rectangle();
		for (int k = firstOnPage; k < getViewCount(); k++) {
			rect.setBounds(getOffset(X_AXIS, k), getOffset(Y_AXIS, k) - top,
					getSpan(X_AXIS, k), getSpan(Y_AXIS, k));
			// a paragraph taller than a page gets a page of its own
			if (rect.y + rect.height > pageHeight && k > firstOnPage) {
				break;
			}
			lastOnPage = k;
			paintChild(g, rect, k);
		}
		return true;
	}
}
