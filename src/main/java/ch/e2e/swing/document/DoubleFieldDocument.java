package ch.e2e.swing.document;

public class DoubleFieldDocument extends NumberFieldDocument {

	public DoubleFieldDocument(double minimum, double maximum) {
		super(1, minimum, maximum);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		setFractionDigits(2);
	}

}
