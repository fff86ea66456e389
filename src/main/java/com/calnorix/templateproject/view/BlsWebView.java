/*
 * A WebView that fetches page HTML itself on a background thread, can insert a style block into
 * the page head, and shows the result on the main thread through loadDataWithBaseURL. The style
 * block comes from an asset file named in XML or by setCssAssess, or is given raw to
 * setCssContent, and both loadUrl and loadDataURL use it. On older platforms the zoom controller
 * is fetched by reflection and hidden on each touch, and touches can be switched off.
 */
package com.calnorix.templateproject.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.calnorix.templateproject.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class BlsWebView extends WebView{
	
	/**
	 * This field is static, so setDefaultEncoding on any instance changes it for all of them. It
	 * is the fallback charset for fetched pages, the charset for reading CSS assets and the
	 * default for loadDataWithBaseURL.
	 */
	public static String mDefaultEncoding = "UTF-8";
	private Context mContext;
	private ZoomButtonsController zoom_controll = null;
	private String _css = "";
	private String mUrl;

	private boolean isEnable = true;
	
	@SuppressWarnings("deprecation")
	public BlsWebView(Context context) {
		super(context);
		disableControls();
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public BlsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableControls();
		mContext = context;
		setHorizontalScrollBarEnabled(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBuiltInZoomControls(true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlsWebView);
		String css = a.getString(R.styleable.BlsWebView_css);
		if (!TextUtils.isEmpty(css)) {
			_css = buildCss(css);
		}
		mUrl = a.getString(R.styleable.BlsWebView_url);
		
		a.recycle();
		
		// Loading starts during construction, after _css has been filled from the attributes.
		if(mUrl!=null){
			loadUrl(mUrl);
		}
	}
	
	@SuppressWarnings("deprecation")
	public BlsWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableControls();
		mContext = context;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	public BlsWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		disableControls();
		mContext = context;
	}
	
	private String WGet(String url){
		InputStream inputStream = null;
	    HttpURLConnection connection = null;
	    StringBuilder contentBuilder = new StringBuilder();
	    
	    try{
	        URL openWeb = new URL(url);

	        connection = (HttpURLConnection) openWeb.openConnection();
	        inputStream = connection.getInputStream();
	        // The charset is the Content-Type's charset parameter; Content-Encoding names a compression.
	        String charset = connection.getContentType();
	        int at = charset == null ? -1 : charset.toLowerCase().indexOf("charset=");
	        // Example: for text/html; charset="ISO-8859-1"; x=y, the text after charset= is cut at
	        // the first semicolon and stripped of quotes, giving ISO-8859-1. The lowercased copy
	        // is only used to find the position, so the original case is kept.
	        charset = at < 0 ? null : charset.substring(at + 8).split(";")[0].replace("\"", "").trim();
	        
	        charset = charset == null ? mDefaultEncoding : charset;
	        
	        BufferedReader bufferedReader = new BufferedReader(
			               new InputStreamReader(inputStream, charset)
			      );
	        	
	        String line;
	        while ((line = bufferedReader.readLine()) != null) {
	        	// Lines are joined without their line breaks. On an IOException, whatever was read
	        	// so far is returned, which may be empty.
	        	contentBuilder.append(line);
	        }
	    }catch(IOException e){
	       e.printStackTrace();
	    }finally{
	    	if(connection != null){
	    		connection.disconnect();
	    	}
	    }
	    
		return contentBuilder.toString();
	}
	
	private String buildCss(String cssAssess){
		
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		
		try {
			InputStreamReader input = new InputStreamReader(
					mContext.getAssets().open(cssAssess) , mDefaultEncoding);
			
			reader = new BufferedReader(input);
			String tmp;
			
			while((tmp = reader.readLine()) != null){
				builder.append(tmp);
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// If reading fails, this still returns an empty style element, which is non-empty text and
		// so is still injected.
		String _css = builder.toString().trim().replace("\n", "");
		
		return "<style>" + _css + "</style>";
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	private void disableControls(){
		// On newer platforms the built-in zoom stays on, but its on-screen buttons are not drawn.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getSettings().setBuiltInZoomControls(true);
			getSettings().setDisplayZoomControls(false);
		}else{
			getControlls();
		}
	}
	
	// older platforms: fetch the zoom controller via reflection so it can be hidden on touch
	private void getControlls() {
		try {
			Class<?> webview = Class.forName("android.webkit.WebView");
			Method method = webview.getMethod("getZoomButtonsController");
			zoom_controll = (ZoomButtonsController) method.invoke(this, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String injectCss(String content, String css){
		int index = content.indexOf("</head>");
		// The style goes just before the first closing head tag. If that tag is missing or at
		// position 0, a new head holding the style is put in front of the content.
		if(index > 0){
			content = content.substring(0, index) + css 
					+ content.substring(index, content.length());
		}else{
			content = "<head>" + css + "</head>" + content;
		}
		
		return content;
	}
	
	public void clean(){
		// This calls WebView's loadUrl directly, so the script runs in the page instead of going
		// through the fetching override.
		super.loadUrl("javascript:document.getElementsByTagName('body')[0].innerHTML='';");
	}
	
	@Override
	public void loadUrl(final String url) {
		// The page is fetched off the main thread, where network I/O is not allowed, and shown on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = WGet(url);
				
				if(!TextUtils.isEmpty(_css)){
					content = injectCss(content, _css);
				}
				final String page = content;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// The original URL is the base, so relative links in the fetched page
						// resolve against it.
						BlsWebView.super.loadDataWithBaseURL(url, page, null, mDefaultEncoding, null);
					}
				});
			}
		}).start();
	}
	
	public void loadDataURL(String data, String encoding){
		data = "<html><head>" + _css + "</head>" +
					 "<body>" + data + "</body></html>";
		
		// This calls WebView's version directly, so a null encoding is not replaced with the
		// default. The asset base lets relative references point into the app's assets.
		super.loadDataWithBaseURL("file:///android_asset/", 
				data, null, encoding, null);
	}
	
	@Override
	public void loadDataWithBaseURL(String baseUrl,
			String data, String mimeType, String encoding,
			String historyUrl) {
		
		encoding = encoding == null ? mDefaultEncoding : encoding;
		
		super.loadDataWithBaseURL(baseUrl, data, 
				mimeType, encoding, historyUrl);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isEnable){
			// Returns false so that a disabled view does not consume the event.
			return isEnable;
		}
		
		super.onTouchEvent(event);
		if(zoom_controll !=null){
			zoom_controll.setVisible(false);
		}
		// Always reports the event as handled, whatever WebView returned.
		return true; 
	}
	

	public void setDefaultEncoding(String encoding){
		mDefaultEncoding = encoding;
	}
	
	public void setTouchEnable(boolean enable){
		isEnable = enable;
	}
	
	public void setCssAssess(String cssAssess){
		if(!TextUtils.isEmpty(cssAssess)){
			_css = buildCss(cssAssess);
		}
	}
	
	public void setCssContent(String cssContent){
		// The text is stored as given and inserted raw, so the caller supplies any style tags.
		_css = cssContent;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
	}
}
