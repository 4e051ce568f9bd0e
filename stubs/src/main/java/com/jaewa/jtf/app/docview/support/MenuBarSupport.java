/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.support;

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
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.IMenuBarBuilder;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.JMenu;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;
import javax.swing.JMenuBar;

/**
 * Holds each template's menu bar builder. While none applies, a bar with the framework's own
 * File, Edit and Tools actions is shown.
 */
@Singleton
public class MenuBarSupport {

	private final Map<AbstractDocumentTemplate, IMenuBarBuilder> builders = new HashMap<>();

	public void addBuilder(AbstractDocumentTemplate template, IMenuBarBuilder builder) {
		builders.put(template, builder);
	}

	public JMenuBar buildMenuBar(AbstractDocumentTemplate template) {
		IMenuBarBuilder builder = builders.get(template);
		return builder != null ? builder.buildMenuBar() : buildDefaultMenuBar();
	}

	private static JMenuBar buildDefaultMenuBar() {
		JMenuBar bar = new JMenuBar();
		bar.add(menu("File", FileNewAction.class, FileOpenAction.class, FileSaveAction.class, FileSaveAsAction.class,
				FileCloseAction.class, null, FileExitAction.class));
		bar.add(menu("Edit", EditUndoAction.class, EditRedoAction.class, null, EditCutAction.class,
				EditCopyAction.class, EditPasteAction.class));
		bar.add(menu("Tools", ToolsOptionsAction.class));
		return bar;
	}

	/** A menu of the given actions, null standing for a separator. */
	private static JMenu menu(String name, Class<?>... actions) {
		JMenu menu = new JMenu(name);
		for (Class<?> action : actions) {
			if (action == null) {
				menu.addSeparator();
			} else {
				menu.add((javax.swing.Action) ActionFactory.getAction(action));
			}
		}
		return menu;
	}
}
