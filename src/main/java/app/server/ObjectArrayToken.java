package app.server;

import com.google.gson.reflect.TypeToken;

/** The type the JSON-bundle writer gets its number adapter for: Double, as Gson reads numbers of an Object[] entry. */
public final class ObjectArrayToken extends TypeToken<Double> {
}
