/*
 * Holds the integer resource id of the launcher icon, so code can load it by id.
 */
package com.zallaria.volleyball.duel.sports.gp;

public final class R$mipmap {
    public static int ic_launcher = 2131623936;
}
