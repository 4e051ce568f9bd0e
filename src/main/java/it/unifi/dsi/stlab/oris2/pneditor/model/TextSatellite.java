package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A text label beside its planet, showing a property such as the name.
 */
public class TextSatellite extends Satellite {
	/**
	 * The text starts null and the label starts not bold until they are set.
	 */
	private String text;
	private boolean bold;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitTextSatellite(this);
	}
}
