/*
 * Maps string resource names to their integer resource ids. They cover the app name plus the
 * client ids, keys, sender id, storage bucket and project id used to configure external sign-in
 * and cloud services.
 */
package com.zallaria.volleyball.duel.sports.gp;

public final class R$string {
    public static int app_name = 2131820626;
    public static int default_web_client_id = 2131820693;
    public static int facebook_app_id = 2131820722;
    public static int facebook_client_token = 2131820723;
    public static int fb_login_protocol_scheme = 2131820727;
    public static int gcm_defaultSenderId = 2131820730;
    public static int google_api_key = 2131820732;
    public static int google_app_id = 2131820733;
    public static int google_crash_reporting_api_key = 2131820734;
    public static int google_storage_bucket = 2131820735;
    public static int project_id = 2131820797;
}
