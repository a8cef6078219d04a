/*
 * Decides for each link navigation whether the WebView follows it: allowed hosts load in place,
 * and any other host, including a missing one, is blocked.
 */
package com.mimeno.app;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebViewClient;

/**
 * 拦截普通链接导航：目标域名不是本站域名 → 拦截，不加载。
 * 本站域名（包括子域名）→ 放行 webview 原地跳转。
 */
class LsdWebViewClient extends BridgeWebViewClient {

  public LsdWebViewClient(Bridge bridge) {
    super(bridge);
  }

  private boolean isAllowedHost(String host) {
    if (host == null) return false;
    // For example, "a.shop-site.example" passes, but "evilshop-site.example" fails because the
    // suffix includes the dot.
    return host.equals("shop-site.example") || host.endsWith(".shop-site.example");
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    Uri uri = request.getUrl();
    String host = uri != null ? uri.getHost() : null;

    if (isAllowedHost(host)) {
      // 原生 WebView 原地加载
      return false;
    }
    // 非本站域名：拦截，不加载
    return true;
  }
}
