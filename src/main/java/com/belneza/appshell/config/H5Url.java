/*
 * Builds web page addresses by joining BuildConfig's base URL and SaaS id. The agreement and
 * privacy paths put the id in the path, and login passes it as a query parameter.
 */
package com.belneza.appshell.config;

import com.belneza.appshell.BuildConfig;

public class H5Url {
    public static final String BASE = BuildConfig.BASE_URL;
    public static final String SAAS_ID = BuildConfig.SAAS_ID;
    public static final String URL_AGREEMENT = BASE + "/ss" + SAAS_ID + "/api/page/userServicePage";
    public static final String URL_PRIVACY = BASE + "/ss" + SAAS_ID + "/api/page/privateUserpage";
    public static final String URL_LOGIN = BASE + "/html/h5/#/login?saasid=" + SAAS_ID;
    public static final String URL_HOME = BASE + "/html/h5/#/";
}
