/*
 * Gives text properties a movable text satellite. installModel creates a TextSatellite at the
 * position that was loaded, or else below the entity. It links the satellite to the property and
 * registers it with the document. uninstallModel reverses this. Each records an undo command in
 * the supplied composite when one is given. save writes the satellite's coordinates, and load only
 * stores them as an initial position. A saved position therefore takes effect only when
 * installModel runs after load.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.AbstractTextSatelliteProperty;

import org.w3c.dom.Element;

public abstract class AbstractTextSatellitePropertyDescriptor<E extends AbstractTextSatelliteProperty> extends AbstractPropertyDescriptor<E> {
    /**
     * Vertical offset used when no position was loaded: an entity at (100, 50) gets its satellite
     * at (100, 80).
     */
    public static final int DEFAULT_SATELLITE_GAP = 30;

    public AbstractTextSatellitePropertyDescriptor(String id, Class<E> propertyClass) {
        super(id, propertyClass);
    }

    @Override
    public void installModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        final TextSatellite satellite = new TextSatellite();
        // Both coordinates must be present. load passes null as the default, so if either
        // attribute is missing or non-numeric, the default placement below the entity is used.
        if (property.getInitialX() != null && property.getInitialY() != null) {
            satellite.setLocation(property.getInitialX(), property.getInitialY());
        } else {
            satellite.setLocation(entity.getX(), entity.getY() + DEFAULT_SATELLITE_GAP);
        }
        property.setSatellite(satellite);

        // The document receives the same composite. The command added below only restores the
        // property's link to this satellite.
        document.addSatellite(satellite, entity, hc);
        if (hc != null) {
            hc.addCommand(new IHistoryCommand() {
                @Override
                public void undo() throws HistoryException {
                    // The closure keeps the satellite instance, so redo reattaches the same object
                    // rather than a new one.
                    property.setSatellite(null);
                }

                @Override
                public void redo() throws HistoryException {
                    property.setSatellite(satellite);
                }

                @Override
                public String getHistoryName() {
                    return "Satellite added";
                }
            });
        }
    }

    @Override
    public void uninstallModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        // Captured before setSatellite(null) below, because that call clears the only reference
        // the property holds.
        final TextSatellite satellite = property.getSatellite();

        document.removeSatellite(satellite, hc);
        property.setSatellite(null);
        if (hc != null) {
            hc.addCommand(new IHistoryCommand() {
                @Override
                public void undo() throws HistoryException {
                    property.setSatellite(satellite);
                }

                @Override
                public void redo() throws HistoryException {
                    property.setSatellite(null);
                }

                @Override
                public String getHistoryName() {
                    return "Satellite removed";
                }

            });
        }
    }

    @Override
    public boolean save(E property, Element propertyElement) {
        // Assumes installModel has already attached a satellite to the property.
        propertyElement.setAttribute("satellite-x", Integer.toString(property.getSatellite().getX()));
        propertyElement.setAttribute("satellite-y", Integer.toString(property.getSatellite().getY()));
        return true;
    }

    @Override
    public void load(E property, Element propertyElement) {
        // Only records the coordinates; the satellite itself is placed later, in installModel.
        property.setInitialPosition(
                getIntAttribute(propertyElement, "satellite-x", null),
                getIntAttribute(propertyElement, "satellite-y", null));
    }
}
