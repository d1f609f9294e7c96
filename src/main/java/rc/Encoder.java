package rc;

/**
 * Writes the parts of a value to a format. The formats that implement it are not part of this
 * build, so it names no members here.
 */
public interface Encoder {
}
