/*
 * Finds serializers for Kotlin classes and types by reflection, and holds no state. named reads a
 * class's @Serializable(with = ...) and builds that serializer through a public constructor with
 * one KSerializer parameter per type-argument serializer. serializerOrNull first resolves a type's
 * arguments recursively through serializersForTypes, then tries the named serializer, then falls
 * back to the module's contextual one. serializerOf, and serializersForTypes with
 * failOnMissingSerializer set, turn a miss into a SerializationException. serializerForClass uses
 * no module at all.
 */
package oc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

/**
 * Serializer look-up. A class names its serializer with @Serializable(with = ...); that class has
 * a public constructor taking one KSerializer per type argument of the class it serializes. A
 * class that names none can still be served by a module's contextual serializer.
 */
public final class SerializerLookup {
    private SerializerLookup() {
    }

    /** The serializer that the class names, or null when it names none. */
    private static KSerializer named(KClass<?> kClass, List<KSerializer> typeSerializers) {
        Class<?> javaClass = JvmClassMappingKt.getJavaClass(kClass);
        Serializable annotation = javaClass.getAnnotation(Serializable.class);
        // A with() of KSerializer.class itself counts as naming no serializer, the same as a
        // missing annotation.
        if (annotation == null || annotation.with() == KSerializer.class) {
            return null;
        }
        // The constructor is matched by arity alone. One argument serializer looks up
        // getConstructor(KSerializer.class), and an empty list needs a public no-argument
        // constructor.
        Class<?>[] parameterTypes = new Class<?>[typeSerializers.size()];
        Arrays.fill(parameterTypes, KSerializer.class);
        try {
            Constructor<?> constructor = annotation.with().getConstructor(parameterTypes);
            return (KSerializer) constructor.newInstance(typeSerializers.toArray());
        } catch (ReflectiveOperationException e) {
            // This catch covers a missing or non-public constructor, an abstract serializer class
            // and a constructor that throws; the message gives the argument count that was tried.
            throw new SerializationException("Serializer " + annotation.with().getName() + " for class '"
                    + javaClass.getSimpleName() + "' cannot be created with "
                    + typeSerializers.size() + " type argument serializers: " + e);
        }
    }

    private static SerializationException notFound(KClass<?> kClass) {
        return new SerializationException("Serializer for class '"
                + JvmClassMappingKt.getJavaClass(kClass).getSimpleName()
                + "' is not found. Mark the class as @Serializable or provide the serializer explicitly.");
    }

    /**
     * The class's serializer, handed one serializer per type argument: the entry of
     * nullableSerializers at that place where it is given (a nullable argument's serializer), else
     * the entry of typeSerializers. Throws when the class names none.
     */
    public static KSerializer serializerForClass(KClass<?> kClass, List<KSerializer> typeSerializers, List<KSerializer> nullableSerializers) {
        // The copy keeps the overrides out of the caller's list. For example, typeSerializers [A,
        // B] and nullableSerializers [null, N] give [A, N]; a null nullableSerializers list leaves
        // [A, B].
        List<KSerializer> arguments = new ArrayList<>(typeSerializers);
        for (int i = 0; nullableSerializers != null && i < nullableSerializers.size(); i++) {
            if (nullableSerializers.get(i) != null) {
                arguments.set(i, nullableSerializers.get(i));
            }
        }
        // No module is consulted here, so a class that names no serializer always throws, even if
        // some module holds a contextual one for it.
        KSerializer serializer = named(kClass, arguments);
        if (serializer == null) {
            throw notFound(kClass);
        }
        return serializer;
    }

    /** The type's serializer; throws when it or one of its arguments' has none. */
    public static KSerializer serializerOf(uc.SerializersModule module, KType type) {
        KSerializer serializer = serializerOrNull(module, type);
        if (serializer == null) {
            // The message names the outer type's class even when only an argument lacked a
            // serializer. For example, Box<Plain> looked up in a module without Plain reports
            // 'Box'.
            throw notFound((KClass<?>) type.getClassifier());
        }
        return serializer;
    }

    /** The serializer of a class without type arguments, or null when it names none. */
    public static KSerializer nullableSerializer(KClass<?> kClass) {
        return named(kClass, Collections.<KSerializer>emptyList());
    }

    /**
     * The type's serializer: the one its class names, made with its arguments' serializers, else
     * the module's contextual one; null when there is none or an argument has none.
     */
    public static KSerializer serializerOrNull(uc.SerializersModule module, KType type) {
        // Argument serializers are resolved first, in the non-throwing mode. A miss anywhere in
        // the argument tree therefore yields null before the outer class is examined.
        List<KType> argumentTypes = new ArrayList<>();
        for (KTypeProjection argument : type.getArguments()) {
            argumentTypes.add(argument.getType());
        }
        List<KSerializer> arguments = serializersForTypes(module, argumentTypes, false);
        if (arguments == null) {
            return null;
        }
        KClass<?> classifier = (KClass<?>) type.getClassifier();
        KSerializer serializer = named(classifier, arguments);
        // The contextual fallback applies only to the outer class, and only when it names nothing.
        // A module with no entry answers null, which passes straight out.
        return serializer != null ? serializer : module.getContextual(classifier);
    }

    /**
     * The serializers of the types, in order. Where one is missing, throws when
     * failOnMissingSerializer is set and answers null otherwise.
     */
    public static List<KSerializer> serializersForTypes(uc.SerializersModule module, List<KType> types, boolean failOnMissingSerializer) {
        List<KSerializer> serializers = new ArrayList<>();
        for (KType type : types) {
            // serializerOf never returns null, so the check below fires only in the non-failing
            // mode. The first miss ends the loop and discards the serializers already found.
            KSerializer serializer = failOnMissingSerializer ? serializerOf(module, type) : serializerOrNull(module, type);
            if (serializer == null) {
                return null;
            }
            serializers.add(serializer);
        }
        return serializers;
    }
}
