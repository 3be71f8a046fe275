// Stands in for com.google.gson.Gson under its obfuscated name: f hands on to toJson.
package K5;

import com.google.gson.Gson;

public final class n_2 {
    public String f(Object value) {
        return new Gson().toJson(value);
    }
}
