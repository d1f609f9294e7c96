/*
 * Text format contract: writes a value to a String and reads one back with a given strategy.
 */
package oc;

public interface StringFormat extends HasSerializersModule {
    String encodeToString(SerializationStrategy serializer, Object value);

    Object decodeFromString(Deserializer deserializer, String string);
}
