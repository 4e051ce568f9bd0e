package it.unifi.dsi.stlab.oris2.pneditor.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Base of every element of a net: a unique id, the properties keyed (and ordered) by id, the ids
 * of the installed features and the satellites drawn around it. Equality is identity.
 */
public abstract class PNEntity {
	/**
	 * The id is random for each new instance unless setUuid replaces it.
	 */
	private String uuid = UUID.randomUUID().toString();
	/**
	 * The TreeMap keeps properties in id order, which is also the tooltip order.
	 */
	private Map<String, IProperty> properties = new TreeMap<>();
	private Set<String> installedFeatures = new LinkedHashSet<>();
	private Collection<Satellite> satellites = new LinkedHashSet<>();

	public abstract void accept(IPNEntityVisitor v);

	/**
	 * Runs {@link #accept} and hands the visitor back, so its result can be read in one
	 * expression.
	 */
	public <V extends IPNEntityVisitor> V acceptsAndReturn(V v) {
		accept(v);
		return v;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public abstract int getX();

	public abstract int getY();

	public Collection<IProperty> getProperties() {
		return Collections.unmodifiableCollection(properties.values());
	}

	public IProperty getProperty(String id) {
		return properties.get(id);
	}

	/**
	 * Returns null if the property is absent. Throws ClassCastException if the stored property is
	 * not a T.
	 */
	public <T extends IProperty> T getProperty(String id, Class<T> c) {
		return c.cast(properties.get(id));
	}

	/**
	 * The live map, keyed by property id.
	 */
	public Map<String, IProperty> getPropertyMap() {
		// Writes through this map bypass addProperty, so the property's entity is not set.
		return properties;
	}

	public void addProperty(IProperty p) {
		p.setEntity(this);
		// The entity is set first. An existing property with the same id is replaced.
		properties.put(p.getId(), p);
	}

	public void removeProperty(String id) {
		properties.remove(id);
	}

	public Set<String> getInstalledFeatures() {
		// This is the live set, so changes made by the caller affect this entity.
		return installedFeatures;
	}

	public void setInstalledFeatures(Set<String> installedFeatures) {
		// The set is copied, so later changes to the caller's set do not reach this entity. The
		// given order is kept.
		this.installedFeatures = new LinkedHashSet<>(installedFeatures);
	}

	public void addInstalledFeatureId(String id) {
		installedFeatures.add(id);
	}

	public void removeInstalledFeatureId(String id) {
		installedFeatures.remove(id);
	}

	public Collection<Satellite> getSatellites() {
		return satellites;
	}

	public void setSatellites(Collection<Satellite> satellites) {
		this.satellites = new LinkedHashSet<>(satellites);
	}

	/**
	 * Also makes this entity the satellite's planet.
	 */
	public void addSatellite(Satellite s) {
		satellites.add(s);
		s.setPlanet(this);
	}

	/**
	 * The satellite keeps its planet, so an undo can attach it again.
	 */
	public void removeSatellite(Satellite s) {
		satellites.remove(s);
	}

	/**
	 * One line per property ("name: info") in HTML, or null when there is no property.
	 */
	public String getTooltipText() {
		if (properties.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<html>");
		for (IProperty p : properties.values()) {
			// Names and values are escaped so that text such as a<b cannot break the HTML.
			sb.append("<b>").append(escape(p.getPropertyName())).append(":</b> ").append(escape(p.getPropertyInfo())).append("<br>");
		}
		return sb.append("</html>").toString();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
