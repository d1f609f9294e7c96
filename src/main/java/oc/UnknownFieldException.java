/*
 * Thrown for a field that cannot be matched; the int form reports its index.
 */
package oc;

public final class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String str) {
        super(str);
    }

    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }
}
