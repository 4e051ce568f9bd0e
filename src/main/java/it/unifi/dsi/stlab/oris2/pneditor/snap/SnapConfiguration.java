/*
 * Holds one shared, fixed list of snap definitions, and per instance the set of those currently
 * enabled, seeded from each definition's selected() default. createActions turns each definition
 * into a toolbar toggle. createSnapManager builds a SnapManager for one dragged node using only
 * the strategies of the enabled definitions.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.IAction;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.snap.definitions.AlignSnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.definitions.CenterSnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.definitions.GridSnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.definitions.SpaceEvenlySnapDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SnapConfiguration {
    /**
     * This list is static and filled once, and its order fixes the order in which strategies are
     * added to every SnapManager.
     */
    private static List<ISnapDefinition> snapDefinitions = new ArrayList<>();
    private Set<ISnapDefinition> enabledDefinitions = new HashSet<>();

    static {
        snapDefinitions.add(new AlignSnapDefinition());
        snapDefinitions.add(new CenterSnapDefinition());
        snapDefinitions.add(new SpaceEvenlySnapDefinition());
        snapDefinitions.add(new GridSnapDefinition());
    }

    public static List<ISnapDefinition> getSnapDefinitions() {
        return Collections.unmodifiableList(snapDefinitions);
    }

    /**
     * With the shown definitions, AlignSnapDefinition, CenterSnapDefinition and
     * SpaceEvenlySnapDefinition start enabled, while GridSnapDefinition starts disabled.
     */
    public SnapConfiguration() {
        for (ISnapDefinition d : snapDefinitions) {
            if (d.selected()) enabledDefinitions.add(d);
        }
    }

    public static IAction[] createActions() {
        IAction[] ret = new IAction[snapDefinitions.size()];

        int i = 0;
        for (ISnapDefinition sd : snapDefinitions) {
            // Actions are looked up by the definition's class name, one per definition.
            SnapAction action = ActionFactory.getAction(sd.getClass().getName(), SnapAction.class);
            action.configureAction(sd);
            ret[i++] = action;
        }

        return ret;
    }

    public SnapManager createSnapManager(PNNodeComponent movingComponent) {
        SnapManager manager = new SnapManager(movingComponent);
        for (ISnapDefinition sd : snapDefinitions) {
            // Walking the list instead of the HashSet keeps the registration order independent of
            // hash order.
            if (enabledDefinitions.contains(sd)) sd.addStrategies(manager);
        }

        return manager;
    }

    /**
     * Membership is by the definition object itself, so callers must pass instances from
     * getSnapDefinitions. Adding one twice or removing an absent one changes nothing.
     */
    public void setDefinitionEnabled(ISnapDefinition d, boolean enable) {
        if (enable) {
            enabledDefinitions.add(d);
        } else {
            enabledDefinitions.remove(d);
        }
    }

    public boolean isDefinitionEnabled(ISnapDefinition d) {
        return enabledDefinitions.contains(d);
    }
}
