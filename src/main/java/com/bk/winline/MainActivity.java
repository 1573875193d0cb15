/*
 * Shows a web page full-screen in a WebView and passes links with listed schemes or prefixes to
 * other installed apps. onCreate checks connectivity with haveNetwork and starts OffActivity when
 * none is found. It then turns on DOM storage, JavaScript and wide-viewport layout, loads
 * currentUrl, and installs a MyWebViewClient subclass that hides banner elements after every
 * finished page. MyWebViewClient decides for each navigation whether the WebView loads it or the
 * system gets it, and writes each finished address back into currentUrl, the one field it shares
 * with the activity. The back key steps through the WebView's history before falling back to the
 * activity default.
 */
package com.bk.winline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URISyntaxException;

/**
 * webView is assigned in onCreate and later read by onKeyDown. currentUrl is both the first
 * address loaded and, through MyWebViewClient.onPageFinished, the address of the last finished
 * page.
 */
public class MainActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Starting address, handed to loadUrl once in onCreate and overwritten by the client each time
     * a page finishes.
     */
    String currentUrl="https://cdn.start-portal.example/start/win/index.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before setContentView so the AppCompat base class is set up before
        // the layout is inflated into it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Проверка на наличие интернета
        if (!haveNetwork()){
            // OffActivity is shown instead of the web page when haveNetwork returns false.
            Intent intent = new Intent(this, OffActivity.class);
            startActivity(intent);
            // finish() only marks this activity to close and does not leave onCreate, so the
            // WebView setup below still runs in both cases.
            finish();
        }


        // The layout set just above must contain a WebView with this id, or the assignment and
        // every later call on webView fail.
        webView = findViewById(R.id.webView);

        // DOM storage gives pages localStorage and sessionStorage, which they cannot use when it
        // is off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Wide viewport makes the WebView honour the page's viewport meta tag, and overview mode
        // zooms out so the page's full width fits the screen when it first opens.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript must be on both for the page's own scripts and for the evaluateJavascript
        // call made after each page finishes.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(currentUrl);

        // The anonymous subclass overrides only onPageFinished, so shouldOverrideUrlLoading and
        // its link routing are inherited unchanged from MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calling super first lets MyWebViewClient record the finished address in
                // currentUrl before the script is injected.
                super.onPageFinished(view, url);
                // The script runs inside the finished page and sets display to none on every
                // element matching the selector list. The null callback discards its result.
                // Elements that the page adds after this point stay visible until the next page
                // finishes.
                view.evaluateJavascript(
                        "document.querySelectorAll('.ad-banner-class, ww-banner-app-mob').forEach(function(el){ el.style.display='none'; });",
                        null
                );
            }
        });
    }


    /**
     * Scans every entry from getAllNetworkInfo and returns true as soon as either flag is set,
     * once the loop is done. Type names are compared without case, so only WIFI and MOBILE entries
     * count. Example: Wi-Fi present but not connected and mobile connected gives false || true,
     * which is true. An empty array, or a device with only other network types such as ethernet,
     * leaves both flags false and so returns false.
     */
    public boolean haveNetwork(){
        boolean have_WIFI= false;
        boolean have_Mobile = false;
        // The system service is cast to ConnectivityManager. getAllNetworkInfo returns one
        // NetworkInfo per network the manager knows about.
        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for(NetworkInfo info:networkInfos) {
            // Connection state is checked only after the type matches, so a connected entry of any
            // other type never sets a flag.
            if(info.getTypeName().equalsIgnoreCase("WIFI"))
                if(info.isConnected())have_WIFI=true;
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))
                if(info.isConnected())have_Mobile=true;
        }
        return have_WIFI||have_Mobile;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

        }
    }

    /**
     * Back with history in the WebView moves one page back and consumes the event by returning
     * true. Back with no history, and every other key, goes to the default handling, where back
     * closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // canGoBack is evaluated only for the back key, because && stops at the first false
        // operand.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * An inner, non-static class, so its onPageFinished can write the enclosing activity's
     * currentUrl field directly.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The null check comes first, so a null URL skips every startsWith call and returns
            // false. Each entry is a plain prefix test joined by ||, so their order does not
            // change the outcome. Entries ending in a colon match a whole scheme, for example
            // tg:resolve?x=1 matches "tg:". The numbered entries carry no colon and match any URL
            // that starts with that exact text, whatever follows. http and https addresses match
            // nothing here and are loaded by the WebView.
            if (url != null && (
                    url.startsWith("1cipus:") || url.startsWith("cipus:") ||
                            url.startsWith("catch:") || url.startsWith("piastrix:") ||
                            url.startsWith("tbank:") || url.startsWith("vtb:") ||
                            url.startsWith("tg:") ||
                            url.startsWith("intent:") || url.startsWith("sberpay:") ||
                            url.startsWith("mirpay:") || url.startsWith("sbolpay:") ||
                            url.startsWith("tinkoffbank:") ||
                            url.startsWith("bank100000000003") ||
                            url.startsWith("bank100000000004") ||
                            url.startsWith("bank100000000006") ||
                            url.startsWith("bank100000000007") ||
                            url.startsWith("bank100000000008") ||
                            url.startsWith("bank100000000010") ||
                            url.startsWith("bank100000000011") ||
                            url.startsWith("bank100000000012") ||
                            url.startsWith("bank100000000013") ||
                            url.startsWith("bank100000000014") ||
                            url.startsWith("bank100000000015") ||
                            url.startsWith("bank100000000016") ||
                            url.startsWith("bank100000000017") ||
                            url.startsWith("bank100000000018") ||
                            url.startsWith("bank100000000020") ||
                            url.startsWith("bank100000000022") ||
                            url.startsWith("bank100000000024") ||
                            url.startsWith("bank100000000025") ||
                            url.startsWith("bank100000000026") ||
                            url.startsWith("bank100000000027") ||
                            url.startsWith("bank100000000028") ||
                            url.startsWith("bank100000000029") ||
                            url.startsWith("bank100000000030") ||
                            url.startsWith("bank100000000031") ||
                            url.startsWith("bank100000000032") ||
                            url.startsWith("bank100000000034") ||
                            url.startsWith("bank100000000037") ||
                            url.startsWith("bank100000000040") ||
                            url.startsWith("bank100000000041") ||
                            url.startsWith("bank100000000042") ||
                            url.startsWith("bank100000000043") ||
                            url.startsWith("bank100000000044") ||
                            url.startsWith("bank100000000045") ||
                            url.startsWith("bank100000000046") ||
                            url.startsWith("bank100000000047") ||
                            url.startsWith("bank100000000049") ||
                            url.startsWith("bank100000000050") ||
                            url.startsWith("bank100000000052") ||
                            url.startsWith("bank100000000053") ||
                            url.startsWith("bank100000000056") ||
                            url.startsWith("bank100000000058") ||
                            url.startsWith("bank100000000059") ||
                            url.startsWith("bank100000000062") ||
                            url.startsWith("bank100000000064") ||
                            url.startsWith("bank100000000065") ||
                            url.startsWith("bank100000000066") ||
                            url.startsWith("bank100000000067") ||
                            url.startsWith("bank100000000069") ||
                            url.startsWith("bank100000000070") ||
                            url.startsWith("bank100000000071") ||
                            url.startsWith("bank100000000078") ||
                            url.startsWith("bank100000000080") ||
                            url.startsWith("bank100000000081") ||
                            url.startsWith("bank100000000082") ||
                            url.startsWith("bank100000000083") ||
                            url.startsWith("bank100000000084") ||
                            url.startsWith("bank100000000086") ||
                            url.startsWith("bank100000000087") ||
                            url.startsWith("bank100000000088") ||
                            url.startsWith("bank100000000090") ||
                            url.startsWith("bank100000000091") ||
                            url.startsWith("bank100000000092") ||
                            url.startsWith("bank100000000093") ||
                            url.startsWith("bank100000000094") ||
                            url.startsWith("bank100000000095") ||
                            url.startsWith("bank100000000096") ||
                            url.startsWith("bank100000000098") ||
                            url.startsWith("bank100000000099") ||
                            url.startsWith("bank100000000102") ||
                            url.startsWith("bank100000000103") ||
                            url.startsWith("bank100000000105") ||
                            url.startsWith("bank100000000106") ||
                            url.startsWith("bank100000000107") ||
                            url.startsWith("bank100000000110") ||
                            url.startsWith("bank100000000111") ||
                            url.startsWith("bank100000000112") ||
                            url.startsWith("bank100000000113") ||
                            url.startsWith("bank100000000115") ||
                            url.startsWith("bank100000000117") ||
                            url.startsWith("bank100000000118") ||
                            url.startsWith("bank100000000121") ||
                            url.startsWith("bank100000000122") ||
                            url.startsWith("bank100000000124") ||
                            url.startsWith("bank100000000125") ||
                            url.startsWith("bank100000000126") ||
                            url.startsWith("bank100000000127") ||
                            url.startsWith("bank100000000128") ||
                            url.startsWith("bank100000000129") ||
                            url.startsWith("bank100000000130") ||
                            url.startsWith("bank100000000133") ||
                            url.startsWith("bank100000000134") ||
                            url.startsWith("bank100000000135") ||
                            url.startsWith("bank100000000136") ||
                            url.startsWith("bank100000000137") ||
                            url.startsWith("bank100000000138") ||
                            url.startsWith("bank100000000139") ||
                            url.startsWith("bank100000000140") ||
                            url.startsWith("bank100000000142") ||
                            url.startsWith("bank100000000144") ||
                            url.startsWith("bank100000000146") ||
                            url.startsWith("bank100000000148") ||
                            url.startsWith("bank100000000149") ||
                            url.startsWith("bank100000000150") ||
                            url.startsWith("bank100000000151") ||
                            url.startsWith("bank100000000152") ||
                            url.startsWith("bank100000000153") ||
                            url.startsWith("bank100000000154") ||
                            url.startsWith("bank100000000158") ||
                            url.startsWith("bank100000000159") ||
                            url.startsWith("bank100000000160") ||
                            url.startsWith("bank100000000161") ||
                            url.startsWith("bank100000000163") ||
                            url.startsWith("bank100000000165") ||
                            url.startsWith("bank100000000166") ||
                            url.startsWith("bank100000000167") ||
                            url.startsWith("bank100000000169") ||
                            url.startsWith("bank100000000170") ||
                            url.startsWith("bank100000000171") ||
                            url.startsWith("bank100000000172") ||
                            url.startsWith("bank100000000173") ||
                            url.startsWith("bank100000000174") ||
                            url.startsWith("bank100000000175") ||
                            url.startsWith("bank100000000176") ||
                            url.startsWith("bank100000000177") ||
                            url.startsWith("bank100000000180") ||
                            url.startsWith("bank100000000181") ||
                            url.startsWith("bank100000000182") ||
                            url.startsWith("bank100000000183") ||
                            url.startsWith("bank100000000184") ||
                            url.startsWith("bank100000000185") ||
                            url.startsWith("bank100000000187") ||
                            url.startsWith("bank100000000189") ||
                            url.startsWith("bank100000000191") ||
                            url.startsWith("bank100000000192") ||
                            url.startsWith("bank100000000193") ||
                            url.startsWith("bank100000000194") ||
                            url.startsWith("bank100000000195") ||
                            url.startsWith("bank100000000196") ||
                            url.startsWith("bank100000000197") ||
                            url.startsWith("bank100000000199") ||
                            url.startsWith("bank100000000200") ||
                            url.startsWith("bank100000000201") ||
                            url.startsWith("bank100000000202") ||
                            url.startsWith("bank100000000203") ||
                            url.startsWith("bank100000000205") ||
                            url.startsWith("bank100000000206") ||
                            url.startsWith("bank100000000208") ||
                            url.startsWith("bank100000000211") ||
                            url.startsWith("bank100000000212") ||
                            url.startsWith("bank100000000213") ||
                            url.startsWith("bank100000000215") ||
                            url.startsWith("bank100000000216") ||
                            url.startsWith("bank100000000217") ||
                            url.startsWith("bank100000000219") ||
                            url.startsWith("bank100000000222") ||
                            url.startsWith("bank100000000223") ||
                            url.startsWith("bank100000000225") ||
                            url.startsWith("bank100000000226") ||
                            url.startsWith("bank100000000227") ||
                            url.startsWith("bank100000000228") ||
                            url.startsWith("bank100000000229") ||
                            url.startsWith("bank100000000230") ||
                            url.startsWith("bank100000000231") ||
                            url.startsWith("bank100000000232") ||
                            url.startsWith("bank100000000233") ||
                            url.startsWith("bank100000000234") ||
                            url.startsWith("bank100000000235") ||
                            url.startsWith("bank100000000236") ||
                            url.startsWith("bank100000000243") ||
                            url.startsWith("bank100000000245") ||
                            url.startsWith("bank100000000247") ||
                            url.startsWith("bank100000000248") ||
                            url.startsWith("bank100000000250") ||
                            url.startsWith("bank100000000253") ||
                            url.startsWith("bank100000000258") ||
                            url.startsWith("bank100000000260") ||
                            url.startsWith("bank100000000265") ||
                            url.startsWith("bank100000000266") ||
                            url.startsWith("bank100000000270") ||
                            url.startsWith("bank100000000272") ||
                            url.startsWith("bank100000000273") ||
                            url.startsWith("bank100000000278") ||
                            url.startsWith("bank100000000282") ||
                            url.startsWith("bank100000000284") ||
                            url.startsWith("bank100000000286") ||
                            url.startsWith("bank100000000293") ||
                            url.startsWith("bank100000000296") ||
                            url.startsWith("bank100000000900") ||
                            url.startsWith("bank110000000005") ||
                            url.startsWith("bank100000000001")
            )) {
                // The URL goes to the system as an ACTION_VIEW intent, so whichever installed app
                // handles that scheme or prefix opens it, not this activity. An intent: link carries
                // its own intent, read as a browser reads it: only a browsable app may take it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The try covers both parsing and starting the activity, so a malformed intent:
                // link and a link with no handler end the same way.
                try {
                    if (url.startsWith("intent:")) {
                        // parseUri reads the intent: string into a full Intent, including action,
                        // data, package and extras. It throws URISyntaxException when the string
                        // cannot be parsed, and the catch below takes that.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE limits the choice to activities that declare they can
                        // be opened from links.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector means the link cannot name one
                        // exact activity, either directly or through a selector intent. Resolution
                        // then rests on action, data, categories and package.
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }
                    // Starts from the WebView's context. If no installed activity matches,
                    // ActivityNotFoundException is thrown and caught below.
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException | URISyntaxException e) {
                    // No installed app takes this link, so the page stays as it is.
                }
                // Returns true for every matched URL, even when no app was started, so the WebView
                // never tries to load these schemes or prefixes itself.
                return true;
            }
            // Any URL not matched above, including ordinary web addresses, continues loading
            // inside the WebView.
            return false;
        }

        /**
         * Runs for every page the WebView finishes, including the first load and pages reached
         * with the back key.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // After each finished page, currentUrl holds that page's address, replacing the
            // starting address set at the field.
            currentUrl = url;
            super.onPageFinished(view, url);
        }
    }
}
