/*
 * Holds a single reflective KProperty1, at index 0, for a property named value with getter
 * getValue(), owned by this class.
 */
package app.settings;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class SettingsProperties {

    public static final KProperty1[] properties;

    static {
        PropertyReference1Impl reference = new PropertyReference1Impl(SettingsProperties.class, "value", "getValue()Ljava/lang/Object;", 0);
        properties = new KProperty1[]{Reflection.property1(reference)};
    }

}
