package json;

/** Names of com.google.gson.FieldNamingPolicy constants. */
public enum FieldNamingPolicies {
    IDENTITY
}
