package v0;

/**
 * Stand-in for Play Billing's purchase query parameters. The stand-in sells in-app products
 * only, so every query is for them and the type asked for is not kept.
 */
public class j_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** Sets the product type, such as "inapp". */
        public Builder b(String productType) {
            return this;
        }

        /** Builds the parameters. */
        public j_2 a() {
            return new j_2();
        }
    }
}
