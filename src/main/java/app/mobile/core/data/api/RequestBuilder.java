package app.mobile.core.data.api;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call of the back end's XML interface: the method's name and its parameters, sent as a form.
 */
public class RequestBuilder {

    private String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
    }

    public void addIntParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void addDateParam(String name, DsiDateTime value) {
        addParam(name, value.toServerString());
    }

    public Map<String, String> getParams() {
        return params;
    }
}
