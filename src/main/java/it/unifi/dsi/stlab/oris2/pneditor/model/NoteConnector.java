package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A line tying a note to an element.
 */
public class NoteConnector extends PNConnector {

	/**
	 * This has its own visit method, so visitors can tell it apart from arcs.
	 */
	@Override
	public void accept(IPNEntityVisitor v) {
		v.visitNoteConnector(this);
	}
}
