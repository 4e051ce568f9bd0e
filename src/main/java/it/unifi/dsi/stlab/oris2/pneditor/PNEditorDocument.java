/*
 * Holds an editable Petri-net diagram as a map of entities keyed by UUID. Its edit operations
 * change entity links, push inverse commands into an undo/redo composite and flag the document as
 * modified. The copy constructor builds a copy of the whole graph from new entity objects through
 * the nested copier visitor, which works in passes over entity colours and an original-to-copy
 * map. initialize registers the document's extensions, among them an engine adapter that calls
 * back into initializePNDefinition to describe places, transitions, arcs and properties to an
 * engine definition, and into validatePNDefinition to check each engine property against the known
 * place and transition names.
 */
package it.unifi.dsi.stlab.oris2.pneditor;

import com.jaewa.jtf.app.docview.AbstractDocument;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.XmlFileDocExtensionImpl;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.UndoRedoDocExtension;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.docview.EngineAdapterImpl;
import it.unifi.dsi.stlab.oris2.engine.docview.IEngineAdapter;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.pneditor.features.FeatureManager;
import it.unifi.dsi.stlab.oris2.pneditor.features.IFeature;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPNEntityVisitor;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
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
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.NameProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.PNPropertyValidator;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.TokenGameAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.utils.PNEntityRemover;
import it.unifi.dsi.stlab.oris2.pneditor.xml.PNEditorXmlSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;

/**
 * The only state is the entity map and the two injected managers. Every mutating method ends with
 * setModified(true), and every one that takes an IHistoryComposite records an inverse command
 * there only when the composite is non-null. The undo and redo bodies call the same methods with a
 * null composite, so replaying history never records new history.
 */
public class PNEditorDocument extends AbstractDocument {

	/**
	 * Marks how far the copier has got with each original entity: WHITE means not reached yet,
	 * GRAY means the visit has started but the copy is not finished, and BLACK means the copy is
	 * finished and stored in the isomorphism, so later visits reuse it instead of making a second
	 * copy.
	 */
	public enum Color {
		WHITE, GRAY, BLACK
	}

	/**
	 * Keyed by each entity's UUID. The linked map keeps insertion order, which fixes the order
	 * seen by getEntities, by engine definition building and by validation messages. Putting an
	 * entity whose UUID is already present replaces the old entry.
	 */
	private Map<String, PNEntity> entities = new LinkedHashMap<>();
	/**
	 * Supplies property descriptors by property id in addProperty and removeProperty; the copy
	 * constructor shares this same instance with the source document.
	 */
	@Inject
	private PropertyDescriptorManager pdManager;

	/**
	 * Resolves feature ids to features for install notifications and for uninstall by id; the copy
	 * constructor shares it with the source document rather than copying it.
	 */
	@Inject
	private FeatureManager ftManager;

	public PNEditorDocument() {
	}

	/*
	 * Create a clone of non-cloned document given as input
	 * 
	 * @param document the non-cloned document given as input
	 */
	public PNEditorDocument(PNEditorDocument document) {

		// One copier holds all cloning state across the passes below, so it must not be replaced
		// between them.
		PNEntityCopier copierVisitor = new PNEntityCopier();

		this.entities = new LinkedHashMap<>();
		// Every entity starts WHITE. The copier follows only WHITE targets as still to be copied,
		// so this seeding must come before any visit.
		for (Entry<String, PNEntity> entry : document.entities.entrySet()) {
			copierVisitor.getEntityColors().put(entry.getValue(), PNEditorDocument.Color.WHITE);
		}

		// First pass, a depth-first copy along outgoing links. Each copy is stored under its
		// original's key, so the new map keeps the source order. Links to a target that is no
		// longer WHITE cannot be set yet and are queued in entitiesLeft.
		copierVisitor.setIsVisitForLeftEntities(false);
		for (Entry<String, PNEntity> entry : document.entities.entrySet()) {
			String key = entry.getKey();
			PNEntity value = entry.getValue();
			value.accept(copierVisitor);
			this.entities.put(key, copierVisitor.getClonedEntity());
		}

		// Second pass. Every original is mapped by now, so visitEntity copies the UUID, features,
		// properties and text satellites, and the node or connector visit fills the incoming side
		// (a node's in-connectors, a connector's from-node) from copies that already exist.
		for (Entry<String, PNEntity> entry : document.entities.entrySet()) {
			PNEntity value = entry.getValue();
			copierVisitor.visitEntity(value, copierVisitor.getIsomorphism().get(value));
			if (value instanceof PNNode)
				copierVisitor.visitNode((PNNode) value, (PNNode) copierVisitor.getIsomorphism().get(value));
			else
				copierVisitor.visitConnector((PNConnector) value, (PNConnector) copierVisitor.getIsomorphism().get(value));
		}

		// Third pass, which closes the links skipped in the first. Example: if arc A from place P
		// to transition T comes before P in the map, A is copied with T's copy as its target. When
		// P is reached later, A is already BLACK, so P's copy gets no out-connector and P is
		// queued. Here P's copy receives A's copy.
		copierVisitor.setIsVisitForLeftEntities(true);
		for (PNEntity e : copierVisitor.getEntitiesLeft()) {
			if (e instanceof PNNode)
				copierVisitor.visitNode((PNNode) e, (PNNode) copierVisitor.getIsomorphism().get(e));
			else
				copierVisitor.visitConnector((PNConnector) e, (PNConnector) copierVisitor.getIsomorphism().get(e));
		}

		this.pdManager = document.pdManager;
		this.ftManager = document.ftManager;
	}

