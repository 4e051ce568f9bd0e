package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;
import com.vlsolutions.swing.toolbars.VLToolBar;

import it.unifi.dsi.stlab.oris2.pneditor.actions.AddArcControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.AddInhibitorArcControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.AddNoteConnectorControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.AddNoteControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.AddPlaceControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.AddTransitionControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.EnableSnapsAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.RotateTransitionControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.SelectionControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowGridAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowJointsAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowNotesAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowTooltipsAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ZoomControllerAction;
import it.unifi.dsi.stlab.oris2.pneditor.features.TransitionWithFeatureManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * The editing tools and the view switches of the editor, as buttons.
 */
public class PNToolbar extends VLToolBar {

	private static final long serialVersionUID = 1L;

	public PNToolbar() {
		super("Editor");
		// Tools and view switches are split by one separator; the nulls inside each list add more.
		addButtons(this, toolActions());
		addSeparator();
		addButtons(this, viewActions());
	}

	/**
	 * The tools: select and zoom, the nodes and arcs, the notes; null stands for a separator.
	 */
	static List<Action> toolActions() {
		List<Action> actions = actions(SelectionControllerAction.class, ZoomControllerAction.class, null,
				AddPlaceControllerAction.class, AddTransitionControllerAction.class);
		// The transition-with-feature tools come right after the plain transition tool.
		actions.addAll(BeanProvider.getBean(TransitionWithFeatureManager.class).getActions());
		actions.addAll(actions(AddArcControllerAction.class, AddInhibitorArcControllerAction.class,
				RotateTransitionControllerAction.class, null, AddNoteControllerAction.class,
				AddNoteConnectorControllerAction.class));
		return actions;
	}

	/**
	 * The view switches: grid, rulers and snaps, notes, joints, tooltips; null stands for a separator.
	 */
	static List<Action> viewActions() {
		List<Action> actions = actions(ShowGridAction.class, EnableSnapsAction.class);
		// SnapConfiguration gives an array; its actions sit between the snap switch and the notes.
		actions.addAll(Arrays.asList(SnapConfiguration.createActions()));
		actions.addAll(actions(null, ShowNotesAction.class, ShowJointsAction.class, ShowTooltipsAction.class));
		return actions;
	}

	/**
	 * The actions of these classes; a null class gives a null entry.
	 */
	static List<Action> actions(Class<?>... types) {
		List<Action> actions = new ArrayList<>();
		for (Class<?> type : types) {
			// The cast fails if the class yields something other than an Action. The list is a
			// mutable ArrayList, which callers extend.
			actions.add(type == null ? null : (Action) ActionFactory.getAction(type));
		}
		return actions;
	}

	/**
	 * Adds a button per action, a toggle button for a toggle action, showing the icon alone when
	 * there is one; a null action adds a separator.
	 */
	static void addButtons(VLToolBar bar, List<? extends Action> actions) {
		for (Action action : actions) {
			if (action == null) {
				bar.addSeparator();
				continue;
			}
			// Toggle actions get a JToggleButton so the button can show a pressed state.
			AbstractButton button = action instanceof AbstractToggleAction ? new JToggleButton(action) : new JButton(action);
			// Icon actions show only the icon; actions without one keep their name as text.
			button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
			// Without a short description the name becomes the tooltip, so icon-only buttons still
			// have one.
			if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
				button.setToolTipText((String) action.getValue(Action.NAME));
			}
			bar.add(button);
		}
	}
}
