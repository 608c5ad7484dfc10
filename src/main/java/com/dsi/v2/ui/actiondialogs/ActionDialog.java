package com.dsi.v2.ui.actiondialogs;

/**
 * A dialog that asks the user for a decision, shown by its controller. A screen that left the
 * dialog for another app refreshes it through the controller when it comes back.
 */
public class ActionDialog {

    /** Shows the dialog and brings its content up to date. */
    public interface Controller {
        void refresh();
    }

    private Controller controller;

    public Controller getController() {
        return controller;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }
}
