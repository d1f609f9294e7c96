package oc;

/**
 * Reads a value back from a decoder, guided by the descriptor it exposes.
 */
public interface Deserializer {
    qc.f_2 getDescriptor();

    Object deserialize(rc.e_2 decoder);
}
