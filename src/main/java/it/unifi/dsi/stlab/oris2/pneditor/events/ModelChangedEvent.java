/*
 * Records one kind of model change and the PNEntity objects it affects. The list is filled at
 * construction and can grow later through add and addAll.
 */
package it.unifi.dsi.stlab.oris2.pneditor.events;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ModelChangedEvent {
	private Type type;

	public static enum Type{
		add, remove, move, rebuild
	}

	/**
	 * Starts empty so both constructors append through addAll; duplicates and nulls are kept in
	 * the order given.
	 */
	private List<PNEntity> entities = new ArrayList<>();

	public ModelChangedEvent(Type type, PNEntity... entities) {
		this.type = type;
		// A call with no entity arguments leaves the list empty.
		addAll(Arrays.asList(entities));
	}

	public ModelChangedEvent(Type type, Collection<PNEntity> entities) {
		this.type = type;
		addAll(entities);
	}

	public List<PNEntity> getEntities() {
		// A read-only view, so callers see later add calls but cannot change the list through it.
		return Collections.unmodifiableList(entities);
	}

	public void add(PNEntity entity) {
		entities.add(entity);
	}

	public void addAll(Collection<PNEntity> entities) {
		this.entities.addAll(entities);
	}

	public Type getType() {
		return type;
	}

}
