/*
 * Plain JUnit tests of the text helpers: date comparison and conversion, splitting on several
 * delimiters, HTML to text, XML reading, currency formatting, object encryption, and parsing
 * key=value strings into object fields. Each test feeds small literal inputs and checks exact
 * outputs, including the null or exception each helper gives for bad input.
 */
package com.calnorix.templateproject.utils;

import org.junit.Test;
import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;

public class TextUtilTest {

	private static Date at(String text) throws Exception {
		// Builds a Date from minute-precision text in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
	}

	@Test
	public void dateTimeUtilComparesCalendarDaysAndConvertsText() throws Exception {
		// The same calendar day at 23:59 and at 00:01 compares equal, so compare ignores the time
		// of day.
		assertEquals(0, DateTimeUtil.compare(at("2024-05-10 23:59"), at("2024-05-10 00:01")));
		assertTrue(DateTimeUtil.compare(at("2024-05-09 23:59"), at("2024-05-10 00:01")) < 0);
		// Across a year boundary the earlier day still compares lower: 31 Dec 2024 comes before 1
		// Jan 2025.
		assertTrue(DateTimeUtil.compare(at("2024-12-31 12:00"), at("2025-01-01 08:00")) < 0);
		assertTrue(DateTimeUtil.compare(at("2025-01-01 00:00"), at("2024-12-31 23:00")) > 0);

		Date start = DateTimeUtil.stringToDate("2024-05-10 14:30:00", "yyyy-MM-dd HH:mm:ss");
		assertEquals("10/05/2024", DateTimeUtil.dateToString(start, "dd/MM/yyyy"));
		assertEquals("14:30", DateTimeUtil.convertFormat("2024-05-10 14:30:00", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		// Unparseable text gives null rather than an exception, and convertFormat passes that null
		// through.
		assertNull(DateTimeUtil.stringToDate("tomorrow", "yyyy-MM-dd"));
		assertNull(DateTimeUtil.convertFormat("tomorrow", "yyyy-MM-dd", "HH:mm"));
	}

	@Test
	public void stringUtilSplitsOnEveryDelimiter() {
		// Each delimiter splits, and two adjacent ones leave an empty string: "a,b;;c" gives a, b,
		// "" and c.
		assertEquals(Arrays.asList("a", "b", "", "c"), StringUtil.split("a,b;;c", new String[]{",", ";"}));
		// Multi-character delimiters are matched whole.
		assertEquals(Arrays.asList("one", "two"), StringUtil.split("one--two", new String[]{"--"}));
		assertEquals(Arrays.asList("plain"), StringUtil.split("plain", new String[]{","}));
	}

	@Test
	public void webUtilTurnsTagsIntoTextWithoutLosingWords() {
		assertEquals("a\nb\nc", WebUtil.convertBreak("a<br>b<br>c"));
		assertEquals("a\nb", WebUtil.convertBreak("a<br />b"));
		// Each paragraph break becomes a blank line, entities are decoded, and &nbsp; becomes a
		// plain space.
		assertEquals("one\n\ntwo & three", WebUtil.convertBreak("<p>one</p><p>two&nbsp;&amp;&nbsp;three</p>"));
		assertEquals("bold and italic text", WebUtil.removeHtmlTag("<b>bold</b> and <i>italic</i> <span class=\"x\">text</span>"));
		// A bare www address is wrapped in an anchor, and the span tags are stripped.
		assertEquals("see <a href=\"www.example.com\">www.example.com</a>", WebUtil.formatString("<span>see www.example.com</span>"));
	}

	@Test
	public void webUtilDropsOnlyTheLeadingBreak() {
		// Only the break at the start is dropped; each method turns the later ones into newlines
		// or keeps them as tags.
		assertEquals("a\nb", WebUtil.convertBreak("<br>a<br>b"));
		assertEquals("a<br/>b", WebUtil.formatString("<br/>a<br/>b"));
		assertEquals("a<br>b", WebUtil.formatStringWithoutLink("<br>a<br>b"));
	}

	@Test
	public void xmlUtilReadsTextNumbersFlagsAndAttributes() {
		Element root = XMLUtil.parseXml("<r><name>Go</name><n>5</n><on> TRUE </on><img src=\"a.png\"/></r>").getDocumentElement();
		assertEquals("Go", XMLUtil.getTextValue(root, "name"));
		assertEquals(5, XMLUtil.getIntValue(root, "n"));
		// Whitespace around TRUE is allowed, and the upper case still reads as true.
		assertTrue(XMLUtil.getBooleanValue(root, "on"));
		// A missing element reads as false, and a missing element asked for an attribute reads as
		// null.
		assertFalse(XMLUtil.getBooleanValue(root, "missing"));
		assertEquals("a.png", XMLUtil.getElementAtributeValue(root, "img", "src"));
		assertNull(XMLUtil.getElementAtributeValue(root, "video", "src"));
		// Malformed XML gives null.
		assertNull(XMLUtil.parseXml("<r><unclosed></r>"));
	}

	@Test
	public void numberUtilsFormatsCurrencyOfTheLocale() {
		// Formatting follows the given locale: US dollars with comma grouping and two decimals.
		assertEquals("$1,234.50", NumberUtils.getCurrency(1234.5, Locale.US));
		try {
			// A String is not a number, so formatting throws IllegalArgumentException.
			NumberUtils.getCurrency("1234", Locale.US);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void objectCrypterRoundTripNeedsTheSamePassword() throws Exception {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("12 Sample Street", "Hà Nội"));
		byte[] sealed = ObjectCrypter.encode(list, "secret");
		// Read as ISO-8859-1, every byte maps to one character, so the plain text must not show up
		// in the sealed bytes.
		assertFalse(new String(sealed, "ISO-8859-1").contains("Sample"));
		// encode with a password and decrypt on an instance built with the same password give back
		// an equal list.
		assertEquals(list, new ObjectCrypter("secret").decrypt(sealed));
		try {
			// A different password must end in an exception rather than wrong data.
			ObjectCrypter.decode(sealed, "other");
			fail();
		} catch (Exception expected) {
		}
	}

	static class Business {
		String name = "none";
		int age;
		float rate;
		long ignored;
	}

	static class Boxed {
		Integer age;
		Float rate;
	}

	@Test
	public void k2SoapUtilsFillsStringNumberAndWrapperFields() throws Exception {
		Business bo = new Business();
		// Pairs are name=value and end in semicolons, in any order; values fill String, int and
		// float fields by name.
		K2SoapUtils.parseBusinessObject("rate=1.5;age=30;name=Lan;ignored=9;", bo);
		assertEquals("Lan", bo.name);
		assertEquals(30, bo.age);
		assertEquals(1.5f, bo.rate, 0f);
		// ignored is a long and stays 0, so long fields are not filled.
		assertEquals(0L, bo.ignored);

		Business empty = new Business();
		K2SoapUtils.parseBusinessObject("name=;age=3;", empty);
		// An empty value leaves the field at its default.
		assertEquals("none", empty.name);
		assertEquals(3, empty.age);

		Boxed boxed = new Boxed();
		K2SoapUtils.parseBusinessObject("age=30;rate=1.5;", boxed);
		// Integer and Float wrapper fields are filled too.
		assertEquals(Integer.valueOf(30), boxed.age);
		assertEquals(Float.valueOf(1.5f), boxed.rate);
	}
}
