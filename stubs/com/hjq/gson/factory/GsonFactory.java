/*
 * Stand-in for GsonFactory (com.hjq.gson.factory), which no registry here serves: one shared Gson.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {

    private static Gson sGson;

    /**
     * Plain Gson, without GsonFactory's lenient type adapters.
     */
    public static synchronized Gson getSingletonGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
