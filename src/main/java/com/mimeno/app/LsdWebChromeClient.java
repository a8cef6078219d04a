/*
 * Handles page requests for a new window without ever creating one: it takes the link target from
 * the WebView's hit test and loads it in the current WebView only when its host is allowed.
 */
package com.mimeno.app;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebChromeClient;

/**
 * 拦截 onCreateWindow：不创建新窗口，
 * 但若目标 URL 属于允许的域名，则在当前 webview 内直接打开。
 */
class LsdWebChromeClient extends BridgeWebChromeClient {

  public LsdWebChromeClient(Bridge bridge) {
    super(bridge);
  }

  private boolean isAllowedHost(String host) {
    if (host == null) return false;
    return host.equals("shop-site.example") || host.endsWith(".shop-site.example");
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    WebView.HitTestResult result = view.getHitTestResult();
    String url = result != null ? result.getExtra() : null;
    // For an image wrapped in a link, the hit-test extra is the image source, so the link's href
    // is read from the focused node instead.
    if (url != null && result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      Message href = new Handler().obtainMessage();
      view.requestFocusNodeHref(href);
      url = href.getData().getString("url");
    }

    // 安全：只允许本站域名（含子域名）的导航
    if (url != null) {
      // A URL that fails to parse is ignored, so the request still just returns false.
      try {
        String host = Uri.parse(url).getHost();
        if (isAllowedHost(host)) {
          view.loadUrl(url);
        }
      } catch (Exception ignored) {
      }
    }

    // 返回 false → 不创建新 window
    return false;
  }
}
