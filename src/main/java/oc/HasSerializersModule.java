/*
 * Lets an object expose the uc.SerializersModule it uses for serializer lookup.
 */
package oc;

public interface HasSerializersModule {
    uc.SerializersModule getSerializersModule();
}
