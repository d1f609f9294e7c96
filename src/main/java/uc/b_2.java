package uc;

import java.util.Map;

import fc.c_2;
import oc.KSerializer;

/**
 * A serializers module: the contextual serializers that a format uses for classes that name no
 * serializer of their own.
 */
public final class b_2 {
    private final Map<c_2, KSerializer> contextual;

    public b_2(Map<c_2, KSerializer> contextual) {
        this.contextual = contextual;
    }

    /** The contextual serializer for the class, or null when the module holds none. */
    public KSerializer getContextual(c_2 kClass) {
        return contextual.get(kClass);
    }
}
