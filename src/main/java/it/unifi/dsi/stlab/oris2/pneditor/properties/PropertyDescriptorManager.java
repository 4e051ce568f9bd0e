package it.unifi.dsi.stlab.oris2.pneditor.properties;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

/**
 * Centralized manager for property descriptor.
 * 
 */
@ApplicationScoped
public class PropertyDescriptorManager 
{

	/**
	 * Keyed by descriptor id; two descriptors reporting the same id leave only the last one
	 * iterated.
	 */
	private Map<String, IPropertyDescriptor<?>> pdMap;
	
	@Inject
	@Install
	private Instance<IPropertyDescriptor<?>> pdInstance;
	
	public PropertyDescriptorManager()
	{
		pdMap = new HashMap<String, IPropertyDescriptor<?>>();
	}
	
	/**
	 * Copies the map, so later registrations in either manager do not affect the other. The
	 * injected Instance is shared between the two.
	 */
	public PropertyDescriptorManager(PropertyDescriptorManager pdm)
	{
		pdMap = new HashMap<String, IPropertyDescriptor<?>>(pdm.pdMap);
		pdInstance = pdm.pdInstance;
	}
	
	/**
	 * Runs after injection, so pdInstance is set when it is iterated.
	 */
	@PostConstruct
	void initialize()
	{
		for(IPropertyDescriptor<?> pd : pdInstance)
           {
				pdMap.put(pd.getId(), pd);
           }
	}

	/**
	 * Returns the property descriptor for the specified id.
	 * 
	 * @param id
	 *            the property id
	 * @return the associated descriptor
	 */
	public <E extends IProperty> IPropertyDescriptor<E> getPropertyDescriptor(String id) {
		// Unchecked cast: the caller's E is not verified. The method returns null for an unknown
		// id.
		return (IPropertyDescriptor<E>) pdMap.get(id);
	}

	/**
	 * Returns all the registered property descriptors.
	 * 
	 * @return the registered property descriptors.
	 */
	public Collection<IPropertyDescriptor<?>> getPropertyDescriptors() {
		// Live view of the map; it reflects later puts and is not a snapshot.
		return pdMap.values();
	}

}
