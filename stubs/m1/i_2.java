// Stands in for Volley's Response.Listener<JSONObject>.
package m1;

import org.json.JSONObject;

public interface i_2 {
    void c(JSONObject response);
}
