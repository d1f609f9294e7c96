/*
 * Holds the integer resource id of the "filepaths" XML resource, so code can load it by id.
 */
package com.zallaria.volleyball.duel.sports.gp;

public final class R$xml {
    public static int filepaths = 2132017153;
}
