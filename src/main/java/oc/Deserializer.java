/*
 * Contract for turning an rc.Decoder's input into an object, described by getDescriptor.
 */
package oc;

public interface Deserializer {
    qc.SerialDescriptor getDescriptor();

    Object deserialize(rc.Decoder decoder);
}
