/*
 * Removes a set of Petri net entities from a PNEditorDocument, together with whatever depends on
 * them, as one undoable step. removeElements sorts the input, then visits each entity with a
 * single remover. The visitor methods share a collector set that stops any entity from being
 * handled twice. Each visit queues a deferred remove action instead of changing the document, so
 * the traversal reads connector and satellite collections that are still intact. Only after every
 * visit do the queued actions run in queue order against the document and the given history
 * composite.
 */
package it.unifi.dsi.stlab.oris2.pneditor.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPNEntityVisitor;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.Satellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class PNEntityRemover implements IPNEntityVisitor {

	/**
	 * One queued removal, run later against the document and recorded in the history composite.
	 */
	private interface IRemoveAction {
		void doRemove(PNEditorDocument document, IHistoryComposite hc);
	}
	
	/**
	 * Entities already handled; an entity is added before its action is queued, so recursion
	 * through connectors and joints never queues it twice.
	 */
	private Set<PNEntity> collector;
	/**
	 * The sorted input set, used by visitJoint to tell whether a joint's connectors are themselves
	 * being removed.
	 */
	private Set<PNEntity> toBeRemoved;
	private Collection<IRemoveAction> removeActions;
	
	public static void removeElements(Collection<PNEntity> toBeRemoved, PNEditorDocument document, IHistoryComposite hc) {
		Set<PNEntity> collector = new HashSet<PNEntity>();
		// The sorted set fixes the visit order, and therefore the order in which actions are
		// queued and run; entities the comparator ranks as equal collapse into one.
		SortedSet<PNEntity> sortedEntities = new TreeSet<PNEntity>(new PNEntityComparator() {
			@Override protected int getTextSatellitePriority() { return 0; }
			@Override protected int getPlacePriority() { return 1; }
			@Override protected int getTransitionPriority() { return 2; }
			@Override protected int getNotePriority() { return 3; }
			@Override protected int getInhibitorArcPriority() { return 4; }
			@Override protected int getArcPriority() { return 5; }
			@Override protected int getNoteConnectorPriority() { return 6; }
			@Override protected int getJointPriority() { return 7; }
		});
		sortedEntities.addAll(toBeRemoved);
		List<IRemoveAction> removeActions = new ArrayList<>();
		PNEntityRemover remover = new PNEntityRemover(sortedEntities, collector, removeActions);
		for (PNEntity e : sortedEntities) {
			e.accept(remover);
		}
		for (IRemoveAction a : removeActions) {
			a.doRemove(document, hc);
		}
	}
	
	private PNEntityRemover(Set<PNEntity> toBeRemoved, Set<PNEntity> collector, Collection<IRemoveAction> removeActions) {
		this.toBeRemoved = toBeRemoved;
		this.collector = collector;
		this.removeActions = removeActions;
	}
	
	@Override
	public void visitPlace(final Place place) {
		removeNode(place);
	}

	@Override
	public void visitTransition(final Transition transition) {
		removeNode(transition);
	}

	/**
	 * Queues the removals for the in and out connectors first, then the satellites, then the node
	 * itself, so the connectors leave the document before the node they attach to.
	 */
	private void removeNode(final PNNode node) {
		if (!collector.contains(node)) {
			collector.add(node);
			for (PNConnector c : node.getInConnectors()) {
				c.accept(this);
			}
			for (PNConnector c : node.getOutConnectors()) {
				c.accept(this);
			}
			removeSatellites(node);
			removeActions.add(new IRemoveAction() {
				@Override
				public void doRemove(PNEditorDocument document, IHistoryComposite hc) {
					document.removeNode(node, "Element removed", hc);
				}
			});
		}
	}

	/**
	 * Satellites are removed only through their owning entity here; each is queued at most once.
	 */
	private void removeSatellites(PNEntity entity) {
		for (final Satellite s : entity.getSatellites()) {
			if (!collector.contains(s)) {
				collector.add(s);
				removeActions.add(new IRemoveAction() {
					@Override
					public void doRemove(PNEditorDocument document, IHistoryComposite hc) {
						document.removeSatellite(s, hc);
					}
				});
			}
		}
	}

	/**
	 * Example: if arc1 runs A to J and arc2 runs J to B, and only arc1 is removed, removeConnector
	 * collects arc1 before visiting J, so this test fails and removeNode(J) also removes arc2.
	 */
	@Override
	public void visitJoint(final Joint joint) {
		// a joint whose both connectors survive is dissolved instead of being removed with its connectors
		if (joint.getInConnector() != null && joint.getOutConnector() != null &&
				!collector.contains(joint.getInConnector()) && !collector.contains(joint.getOutConnector()) &&
				!toBeRemoved.contains(joint.getInConnector()) && !toBeRemoved.contains(joint.getOutConnector())) {
			collector.add(joint);
			removeActions.add(new IRemoveAction() {
				@Override
				public void doRemove(PNEditorDocument document, IHistoryComposite hc) {
					document.removeJoint(joint, hc);
				}
			});
		}
		else {
			removeNode(joint);
		}
	}

	/**
	 * Adds no action; a text satellite goes only when its owner's removeSatellites queues it.
	 */
	@Override
	public void visitTextSatellite(TextSatellite textSatellite) {}

	@Override
	public void visitNote(Note note) {
		removeNode(note);
	}

	@Override
	public void visitArc(Arc arc) {
		removeConnector(arc);
	}

	@Override
	public void visitInhibitorArc(InhibitorArc inhibitorArc) {
		removeConnector(inhibitorArc);
	}

	@Override
	public void visitNoteConnector(NoteConnector noteConnector) {
		removeConnector(noteConnector);
	}

	private void removeConnector(final PNConnector connector) {
		if (!collector.contains(connector)) {
			collector.add(connector);
			removeSatellites(connector);
			// The endpoints are read now, while the document is still unchanged, because the
			// queued actions run only after every visit.
			final PNNode fromNode = connector.getFromNode();
			final PNNode toNode = connector.getToNode();
			removeActions.add(new IRemoveAction() {
				@Override
				public void doRemove(PNEditorDocument document, IHistoryComposite hc) {
					document.removeConnector(connector, "connector removed", hc);
				}
			});
			// The connector is already collected, so an endpoint joint takes the removeNode branch
			// of visitJoint and brings its other connector down with it.
			if (fromNode instanceof Joint) {
				fromNode.accept(this);
			}
			if (toNode instanceof Joint) {
				toNode.accept(this);
			}
		}
	}


}
