// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.exception;

/** Bad expression text. Unchecked, as the callers catch it only where they choose to. */
public class ParsingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		super(message);
	}
}
