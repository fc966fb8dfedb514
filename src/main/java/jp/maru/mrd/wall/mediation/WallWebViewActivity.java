package jp.maru.mrd.wall.mediation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WallWebViewActivity extends Activity{

	private ProgressDialog dialog;
	
	private void closeActivity(){
		if(dialog != null){
			dialog.dismiss();
		}
		finish();
	}

	protected void createWebView(){
		//load intent parameter
		String html = getIntent().getStringExtra("html");
				
		// Without the extra nothing is shown, and the activity stays open with no content view.
		if(html==null){
			return;
		}
		if(Config.LOG_LEVEL_ > 0){
        	Log.v(Config.LOG_TAG_,html);
        }
        
		//create new WebView
        final WebView webView = new WebView(this);
		setContentView(webView);
		// JavaScript must be on for the javascript: URL injected after each page load to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("Loading now...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
        dialog.setCancelable(true);  
        dialog.show();
        
		webView.setWebViewClient(new WebViewClient(){
			// Set once a plain http link is followed; until then onPageFinished keeps the spinner,
			// so finishing the passed HTML alone does not dismiss it.
			protected boolean _removeLoadingView = false;
			
			@Override
		  	public void onPageFinished(WebView webView, String url){
		  		super.onPageFinished(webView,url);
		       	webView.loadUrl("javascript:window = new Object(); window.close = function() {location.href='mrdwall://closeview'};");
		 
		       	if(_removeLoadingView){
					dialog.dismiss();
				}
		  	}
		   	
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(Config.LOG_LEVEL_ > 0){
		        	Log.v(Config.LOG_TAG_,url);
		        }
				
		    	// Splits on the scheme separator: for a market: link, parts[0] is "market".
		    	final String[] parts = url.split("://");
		        
		        if (parts.length > 0) {
		            if (parts[0].equals("mrdwall")) {
		            	if (parts[1].equals("closeview")) {
		                	closeActivity();
		                	return true;
		            	}
		            }else if(parts[0].equals("http")){
		            	//Set flag that dismissing the dialog.
		            	_removeLoadingView = true;
		            }else if(parts[0].equals("market")){
		            	//open market activity from market://
		            	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		            	startActivity(intent);		            	
		            	return true;
		            }
		        }
		        // https and other schemes fall through to the default handling and leave the
		        // spinner flag unchanged.
		        return super.shouldOverrideUrlLoading(view,url);
			}
		}); 
		webView.loadDataWithBaseURL(null, html, "text/html","UTF-8", null);
		
	}
	
	
	
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the setContentView call in createWebView, as requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        createWebView();
    }
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	if(keyCode != KeyEvent.KEYCODE_BACK){
    		return super.onKeyDown(keyCode,event);
    	}
    	
    	// Back always goes through closeActivity, so the spinner is dismissed before the activity
    	// finishes.
    	closeActivity();
    	return true;
    }
}
