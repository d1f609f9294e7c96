/*
 * Unit tests of serializer look-up by class and by type. Box names BoxSerializer, which keeps the
 * serializer of its single type argument, so a test can see which argument serializer was chosen.
 * Id names IdSerializer, a no-argument subclass, and Plain names none and is served only by
 * MODULE's contextual entry. EMPTY holds no contextual serializers, and assertNotFound checks that
 * a look-up throws a SerializationException naming the expected class.
 */
package oc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

public class SerializerUtilsTest {
    /** A serializer for a class with one type argument, keeping the serializer it is handed. */
    public static class BoxSerializer implements KSerializer {
        /**
         * Tests compare this field with assertSame to see which argument serializer the look-up
         * passed in.
         */
        final KSerializer element;

        public BoxSerializer(KSerializer element) {
            this.element = element;
        }

        @Override
        public qc.SerialDescriptor getDescriptor() {
            return null;
        }

        @Override
        public void serialize(rc.Encoder encoder, Object value) {
        }

        @Override
        public Object deserialize(rc.Decoder decoder) {
            return null;
        }
    }

    public static class IdSerializer extends BoxSerializer {
        /**
         * The public no-argument constructor suits a class looked up with no type arguments.
         */
        public IdSerializer() {
            super(null);
        }
    }

    @Serializable(with = BoxSerializer.class)
    static class Box {
    }

    @Serializable(with = IdSerializer.class)
    static class Id {
    }

    static class Plain {
    }

    private static final KClass<?> BOX = JvmClassMappingKt.getKotlinClass(Box.class);
    private static final KClass<?> ID = JvmClassMappingKt.getKotlinClass(Id.class);
    private static final KClass<?> PLAIN = JvmClassMappingKt.getKotlinClass(Plain.class);
    /**
     * These KTypes are built from Java classes, and boxOf wraps one as Box's invariant type
     * argument.
     */
    private static final KType ID_TYPE = Reflection.typeOf(Id.class);
    private static final KType PLAIN_TYPE = Reflection.typeOf(Plain.class);
    private static final KSerializer CONTEXTUAL = new IdSerializer();
    private static final uc.SerializersModule EMPTY = new uc.SerializersModule(Collections.<KClass<?>, KSerializer>emptyMap());
    /**
     * MODULE maps only Plain, to CONTEXTUAL.
     */
    private static final uc.SerializersModule MODULE = new uc.SerializersModule(Collections.<KClass<?>, KSerializer>singletonMap(PLAIN, CONTEXTUAL));

    private static KType boxOf(KType element) {
        return Reflection.typeOf(Box.class, KTypeProjection.invariant(element));
    }

    private static void assertNotFound(Runnable lookUp, String className) {
        try {
            lookUp.run();
            // fail() runs only if the look-up returns normally. Its AssertionError is not a
            // SerializationException, so the catch below does not swallow it.
            fail();
        } catch (SerializationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Serializer for class '" + className + "' is not found."));
        }
    }

    @Test
    public void serializerForClassCreatesTheNamedSerializerWithItsArguments() {
        KSerializer element = new IdSerializer();
        KSerializer nullableElement = new IdSerializer();
        List<KSerializer> elements = Collections.singletonList(element);

        assertSame(element, ((BoxSerializer) SerializerUtils.serializerForClass(BOX, elements, null)).element);
        // A non-null entry in the nullable list replaces the plain entry at the same position.
        assertSame(nullableElement, ((BoxSerializer) SerializerUtils.serializerForClass(BOX, elements,
                Collections.singletonList(nullableElement))).element);
        // Plain names no serializer, and look-up by class takes no module, so it throws.
        assertNotFound(() -> SerializerUtils.serializerForClass(PLAIN, Collections.emptyList(), null), "Plain");
    }

    @Test
    public void serializerOfBuildsTheTypeThroughItsArgumentsAndTheModule() {
        // For Box<Plain> in MODULE, Plain resolves to CONTEXTUAL, which is passed into the
        // BoxSerializer.
        BoxSerializer box = (BoxSerializer) SerializerUtils.serializerOf(MODULE, boxOf(PLAIN_TYPE));

        assertSame(CONTEXTUAL, box.element);
        assertTrue(SerializerUtils.serializerOf(EMPTY, boxOf(ID_TYPE)) instanceof BoxSerializer);
        // In EMPTY the missing argument fails the whole type, and the message names Box, the outer
        // class.
        assertNotFound(() -> SerializerUtils.serializerOf(EMPTY, boxOf(PLAIN_TYPE)), "Box");
        assertNotFound(() -> SerializerUtils.serializerOf(EMPTY, PLAIN_TYPE), "Plain");
    }

    @Test
    public void nullableSerializerAnswersNullForAClassThatNamesNone() {
        assertTrue(SerializerUtils.nullableSerializer(ID) instanceof IdSerializer);
        // Plain names none, so the answer is null rather than an exception.
        assertNull(SerializerUtils.nullableSerializer(PLAIN));
    }

    @Test
    public void serializerOrNullAnswersNullWhereSerializerOfThrows() {
        assertTrue(SerializerUtils.serializerOrNull(EMPTY, ID_TYPE) instanceof IdSerializer);
        // A class that names nothing falls back to the module's contextual entry; in EMPTY,
        // Box<Plain> has none for its argument and gives null.
        assertSame(CONTEXTUAL, SerializerUtils.serializerOrNull(MODULE, PLAIN_TYPE));
        assertNull(SerializerUtils.serializerOrNull(EMPTY, boxOf(PLAIN_TYPE)));
    }

    @Test
    public void serializersForTypesThrowsOrAnswersNullForAMissingOne() {
        // With MODULE both types resolve. With EMPTY the missing Plain gives null when the flag is
        // off, and an exception naming Plain when it is on.
        List<KSerializer> found = SerializerUtils.serializersForTypes(MODULE, Arrays.asList(ID_TYPE, PLAIN_TYPE), true);
        assertSame(CONTEXTUAL, found.get(1));
        assertNull(SerializerUtils.serializersForTypes(EMPTY, Arrays.asList(ID_TYPE, PLAIN_TYPE), false));
        assertNotFound(() -> SerializerUtils.serializersForTypes(EMPTY, Arrays.asList(ID_TYPE, PLAIN_TYPE), true), "Plain");
    }

    @Test
    public void unknownFieldExceptionNamesTheIndex() {
        SerializationException exception = new UnknownFieldException(3);
        // The message includes the index given to the constructor.
        assertEquals("An unknown field for index 3", exception.getMessage());
    }
}
