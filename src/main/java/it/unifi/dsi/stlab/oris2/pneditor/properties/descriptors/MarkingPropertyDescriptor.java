/*
 * Manages a place's token count. It supplies an integer editor bounded below by 0 and a marking
 * renderer, and stores the count in the "marking" attribute. It also adds Add token and Remove
 * token entries to the context menu. Each menu action changes the selected properties at once and
 * collects one command per change in a HistoryComposite. That composite is registered on the
 * document as a single history entry. The action then marks the document modified and asks the
 * views to rebuild.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.IntegerPropertyEditor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.editors.IntegerRangeValidator;
import it.unifi.dsi.stlab.oris2.pneditor.properties.renderers.MarkingRenderer;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JMenuItem;

import org.w3c.dom.Element;

@Install
public class MarkingPropertyDescriptor extends AbstractPropertyDescriptor<MarkingProperty> {
    public MarkingPropertyDescriptor() {
        super("default.marking", MarkingProperty.class);
    }

    @Override
    public IPropertyEditor<MarkingProperty> createEditor(PNEditorDocument document) {
        IntegerPropertyEditor<MarkingProperty> propertyEditor = new IntegerPropertyEditor<>("Marking:", 0, null, true, MarkingProperty.class);
        // Validation starts at 0, matching the menu actions, which never take a count below zero.
        propertyEditor.setValidator(new IntegerRangeValidator(0, null));
        return propertyEditor;
    }

    @Override
    public void installUI(MarkingProperty property, PNComponent component) {
        component.addRenderer(new MarkingRenderer(), false);
    }

    @Override
    public boolean save(MarkingProperty property, Element propertyElement) {
        super.save(property, propertyElement);

        propertyElement.setAttribute("marking", Integer.toString(property.getTokenCount()));

        return true;
    }

    @Override
    public void load(MarkingProperty property, Element propertyElement) {
        super.load(property, propertyElement);

        // A missing or non-numeric attribute loads as 0 tokens.
        property.setTokenCount(getIntAttribute(propertyElement, "marking", 0));
    }

    @Override
    public void populateContextMenu(final JPopupMenu menu, final PNEditorDocument document, final Collection<MarkingProperty> properties) {
        // The listeners capture the collection passed in when the menu is built, so each action
        // works on that selection.
        JMenuItem addTokenMi = new JMenuItem("Add token");
        addTokenMi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addToken(document, properties);
            }
        });
        menu.add(addTokenMi);

        JMenuItem removeTokenMi = new JMenuItem("Remove token");
        // Removing is offered only if at least one selected place holds a token; places already
        // at 0 are left as they are.
        removeTokenMi.setEnabled(isRemoveEnabled(properties));
        removeTokenMi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeToken(document, properties);
            }
        });
        menu.add(removeTokenMi);
    }

    /**
     * Stops at the first place with more than zero tokens. An empty collection or all-zero counts
     * give false.
     */
    private boolean isRemoveEnabled(Collection<MarkingProperty> properties) {
        for (MarkingProperty mp : properties) {
            if (mp.getTokenCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void addToken(PNEditorDocument document, Collection<MarkingProperty> properties) {
        // All additions share one composite, so a single undo reverts the whole selection. Counts
        // 0, 2, 5 become 1, 3, 6, and one undo returns them to 0, 2, 5.
        IHistoryComposite hc = new HistoryComposite();
        for (final MarkingProperty mp : properties) {
            // The change is applied here, before its command is recorded; undo and redo then
            // replay the inverse and the same step.
            mp.addToken();
            hc.addCommand(new IHistoryCommand() {
                @Override
                public void undo() throws HistoryException {
                    mp.removeToken();
                }

                @Override
                public void redo() throws HistoryException {
                    mp.addToken();
                }

                @Override
                public String getHistoryName() {
                    return "Token added";
                }
            });
        }
        // The composite is registered once, wrapped together with the document, so the whole batch
        // is one history step.
        document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
        document.setModified(true);
        // Sent after every count has changed, so the views redraw all the new markings at once.
        document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
    }

    /**
     * Applies one removal per selected place that holds a token and records them as one undoable
     * step; undo adds back exactly one token per such place.
     */
    private void removeToken(PNEditorDocument document, Collection<MarkingProperty> properties) {
        IHistoryComposite hc = new HistoryComposite();
        for (final MarkingProperty mp : properties) {
            // Example: counts 0 and 2 become 0 and 1, and undo restores 0 and 2. If every place is
            // at zero, the empty composite is still registered and the document is still marked
            // modified.
            if (mp.getTokenCount() == 0)
                continue;
            mp.removeToken();
            hc.addCommand(new IHistoryCommand() {
                @Override
                public void undo() throws HistoryException {
                    mp.addToken();
                }

                @Override
                public void redo() throws HistoryException {
                    mp.removeToken();
                }

                @Override
                public String getHistoryName() {
                    return "Token removed";
                }
            });
        }
        document.addHistoryCommand(new RebuildHistoryDecorator(document, hc));
        document.setModified(true);
        document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild));
    }
}
