/*
 * Checks that the web page screen loads the URL its intent carries. It does this first for the
 * terms, opened directly with a title and the `cnb.term.url` property. It then does it for a home
 * banner whose advert link was pointed at the test server, reached through the splash screen after
 * login. Each check reads the web view's last loaded URL.
 */
package com.seldevo.cnb.view.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.comn.activity.WebPageActivity;
import com.seldevo.cnb.view.comn.nav.WebPageIntents;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen: the terms, and a banner's link from home.
 */
public class WebPageTest extends ServerTestCase {

    @Test
    public void termsAndBannerLinkLoadFromTheServer() throws Exception {
        // The terms as the settings screen opens them: its title and the cnb.term.url setting.
        Activity terms = open(WebPageIntents.webPageIntent(RuntimeEnvironment.getApplication(), "用户协议", System.getProperty("cnb.term.url")));
        assertTrue(findText(terms, "用户协议") != null);
        WebView web = (WebView) terms.findViewById(R.id.webview);
        // The property resolves to the test server's term page, so the loaded URL is the base URL
        // plus `remote/serve.term.do`.
        assertEquals(server.baseUrl() + "remote/serve.term.do", shadowOf(web).getLastLoadedUrl());
        // A link tapped on the page is left to the page's own web view to load (the screen's
        // client reads nothing of the request).
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) null));

        // Advert 2 is given a link on the test server so its load can be checked exactly. The
        // query keeps it distinct from the terms URL.
        String notice = server.baseUrl() + "remote/serve.term.do?notice";
        synchronized (server.store()) {
            server.store().adverts.get(2).advertLink = notice;
        }
        loginAs("13800000001", "123456");
        // Memory is cleared and `guideVersion` is set to 1 before the splash, so the splash's next
        // screen is the one showing the banner.
        clearMemory();
        SpUtil.putInt("guideVersion", 1);
        Activity main = next(open(SplashActivity.class));
        android.view.View banner = waitForText(main, "平台公告");
        // Climbs from the banner's title text to the first ancestor that handles clicks.
        while (!banner.hasOnClickListeners()) {
            banner = (android.view.View) banner.getParent();
        }
        banner.performClick();
        Activity page = next(main);
        assertTrue(page instanceof WebPageActivity);
        assertTrue(findText(page, "平台公告") != null);
        // The page loads exactly the advert's link, query included.
        assertEquals(notice, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
