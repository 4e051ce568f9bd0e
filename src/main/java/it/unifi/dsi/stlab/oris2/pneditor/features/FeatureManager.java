/*
 * Application-scoped registry that indexes every injected feature by its id once the container has
 * finished injection. Lookups are then plain map reads.
 */
package it.unifi.dsi.stlab.oris2.pneditor.features;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@ApplicationScoped
public class FeatureManager {
	private Map<String, IFeature> featureMap = new HashMap<>();

	@Inject
	@Install
	private Instance<IFeature> featureInstance;

	public FeatureManager() {
	}

	/**
	 * Copies the map so later puts do not touch the source manager, but it shares the same
	 * injected instance source.
	 */
	public FeatureManager(FeatureManager fManager) {
		this.featureMap = new HashMap<>(fManager.featureMap);
		this.featureInstance = fManager.featureInstance;
	}

	@PostConstruct
	void initialize() {
		// A feature whose id repeats an earlier one replaces it in the map.
		for (IFeature f : this.featureInstance) {
			this.featureMap.put(f.getId(), f);
		}
	}

	public IFeature getFeature(String id) {
		return featureMap.get(id);
	}

	/**
	 * Returns the map's live values view, not a copy.
	 */
	public Collection<IFeature> getFeatures() {
		return featureMap.values();
	}
}