	/**
	 * Registers the engine adapter, XML file handling, undo/redo and token game extensions.
	 * addHistoryCommand depends on the undo/redo extension registered here.
	 */
	@Override
	public boolean initialize() {
		addExtension(IEngineAdapter.class, new EngineAdapterImpl() {
			@Override
			public void initializePNDefinition(IPNDefinition def) {
				PNEditorDocument.this.initializePNDefinition(def);
			}

			@Override
			public List<ValidationMessage> validatePNDefinition() {
				return PNEditorDocument.this.validatePNDefinition();
			}
		});

		addExtension(IFileDocExtension.class, new XmlFileDocExtensionImpl(new PNEditorXmlSection()));
		addExtension(IUndoRedoDocExtension.class, new UndoRedoDocExtension());
		addExtension(TokenGameAdapter.class, new TokenGameAdapter());
		return true;
	}

	/**
	 * Names are gathered in a full first pass, so each property is checked against every place and
	 * transition name, including names of entities that come later in the map. Each property that
	 * converts to an engine property is validated on its own, and each failing one adds exactly
	 * one message, labelled with the entity name from getEntityName.
	 */
	protected List<ValidationMessage> validatePNDefinition() {

		PNEntityNamesExtractor v = new PNEntityNamesExtractor();
		for (PNEntity entity : getEntities()) {
			entity.accept(v);
		}

		List<String> placesNames = v.getPlacesNames();
		List<String> transitionsNames = v.getTransitionsNames();

		List<ValidationMessage> messages = new ArrayList<>();
		for (PNEntity entity : getEntities()) {
			String entityName = getEntityName(entity);
			for (IProperty p : entity.getProperties()) {
				IPNProperty pnProperty = p.convertToPNProperty();
				if (pnProperty != null) {
					ValidationMessage message = validateProperty(pnProperty, entityName, placesNames, transitionsNames);
					if (message != null) {
						messages.add(message);
					}
				}
			}
		}
		return messages;
	}

	/**
	 * Uses a fresh validator per property, given the owning entity's label and both name lists.
	 * Returns null when the property is valid, else the validator's error.
	 */
	private ValidationMessage validateProperty(IPNProperty pnProperty, String parentComponent, List<String> placesNames,
			List<String> transitionsNames) {
		PNPropertyValidator v = new PNPropertyValidator(parentComponent, placesNames, transitionsNames);
		pnProperty.accept(v);

		if (v.isValid()) {
			return null;
		} else {
			return v.getError();
		}
	}

	/**
	 * Splits overConnector at joint j. The joint and newOutConnector are registered, and
	 * overConnector's current target swaps it for newOutConnector as its in-connector. The joint
	 * sits between them, with overConnector coming in and newOutConnector going out. Undo goes
	 * through removeJoint, which reads these same links back from the joint.
	 */
	public void insertJoint(final Joint j, final PNConnector overConnector, final PNConnector newOutConnector,
			IHistoryComposite hc) {
		entities.put(j.getUuid(), j);
		entities.put(newOutConnector.getUuid(), newOutConnector);
		PNNode toNode = overConnector.getToNode();
		toNode.removeInConnector(overConnector);
		j.setInConnector(overConnector);
		j.setOutConnector(newOutConnector);
		toNode.addInConnector(newOutConnector);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					PNEditorDocument.this.removeJoint(j, null);

				}

				@Override
				public void redo() throws HistoryException {
					PNEditorDocument.this.insertJoint(j, overConnector, newOutConnector, null);
				}

