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

public class SerializerUtilsTest {
    /** A serializer for a class with one type argument, keeping the serializer it is handed. */
    public static class BoxSerializer implements KSerializer {
        final KSerializer element;

        public BoxSerializer(KSerializer element) {
            this.element = element;
        }

        @Override
        public qc.f_2 getDescriptor() {
            return null;
        }

        @Override
        public void serialize(rc.f_2 encoder, Object value) {
        }

        @Override
        public Object deserialize(rc.e_2 decoder) {
            return null;
        }
    }

    public static class IdSerializer extends BoxSerializer {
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

    private static final fc.c_2 BOX = new fc.c_2(Box.class);
    private static final fc.c_2 ID = new fc.c_2(Id.class);
    private static final fc.c_2 PLAIN = new fc.c_2(Plain.class);
    private static final fc.l_2 ID_TYPE = new fc.l_2(ID, Collections.<fc.l_2>emptyList());
    private static final fc.l_2 PLAIN_TYPE = new fc.l_2(PLAIN, Collections.<fc.l_2>emptyList());
    private static final KSerializer CONTEXTUAL = new IdSerializer();
    private static final uc.b_2 EMPTY = new uc.b_2(Collections.<fc.c_2, KSerializer>emptyMap());
    private static final uc.b_2 MODULE = new uc.b_2(Collections.singletonMap(PLAIN, CONTEXTUAL));

    private static fc.l_2 boxOf(fc.l_2 element) {
        return new fc.l_2(BOX, Collections.singletonList(element));
    }

    private static void assertNotFound(Runnable lookUp, String className) {
        try {
            lookUp.run();
            fail();
        } catch (j_2 e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Serializer for class '" + className + "' is not found."));
        }
    }

    @Test
    public void serializerForClassCreatesTheNamedSerializerWithItsArguments() {
        KSerializer element = new IdSerializer();
        KSerializer nullableElement = new IdSerializer();
        List<KSerializer> elements = Collections.singletonList(element);

        assertSame(element, ((BoxSerializer) SerializerUtils.serializerForClass(BOX, elements, null)).element);
        assertSame(nullableElement, ((BoxSerializer) SerializerUtils.serializerForClass(BOX, elements,
                Collections.singletonList(nullableElement))).element);
        assertNotFound(() -> SerializerUtils.serializerForClass(PLAIN, Collections.emptyList(), null), "Plain");
    }

    @Test
    public void serializerOfBuildsTheTypeThroughItsArgumentsAndTheModule() {
        BoxSerializer box = (BoxSerializer) SerializerUtils.serializerOf(MODULE, boxOf(PLAIN_TYPE));

        assertSame(CONTEXTUAL, box.element);
        assertTrue(SerializerUtils.serializerOf(EMPTY, boxOf(ID_TYPE)) instanceof BoxSerializer);
        assertNotFound(() -> SerializerUtils.serializerOf(EMPTY, boxOf(PLAIN_TYPE)), "Box");
        assertNotFound(() -> SerializerUtils.serializerOf(EMPTY, PLAIN_TYPE), "Plain");
    }

    @Test
    public void nullableSerializerAnswersNullForAClassThatNamesNone() {
        assertTrue(SerializerUtils.nullableSerializer(ID) instanceof IdSerializer);
        assertNull(SerializerUtils.nullableSerializer(PLAIN));
    }

    @Test
    public void serializerOrNullAnswersNullWhereSerializerOfThrows() {
        assertTrue(SerializerUtils.serializerOrNull(EMPTY, ID_TYPE) instanceof IdSerializer);
        assertSame(CONTEXTUAL, SerializerUtils.serializerOrNull(MODULE, PLAIN_TYPE));
        assertNull(SerializerUtils.serializerOrNull(EMPTY, boxOf(PLAIN_TYPE)));
    }

    @Test
    public void serializersForTypesThrowsOrAnswersNullForAMissingOne() {
        List<KSerializer> found = SerializerUtils.serializersForTypes(MODULE, Arrays.asList(ID_TYPE, PLAIN_TYPE), true);
        assertSame(CONTEXTUAL, found.get(1));
        assertNull(SerializerUtils.serializersForTypes(EMPTY, Arrays.asList(ID_TYPE, PLAIN_TYPE), false));
        assertNotFound(() -> SerializerUtils.serializersForTypes(EMPTY, Arrays.asList(ID_TYPE, PLAIN_TYPE), true), "Plain");
    }

    @Test
    public void unknownFieldExceptionNamesTheIndex() {
        j_2 exception = new UnknownFieldException(3);
        assertEquals("An unknown field for index 3", exception.getMessage());
    }
}
