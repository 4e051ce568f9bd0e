/*
 * Writes a net document to XML and reads it back, under one "pn-editor" element inside the file
 * root the framework passes in. Saving walks the document's entities once. It maps each entity's
 * exact class to an element name through KINDS and writes that kind's attributes, features and
 * property elements. Loading makes two passes over the same element names. The first creates and
 * adds the entities kind by kind, resolving connector ends through a uuid map filled as entities
 * are added. The second attaches features and then properties, each rebuilt by the descriptor
 * registered for its id.
 */
package it.unifi.dsi.stlab.oris2.pneditor.xml;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.impl.IXmlSection;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The .xpn format: one element per place, transition, joint, note and connector, with its uuid,
 * position, installed features and properties. Each property is written and read by its own
 * descriptor; text satellites are not saved, since the properties re-create them on load.
 */
public class PNEditorXmlSection implements IXmlSection {
	/**
	 * Name of the element wrapping the whole net; load takes the first direct child of the file
	 * root with this name.
	 */
	private static final String ROOT = "pn-editor";

	/**
	 * Element name of each entity kind; nodes come before connectors, which is the load order.
	 */
	private static final Map<String, Class<? extends PNEntity>> KINDS = new LinkedHashMap<>();
	static {
		KINDS.put("place", Place.class);
		KINDS.put("transition", Transition.class);
		KINDS.put("joint", Joint.class);
		KINDS.put("note", Note.class);
		KINDS.put("arc", Arc.class);
		KINDS.put("inhibitor-arc", InhibitorArc.class);
		KINDS.put("note-connector", NoteConnector.class);
	}

	public PNEditorXmlSection() {
	}

	@Override
	public void save(IDocument doc, Document xml, Element fileRoot) throws Exception {
		PNEditorDocument document = (PNEditorDocument) doc;
		PropertyDescriptorManager pdManager = document.getPdManager();
		Element root = xml.createElement(ROOT);
		root.setAttribute("version", "1");
		fileRoot.appendChild(root);
		// Entities are written in document order, but load regroups them by kind, so that order
		// survives only within each kind.
		for (PNEntity entity : document.getEntities()) {
			// getTag compares classes exactly, so an entity whose class is not listed, even a
			// subclass of a listed one, gets null and is left out of the file.
			String tag = getTag(entity);
			if (tag == null) {
				// text satellites
				continue;
			}
			Element el = xml.createElement(tag);
			el.setAttribute("uuid", entity.getUuid());
			// Position is written only for nodes, and load reads x and y only for them.
			if (entity instanceof PNNode) {
				el.setAttribute("x", Integer.toString(entity.getX()));
				el.setAttribute("y", Integer.toString(entity.getY()));
			}
			if (entity instanceof Transition) {
				el.setAttribute("rotation", Double.toString(((Transition) entity).getRotationAngle()));
			}
			if (entity instanceof Note) {
				Note note = (Note) entity;
				el.setAttribute("width", Integer.toString(note.getWidth()));
				el.setAttribute("height", Integer.toString(note.getHeight()));
				// The note text goes in a child element; load applies each "text" child in turn,
				// so with several the last one wins.
				Element text = xml.createElement("text");
				text.setTextContent(note.getText());
				el.appendChild(text);
			}
			if (entity instanceof PNConnector) {
				// Connector ends are stored as the uuids of their end nodes, which load looks up
				// among the entities it has already added.
				el.setAttribute("from", ((PNConnector) entity).getFromNode().getUuid());
				el.setAttribute("to", ((PNConnector) entity).getToNode().getUuid());
			}
			for (String featureId : entity.getInstalledFeatures()) {
				Element fe = xml.createElement("feature");
				fe.setAttribute("id", featureId);
				el.appendChild(fe);
			}
			for (IProperty p : entity.getProperties()) {
				Element pe = xml.createElement("property");
				pe.setAttribute("id", p.getId());
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(p.getId());
				if (pd != null) {
					// The boolean pd.save returns is not used here.
					pd.save(p, pe);
				}
				// kept even when the descriptor writes nothing, so the property is re-created
				el.appendChild(pe);
			}
			root.appendChild(el);
		}
	}