				@Override
				public String getHistoryName() {
					return "Joint added";
				}
			});
		}
		setModified(true);
	}

	/**
	 * Reverses insertJoint: the out connector leaves the map and its target takes the in connector
	 * back. An unregistered joint returns false with no change, no history entry and no modified
	 * flag. Both connectors are captured first because the joint's links are cleared below and
	 * undo needs them.
	 */
	public boolean removeJoint(Joint j, IHistoryComposite hc) {

		final PNConnector inConnector = j.getInConnector();
		final PNConnector outConnector = j.getOutConnector();

		if (entities.remove(j.getUuid()) != null) {
			entities.remove(outConnector.getUuid());
			PNNode toNode = outConnector.getToNode();
			toNode.removeInConnector(outConnector);
			j.removeOutConnector(outConnector);
			j.removeInConnector(inConnector);
			toNode.addInConnector(inConnector);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						PNEditorDocument.this.insertJoint(j, inConnector, outConnector, null);
					}

					@Override
					public void redo() throws HistoryException {
						PNEditorDocument.this.removeJoint(j, null);
					}

					@Override
					public String getHistoryName() {
						return "Joint removed";
					}
				});
			}
			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * The old location is captured before moving so undo can restore it, and redo replays the
	 * requested x and y. Moving to the same spot still records a command and marks the document
	 * modified.
	 */
	public void moveNode(final PNNode entity, int x, int y, IHistoryComposite hc) {
		final int lastX = entity.getX();
		final int lastY = entity.getY();
		entity.setLocation(x, y);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					PNEditorDocument.this.moveNode(entity, lastX, lastY, null);
				}

				@Override
				public void redo() throws HistoryException {
					PNEditorDocument.this.moveNode(entity, x, y, null);
				}

				@Override
				public String getHistoryName() {
					return "Element moved";
				}
			});
		}
		setModified(true);
	}

	/**
	 * Only registers the node in the map; connectors are linked by addConnector. historyName is
	 * the label shown in the undo/redo list. Replays pass null for it, because their composite is
	 * null and no label is needed.
	 */
	public void addNode(final PNNode node, final String historyName, IHistoryComposite hc) {
		entities.put(node.getUuid(), node);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					PNEditorDocument.this.removeNode(node, null, null);
				}

				@Override
				public void redo() throws HistoryException {
					PNEditorDocument.this.addNode(node, null, null);
				}

				@Override
				public String getHistoryName() {
					return historyName;
				}
			});
		}
		setModified(true);

	}

	/**
	 * Only the map entry is removed, and connectors still attached to the node are not touched
	 * here. Returns false with no history entry when the UUID is not registered.
	 */
	public boolean removeNode(final PNNode node, final String historyName, IHistoryComposite hc) {
		if (entities.remove(node.getUuid()) != null) {
			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						PNEditorDocument.this.addNode(node, null, null);
					}

					@Override
					public void redo() throws HistoryException {
						PNEditorDocument.this.removeNode(node, null, null);
					}

					@Override
					public String getHistoryName() {
						return historyName;
					}
				});
			}
			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * Registers the connector and links both ends: it becomes an out-connector of fromNode and an
	 * in-connector of toNode. The command keeps both endpoints so redo relinks the same nodes.
	 */
	public void addConnector(final PNConnector connector, final PNNode fromNode, final PNNode toNode,
			final String historyName, IHistoryComposite hc) {
		entities.put(connector.getUuid(), connector);
		fromNode.addOutConnector(connector);
		toNode.addInConnector(connector);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					PNEditorDocument.this.removeConnector(connector, null, null);
				}

				@Override
				public void redo() throws HistoryException {
					PNEditorDocument.this.addConnector(connector, fromNode, toNode, null, null);
				}

				@Override
				public String getHistoryName() {
					return historyName;
				}
			});
		}
		setModified(true);
	}

	/**
	 * The endpoints are read from the connector before it is unlinked, so undo can reattach it to
	 * the same two nodes through addConnector. An unregistered connector returns false and changes
	 * nothing.
	 */
	public boolean removeConnector(final PNConnector connector, final String historyName, IHistoryComposite hc) {
		if (entities.remove(connector.getUuid()) != null) {
			final PNNode fromNode = connector.getFromNode();
			final PNNode toNode = connector.getToNode();
			fromNode.removeOutConnector(connector);
			toNode.removeInConnector(connector);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						PNEditorDocument.this.addConnector(connector, fromNode, toNode, null, null);
					}

					@Override
					public void redo() throws HistoryException {
						PNEditorDocument.this.removeConnector(connector, null, null);
					}

					@Override
					public String getHistoryName() {
						return historyName;
					}
				});
			}
			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * Registers the satellite and attaches it to its planet. Undo detaches it through
	 * removeSatellite, which finds the planet through the satellite itself.
	 */
	public void addSatellite(final Satellite satellite, final PNEntity planet, IHistoryComposite hc) {
		entities.put(satellite.getUuid(), satellite);
		planet.addSatellite(satellite);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					PNEditorDocument.this.removeSatellite(satellite, null);
				}

				@Override
				public void redo() throws HistoryException {
					PNEditorDocument.this.addSatellite(satellite, planet, null);
				}

				@Override
				public String getHistoryName() {
					return "Satellite added";
				}
			});
		}
		setModified(true);
	}

	/**
	 * The planet is captured before detaching so undo can reattach the satellite to it. Returns
	 * false with no history entry when the satellite is not registered.
	 */
	public boolean removeSatellite(final Satellite satellite, IHistoryComposite hc) {

		if (entities.remove(satellite.getUuid()) != null) {
			final PNEntity planet = satellite.getPlanet();
			planet.removeSatellite(satellite);

			if (hc != null) {
				hc.addCommand(new IHistoryCommand() {
					@Override
					public void undo() throws HistoryException {
						PNEditorDocument.this.addSatellite(satellite, planet, null);
					}

					@Override
					public void redo() throws HistoryException {
						PNEditorDocument.this.removeSatellite(satellite, null);
					}

					@Override
					public String getHistoryName() {
						return "satellite removed";
					}
				});
			}
			setModified(true);
			return true;
		}
		return false;
	}

	/**
	 * Hands the whole removal to PNEntityRemover, together with this document and the composite.
	 * The parameter shadows the entity map field, and the document is marked modified even when
	 * nothing was removed.
	 */
	public void removeEntitiesWithDependents(Collection<PNEntity> entities, IHistoryComposite hc) {
		PNEntityRemover.removeElements(entities, this, hc);
		setModified(true);
	}

	/**
	 * The previous text comes from the caller rather than being read from the note, so undo
	 * restores exactly oldText.
	 */
	public void setNoteText(final Note ns, final String newText, final String oldText, IHistoryComposite hc) {
		ns.setText(newText);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					ns.setText(oldText);
				}

				@Override
				public void redo() throws HistoryException {
					ns.setText(newText);
				}

				@Override
				public String getHistoryName() {
					return "Note size modified";
				}
			});
		}
		setModified(true);
	}

	/**
	 * The old size is read before resizing so undo can restore it.
	 */
	public void setNoteSize(final Note ns, final int width, final int height, IHistoryComposite hc) {
		final int oldWidth = ns.getWidth();
		final int oldHeight = ns.getHeight();

		ns.setSize(width, height);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					ns.setSize(oldWidth, oldHeight);
				}

				@Override
				public void redo() throws HistoryException {
					ns.setSize(width, height);
				}

				@Override
				public String getHistoryName() {
					return "Note size modified";
				}
			});
		}
		setModified(true);
	}

	/**
	 * The old angle is captured before setting the new one so undo can restore it.
	 */
	public void setTransitionRotation(final Transition t, final double angle, IHistoryComposite hc) {
		final double oldAngle = t.getRotationAngle();
		t.setRotationAngle(angle);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					t.setRotationAngle(oldAngle);
				}

				@Override
				public void redo() throws HistoryException {
					t.setRotationAngle(angle);
				}

				@Override
				public String getHistoryName() {
					return "Transition rotation angle modified";
				}
			});
		}
		setModified(true);
	}

	/**
	 * The property is added and its undo command recorded before the descriptor installs its
	 * model, so any commands the descriptor records land in the same composite after it. The
	 * descriptor is looked up by property id and cast to the property's type without a check, so a
	 * descriptor must be registered for that id. Undo removes by id, so it drops whatever property
	 * the entity holds under that id at that moment.
	 */
	public <E extends IProperty> void addProperty(final E property, final PNEntity entity, IHistoryComposite hc) {
		entity.addProperty(property);

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					entity.removeProperty(property.getId());
				}

				@Override
				public void redo() throws HistoryException {
					entity.addProperty(property);
				}

				@Override
				public String getHistoryName() {
					return "Property " + property.getId() + " added";
				}
			});
		}

		@SuppressWarnings("unchecked")
		IPropertyDescriptor<E> pd = (IPropertyDescriptor<E>) pdManager.getPropertyDescriptor(property.getId());
		pd.installModel(property, entity, this, hc);
		setModified(true);
	}

	/**
	 * Removal is by id. Undo adds back the same property instance that was passed in.
	 */
	public <E extends IProperty> void removeProperty(final E property, final PNEntity entity, IHistoryComposite hc) {

		entity.removeProperty(property.getId());

		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {
				@Override
				public void undo() throws HistoryException {
					entity.addProperty(property);
				}

				@Override
				public void redo() throws HistoryException {
					entity.removeProperty(property.getId());
				}

				@Override
				public String getHistoryName() {
					return "Property " + property.getId() + " removed";
				}
			});

			@SuppressWarnings("unchecked")
			IPropertyDescriptor<E> pd = (IPropertyDescriptor<E>) pdManager.getPropertyDescriptor(property.getId());
			pd.uninstallModel(property, entity, this, hc);
		}
		setModified(true);
	}

	/**
	 * Pushes a command straight onto the undo/redo extension that initialize registered.
	 */
	public void addHistoryCommand(IHistoryCommand command) {
		IUndoRedoDocExtension undoredo = getExtension(IUndoRedoDocExtension.class);
		undoredo.addCommand(command);
	}

	/**
	 * A read-only view over the live map values in insertion order. It reflects later additions
	 * and removals, and callers cannot change the map through it.
	 */
	public Collection<PNEntity> getEntities() {
		return Collections.unmodifiableCollection(entities.values());
	}

	public PNEntity getEntityByUUID(String uuid) {
		return entities.get(uuid);
	}

	/**
	 * Obtain the maximum number used as a postfix for entities whose names begin with
	 * the given prefix.
	 * 
	 * @param prefix
	 * @return the obtain maximum number (+1) used as a postfix for entities whose
	 *         names begin with the given prefix
	 */
	public int getMaxNumberNamePostfix(String prefix) {
		// Starting at -1 makes the result 0 when no name fits. Example with prefix "P": the names
		// "P0", "P3", "Px" and "P" give a maximum of 3, because "P" is too short and "Px" fails to
		// parse and is skipped, so 4 is returned. Only entities that carry a property under
		// "0.default.name" are considered.
		int max = -1;
		for (PNEntity entity : entities.values()) {
			IProperty property = entity.getProperty("0.default.name");
			if (property != null) {
				String name = ((NameProperty) property).getName();
				if (name != null && name.length() > prefix.length() && name.startsWith(prefix)) {
					try {
						max = Math.max(max, Integer.parseInt(name.substring(prefix.length())));
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		return max + 1;
	}

	/**
	 * Exact, case-sensitive comparison with each entity's name property; entities without that
	 * property are skipped. testName must not be null, since equals is called on it.
	 */
	public boolean isNameUsed(String testName) {
		for (PNEntity entity : entities.values()) {
			IProperty property = entity.getProperty("0.default.name");
			if (property != null && testName.equals(((NameProperty) property).getName())) {
				return true;
			}
		}
		return false;
	}

	public PropertyDescriptorManager getPdManager() {
		return pdManager;
	}

	/**
	 * The feature installs itself first, and then every other feature already installed on the
	 * entity is told about it. The loop runs over a copy of the installed ids so that changes to
	 * the entity's features made during notification cannot disturb the iteration. The new
	 * feature's own id is skipped.
	 */
	public void installFeature(IFeature feature, PNEntity entity, IHistoryComposite hc) {
		feature.installFeature(this, entity, hc);
		for (String installedId : new ArrayList<>(entity.getInstalledFeatures())) {
			if (!installedId.equals(feature.getId())) {
				IFeature installedFeature = ftManager.getFeature(installedId);
				installedFeature.onInstallNotify(feature, this, entity, hc);
			}
		}
		setModified(true);
	}

	/**
	 * Unlike installFeature, this notifies no other installed feature.
	 */
	public void uninstallFeature(IFeature feature, PNEntity entity, IHistoryComposite hc) {
		feature.uninstallFeature(this, entity, hc);
		setModified(true);
	}

	/**
	 * The id is resolved through the feature manager, so it must name a registered feature.
	 */
	public void uninstallFeature(String featureId, PNEntity entity, IHistoryComposite hc) {
		uninstallFeature(ftManager.getFeature(featureId), entity, hc);
	}

	/**
	 * Works in three ordered passes. Places and transitions come first, so each gets an engine id
	 * that arcs can refer to; then arcs and inhibitor arcs are added between those ids; then the
	 * properties of every entity. An entity that is not a place, transition, arc or inhibitor arc
	 * gets no id, yet its convertible properties are still passed on with a null id.
	 */
	public void initializePNDefinition(IPNDefinition def) {

		Map<PNEntity, String> idMap = new HashMap<>();
		for (PNEntity entity : getEntities()) {
			String id = null;
			if (entity instanceof Place) {
				id = def.addPlace(((NameProperty) entity.getProperty("0.default.name")).getName());
			} else if (entity instanceof Transition) {
				id = def.addTransition(((NameProperty) entity.getProperty("0.default.name")).getName());
			}
			if (id != null) {
				idMap.put(entity, id);
			}
		}

		for (PNEntity entity : getEntities()) {
			// Only the first segment of an arc broken by joints is added, so it counts once.
			if (entity instanceof PNConnector && !(((PNConnector) entity).getFromNode() instanceof Joint)) {
				PNConnector connector = (PNConnector) entity;
				// Both ids come from the map filled in the first pass; an end that is neither a
				// place nor a transition yields a null id.
				String fromId = idMap.get(connector.getRealFromNode());
				String toId = idMap.get(connector.getRealToNode());
				if (entity instanceof Arc) {
					idMap.put(entity, def.addArc(fromId, toId));
				} else if (entity instanceof InhibitorArc) {
					idMap.put(entity, def.addInhibitorArc(fromId, toId));
				}
			}
		}

		for (PNEntity entity : getEntities()) {
			addProperties(idMap.get(entity), entity, def);
		}
	}

	/**
	 * Each property is converted, and properties that have no engine form (a null conversion) are
	 * skipped.
	 */
	private void addProperties(String id, PNEntity entity, IPNDefinition def) {
		for (IProperty p : entity.getProperties()) {
			IPNProperty pnProperty = p.convertToPNProperty();
			if (pnProperty != null) {
				def.addProperty(id, pnProperty);
			}
		}
	}

	/**
	 * Copies a graph of entities into new objects, one copy per original, with links between the
	 * copies that mirror the originals. Each visit leaves its result in clonedEntity, and callers
	 * read it right after the visit because any nested visit overwrites it. The copy constructor
	 * drives it in the order it needs: seed the colours, run the first pass, then the second pass,
	 * then the left-over pass.
	 */
	public class PNEntityCopier implements IPNEntityVisitor {

		/**
		 * Overwritten by every visit, nested ones included, so it must be read straight after the
		 * visit that produced it.
		 */
		private PNEntity clonedEntity;
		/**
		 * Decides which side a later visit of an already mapped entity fills: false for incoming
		 * links, true for the outgoing links queued in entitiesLeft. It starts null, so it must be
		 * set before any mapped node or connector is visited, or unboxing it throws.
		 */
		private Boolean isVisitForLeftEntities;
		/**
		 * Maps each original to its copy by reference, so two distinct entities that compare equal
		 * still get separate copies. A node or connector gets its entry during its first visit.
		 */
		private Map<PNEntity, PNEntity> isomorphism = new IdentityHashMap<>();
		/**
		 * Holds originals whose outgoing side could not be linked on the first visit: connectors
		 * whose target was not WHITE, and nodes whose out-connectors had all been reached already.
		 */
		private Set<PNEntity> entitiesLeft = new HashSet<>();
		/**
		 * Must hold WHITE for every original before the first visit. An entity missing from it
		 * counts as neither WHITE nor BLACK.
		 */
		private Map<PNEntity, PNEditorDocument.Color> entityColors = new HashMap<>();

		public PNEntity getClonedEntity() {
			return clonedEntity;
		}

		public Boolean getIsVisitForLeftEntities() {
			return isVisitForLeftEntities;
		}

		public void setIsVisitForLeftEntities(Boolean isVisitForLeftEntities) {
			this.isVisitForLeftEntities = isVisitForLeftEntities;
		}

		public Map<PNEntity, PNEntity> getIsomorphism() {
			return isomorphism;
		}

		public Set<PNEntity> getEntitiesLeft() {
			return entitiesLeft;
		}

		public Map<PNEntity, PNEditorDocument.Color> getEntityColors() {
			return entityColors;
		}

		public void setEntityColors(Map<PNEntity, PNEditorDocument.Color> entityColors) {
			this.entityColors = entityColors;
		}

		/**
		 * Does two different jobs, depending on whether original is mapped yet. On the first visit
		 * it only marks the original GRAY. Once mapped, it copies the installed features, the
		 * UUID, a copy of each property pointed at the copy, and copies of the TextSatellite
		 * satellites; satellites of other kinds are not carried over.
		 */
		public void visitEntity(PNEntity original, PNEntity copy) {
			if (isomorphism.get(original) == null) {
				entityColors.remove(original);
				entityColors.put(original, PNEditorDocument.Color.GRAY);
			} else {
				copy.setInstalledFeatures(new HashSet<String>(original.getInstalledFeatures()));
				copy.setUuid(original.getUuid());
				for (Entry<String, IProperty> entry : original.getPropertyMap().entrySet()) {
					String key = entry.getKey();
					// The copied property is pointed at the copy; the original keeps its entity.
					IProperty value = entry.getValue().getCopy();
					value.setEntity(copy);
					copy.getPropertyMap().put(key, value);
				}

				Collection<Satellite> satelliteCopies = new LinkedHashSet<>();
				for (Satellite s : original.getSatellites()) {
					if (s instanceof TextSatellite) {
						visitTextSatellite((TextSatellite) s);
						// setSatellites receives a fresh set on each round, so after the loop the
						// copy holds every text satellite copy in the original order.
						satelliteCopies.add((Satellite) getClonedEntity());
						copy.setSatellites(new LinkedHashSet<>(satelliteCopies));
					}
				}
			}
		}

		/**
		 * The first visit copies the position, follows each WHITE out-connector depth-first, adds
		 * its copy as an out-connector and then maps the node. Later visits add copies of all
		 * in-connectors (when isVisitForLeftEntities is false) or of all out-connectors (when
		 * true). In the constructor's later passes every connector is already BLACK, so those
		 * calls only fetch existing copies.
		 */
		public void visitNode(PNNode original, PNNode copy) {
			if (isomorphism.get(original) == null) {
				copy.setX(original.getX());
				copy.setY(original.getY());
				Boolean noWhiteLeft = true;

				for (PNConnector c : original.getOutConnectors()) {
					if (entityColors.get(c) == PNEditorDocument.Color.WHITE) {
						noWhiteLeft = false;
						if (c instanceof Arc) {
							visitArc((Arc) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						} else if (c instanceof InhibitorArc) {
							visitInhibitorArc((InhibitorArc) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						} else if (c instanceof NoteConnector) {
							visitNoteConnector((NoteConnector) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						}
					}
				}

				isomorphism.put(original, copy);
				// A node reached only after all its out-connectors were copied gets none of them
				// here, so it is queued and the left-over pass adds them. A node with no
				// out-connectors has nothing to add.
				if (noWhiteLeft && original.getOutConnectors().size() > 0) {
					entitiesLeft.add(original);
				}
			} else {
				if (!isVisitForLeftEntities) {
					for (PNConnector c : original.getInConnectors()) {
						if (c instanceof Arc) {
							visitArc((Arc) c);
							copy.addInConnector((PNConnector) clonedEntity);
						} else if (c instanceof InhibitorArc) {
							visitInhibitorArc((InhibitorArc) c);
							copy.addInConnector((PNConnector) clonedEntity);
						} else if (c instanceof NoteConnector) {
							visitNoteConnector((NoteConnector) c);
							copy.addInConnector((PNConnector) clonedEntity);
						}
					}
				} else if (isVisitForLeftEntities) {
					for (PNConnector c : original.getOutConnectors()) {
						if (c instanceof Arc) {
							visitArc((Arc) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						} else if (c instanceof InhibitorArc) {
							visitInhibitorArc((InhibitorArc) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						} else if (c instanceof NoteConnector) {
							visitNoteConnector((NoteConnector) c);
							copy.addOutConnector((PNConnector) clonedEntity);
						}
					}
				}
			}
		}

		/**
		 * The first visit links the copy's target: a WHITE target is copied now and set, while a
		 * GRAY or BLACK target is left unset and the connector is queued. Example: for P to A to T
		 * to B to P started at P, B's target P is still GRAY, so B's copy stays without a target
		 * until the left-over pass. Later visits set the source (flag false) or the queued target
		 * (flag true) from existing copies.
		 */
		public void visitConnector(PNConnector original, PNConnector copy) {
			if (isomorphism.get(original) == null) {
				PNNode n = original.getToNode();
				if (entityColors.get(n) == PNEditorDocument.Color.WHITE) {
					if (n instanceof Place) {
						visitPlace((Place) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Transition) {
						visitTransition((Transition) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Note) {
						visitNote((Note) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Joint) {
						visitJoint((Joint) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof TextSatellite) {
						visitTextSatellite((TextSatellite) n);
						copy.setToNode((PNNode) clonedEntity);
					}
				} else {
					entitiesLeft.add(original);
				}
				// The connector is mapped even when its target is still unset, so that later
				// visits take the branch that completes it.
				isomorphism.put(original, copy);
			} else {
				if (!isVisitForLeftEntities) {
					PNNode n = original.getFromNode();
					if (n instanceof Place) {
						visitPlace((Place) n);
						copy.setFromNode((PNNode) clonedEntity);
					} else if (n instanceof Transition) {
						visitTransition((Transition) n);
						copy.setFromNode((PNNode) clonedEntity);
					} else if (n instanceof Note) {
						visitNote((Note) n);
						copy.setFromNode((PNNode) clonedEntity);
					} else if (n instanceof Joint) {
						visitJoint((Joint) n);
						copy.setFromNode((PNNode) clonedEntity);
					} else if (n instanceof TextSatellite) {
						visitTextSatellite((TextSatellite) n);
						copy.setFromNode((PNNode) clonedEntity);
					}
				} else if (isVisitForLeftEntities) {
					PNNode n = original.getToNode();

					if (n instanceof Place) {
						visitPlace((Place) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Transition) {
						visitTransition((Transition) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Note) {
						visitNote((Note) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof Joint) {
						visitJoint((Joint) n);
						copy.setToNode((PNNode) clonedEntity);
					} else if (n instanceof TextSatellite) {
						visitTextSatellite((TextSatellite) n);
						copy.setToNode((PNNode) clonedEntity);
					}
				}
			}
		}

		@Override
		public void visitPlace(Place p) {
			// A BLACK place returns its existing copy. Otherwise a new place is marked GRAY
			// through visitEntity, filled as a node, and marked BLACK once its outgoing subgraph
			// has been copied.
			if (entityColors.get(p) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(p);
			} else {
				Place tmp = new Place();
				this.visitEntity(p, tmp);
				this.visitNode(p, tmp);
				entityColors.remove(p);
				entityColors.put(p, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitTransition(Transition t) {
			// Same pattern as visitPlace, plus copying the rotation angle.
			if (entityColors.get(t) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(t);
			} else {
				Transition tmp = new Transition();
				this.visitEntity(t, tmp);
				this.visitNode(t, tmp);
				tmp.setRotationAngle(t.getRotationAngle());
				entityColors.remove(t);
				entityColors.put(t, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitJoint(Joint j) {
			// Same pattern as visitPlace, applied to joints.
			if (entityColors.get(j) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(j);
			} else {
				Joint tmp = new Joint();
				this.visitEntity(j, tmp);
				this.visitNode(j, tmp);
				entityColors.remove(j);
				entityColors.put(j, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitTextSatellite(TextSatellite ts) {
			// The planet is copied through its own visit, and its copy is read from clonedEntity
			// straight away, before clonedEntity is set to this satellite's copy at the end.
			if (entityColors.get(ts) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(ts);
			} else {
				TextSatellite tmp = new TextSatellite();
				this.visitEntity(ts, tmp);
				this.visitNode(ts, tmp);
				ts.getPlanet().accept(this);
				tmp.setPlanet(this.clonedEntity);
				tmp.setText(ts.getText());
				tmp.setBold(ts.isBold());
				entityColors.remove(ts);
				entityColors.put(ts, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitNote(Note ns) {
			// Same pattern as visitPlace, plus copying the text and the size.
			if (entityColors.get(ns) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(ns);
			} else {
				Note tmp = new Note();
				this.visitEntity(ns, tmp);
				this.visitNode(ns, tmp);
				tmp.setText(ns.getText());
				tmp.setWidth(ns.getWidth());
				tmp.setHeight(ns.getHeight());
				entityColors.remove(ns);
				entityColors.put(ns, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitArc(Arc a) {
			// visitEntity marks the arc GRAY, then visitConnector copies its target depth-first
			// and maps the arc before it is marked BLACK.
			if (entityColors.get(a) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(a);
			} else {
				Arc tmp = new Arc();
				this.visitEntity(a, tmp);
				this.visitConnector(a, tmp);
				entityColors.remove(a);
				entityColors.put(a, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitNoteConnector(NoteConnector nc) {
			if (entityColors.get(nc) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(nc);
			} else {
				// Note connectors get no endpoint linking here; only their entity data is copied
				// and the copy is mapped, so the nodes link it as they do arcs.
				NoteConnector tmp = new NoteConnector();
				this.visitEntity(nc, tmp);
				// Mapping the connector here does what visitConnector's mapping does for arcs, so
				// the constructor's second pass treats it as already mapped.
				isomorphism.put(nc, tmp);
				entityColors.remove(nc);
				entityColors.put(nc, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}

		@Override
		public void visitInhibitorArc(InhibitorArc ia) {
			if (entityColors.get(ia) == PNEditorDocument.Color.BLACK) {
				this.clonedEntity = isomorphism.get(ia);
			} else {
				// Same pattern as visitArc, applied to inhibitor arcs.
				InhibitorArc tmp = new InhibitorArc();
				this.visitEntity(ia, tmp);
				this.visitConnector(ia, tmp);
				entityColors.remove(ia);
				entityColors.put(ia, PNEditorDocument.Color.BLACK);
				this.clonedEntity = tmp;
			}
		}
	}

	/**
	 * Collects place and transition names in visit order and ignores every other entity kind. Each
	 * place and transition must carry a NameProperty under "0.default.name", or the cast fails.
	 */
	private class PNEntityNamesExtractor implements IPNEntityVisitor {

		private List<String> placesNames = new ArrayList<>();
		private List<String> transitionsNames = new ArrayList<>();

		@Override
		public void visitPlace(Place p) {
			placesNames.add(((NameProperty) p.getProperty("0.default.name")).getName());
		}

		@Override
		public void visitTransition(Transition t) {
			transitionsNames.add(((NameProperty) t.getProperty("0.default.name")).getName());
		}

		@Override
		public void visitJoint(Joint j) {
		}

		@Override
		public void visitTextSatellite(TextSatellite ts) {
		}

		@Override
		public void visitNote(Note ns) {
		}

		@Override
		public void visitArc(Arc a) {
		}

		@Override
		public void visitNoteConnector(NoteConnector nc) {
		}

		@Override
		public void visitInhibitorArc(InhibitorArc ia) {
		}

		public List<String> getPlacesNames() {
			return placesNames;
		}

		public List<String> getTransitionsNames() {
			return transitionsNames;
		}
	}

	/**
	 * Places and transitions are labelled by their name property, and any other entity by its
	 * UUID.
	 */
	private String getEntityName(PNEntity entity) {
		if (entity instanceof Place) {
			return ((NameProperty) entity.getProperty("0.default.name")).getName();
		} else if (entity instanceof Transition) {
			return ((NameProperty) entity.getProperty("0.default.name")).getName();
		} else
			return entity.getUuid();
	}
}
