package oc;

/**
 * The serialization exception: a value or a serializer that the library cannot handle.
 */
public class j_2 extends IllegalArgumentException {
    public j_2(String message) {
        super(message);
    }
}
