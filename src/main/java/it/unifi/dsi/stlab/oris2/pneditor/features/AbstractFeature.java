/*
 * Base for features that attach a fixed list of property ids to applicable entities and record the
 * feature's id on them. installFeature creates only the missing properties and marks the feature
 * as installed. uninstallFeature unmarks it and then removes the properties that no remaining
 * installed feature still lists. Both methods push undoable commands into the supplied history
 * composite when one is given. Subclasses supply id, name, description, entity class and property
 * ids through the constructor, while the property descriptor manager and feature manager are
 * injected.
 */
package it.unifi.dsi.stlab.oris2.pneditor.features;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractFeature implements IFeature {
	private String id;
	private String name;
	private String description;
	private Class<? extends PNEntity> entityClass;
	/**
	 * Ordered property ids; install adds them in this order and uninstall walks them backwards.
	 */
	private String[] propertyIds;

	@Inject
	private PropertyDescriptorManager pdManager;
	@Inject
	private FeatureManager featureManager;

	public AbstractFeature(String id, String name, String description, Class<? extends PNEntity> entityClass,
			String... propertyIds) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.entityClass = entityClass;
		this.propertyIds = propertyIds;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Reuses properties the entity already has, so two features sharing a property id leave a
	 * single instance on the entity.
	 */
	@Override
	public void installFeature(PNEditorDocument document, final PNEntity entity, IHistoryComposite hc) {
		for (String propertyId : propertyIds) {
			IProperty p = entity.getProperty(propertyId);
			// Only a missing property is built from its registered descriptor and added through
			// the document, which records it in hc.
			if (p == null) {
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(propertyId);

				p = pd.createProperty(entity);
				document.addProperty(p, entity, hc);
			}
		}
		// add the id of the installed feature to entity (not strictly needed, but easy
		// to implement feature uninstallation)
		entity.addInstalledFeatureId(id);
		// With a null hc the id is still added but no undo step is recorded.
		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {

				@Override
				public void undo() throws HistoryException {
					entity.removeInstalledFeatureId(id);
				}

				@Override
				public void redo() throws HistoryException {
					entity.addInstalledFeatureId(id);
				}

				@Override
				public String getHistoryName() {
					return "Feature id added";
				}

			});
		}
	}

	/**
	 * The id is removed before the keep set is built, so this feature's own ids are kept only when
	 * another installed feature also lists them.
	 */
	@Override
	public void uninstallFeature(PNEditorDocument document, final PNEntity entity, IHistoryComposite hc) {
		// remove the feature id from installed features list
		entity.removeInstalledFeatureId(id);
		if (hc != null) {
			hc.addCommand(new IHistoryCommand() {

				@Override
				public void undo() throws HistoryException {
					entity.addInstalledFeatureId(id);
				}

				@Override
				public void redo() throws HistoryException {
					entity.removeInstalledFeatureId(id);
				}

				@Override
				public String getHistoryName() {
					return "Feature id removed";
				}

			});
		}
		// build the set of property ids still needed by installed features
		Set<String> keep = new HashSet<>();
		// Looks up each remaining installed id in the feature manager and collects the property
		// ids that feature declares.
		for (String featureId : entity.getInstalledFeatures()) {
			IFeature feature = featureManager.getFeature(featureId);
			keep.addAll(Arrays.asList(feature.getPropertyIds()));
		}

		// Walks propertyIds from last to first, the reverse of installFeature's order; for
		// example, with ids [a, b] and another installed feature listing b, only a is removed.
		for (int i = propertyIds.length - 1; i >= 0; i--) {
			String propertyId = propertyIds[i];
			IProperty p = entity.getProperty(propertyId);
			// remove only those properties not required by other active features
			if (!keep.contains(propertyId)) {
				document.removeProperty(p, entity, hc);
			}
		}
	}

	@Override
	public boolean isApplicable(PNEntity entity) {
		return entityClass.isInstance(entity);
	}

	@Override
	public String[] getPropertyIds() {
		return propertyIds;
	}

	@Override
	public void onInstallNotify(IFeature otherFeature, PNEditorDocument document, PNEntity entity,
			IHistoryComposite hc) {
		// nothing to do
	}

}
