/*
 * Immutable holder of a map from Kotlin class to contextual serializer, which SerializerLookup
 * consults when a class names no serializer of its own.
 */
package uc;

import java.util.Map;

import kotlin.reflect.KClass;
import oc.KSerializer;

/**
 * A serializers module: the contextual serializers that a format uses for classes that name no
 * serializer of their own.
 */
public final class SerializersModule {
    private final Map<KClass<?>, KSerializer> contextual;

    public SerializersModule(Map<KClass<?>, KSerializer> contextual) {
        // The map is kept as given, not copied, so later changes to it show through getContextual.
        this.contextual = contextual;
    }

    /** The contextual serializer for the class, or null when the module holds none. */
    public KSerializer getContextual(KClass<?> kClass) {
        return contextual.get(kClass);
    }
}
