/*
 * Wires the Capacitor bridge's WebView to this app's own page and popup handlers.
 */
package com.mimeno.app;

import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  @Override
  protected void load() {
    super.load();
    WebView webView = bridge.getWebView();
    // With multiple windows enabled, WebView sends target=_blank links and window.open calls to
    // the chrome client's onCreateWindow.
    webView.getSettings().setSupportMultipleWindows(true);
    webView.setWebViewClient(new LsdWebViewClient(bridge));
    webView.setWebChromeClient(new LsdWebChromeClient(bridge));
  }
}
