package oc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serializer look-up. A class names its serializer with @Serializable(with = ...); that class has
 * a public constructor taking one KSerializer per type argument of the class it serializes. A
 * class that names none can still be served by a module's contextual serializer.
 */
public final class n_2 {
    private n_2() {
    }

    /** The serializer that the class names, or null when it names none. */
    private static KSerializer named(fc.c_2 kClass, List<KSerializer> typeSerializers) {
        Serializable annotation = kClass.getJavaClass().getAnnotation(Serializable.class);
        if (annotation == null || annotation.with() == KSerializer.class) {
            return null;
        }
        Class<?>[] parameterTypes = new Class<?>[typeSerializers.size()];
        Arrays.fill(parameterTypes, KSerializer.class);
        try {
            Constructor<?> constructor = annotation.with().getConstructor(parameterTypes);
            return (KSerializer) constructor.newInstance(typeSerializers.toArray());
        } catch (ReflectiveOperationException e) {
            throw new j_2("Serializer " + annotation.with().getName() + " for class '"
                    + kClass.getJavaClass().getSimpleName() + "' cannot be created with "
                    + typeSerializers.size() + " type argument serializers: " + e);
        }
    }

    private static j_2 notFound(fc.c_2 kClass) {
        return new j_2("Serializer for class '" + kClass.getJavaClass().getSimpleName()
                + "' is not found. Mark the class as @Serializable or provide the serializer explicitly.");
    }

    /**
     * The class's serializer, handed one serializer per type argument: the entry of
     * nullableSerializers at that place where it is given (a nullable argument's serializer), else
     * the entry of typeSerializers. Throws when the class names none.
     */
    public static KSerializer d(fc.c_2 kClass, List<KSerializer> typeSerializers, List<KSerializer> nullableSerializers) {
        List<KSerializer> arguments = new ArrayList<>(typeSerializers);
        for (int i = 0; nullableSerializers != null && i < nullableSerializers.size(); i++) {
            if (nullableSerializers.get(i) != null) {
                arguments.set(i, nullableSerializers.get(i));
            }
        }
        KSerializer serializer = named(kClass, arguments);
        if (serializer == null) {
            throw notFound(kClass);
        }
        return serializer;
    }

    /** The type's serializer; throws when it or one of its arguments' has none. */
    public static KSerializer e(uc.b_2 module, fc.l_2 type) {
        KSerializer serializer = h(module, type);
        if (serializer == null) {
            throw notFound(type.getClassifier());
        }
        return serializer;
    }

    /** The serializer of a class without type arguments, or null when it names none. */
    public static KSerializer g(fc.c_2 kClass) {
        return named(kClass, Collections.<KSerializer>emptyList());
    }

    /**
     * The type's serializer: the one its class names, made with its arguments' serializers, else
     * the module's contextual one; null when there is none or an argument has none.
     */
    public static KSerializer h(uc.b_2 module, fc.l_2 type) {
        List<KSerializer> arguments = i(module, type.getArguments(), false);
        if (arguments == null) {
            return null;
        }
        KSerializer serializer = named(type.getClassifier(), arguments);
        return serializer != null ? serializer : module.getContextual(type.getClassifier());
    }

    /**
     * The serializers of the types, in order. Where one is missing, throws when
     * failOnMissingSerializer is set and answers null otherwise.
     */
    public static List<KSerializer> i(uc.b_2 module, List<fc.l_2> types, boolean failOnMissingSerializer) {
        List<KSerializer> serializers = new ArrayList<>();
        for (fc.l_2 type : types) {
            KSerializer serializer = failOnMissingSerializer ? e(module, type) : h(module, type);
            if (serializer == null) {
                return null;
            }
            serializers.add(serializer);
        }
        return serializers;
    }
}
