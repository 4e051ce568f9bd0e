/*
 * Keeps each category's texts in a linked set inside a linked map, so categories and texts stay in
 * first-added order; callers get read-only views.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gathers the handlers' action descriptions by category, in chain order and without repeats.
 */
public class HandlerDescriptionCollector {
	private Map<String, Set<String>> descriptions = new LinkedHashMap<>();

	public void addDescription(String category, String text) {
		descriptions.computeIfAbsent(category, k -> new LinkedHashSet<>()).add(text);
	}

	public Collection<String> getCategories() {
		return Collections.unmodifiableCollection(descriptions.keySet());
	}

	public Collection<String> getDescriptions(String category) {
		Set<String> ret = descriptions.get(category);
		// An unknown category gives an empty collection, never null.
		return ret == null ? Collections.<String>emptySet() : Collections.unmodifiableCollection(ret);
	}
}
