/*
 * Gathers serializer lookup for a class, a type or a list of types into one static class. Callers
 * pass a KClass or KType, together with a module or with lists of type serializers, and get back a
 * KSerializer or a list of them. Because the class is abstract and has only static members, it is
 * used without being instantiated.
 */
package oc;

import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

/**
 * Static entry points that each forward their arguments unchanged to SerializerLookup, so all
 * lookup behaviour lives there.
 */
public abstract class SerializerUtils {
    public static final KSerializer serializerForClass(KClass kClass, List typeSerializers, List nullableSerializers) {
        return SerializerLookup.serializerForClass(kClass, typeSerializers, nullableSerializers);
    }

    public static final KSerializer serializerOf(uc.SerializersModule module, KType type) {
        return SerializerLookup.serializerOf(module, type);
    }

    public static final KSerializer nullableSerializer(KClass kClass) {
        return SerializerLookup.nullableSerializer(kClass);
    }

    public static final KSerializer serializerOrNull(uc.SerializersModule module, KType type) {
        return SerializerLookup.serializerOrNull(module, type);
    }

    /**
     * The module, type list and flag reach the lookup exactly as given, so what the flag changes
     * is decided there.
     */
    public static final List serializersForTypes(uc.SerializersModule module, List typeList, boolean flag) {
        return SerializerLookup.serializersForTypes(module, typeList, flag);
    }
}
