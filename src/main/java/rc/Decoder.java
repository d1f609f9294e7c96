package rc;

/**
 * Reads the parts of a value from a format. The formats that implement it are not part of this
 * build, so it names no members here.
 */
public interface Decoder {
}
