/*
 * Reads values from DOM elements by looking up the first descendant with a given tag name, and
 * parses a string into a Document. getBooleanValue and getIntValue build on getTextValue.
 */
package com.calnorix.templateproject.utils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtil
{
	public static
boolean getBooleanValue(Element element, String tag)
	{
		String textValue = getTextValue(element, tag);
		if (textValue == null)
		{
			return(false);
		}
		// Case and surrounding whitespace are ignored, so " TRUE " counts as true; a missing tag
		// gives false.
		return(textValue.toLowerCase().trim().equals("true"));
	}

	public static
String getElementAtributeValue(Element element, String tag, String attribute)
	{
		// getElementsByTagName searches all descendants in document order, so a nested match can
		// be the first one.
		NodeList nodes = element.getElementsByTagName(tag);
		if ((nodes != null) && (nodes.getLength() > 0)) {
			Node node = nodes.item(0);
			Element e = (Element) node;
			if (e != null)
			{
				// Under DOM rules an absent attribute yields "".
				return(e.getAttribute(attribute));
			}
		}
		return(null);
	}

	public static
int getIntValue(Element element, String tag)
	{
		// A missing tag passes null to parseInt, which throws NumberFormatException.
		return(Integer.parseInt(getTextValue(element, tag)));
	}

	public static
String getTextValue(Element element, String tag)
	{
		NodeList nodes = element.getElementsByTagName(tag);
		if ((nodes != null) && (nodes.getLength() > 0))
		{
			Node node = nodes.item(0);
			Element e = (Element) node;
			// Returns the node value of the element's first child, which is the text "5" for
			// <a>5</a>.
			return(e.getFirstChild().getNodeValue());
		}
		return(null);
	}

	/**
	 * Parses a UTF-8 XML string; returns null if it cannot be parsed.
	 */
	public static
Document parseXml(String inputText)
	{
		try
		{
			DocumentBuilderFactory fc = DocumentBuilderFactory.newInstance();
			// Entity references are kept as nodes instead of being replaced by their text.
			fc.setExpandEntityReferences(false);
			try
			{
				// keep external entities from being resolved where the parser supports it
				fc.setFeature("http://xml.org/sax/features/external-general-entities", false);
				fc.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (Exception ignored)
			{
			}
			DocumentBuilder db = fc.newDocumentBuilder();
			return(db.parse(new ByteArrayInputStream(inputText.getBytes("UTF-8"))));
		}
		catch (Exception e)
		{
			return(null);
		}
	}
}
