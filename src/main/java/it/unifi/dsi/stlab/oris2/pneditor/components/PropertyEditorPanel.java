/*
 * Builds a tabbed editor for a collection of properties, such as those of the selected elements.
 * createMaps groups the properties by id and creates one editor per id through the
 * PropertyDescriptorManager. It then files each id under the property group of the property whose
 * editor was created. createUI adds one tab per group, the default group first and the rest by
 * name. Each editor's validation result is shown in a red label and forwarded to the caller's
 * callback. apply later writes every editor's values back to all properties sharing its id.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.layouts.PackLayout;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.DefaultPropertyGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXTitledSeparator;

public class PropertyEditorPanel extends JPanel {

    /**
     * Copied from the constructor argument, so later changes to the caller's collection do not
     * affect the panel.
     */
    private List<IProperty> properties;

    /**
     * Property id to every property with that id; for example, two selected places with a "delay"
     * property give "delay" to {p1, p2}.
     */
    private Map<String, Set<IProperty>> propertyMap;

    /**
     * Group to its property ids, kept in a TreeSet so ids within a tab are sorted alphabetically.
     */
    private Map<IPropertyGroup, Set<String>> groupMap;

    /**
     * One editor per id, shared by all properties with that id; ids whose descriptor yields no
     * editor are absent.
     */
    private Map<String, IPropertyEditor<IProperty>> editorMap;

    private JTabbedPane tabbedPane;

    /**
     * Caller's callback; each editor's validation changes are forwarded to it after the error
     * label is updated.
     */
    private IPropertyValidationCallback callback;

    private static final EmptyBorder EDITOR_BORDER = new EmptyBorder(0, 10, 0, 0);

    public PropertyEditorPanel(PNEditorDocument document, Collection<IProperty> properties, IPropertyValidationCallback callback) {
        this.properties = new ArrayList<IProperty>(properties);
        this.callback = callback;
        createUI(document);
    }

    private void createUI(PNEditorDocument document) {
        setLayout(new BorderLayout());
        createMaps(document);

        tabbedPane = new JTabbedPane();
        add(tabbedPane, BorderLayout.CENTER);

        // The default group gets the first tab if any property with an editor belongs to it.
        if (groupMap.containsKey(DefaultPropertyGroup.getInstance())) {
            createGroupUI(DefaultPropertyGroup.getInstance());
        }

        for (IPropertyGroup g : getOrderedGroups()) {
            createGroupUI(g);
        }
    }

    /**
     * Returns every other group sorted case-insensitively by name; the default group is removed so
     * it is not added twice.
     */
    private List<IPropertyGroup> getOrderedGroups() {
        List<IPropertyGroup> ret = new ArrayList<IPropertyGroup>(groupMap.keySet());
        ret.remove(DefaultPropertyGroup.getInstance());

        Collections.sort(ret, new Comparator<IPropertyGroup>() {

            @Override
			public int compare(IPropertyGroup o1, IPropertyGroup o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }

        });

        return ret;
    }

    /**
     * Builds the property, editor and group maps for the edited properties.
     */
    private void createMaps(PNEditorDocument document) {
        groupMap = new HashMap<IPropertyGroup, Set<String>>();
        editorMap = new HashMap<String, IPropertyEditor<IProperty>>();

        /*
         * For each property ID, all the properties that refer to it are stored in an HashSet.
         */
        propertyMap = new HashMap<String, Set<IProperty>>();

        PropertyDescriptorManager manager = BeanProvider.getBean(PropertyDescriptorManager.class);

        // Every property is recorded in propertyMap, even those whose id ends up without an
        // editor.
        for (IProperty p : properties) {

            String id = p.getId();
			IPropertyDescriptor<IProperty> pd = manager.getPropertyDescriptor(id);

            // Fill the three data structures
            Set<IProperty> propSet = propertyMap.get(id);
            if (propSet == null) {
                propSet = new HashSet<IProperty>();
                propertyMap.put(id, propSet);
            }
            propSet.add(p);

            // An editor is created at most once per id; if createEditor returns null, the next
            // property with that id tries again.
            if (editorMap.get(id) == null) {

                IPropertyEditor<IProperty> editor = pd.createEditor(document);

                if (editor != null) {

                    editorMap.put(id, editor);

                    // The group comes from the property whose editor was created, so other
                    // properties with the same id do not add groups.
                    Set<String> idSet = groupMap.get(p.getPropertyGroup());
                    if (idSet == null) {
                        idSet = new TreeSet<String>();
                        groupMap.put(p.getPropertyGroup(), idSet);
                    }
                    idSet.add(id);
                }

            }

        }

    }

    private void createGroupUI(IPropertyGroup group) {
        // One tab per group, each holding, per id in sorted order, a titled separator, an error
        // label and the editor.
        JPanel propertyPanel = new JPanel(new PackLayout(1, 3, 1, 5));
        propertyPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabbedPane.addTab(group.getName(), propertyPanel);

        Set<String> propIds = groupMap.get(group);

        for (String id : propIds) {

			final IPropertyEditor<IProperty> editor = editorMap.get(id);

            JXLabel errorMessageLabel = new JXLabel();
            errorMessageLabel.setLineWrap(true);
            errorMessageLabel.setForeground(Color.red);
            errorMessageLabel.setBorder(EDITOR_BORDER);

			// The editor receives the whole set of properties for its id, so a single component
			// edits them all together.
			Component editorComponent = editor.getEditorComponent(propertyMap.get(id),
                new IPropertyValidationCallback() {

                    @Override
					public void propertyValidationChanged(boolean valid, String validationMessage,
						Component... components) {
                        // The label shows the latest message, and the outer callback learns the
                        // overall validity.
                        errorMessageLabel.setText(validationMessage);
                        callback.propertyValidationChanged(valid, validationMessage, components);
                    }

                });

            String label = editor.getLabel();

            propertyPanel.add(new JXTitledSeparator(label), "stretchx");
            propertyPanel.add(errorMessageLabel, "stretchx");

            JPanel editorPanel = new JPanel(new BorderLayout());
            editorPanel.add(editorComponent, BorderLayout.CENTER);
            editorPanel.setBorder(EDITOR_BORDER);

            propertyPanel.add(editorPanel, "stretchx");

        }
    }

    /**
     * Stores the edited values into the properties, recording the changes in the given history composite.
     */
    public void apply(IHistoryComposite hc) {

        /* Stores local data to the properties */

        for (String id : editorMap.keySet()) {
            // Each editor writes back to every property of its id; ids without an editor are never
            // updated.
            IPropertyEditor<IProperty> editor = editorMap.get(id);
            editor.updateProperties(propertyMap.get(id), hc);
        }

    }
}
