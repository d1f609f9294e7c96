/*
 * Unchecked exception for a value or serializer the library cannot handle; it carries only a
 * message.
 */
package oc;

/**
 * The serialization exception: a value or a serializer that the library cannot handle.
 */
public class SerializationException extends IllegalArgumentException {
    public SerializationException(String message) {
        super(message);
    }
}
