/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/**
 * A command made of several commands, undone and redone as one.
 */
public interface IHistoryComposite extends IHistoryCommand {

	void addCommand(IHistoryCommand command);

	int getSize();
}
