package json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/** GsonBuilder with the two settings as fields. */
public final class JsonMapperBuilder {
    public FieldNamingPolicies fieldNamingPolicy = FieldNamingPolicies.IDENTITY;
    public boolean escapeHtmlChars = true;
    public final GsonBuilder builder = new GsonBuilder();

    public JsonMapperBuilder registerTypeAdapter(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    public JsonMapper build() {
        builder.setFieldNamingPolicy(FieldNamingPolicy.valueOf(fieldNamingPolicy.name()));
        if (!escapeHtmlChars)
            builder.disableHtmlEscaping();
        return new JsonMapper(builder.create());
    }
}
