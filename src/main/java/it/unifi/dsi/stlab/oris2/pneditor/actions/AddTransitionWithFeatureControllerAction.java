/*
 * Controller toggle action whose label, icon, shortcut, controller and id all come from an
 * ITransitionWithFeatureInstaller supplied after construction instead of from a controller class.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddTransitionWithFeatureController;
import it.unifi.dsi.stlab.oris2.pneditor.controllers.IPNController;
import it.unifi.dsi.stlab.oris2.pneditor.features.ITransitionWithFeatureInstaller;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

@Action(viewType = PNEditorView.class)
public class AddTransitionWithFeatureControllerAction extends AbstractControllerAction {

    private ITransitionWithFeatureInstaller installer;

    public AddTransitionWithFeatureControllerAction() {
        // Every base argument is null, so setInstaller must run before the action is pressed or
        // tested, because createController and getId both read the installer.
        super(null, null, null, null);
    }

    /**
     * Set the installer
     *
     * @param installer The installer
     */
    public void setInstaller(ITransitionWithFeatureInstaller installer) {
        this.installer = installer;

        // For example, a transition description of "timed transition" gives the label "Insert
        // timed transition".
        setName("Insert " + installer.getTransitionDescription());
        setIcon(installer.getIcon());
        setAccelerator(installer.getAccelerator());
    }

    @Override
    protected IPNController createController() {
        // Builds the controller directly around the installer instead of by reflection, since no
        // controller class was given.
        return new AddTransitionWithFeatureController(installer);
    }

    @Override
    protected String getId() {
        // Replaces the class-name id, which would fail here because the controller class is null.
        return installer.getId();
    }
}
