/*
 * Turns HTML fragments into display text by stripping formatting tags and outer paragraph markers,
 * turning breaks into newlines and wrapping URLs and phone numbers in anchor tags. formatString,
 * formatStringWithoutLink and removeHtmlTag share one pipeline of trimToEmpty, regex tag removal,
 * and then dropping a leading break, a leading <p> and a trailing </p>. They differ in which tags
 * they strip and in whether fixLinks runs at the end. It also picks the first sentence of a text
 * and switches a WebView to software rendering.
 */
package com.calnorix.templateproject.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil {
	static String LINK_REGEX = "((https?|ftp|file|http)://|www.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
	static final String REGULAR_EXPRESION = "<font(.+?)>|<pre(.+?)>|<span(.*?)>|</span>|</pre>|</font>";
	static final String REGULAR_EXPRESION_EX = "<i(.*?)>|</i>|<b(.*?)>|</b>|<font(.+?)>|<pre(.+?)>|<span(.*?)>|</span>|</pre>|</font>";
	static final String PHONE_EX = "[a-zA-Z]*?((([(]?(\\d{2,4})[)]?)|(\\d{2,4})|([+1-9]+\\d{1,2}))*?[-\\s]?(\\d{4,7})?[-\\s]?((\\d{5,6})|(\\d{3,4}[-\\s]\\d{3,4})))";

	public static final String convertBreak(String s)
	{
		// Null or blank input becomes "", so the later calls never see null.
		s = trimToEmpty(s).trim();
		
		if (s.startsWith("<br>") || s.startsWith("<br/>"))
			s = s.replaceFirst("<br/?>", "");
		
		if (s.startsWith("<p>"))
			s = s.replaceFirst("<p>", "");
		
		if (s.endsWith("</p>"))
			s = s.substring(0, s.length() - "</p>".length());
		
		// Each <br...> becomes one newline and each opening <p...> a blank line, closing </p> and
		// list tags vanish, and &nbsp; and &amp; become a space and '&'.
		s = s.replaceAll(BR_EXPRESSION, "\n")
	       .replaceAll(P_EXPRESSION, "\n\n")
	       .replaceAll(E_P_EXPRESSION, "")
	       .replaceAll(SPACE_EXPRESSION, " ").replaceAll(AND_EXPRESSION, "&")
	       .replaceAll(UL_EXPRESSION, "");
		
		return s.trim();
	}
	
	private static String fixLinks(String s) {
		// $0 is the whole match, used as both the href and the visible text.
		return s.replaceAll(LINK_REGEX, "<a href=\"$0\">$0</a>");
	}
	
	public static String formatPhone(String str) {
		Pattern p = Pattern.compile(PHONE_EX);
		Matcher m = p.matcher(str);
		ArrayList<String> list = new ArrayList<String>();
		HashSet<String> stringSet = new HashSet<String>();
		
		// The set keeps each distinct number once, so replace, which already covers every
		// occurrence, is not applied twice to the same text.
		while (m.find()){
			stringSet.add(m.group(1));
		}
		list.addAll(stringSet);
		for(int i=0; i<list.size(); i++){
			// matched numbers may contain "(", ")" or "+", so replace them literally
			str = str.replace(list.get(i), "<a href=\"tel:"+list.get(i)+"\">"+list.get(i)+"</a>");
		}
		
		return str;
	}
	
	public static String formatString(String s) {
		// Removes font, pre and span tags but keeps their content.
		s = trimToEmpty(s).replaceAll(REGULAR_EXPRESION, "").trim();
		
		if (s.startsWith("<br>") || s.startsWith("<br/>"))
			s = s.replaceFirst("<br/?>", "");
		
		if (s.startsWith("<p>"))
			s = s.replaceFirst("<p>", "");
		
		if (s.endsWith("</p>"))
			s = s.substring(0, s.length() - "</p>".length());
		
		return fixLinks(s.trim());
	}

	public static String formatStringWithoutLink(String s) {
		s = trimToEmpty(s).replaceAll(REGULAR_EXPRESION, "").trim();

		if (s.startsWith("<br>") || s.startsWith("<br/>")) {
			s = s.replaceFirst("<br/?>", "");
		}

		if (s.startsWith("<p>")) {
			s = s.replaceFirst("<p>", "");
		}

		if (s.endsWith("</p>")) {
			s = s.substring(0, s.length() - "</p>".length());
		}

		return s.trim();
	}

	public static String getFirstSentence(String text) {
	    // Sentence boundaries follow US English rules.
	    BreakIterator bi = BreakIterator.getSentenceInstance(Locale.US);
	    if (text != null && text.trim().length() > 0) {
	    	bi.setText(text);
		    int sentenceEnd;
		    // Only the first boundary pair is used; when the text has content, the loop returns on
		    // its first pass.
		    for (int sentenceStart = bi.first(); sentenceStart != BreakIterator.DONE; sentenceStart = sentenceEnd) {
			    sentenceEnd = bi.next();
			    if (sentenceEnd != BreakIterator.DONE) {
			    	String preString = text.substring(sentenceStart, sentenceEnd).trim();
			    	// A sentence of 50 chars or more is cut to 44 chars plus "...", so a 60-char
			    	// sentence comes back as 47 chars.
			    	if (preString.length()>=50){
			    		preString = preString.substring(0, 44) + "...";
			    	}
			    	return preString;
			    }    
		    }
		    return "";
	    }
	    return "";

	}

	static final String BR_EXPRESSION                        = "<br(.*?)>";
	static final String P_EXPRESSION                        = "<p(.*?)>";
	static final String E_P_EXPRESSION                        = "</p>";
	static final String SPACE_EXPRESSION                    = "&nbsp;";
	static final String AND_EXPRESSION                    = "&amp;";
    static final String UL_EXPRESSION                    = "<ul(.+?)>|</ul>|<li(.+?)>|</li>";
    private static final Pattern TAG_REGEX =
            Pattern.compile("<font(.+?)>|<pre(.+?)>|<span(.*?)>");

    /**
     * Collects the full text of each opening font, pre or span tag, in order of appearance.
     */
    private static List<String> getTagValues(String str) {
        final List<String> tagValues = new ArrayList<String>();
        final Matcher matcher = TAG_REGEX.matcher(str);
        while (matcher.find()) {
            tagValues.add(matcher.group(0));
        }

        return tagValues;
    }

	@SuppressLint("InlinedApi")
	public static void setLayerWeb(WebView web){
		// Software layer rendering is applied only from API 11, where setLayerType exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private static String trimToEmpty(String s){
		return(s != null && s.trim().length() > 0) ? s.trim() : "";
	}

	/**
	 * Like formatStringWithoutLink, but also strips </i>, </b> and every tag starting with <i or <b
	 * (such as <img> and <br>), so every <br> goes, not only a leading one.
	 */
	public static String removeHtmlTag(String s) {
		s = trimToEmpty(s).replaceAll(REGULAR_EXPRESION_EX, "").trim();

		if (s.startsWith("<br>") || s.startsWith("<br/>")) {
			s = s.replace("<br>", "").replace("<br/>", "");
		}

		if (s.startsWith("<p>")) {
			s = s.replaceFirst("<p>", "");
		}

		if (s.endsWith("</p>")) {
			s = s.substring(0, s.length() - "</p>".length());
		}

		return s.trim();
	}
}
