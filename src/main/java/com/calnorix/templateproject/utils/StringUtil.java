/*
 * Static string helpers that filter, replace, join, split and pad text, test membership and IPv4
 * form, merge arrays through a set, parse dates and fetch a URL's body as text. The methods work
 * independently, except that joinStringArray and toStringArray default to SEPARATOR, split uses
 * matches to test each delimiter at each position, and merge turns its set back into an array with
 * toArray. No state is kept beyond the two constants.
 */
package com.calnorix.templateproject.utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class StringUtil
{
    /**
     * Shared zero-length array that toStringArray returns for null or empty text, so callers get
     * the same instance each time.
     */
    public static final String[] EMPTY_ARRAY = new String[0];
    public static final String   SEPARATOR = " ";
    
    /**
     * Returns true when some element equals string by equals; a null array gives false.
     */
    static
final boolean contans(String[] strings, String string)
    {
        if (strings != null)
        {
            for (String s : strings)
            {
                if (s.equals(string))
                {
                    return (true);
                }
            }
            return (false);
        }
        else
        {
            return (false);
        }
    }

    /**
     * Drops every occurrence of c and keeps the rest in order; null and "" come back unchanged.
     */
    public static
String eatCharacter(String s, char c)
    {
        if ((s == null) || (s.length() == 0))
        {
            return (s);
        }

        char[]        chars  = s.toCharArray();
        StringBuilder buffer = new StringBuilder();
        for (char ch : chars)
        {
            if (ch != c)
            {
                buffer.append(ch);
            }
        }

        return (buffer.toString());
    }

    public static
String eatString(String s, String target)
    {
        // target is a regular expression, so characters like '.' or '(' act as regex syntax, not
        // as literals.
        return s.replaceAll(target, "");
    }

    public static
String eatString(String s, String[] targets)
    {
        // Targets are removed one after another, so a later target sees text already stripped by
        // the earlier ones.
        for (String target : targets)
        {
            s = eatString(s, target);
        }
        return (s);
    }

    /**
     * Returns the index of the first element equal to key, or -1 when there is none or when list
     * is null.
     */
    public static final
int findIndexInList(List<String> list, String key)
    {
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).equals(key))
                {
                    return (i);
                }
            }
            return (-1);
        }
        else
        {
            return (-1);
        }
    }

    // string from url
    public static
String getStringFromUrl(String url)
    {
        HttpURLConnection huc=null;
        Reader is=null;
        try
        {
            // A non-HTTP URL fails this cast, and the catch turns that into a null result.
            huc=(HttpURLConnection) (new URL(url)).openConnection();
            huc.setDoInput(true);
            huc.setDoOutput(false);
            huc.connect();
            // Bytes are decoded as UTF-8 whatever charset the server declares.
            is=new InputStreamReader(huc.getInputStream(), "UTF-8");
            StringBuffer sb=new StringBuffer();
            while (true)
            {
                // Reads one decoded char at a time until -1 marks the end of the stream.
                int x= is.read();
                if (x==-1) break;
                sb.append((char)x);
            }
            is.close();
            huc.disconnect();
            return (sb.toString());
        }
        catch (Exception e)
        {
            // Any failure, from a malformed URL to a read error, prints the trace, releases what
            // was opened and yields null.
            e.printStackTrace();
            try
            {
                if (is!=null) is.close();
            }
            catch (Exception closeError)
            {
            }
            if (huc!=null) huc.disconnect();
            return(null);
        }
    }

    public static
boolean isEmpty(String s)
    {
    	// Strings of only whitespace count as empty.
    	return((s == null) || (s.trim().length() == 0));
    }

    public static
