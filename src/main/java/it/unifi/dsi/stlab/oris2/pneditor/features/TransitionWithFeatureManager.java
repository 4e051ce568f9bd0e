/*
 * Collects the injected transition-with-feature installers, keeps them sorted by id, and creates
 * one controller action per installer after injection. The actions are fetched from the action
 * factory by installer id and linked to their installer. Both collections are exposed read-only.
 */
package it.unifi.dsi.stlab.oris2.pneditor.features;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.run.ActionFactory;

import it.unifi.dsi.stlab.oris2.pneditor.actions.AddTransitionWithFeatureControllerAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@ApplicationScoped
public class TransitionWithFeatureManager {

	private Set<ITransitionWithFeatureInstaller> installers;
	private List<AddTransitionWithFeatureControllerAction> actions;

	@Inject
	@Install
	private Instance<ITransitionWithFeatureInstaller> installerInstance;

	public TransitionWithFeatureManager() {
		// Ordering by id means installers with equal ids compare as equal, so the set keeps only
		// the first one added.
		installers = new TreeSet<>(new Comparator<ITransitionWithFeatureInstaller>() {

			@Override
			public int compare(ITransitionWithFeatureInstaller o1, ITransitionWithFeatureInstaller o2) {
				return o1.getId().compareTo(o2.getId());
			}
		});
		actions = new ArrayList<>();
	}

	public Collection<ITransitionWithFeatureInstaller> getInstallers() {
		return Collections.unmodifiableCollection(installers);
	}

	@PostConstruct
	void initialize() {
		for (ITransitionWithFeatureInstaller i : this.installerInstance) {
			this.installers.add(i);
		}

		// Iterates the sorted set, so actions follow id order; installers with ids "b" then "a"
		// yield the "a" action first.
		for (ITransitionWithFeatureInstaller i : this.installers) {
			AddTransitionWithFeatureControllerAction action = ActionFactory.getAction(i.getId(),
					AddTransitionWithFeatureControllerAction.class);
			action.setInstaller(i);
			actions.add(action);
		}
	}

	public List<AddTransitionWithFeatureControllerAction> getActions() {
		return Collections.unmodifiableList(actions);
	}
}
