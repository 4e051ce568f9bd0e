package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A free text box; unlike the other nodes its position is the top-left corner.
 */
public class Note extends PNNode {
	private String text = "";
	/**
	 * A new note starts as a 100 by 100 box.
	 */
	private int width = 100;
	private int height = 100;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// Null becomes the empty text, so getText never returns null.
		this.text = text == null ? "" : text;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitNote(this);
	}
}
