package it.unifi.dsi.stlab.oris2.engine.docview;

import com.jaewa.jtf.app.docview.docext.impl.AbstractDocumentExtension;

import it.unifi.dsi.stlab.oris2.engine.EngineRunner;
import it.unifi.dsi.stlab.oris2.engine.IEngineRunner;

/**
 * Base engine adapter; the document supplies the net, the adapter keeps the document's runner.
 */
public abstract class EngineAdapterImpl extends AbstractDocumentExtension implements IEngineAdapter {

	/**
	 * Created with the adapter and never reassigned, so getEngineRunner always returns the same
	 * runner for this document.
	 */
	private final IEngineRunner engineRunner = new EngineRunner();

	@Override
	public IEngineRunner getEngineRunner() {
		return engineRunner;
	}

}
