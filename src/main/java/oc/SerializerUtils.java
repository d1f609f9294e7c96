package oc;

import java.util.List;

/**
 * Static entry points that each forward their arguments unchanged to n_2, so all lookup behaviour
 * lives there.
 */
public abstract class SerializerUtils {
    public static final KSerializer serializerForClass(fc.c_2 kClass, List typeSerializers, List nullableSerializers) {
        return n_2.d(kClass, typeSerializers, nullableSerializers);
    }

    public static final KSerializer serializerOf(uc.b_2 module, fc.l_2 type) {
        return n_2.e(module, type);
    }

    public static final KSerializer nullableSerializer(fc.c_2 kClass) {
        return n_2.g(kClass);
    }

    public static final KSerializer serializerOrNull(uc.b_2 module, fc.l_2 type) {
        return n_2.h(module, type);
    }

    public static final List serializersForTypes(uc.b_2 module, List typeList, boolean flag) {
        return n_2.i(module, typeList, flag);
    }
}
