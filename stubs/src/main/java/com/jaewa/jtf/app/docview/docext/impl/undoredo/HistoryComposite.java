/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands undone in reverse order and redone in order. Without a name of its own it is named
 * after its first command.
 */
public class HistoryComposite implements IHistoryComposite {

	private final String name;
	private final List<IHistoryCommand> commands = new ArrayList<>();

	public HistoryComposite() {
		this(null);
	}

	public HistoryComposite(String name) {
		this.name = name;
	}

	@Override
	public void addCommand(IHistoryCommand command) {
		commands.add(command);
	}

	@Override
	public int getSize() {
		return commands.size();
	}

	@Override
	public void undo() throws HistoryException {
		for (int i = commands.size() - 1; i >= 0; i--) {
			commands.get(i).undo();
		}
	}

	@Override
	public void redo() throws HistoryException {
		for (IHistoryCommand command : commands) {
			command.redo();
		}
	}

	@Override
	public String getHistoryName() {
		return name != null || commands.isEmpty() ? name : commands.get(0).getHistoryName();
	}
}
