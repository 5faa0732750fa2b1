package com.belneza.appshell;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, remembering whether web contents debugging was switched on.
 */
@Implements(WebView.class)
public class DebuggingShadowWebView extends ShadowWebView {
    /**
     * Null until setWebContentsDebuggingEnabled is called; static, so a value carries over between
     * tests unless reset.
     */
    static Boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        debugging = enabled;
    }
}
