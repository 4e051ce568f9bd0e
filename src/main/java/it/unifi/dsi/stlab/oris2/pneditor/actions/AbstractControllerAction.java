/*
 * Base for toggle actions that switch the active PNEditorView to a particular editing controller.
 * A subclass passes a controller class. Pressing the action instantiates that class by reflection
 * and installs it on the active view. The toggle shows as selected when the view's current
 * controller reports an id equal to this action's id.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.IPNController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class AbstractControllerAction extends AbstractToggleAction {

    /**
     * Class that createController instantiates and whose name is the default id; it may be null
     * only if a subclass overrides both of those methods.
     */
    private Class<? extends IPNController> controllerClass;

    /**
     * Resolved on every get() call, so each method works on the currently active view rather than
     * the one present at injection.
     */
    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    /**
     * Constructor.
     *
     * @param name       The name
     * @param icon       The icon
     * @param controller The controller class
     */
    public AbstractControllerAction(String name, Icon icon, Class<? extends IPNController> controller) {
        this(name, icon, null, controller);
    }

    /**
     * Constructor.
     *
     * @param name        The name
     * @param icon        The icon
     * @param accelerator The accelerator
     * @param controller  The controller class
     */
    public AbstractControllerAction(String name, Icon icon, KeyStroke accelerator, Class<? extends IPNController> controller) {
        super(name, icon, accelerator);
        controllerClass = controller;
    }

    @Override
    public boolean testSelectedState() {
        // Returns false when the view has no controller; otherwise it is selected only when the
        // controller id equals getId(), which by default is the fully qualified class name.
        return getActiveView().getController() != null && getId().equals(getActiveView().getController().getId());
    }

    protected String getId() {
        return controllerClass.getName();
    }

    protected PNEditorView getActiveView() {
        return (PNEditorView) activeViewInstance.get();
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractToggleAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Installs a new controller instance on each press instead of reusing the previous one.
        getActiveView().setController(createController());
    }

    /**
     * Method to instantiate new controller.
     *
     * @return The controller
     */
    protected IPNController createController() {
        try {
            // Reflection needs an accessible no-argument constructor; if it fails, the exception
            // is printed and rethrown unchecked.
            return controllerClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
