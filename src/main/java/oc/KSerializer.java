/*
 * Joins SerializationStrategy and Deserializer, so one object both writes and reads values.
 */
package oc;

public interface KSerializer extends SerializationStrategy, Deserializer {
    @Override
    qc.SerialDescriptor getDescriptor();
}
