package fc;

/**
 * A reference to a class, as the serializer look-up takes it. Two references to the same class
 * are equal.
 */
public final class c_2 {
    private final Class<?> javaClass;

    public c_2(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && ((c_2) other).javaClass == javaClass;
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }
}
