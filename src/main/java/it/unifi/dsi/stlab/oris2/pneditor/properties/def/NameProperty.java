package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class NameProperty extends AbstractTextSatelliteProperty implements IStringProperty {

	public static final String PROPERTY_ID = "0.default.name";

	private String name;

	public NameProperty() {
		super(PROPERTY_ID);
		// Names are bold by default; no satellite exists yet, so this only sets the flag.
		this.setBold(true);
	}

	@Override
	public String getText() {
		return this.name;
	}
	
	public String getName() {
		return this.getText();
		
	}
	
	public void setName(String name) {
		this.setText(name);
	}

	@Override
	public void setText(String text) {
		this.name = text;
		// Refreshing here keeps an attached satellite in sync with every name change.
		this.updateSatelliteText();
	}

	@Override
	public String getPropertyName() {
		return "name";
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}

	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		return new ISatelliteTextProvider() {
			@Override
			public String getSatelliteText(AbstractTextSatelliteProperty property) {
				// Reads the property it is asked for, so a copy that reuses this provider shows its
				// own name.
				return ((NameProperty) property).name;
			}
		};
	}

	@Override
	public IPNProperty convertToPNProperty() {
		// the name has no PN property counterpart
		return null;
	}

	@Override
	public String getPropertyInfo() {
		return this.getName();
	}

	@Override
	public IProperty getCopy() {
		// The copy shares the same satellite and provider objects; it does not duplicate them.
		NameProperty cp = new NameProperty();
		cp.setId(this.getId());
		cp.setSatellite(this.getSatellite());
		cp.setInitialPosition(this.getInitialX(), this.getInitialY());
		// Bold is copied after setSatellite, which restyled the shared satellite with the default
		// true; copying it restyles the satellite with this property's flag.
		cp.setBold(this.isBold());
		cp.setSatelliteTextProvider(this.getSatelliteTextProvider());
		// The name is set last, so the satellite text is refreshed through the provider that was
		// just copied.
		cp.setName(this.getName());
		return cp;
	}

}
