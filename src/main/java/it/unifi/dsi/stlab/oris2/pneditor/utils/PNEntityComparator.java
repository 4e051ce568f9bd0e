/*
 * Orders PN model entities for sorting. Two entities of the same runtime class compare by uuid;
 * otherwise each is visited to look up its class's priority, and the two priorities are compared.
 * Subclasses supply one priority per entity kind, and the visit methods only record that value in
 * a shared field that compare reads back.
 */
package it.unifi.dsi.stlab.oris2.pneditor.utils;

import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPNEntityVisitor;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

import java.util.Comparator;

/**
 * Comparator for the PN model entities. Entities of the same class are
 * ordered by uuid; entities of different classes are ordered by the
 * priorities supplied by subclasses.
 *
 */
public abstract class PNEntityComparator implements Comparator<PNEntity>, IPNEntityVisitor {

    /**
     * Holds the priority of the entity visited last; compare reads it right after each visit.
     */
    private int priority;
    
    @Override
    public int compare(PNEntity o1, PNEntity o2) {
        // Exact runtime classes are compared, so two different classes always go to the priority
        // branch even if one extends the other.
        if (o1.getClass() == o2.getClass())
            return o1.getUuid().compareTo(o2.getUuid());
        
        // Java evaluates the left operand fully first, so o1's priority is read before visiting o2
        // overwrites the field; if two classes share a priority the result is 0.
        return Integer.compare(o1.acceptsAndReturn(this).priority, o2.acceptsAndReturn(this).priority);
    }

    @Override
    public void visitPlace(Place p) {
        priority = getPlacePriority();
    }

    @Override
    public void visitTransition(Transition t) {
        priority = getTransitionPriority();
    }

    @Override
    public void visitJoint(Joint j) {
        priority = getJointPriority();
    }

    @Override
    public void visitTextSatellite(TextSatellite ts) {
        priority = getTextSatellitePriority();
    }

    @Override
    public void visitNote(Note ns) {
        priority = getNotePriority();
    }

    @Override
    public void visitArc(Arc a) {
        priority = getArcPriority();
    }
    
    @Override
    public void visitInhibitorArc(InhibitorArc ia) {
        priority = getInhibitorArcPriority();
    }

    @Override
    public void visitNoteConnector(NoteConnector nc) {
        priority = getNoteConnectorPriority();
    }
    
    
    protected abstract int getPlacePriority();
    protected abstract int getTransitionPriority();
    protected abstract int getJointPriority();
    protected abstract int getTextSatellitePriority();
    protected abstract int getNotePriority();
    protected abstract int getArcPriority();
    protected abstract int getNoteConnectorPriority();
    protected abstract int getInhibitorArcPriority();

}