boolean isIpAddress(String s)
    {
    	if ((s == null) || (s.trim().length() == 0))
    	{
    		return(false);
    	}
    	
    	String[] parts = s.split("\\.");
    	if (parts.length == 4)
        {
    		for (String part : parts)
        	{
        		try
				{
        			int number = Integer.parseInt(part);
        			if ((number < 0) || (number > 255))
        			{
        				return(false);
        			}
				}
        		catch (Exception e)
				{
        			// A non-numeric part such as "a" or "" makes parseInt throw, which means the
        			// text is not an address.
        			return(false);
				}
        	}
        	return(true);
        }
        else
        {
        	return(false);
        }
    }
    
	public static final
String joinStringArray(String[] stringArray)
	{
		return(joinStringArray(stringArray, SEPARATOR));
	}

	public static final
String joinStringArray(String[] stringArray, String separator)
    {
        // null gives null and an empty array gives "", so callers can tell the two apart.
        if (stringArray == null)
        {
        	return (null);
        }
        if (stringArray.length == 0)
        {
        	return ("");
        }
        StringBuilder builder = new StringBuilder();
        for (int i=0; i < stringArray.length; i++)
        {
            builder.append(stringArray[i]);
            // The separator goes only between elements, so {"a","b","c"} with "," gives "a,b,c".
            if (i < stringArray.length-1)
            {
                builder.append(separator);
            }
        }
        return(builder.toString());
    }

	/**
	 * Tells whether pattern occurs in chars starting exactly at start; a pattern that would run
	 * past the end fails early, so split can probe near the end without an index error.
	 */
	static
final boolean matches(char[] chars, int start, char[] pattern)
    {
        if (start+pattern.length > chars.length)
        {
        	return (false);
        }
        for (int i=0; i < pattern.length; i++)
        {
            if (chars[start+i] != pattern[i])
            {
                return (false);
            }
        }
        return (true);
    }

	public static final
String[] merge(String[] stringArray1, String[] stringArray2)
	{
		// When either array is null, the other is returned as is, with its duplicates and order
		// kept; only when both are present is the result de-duplicated through a set, in HashSet
		// order.
		if ((stringArray1 == null) && (stringArray2 == null))
		{
			return (null);
		}
		else if (stringArray1 == null)
		{
			return (stringArray2);
		}
		
		if (stringArray2 == null)
		{
			return (stringArray1);
		}
		
		HashSet<String> stringSet = new HashSet<String>();
		for (String string : stringArray1)
		{
			stringSet.add(string);
		}
		for (String string : stringArray2)
		{
			stringSet.add(string);
		}
		
		return(toArray(stringSet));
	}

	public static Date parseToDate(String dateStr, String format){
		// Falls back to month/day/year when format is null, and the parsed millis are wrapped in a
		// java.sql.Date.
		String formatStr  = "MM/dd/yyyy";
		if (format != null) {
			formatStr = format;
		}
		SimpleDateFormat formater = new SimpleDateFormat(formatStr);
		Date output = null;
		try {
			// Unparseable text leaves output null.
			output = new Date(formater.parse(dateStr).getTime());
		} catch (ParseException e) {
			// unparseable input yields null
		}
		return output;
	}

	public static
String removeEndOfLine(String s)
	{
		if ((s == null) || (s.length() == 0))
        {
			return(s);
        }

        char[]        chars  = s.toCharArray();
        StringBuilder buffer = new StringBuilder();
        for (char ch : chars)
        {
            // Line feed, carriage return and form feed are dropped with no space put in their
            // place, so "a\r\nb" becomes "ab".
            if ((ch == '\n') || (ch == '\r') || (ch == '\f'))
            {
            }
            else
            {
                buffer.append(ch);
            }
        }
        
        return (buffer.toString());
	}

	/**
	 * Repeatedly cuts from the first start marker through the next end marker after it, markers
	 * included, until one of them is missing; for example, "a[x]b[y]c" with "[" and "]" gives
	 * "abc".
	 */
	public static
String removeString(String s, String start, String end)
	{
        while (true)
        {
			int startIndex = s.indexOf(start);
			if (startIndex < 0)
			{
				return(s);
			}
			// The search for end begins at startIndex, so end must follow start.
			int endIndex = s.indexOf(end, startIndex);
			if (endIndex < 0)
			{
				return(s);
			}

			String left  = s.substring(0, startIndex);
			String right = s.substring(endIndex+end.length());
			s = left + right;
        }
	}

    public static
