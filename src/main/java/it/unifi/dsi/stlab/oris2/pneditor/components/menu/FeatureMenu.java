/*
 * Builds the Features menu from the active PNEditorView's selection and the FeatureManager's
 * features, sorted by name. For each feature it gathers the selected entities the feature applies
 * to and checks whether every one of them already has it. Features that apply to none of the
 * selection get no item, and a menu with no items is disabled. Clicking an item calls toggle with
 * the item's new check state. toggle records every change in one HistoryComposite and, only when
 * something changed, adds it to the history wrapped in a RebuildHistoryDecorator and tells the
 * views to rebuild.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.run.BeanProvider;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.features.FeatureManager;
import it.unifi.dsi.stlab.oris2.pneditor.features.IFeature;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * "Features" entry of the editor's context menu: one check item per feature that applies to the
 * selection, checked when every such selected element has it. Toggling installs or removes the
 * feature on them as one undoable step.
 */
public class FeatureMenu extends JMenu {

	@SuppressWarnings("serial")
	public FeatureMenu() {
		super("Features");
		PNEditorView view = (PNEditorView) BeanProvider.getBean(IView.class,
				new Annotation[] { new AnnotationLiteral<Active>() {} });
		// Sorted in a copy, so the manager's own collection is left in its order.
		List<IFeature> features = new ArrayList<>(BeanProvider.getBean(FeatureManager.class).getFeatures());
		features.sort(Comparator.comparing(IFeature::getName));
		for (IFeature feature : features) {
			// Keeps selection order and holds an entity once even if two selected components show
			// it.
			Set<PNEntity> entities = new LinkedHashSet<>();
			// Starts true and is ANDed over the applicable entities; with two selected places
			// where only one has the feature it ends false, so the item shows unchecked.
			boolean installed = true;
			for (PNComponent c : view.getSelectedComponents()) {
				if (feature.isApplicable(c.getEntity())) {
					entities.add(c.getEntity());
					installed &= c.getEntity().getInstalledFeatures().contains(feature.getId());
				}
			}
			if (!entities.isEmpty()) {
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(feature.getName(), installed);
				item.setToolTipText(feature.getDescription());
				// isSelected is read after the click, so it is the new state; the entity set is
				// the one captured when the menu was built.
				item.addActionListener(e -> toggle(view.getDocument(), feature, entities, item.isSelected()));
				add(item);
			}
		}
		setEnabled(getMenuComponentCount() > 0);
	}

	/**
	 * A one-click entry point: every change made here shares one undo step named after the action
	 * and the feature.
	 */
	private static void toggle(PNEditorDocument document, IFeature feature, Set<PNEntity> entities, boolean install) {
		HistoryComposite hc = new HistoryComposite((install ? "Install " : "Remove ") + feature.getName());
		for (PNEntity entity : entities) {
			// Only entities whose state differs are changed; in the two-place example, checking
			// the item installs the feature on the one place that lacks it.
			if (entity.getInstalledFeatures().contains(feature.getId()) != install) {
				if (install) {
					document.installFeature(feature, entity, hc);
				} else {
					document.uninstallFeature(feature, entity, hc);
				}
			}
		}
		// When nothing changed, no empty history entry is added and no rebuild event is sent.
		if (hc.getSize() > 0) {
			document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
			document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
		}
	}
}
