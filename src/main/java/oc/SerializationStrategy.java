package oc;

/**
 * Writes a value to an encoder, following the descriptor it exposes.
 */
public interface SerializationStrategy {
    qc.f_2 getDescriptor();

    void serialize(rc.f_2 encoder, Object value);
}
