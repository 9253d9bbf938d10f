/*
 * Holder that pairs a javax.print DocPrintJob with its request and document attribute sets, so
 * PrintService can build the document and submit it from one object. The fields are set only in
 * the constructor and exposed through getters.
 */
package ch.e2e.print;

import javax.print.DocPrintJob;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class PrintJob {

	private DocPrintJob docPrintJob;
	private PrintRequestAttributeSet printAttributes;
	private DocAttributeSet docAttributeSet;

	public PrintJob(DocPrintJob docPrintJob,
				PrintRequestAttributeSet printAttributes,
				DocAttributeSet docAttributeSet) {

		this.docPrintJob = docPrintJob;
		this.printAttributes = printAttributes;
		this.docAttributeSet = docAttributeSet;
	}

	public DocPrintJob getDocPrintJob() {
		return docPrintJob;
	}

	public PrintRequestAttributeSet getPrintAttributes() {
		return printAttributes;
	}

	public DocAttributeSet getDocAttributeSet() {
		return docAttributeSet;
	}
}
