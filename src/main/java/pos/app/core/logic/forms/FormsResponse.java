/*
 * Wraps one RequiredForm in a final field set by the constructor; getData returns that same
 * reference.
 */
package pos.app.core.logic.forms;

import com.dsi.v2.bll.forms.RequiredForm;

/**
 * The forms that were sent.
 */
public class FormsResponse {

    private final RequiredForm data;

    public FormsResponse(RequiredForm data) {
        this.data = data;
    }

    public RequiredForm getData() {
        return data;
    }
}
