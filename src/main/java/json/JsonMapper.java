package json;

import com.google.gson.Gson;

/** Gson with the (Class, String) argument order the project uses. */
public final class JsonMapper {
    public final Gson gson;

    public JsonMapper() {
        this(new Gson());
    }

    public JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
