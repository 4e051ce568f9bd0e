package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * Visitor over the concrete entity kinds of a net; {@link PNEntity#accept} calls the matching
 * method.
 */
public interface IPNEntityVisitor {

	/**
	 * Adding an entity kind needs a new method here, and every visitor must implement it.
	 */
	void visitPlace(Place p);

	void visitTransition(Transition t);

	void visitJoint(Joint j);

	void visitTextSatellite(TextSatellite ts);

	void visitNote(Note n);

	void visitArc(Arc a);

	void visitNoteConnector(NoteConnector nc);

	void visitInhibitorArc(InhibitorArc ia);
}
