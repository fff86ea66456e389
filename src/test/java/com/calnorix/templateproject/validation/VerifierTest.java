/*
 * Robolectric tests of the field verifiers, each of which reads one TextView's text. check sets
 * the text, runs verify and compares both the outcome and getErrorCode, using the text as the
 * failure message. A passing check expects code -1. Each failure kind has its own code: 0 for
 * empty, 4 for not a number, 5 for not in the future, and 6 and 7 for before and after a range.
 */
package com.calnorix.templateproject.validation;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifierTest {
	private final TextView field = new TextView(RuntimeEnvironment.getApplication());

	private void check(IVerifier verifier, String text, boolean passes, int code) {
		field.setText(text);
		assertEquals(text, passes, verifier.verify());
		assertEquals(text, code, verifier.getErrorCode());
	}

	@Test
	public void requiredAndNumberVerifiersGiveTheirCodesAndMessages() {
		IVerifier required = new RequiredVerifier(field, "Name");
		// Whitespace alone counts as empty.
		check(required, "   ", false, 0);
		assertEquals("Name is required", required.getErrorMessage());
		check(required, "Lan", true, -1);

		IVerifier number = new NumberVerifier(field, "Age");
		check(number, "", false, 0);
		check(number, "abc", false, 4);
		// The pattern allows one or more spaces between the name and the message.
		assertTrue(number.getErrorMessage().matches("Age +must be number"));
		check(number, "42", true, -1);
	}

	@Test
	public void numberVerifierRejectsDigitsFollowedByLetters() {
		// Digits followed by letters are rejected as a whole.
		check(new NumberVerifier(field, "Age"), "12abc", false, 4);
	}

	@Test
	public void dateVerifiersCheckTheRangeAndTheFuture() {
		IVerifier range = new DateRangeVerifier(field, "Day", "dd/MM/yyyy", "01/01/2020", "31/12/2020");
		check(range, "31/12/2019", false, 6);
		assertTrue(range.getErrorMessage().endsWith("must be from 01/01/2020 to 31/12/2020"));
		check(range, "01/01/2021", false, 7);
		check(range, "15/06/2020", true, -1);

		IVerifier future = new FutureDateVerifier(field, "Day", "dd/MM/yyyy");
		check(future, "01/01/2000", false, 5);
		assertTrue(future.getErrorMessage().endsWith("must be in future"));
		check(future, "01/01/2999", true, -1);
	}

	@Test(expected = IllegalArgumentException.class)
	public void dateRangeRejectsAStartAfterItsEnd() {
		// A start later than the end, given in milliseconds, is rejected at construction.
		new DateRangeVerifier(field, "Day", "dd/MM/yyyy", 2000L, 1000L);
	}
}
