/*
 * Contract for writing a value to an rc.Encoder, described by getDescriptor.
 */
package oc;

public interface SerializationStrategy {
    qc.SerialDescriptor getDescriptor();

    void serialize(rc.Encoder encoder, Object value);
}
