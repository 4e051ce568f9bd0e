package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * Base of the properties: keeps the id and the owning entity. The default copy is a shallow clone.
 */
public abstract class AbstractProperty implements IProperty, Cloneable {
	private String id;
	private PNEntity entity;

	public AbstractProperty(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public PNEntity getEntity() {
		return entity;
	}

	@Override
	public void setEntity(PNEntity entity) {
		this.entity = entity;
	}

	@Override
	public IProperty getCopy() {
		try {
			// The clone is shallow, so the copy still refers to the original's entity until
			// setEntity is called, for example by PNEntity.addProperty.
			return (IProperty) clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen while this class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
