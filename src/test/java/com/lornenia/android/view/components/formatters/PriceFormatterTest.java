/*
 * Checks price formatting to a given number of decimals, where the expedia provider keeps the
 * decimals of its input.
 */
package com.lornenia.android.view.components.formatters;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PriceFormatterTest {

    @Test
    public void pricesGetTheGivenDecimalsExceptExpediaWhichKeepsItsOwn() {
        // A comma-decimal input, 1.234,5, is read as 1234.5 and printed with two decimals.
        assertEquals("1,234.50 EUR", PriceFormatter.formatPrice("1.234,5", 2, "EUR", "own"));
        assertEquals("10,000 NGN", PriceFormatter.formatPrice("10,000.00", 0, "NGN", "own"));
        assertEquals("99.125 USD", PriceFormatter.formatPrice("99.125", 0, "USD", "expedia"));
        assertEquals("0.00 EUR", PriceFormatter.formatPrice("", 2, "EUR", null));
    }
}