	/**
	 * Loads into a fresh document: nodes first, then connectors between them, then features and
	 * properties. Missing or repeated uuids are replaced with new ones.
	 */
	@Override
	public void load(IDocument doc, Element fileRoot) throws Exception {
		PNEditorDocument document = (PNEditorDocument) doc;
		// children looks only at direct children, so a "pn-editor" element nested deeper does not
		// count.
		List<Element> roots = children(fileRoot, ROOT);
		if (roots.isEmpty()) {
			throw new IllegalArgumentException("Not a Petri net file");
		}
		Element root = roots.get(0);
		// byUuid resolves connector ends; loaded keeps each created entity with its element, in
		// creation order, for the second pass.
		Map<String, PNEntity> byUuid = new HashMap<>();
		Map<Element, PNEntity> loaded = new LinkedHashMap<>();
		for (Entry<String, Class<? extends PNEntity>> kind : KINDS.entrySet()) {
			for (Element el : children(root, kind.getKey())) {
				// Each listed class needs an accessible no-argument constructor, or newInstance
				// throws and the load fails.
				PNEntity entity = kind.getValue().getDeclaredConstructor().newInstance();
				String uuid = el.getAttribute("uuid");
				// An empty or already seen uuid is not applied, so the entity keeps the uuid it
				// was constructed with, and byUuid keeps pointing to the first entity that used
				// that uuid.
				if (!uuid.isEmpty() && !byUuid.containsKey(uuid)) {
					entity.setUuid(uuid);
				}
				if (entity instanceof PNNode) {
					PNNode node = (PNNode) entity;
					// intAttr uses Integer.parseInt, so a missing or non-integer x or y throws
					// NumberFormatException and stops the load.
					node.setLocation(intAttr(el, "x"), intAttr(el, "y"));
					if (node instanceof Transition && !el.getAttribute("rotation").isEmpty()) {
						((Transition) node).setRotationAngle(Double.parseDouble(el.getAttribute("rotation")));
					}
					if (node instanceof Note) {
						Note note = (Note) node;
						// Only the presence of width is tested; height is then parsed too, so a
						// width without a height fails the same way.
						if (!el.getAttribute("width").isEmpty()) {
							note.setSize(intAttr(el, "width"), intAttr(el, "height"));
						}
						for (Element text : children(el, "text")) {
							note.setText(text.getTextContent());
						}
					}
					document.addNode(node, null, null);
				} else {
					PNNode from = (PNNode) byUuid.get(el.getAttribute("from"));
					PNNode to = (PNNode) byUuid.get(el.getAttribute("to"));
					// A connector with an unknown end uuid is skipped before it reaches byUuid or
					// loaded, so its features and properties are not read and no later connector
					// can refer to it.
					if (from == null || to == null) {
						System.err.println("Skipping a " + kind.getKey() + " with a missing end: " + uuid);
						continue;
					}
					document.addConnector((PNConnector) entity, from, to, null, null);
				}
				if (!uuid.isEmpty()) {
					byUuid.putIfAbsent(uuid, entity);
				}
				loaded.put(el, entity);
			}
		}

		PropertyDescriptorManager pdManager = document.getPdManager();
		// This pass starts only once every entity exists; on each entity, features are added
		// before its properties.
		for (Entry<Element, PNEntity> e : loaded.entrySet()) {
			PNEntity entity = e.getValue();
			for (Element fe : children(e.getKey(), "feature")) {
				entity.addInstalledFeatureId(fe.getAttribute("id"));
			}
			for (Element pe : children(e.getKey(), "property")) {
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(pe.getAttribute("id"));
				if (pd == null) {
					System.err.println("Skipping unknown property " + pe.getAttribute("id"));
					continue;
				}
				// The descriptor creates the property for this entity and fills it from the
				// element, and only then does the document attach it.
				IProperty p = pd.createProperty(entity);
				pd.load(p, pe);
				document.addProperty(p, entity, null);
			}
		}
	}

	private static String getTag(PNEntity entity) {
		for (Entry<String, Class<? extends PNEntity>> kind : KINDS.entrySet()) {
			if (kind.getValue() == entity.getClass()) {
				return kind.getKey();
			}
		}
		return null;
	}

	/**
	 * Collects the direct child elements with the given tag in document order, skipping text and
	 * other node types; it never searches deeper.
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> ret = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
				ret.add((Element) n);
			}
		}
		return ret;
	}

	private static int intAttr(Element el, String name) {
		return Integer.parseInt(el.getAttribute(name));
	}
}
