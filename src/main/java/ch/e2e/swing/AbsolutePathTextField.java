/*
 * Text field that holds a File: it swaps in a RegexFieldDocument built from the
 * 'absolutepath.pattern' property, returns the typed text as a File, and shows a given File as its
 * absolute path.
 */
package ch.e2e.swing;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.document.RegexFieldDocument;

import java.io.File;

public class AbsolutePathTextField extends InputTextField {

	public AbsolutePathTextField() {
		super();
		this.setDocument(new RegexFieldDocument(SwingProperties.getInstance().getString(
				"absolutepath.pattern")));
	}

	public AbsolutePathTextField(int columns) {
		super(columns);
		this.setDocument(new RegexFieldDocument(SwingProperties.getInstance().getString(
				"absolutepath.pattern")));
	}

	public AbsolutePathTextField(String text) {
		super(text);
		this.setDocument(new RegexFieldDocument(SwingProperties.getInstance().getString(
				"absolutepath.pattern")));
		// Replacing the document drops the text set by super(text), so the text is set again on
		// the new document.
		this.setText(text);
	}

	@Override
	public Object getContent() {

		File result = null;

		// Empty text gives null rather than a File for an empty path.
		if (this.getText().length() > 0) {
			result = new File(this.getText());
		}

		return result;
	}

	@Override
	public void setContent(Object content) {

		if (content != null && content instanceof File) {
			this.setText(FileUtilities.getAbsolutePath((File) content));

		} else {
			super.setContent(content);
		}
	}

}
