/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.run;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.IAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Creates actions, one per id, and keeps their state in line with the active view and document.
 */
public final class ActionFactory {

	private static final Map<String, Object> actions = new HashMap<>();
	private static boolean updatePending;

	private ActionFactory() {
	}

	/** The action of this class, with the class name as id. */
	public static <T> T getAction(Class<T> type) {
		return getAction(type.getName(), type);
	}

	/** The action with this id, created with its injections the first time it is asked for. */
	public static <T> T getAction(String id, Class<T> type) {
		Object action = actions.get(id);
		if (action == null) {
			action = BeanProvider.create(type);
			actions.put(id, action);
			if (action instanceof IAction) {
				update((IAction) action);
			}
		}
		return type.cast(action);
	}

	/** Updates every action created so far. */
	public static void updateAll() {
		for (Object action : new ArrayList<>(actions.values())) {
			if (action instanceof IAction) {
				update((IAction) action);
			}
		}
	}

	/** Updates every action once the events being handled now are done; repeated calls coalesce. */
	public static void scheduleUpdate() {
		if (!updatePending) {
			updatePending = true;
			SwingUtilities.invokeLater(() -> {
				updatePending = false;
				updateAll();
			});
		}
	}

	/** Allowed unless its {@link Action} names a view or document type that is not active. */
	public static void update(IAction action) {
		Action a = action.getClass().getAnnotation(Action.class);
		Application app = Application.getInstance();
		IView view = app == null ? null : app.getActiveView();
		IDocument doc = app == null ? null : app.getActiveDocument();
		action.updateState(a == null || (a.viewType() == IView.class || a.viewType().isInstance(view))
				&& (a.documentType() == IDocument.class || a.documentType().isInstance(doc)));
	}
}