String replaceCharacter(String s, char c1, char c2)
    {
        if ((s == null) || (s.length() == 0))
        {
            return (s);
        }

        char[]        chars  = s.toCharArray();
        StringBuilder buffer = new StringBuilder();
        for (char ch : chars)
        {
            if (ch == c1)
            {
                buffer.append(c2);
            }
            else
            {
                buffer.append(ch);
            }
        }

        return (buffer.toString());
    }

    /**
     * Splits on any of several delimiters and keeps empty pieces: "a,b;;c" with {",",";"} gives
     * "a", "b", "", "c". At each position the delimiters are tried in array order, and the first
     * match wins.
     */
    public static final
List<String> split(String input, String[] delimiters)
    {
        ArrayList<String> output 	= new ArrayList<String>();
        char[][]          charSets 	= new char[delimiters.length][];
        for (int i=0; i < delimiters.length; i++)
        {
            charSets[i] = delimiters[i].toCharArray();
        }
        char[] chars = input.toCharArray();
        int start = 0;
        for (int i=0; i < chars.length; i++)
        {
            for (int ii=0; ii < charSets.length; ii++)
            {
                if (matches(chars, i, charSets[ii]))
                {
                	output.add(input.substring(start, i));
                	// Jumps past the matched delimiter; setting i to start - 1 lets the loop's i++
                	// resume scanning exactly at start.
                	start = i + charSets[ii].length;
                	i = start - 1;
                	break;
                }
            }
        }
        // Text after the last delimiter, possibly "", is always added, so n delimiter hits give
        // n+1 pieces.
        output.add(input.substring(start));
        
        return(output);
    }

	/**
	 * Copies the values in the collection's iteration order.
	 */
	public static
String[] toArray(Collection<String> stringSet)
	{
		String[] output = new String[stringSet.size()];
		int index = 0;
		for (String value : stringSet)
		{
			output[index] = value;
			index++;
		}
		return(output);
	}

	public static
List<String> toList(String[] values)
	{
		ArrayList<String> stringList = new ArrayList<String>();
		for (String value : values)
		{
			stringList.add(value);
		}
		return(stringList);
	}

	/**
	 * Fits the text to exactly characters width: "abcdefgh" at 6 gives "abc...", and "ab" at 4
	 * gives "ab" plus two spaces; null becomes "NULL" and is not padded.
	 */
	public static
String toString(Object object, int characters)
	{
		if (object == null)
		{
			return("NULL");
		}

		String output = object.toString();
		if (output.length() > characters)
		{
			output = output.substring(0, characters-3) + "...";
		}
		else
		{
			while (output.length() < characters)
			{
				output = output + " ";
			}
		}
		
		return(output);
	}

	public static final
String[] toStringArray(String text)
    {
		return(toStringArray(text, SEPARATOR));
    }

	public static final
String[] toStringArray(String text, String separator)
    {
        if ((text == null) || (text.length() == 0))
        {
            return (EMPTY_ARRAY);
        }
        // separator is a regex; with a single space, "a  b" gives "a", "", "b", and each piece is
        // then trimmed.
        String[] array = text.split(separator);
        for (int i=0; i < array.length; i++)
        {
            array[i] = array[i].trim();
        }
        return(array);
    }

	/**
	 * Splits on a single space as toStringArray does, but duplicates collapse and order is lost;
	 * "" can be an element when spaces repeat.
	 */
	public static 
HashSet<String> toStringHashSet(String text)
    {
		HashSet<String> stringHashSet = new HashSet<String>();
		if ((text == null) || (text.length() == 0))
        {
            return (stringHashSet);
        }

		String[] array = text.split(SEPARATOR);
        for (int i=0; i < array.length; i++)
        {
        	stringHashSet.add(array[i].trim());
        }

        return(stringHashSet);
    }
}
