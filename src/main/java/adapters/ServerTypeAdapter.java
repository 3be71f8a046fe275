package adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Kind 1: writes a whole-number Double (Gson reads every JSON number of an Object as Double) without ".0". */
public final class ServerTypeAdapter implements JsonSerializer<Double> {
    public final int kind;

    public ServerTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public JsonElement serialize(Double src, Type type, JsonSerializationContext context) {
        if (src == Math.rint(src) && !Double.isInfinite(src))
            return new JsonPrimitive(src.longValue());
        return new JsonPrimitive(src);
    }
}
