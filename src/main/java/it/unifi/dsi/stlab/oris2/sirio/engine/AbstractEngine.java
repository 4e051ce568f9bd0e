/*
 * Supplies the shared identity, definition factory and validation plumbing for engines that work
 * on Petri net definitions. Public entry points take any IPNDefinition, check that it is a
 * PNDefinition, and forward it to abstract typed overloads that subclasses implement. A subclass
 * can answer canAnalyze by passing an oristool Engine to the protected helper, which runs that
 * engine's own check on the net and converts the collected messages for the UI.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.petrinet.PetriNet;

public abstract class AbstractEngine implements IEngine {
	
	private String id;
	private String name;
	private Icon icon;
	
	
	
	public AbstractEngine(String id, String name, Icon icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	@Override
	public IPNDefinition createPNDefinition() {
		return new PNDefinition();
	}
 
	/**
	 * Final, so every subclass gets the same type check. Only PNDefinition objects, such as those
	 * from createPNDefinition, reach the typed overload; anything else throws
	 * UnsupportedOperationException.
	 */
	@Override
	public final IEngineInstance createInstance(IPNDefinition pnDefinition) {
		if (pnDefinition instanceof PNDefinition) {
			return createInstance((PNDefinition) pnDefinition);
		}
		else throw new UnsupportedOperationException();
	}
	
	protected abstract IEngineInstance createInstance(PNDefinition pnDefinition);
	
	@Override
	public List<ValidationMessage> canAnalyze(IPNDefinition pnDefinition) {
		if (pnDefinition instanceof PNDefinition) {
			return canAnalyze((PNDefinition) pnDefinition);
		}
		else throw new UnsupportedOperationException();
	}

	protected abstract List<ValidationMessage> canAnalyze(PNDefinition pnDefinition);
	
	/**
	 * The engine gets an empty collector and fills it while checking the net, and the result is
	 * then converted. An empty list means no problems were reported.
	 */
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition, Engine<PetriNet, ?, ?> engine) {
		ValidationMessageCollector vMsg = new ValidationMessageCollector();
		engine.canAnalyze(pnDefinition.getPetriNet(), vMsg);
		return convertValidationMessages(vMsg);
	}

	private List<ValidationMessage> convertValidationMessages(ValidationMessageCollector vMsg) {
		List<ValidationMessage> results = new ArrayList<>();
		List<ValidationMessageCollector.Message> msgs = vMsg.getMessages();
		if (msgs == null || msgs.isEmpty() || msgs.size() == 0) return results;
		
		for (ValidationMessageCollector.Message message : msgs) {
			results.add(new ValidationMessage(
					message.getText(), 
					getTypeFromLevel(message.getLevel())));
		}
		
		return results;
	}

	/**
	 * Only ERROR and WARNING are mapped. Any other level throws IllegalArgumentException, which
	 * aborts the whole conversion.
	 */
	private ValidationMessageType getTypeFromLevel(ValidationMessageCollector.Level level) {
		switch (level) {
			case ERROR: return ValidationMessageType.error;
			case WARNING: return ValidationMessageType.warning;
			default:
				throw new IllegalArgumentException("Unsupported error type");
		}
		
	}

}
