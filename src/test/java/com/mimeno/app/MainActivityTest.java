/*
 * Robolectric starts MainActivity and reads its WebView through a shadow to check the start page
 * and the two guards on it. blocks builds a fake request and asks the installed WebViewClient
 * whether to stop that navigation. openWindow fakes the element the user touched, asks the chrome
 * client for a new window, and returns the last URL the view loaded.
 */
package com.mimeno.app;

import static android.webkit.WebView.HitTestResult.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * JUnit makes a new test instance per method, so each test gets a freshly set-up activity and
   * WebView.
   */
  final WebView view = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge().getWebView();
  final ShadowWebView web = org.robolectric.Shadows.shadowOf(view);

  @Test
  public void startShowsTheShopSite() {
    assertEquals("https://shop-site.example", web.getLastLoadedUrl());
    assertEquals("com.mimeno.app", view.getContext().getString(R.string.package_name));
  }

  @Test
  public void linkGuardKeepsNavigationOnTheShopSite() {
    // The m. subdomain is allowed, while a lookalike host and a mailto link are blocked.
    assertFalse(blocks("https://shop-site.example/") || blocks("https://m.shop-site.example/"));
    assertTrue(blocks("https://evilshop-site.example/") && blocks("mailto:a@b"));
  }

  @Test
  public void newWindowGuardLoadsOnlyTouchedShopLinksInPlace() {
    assertTrue(view.getSettings().supportMultipleWindows());
    // These checks run in order and read the last loaded URL, so an unchanged result means nothing
    // new was loaded.
    assertEquals("https://shop-site.example", openWindow(SRC_ANCHOR_TYPE, null));
    assertEquals("https://shop-site.example", openWindow(SRC_ANCHOR_TYPE, "https://a.example/"));
    assertEquals("https://m.shop-site.example/", openWindow(SRC_ANCHOR_TYPE, "https://m.shop-site.example/"));
    // The image URL is not loaded, so the URL from the previous line remains.
    assertEquals("https://m.shop-site.example/", openWindow(SRC_IMAGE_ANCHOR_TYPE, "https://shop-site.example/a.png"));
  }

  boolean blocks(String url) {
    // Every method on the proxy returns the parsed Uri, so getUrl() gives the test URL.
    Object request = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    return web.getWebViewClient().shouldOverrideUrlLoading(view, (WebResourceRequest) request);
  }

  String openWindow(int type, String touchedLink) {
    web.setHitTestResult(ShadowWebView.createHitTestResult(type, touchedLink));
    // Returning false means no new window is created.
    assertFalse(web.getWebChromeClient().onCreateWindow(view, false, true, null));
    return web.getLastLoadedUrl();
  }
}
