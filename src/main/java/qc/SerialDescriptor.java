package qc;

/**
 * Describes the serial form of a value to the format. The formats that use it are not part of
 * this build, so it names no members here.
 */
public interface SerialDescriptor {
}
