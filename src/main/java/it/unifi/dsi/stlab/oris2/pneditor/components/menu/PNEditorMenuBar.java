/*
 * Builds the editor's menu bar out of the same action lists that PNToolbar turns into buttons,
 * plus a few single actions taken from ActionFactory. A list may hold null entries, and the
 * private menu helper turns each one into a separator, so a menu's layout is simply the order of
 * its list. The lists that PNToolbar's helpers return are new ArrayLists, which is why the
 * constructor can append to them. The menus are added left to right as File, Edit, View, Tools,
 * Analysis and Help.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.jaewa.jtf.app.actions.EditCopyAction;
import com.jaewa.jtf.app.actions.EditCutAction;
import com.jaewa.jtf.app.actions.EditPasteAction;
import com.jaewa.jtf.app.actions.EditRedoAction;
import com.jaewa.jtf.app.actions.EditUndoAction;
import com.jaewa.jtf.app.actions.FileCloseAction;
import com.jaewa.jtf.app.actions.FileExitAction;
import com.jaewa.jtf.app.actions.FileNewAction;
import com.jaewa.jtf.app.actions.FileOpenAction;
import com.jaewa.jtf.app.actions.FileSaveAction;
import com.jaewa.jtf.app.actions.FileSaveAsAction;
import com.jaewa.jtf.app.actions.ToolsOptionsAction;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.JMenu;

import it.unifi.dsi.stlab.oris2.pneditor.actions.DeleteSelectedElementsAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.JavaSourceExportAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.SVGExportAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowEditorViewAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowTokenGameViewAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ViewPropertiesAction;
import it.unifi.dsi.stlab.oris2.ui.components.WhatsNewDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The editor's menu bar: the framework's file and edit actions, the editor's tools, view switches
 * and exports, the options, the analyses and what's new.
 */
public class PNEditorMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public PNEditorMenuBar() {
		// The trailing null puts a separator after Close, before the Export submenu; Exit then
		// follows a separator of its own.
		JMenu file = menu("File", PNToolbar.actions(FileNewAction.class, FileOpenAction.class, FileSaveAction.class,
				FileSaveAsAction.class, FileCloseAction.class, null));
		file.add(menu("Export", PNToolbar.actions(SVGExportAction.class, JavaSourceExportAction.class)));
		file.addSeparator();
		file.add(ActionFactory.getAction(FileExitAction.class));
		add(file);
		add(menu("Edit", PNToolbar.actions(EditUndoAction.class, EditRedoAction.class, null, EditCutAction.class,
				EditCopyAction.class, EditPasteAction.class, null, DeleteSelectedElementsAction.class,
				ViewPropertiesAction.class)));
		// The editor and token game switches come first, then a separator, then the same view
		// toggles that the toolbar shows.
		List<Action> view = PNToolbar.actions(ShowEditorViewAction.class, ShowTokenGameViewAction.class, null);
		view.addAll(PNToolbar.viewActions());
		add(menu("View", view));
		// Appending the separator and Options here changes only this list, since toolActions
		// builds a new one on each call.
		List<Action> tools = PNToolbar.toolActions();
		tools.addAll(PNToolbar.actions(null, ToolsOptionsAction.class));
		add(menu("Tools", tools));
		// The engine actions are copied into a new list, so the separator and EngineAction
		// appended below never reach the collection that EngineToolbar returns.
		List<Action> analysis = new ArrayList<>(EngineToolbar.getEngineActions());
		analysis.addAll(PNToolbar.actions(null, EngineToolbar.EngineAction.class));
		add(menu("Analysis", analysis));
		JMenu help = new JMenu("Help");
		JMenuItem whatsNew = new JMenuItem("What's new");
		// Each click creates and opens a new dialog.
		whatsNew.addActionListener(e -> new WhatsNewDialog().openDialog());
		help.add(whatsNew);
		add(help);
	}

	/**
	 * A menu of the actions, a null action standing for a separator.
	 */
	private static JMenu menu(String name, List<? extends Action> actions) {
		JMenu menu = new JMenu(name);
		for (Action action : actions) {
			if (action == null) {
				menu.addSeparator();
			} else {
				menu.add(action);
			}
		}
		return menu;
	}
}
