package ch.e2e.swing.document;

public class IntegerFieldDocument extends NumberFieldDocument {

	public IntegerFieldDocument(int min, int max) {
		super(2, min, max);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		setFractionDigits(0);
	}

}
