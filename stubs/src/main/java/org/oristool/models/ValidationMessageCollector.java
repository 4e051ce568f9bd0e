// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models;

import java.util.ArrayList;
import java.util.List;

/** Errors and warnings found when checking whether an analysis can run. */
public class ValidationMessageCollector {

	public enum Level { ERROR, WARNING }

	public record Message(String text, Level level) {
		public String getText() {
			return text;
		}

		public Level getLevel() {
			return level;
		}
	}

	private final List<Message> messages = new ArrayList<>();

	public List<Message> getMessages() {
		return messages;
	}

	public void addError(String text) {
		messages.add(new Message(text, Level.ERROR));
	}

	public void addWarning(String text) {
		messages.add(new Message(text, Level.WARNING));
	}

	public boolean hasErrors() {
		return messages.stream().anyMatch(m -> m.level == Level.ERROR);
	}
}
