package app.settings;

import k7.p_2;
import k7.t_2;

import p7.u_2;

public final class SettingsProperties {

    /**
     * Filled once when the class loads, with a single entry.
     */
    public static final u_2[] properties;

    static {
        p_2 reference = new p_2(SettingsProperties.class);
        properties = new u_2[]{t_2.a.g(reference)};
    }

}
