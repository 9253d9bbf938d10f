package ch.e2e.print;

import java.awt.print.PageFormat;

/**
 * A page format known by its description, such as "DIN A4 (210 x 297 mm)".
 */
public class Page extends PageFormat {

	private String description;

	public Page(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
