/*
 * Fills the wireless link budget form and checks both its results and its validation. A 2.4 GHz,
 * one-kilometre link checks every output field. Empty fields, or a lone minus sign or point, must
 * be marked with the required error on each field concerned. The fill helper sets six of the
 * inputs and leaves distance empty, so each test chooses what is missing.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.click;
import static com.brarizo.cctvcalculator.Screens.error;
import static com.brarizo.cctvcalculator.Screens.open;
import static com.brarizo.cctvcalculator.Screens.select;
import static com.brarizo.cctvcalculator.Screens.text;
import static com.brarizo.cctvcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wireless link budget. */
@RunWith(RobolectricTestRunner.class)
public class SystemPerformanceTest {
    @Test
    public void linkBudgetOfAOneKilometre24GhzLink() {
        SystemPerformanceActivity screen = open(SystemPerformanceActivity.class);
        select(screen, R.id.static_spinner, "2.4 GHz");
        fill(screen);
        type(screen, R.id.txtDistance, "1");
        click(screen, R.id.btnCalculate);
        // The expected figures agree with 33 = 20 − 2 + 15 for the transmit side and 98 = 15 − 2 +
        // 85 for the receive side.
        assertEquals("33", text(screen, R.id.txtTotalTx));
        assertEquals("98", text(screen, R.id.txtTotalRx));
        assertEquals("100.026", text(screen, R.id.txtFSLoss));
        // 30.974 = 33 + 98 − 100.026, the two side totals less the free-space loss. The result is
        // parsed as a number, so formatting differences in the decimal places do not fail the
        // test.
        assertEquals(30.974, Double.parseDouble(text(screen, R.id.txtTheoretical)), 0.001);
        assertEquals(93.86, Double.parseDouble(text(screen, R.id.txtSADFactor)), 0.01);
        // −54.026 = 33 + 15 − 2 − 100.026: the transmit total plus the receive antenna, less the
        // receive cable and the free-space loss.
        assertEquals(-54.026, Double.parseDouble(text(screen, R.id.txtRxPower)), 0.001);
    }

    @Test
    public void emptyFieldsAreMarkedRequired() {
        SystemPerformanceActivity screen = open(SystemPerformanceActivity.class);
        fill(screen);
        click(screen, R.id.btnCalculate);
        String required = screen.getString(R.string.required);
        // fill leaves distance empty, so the first click must flag it.
        assertEquals(required, error(screen, R.id.txtDistance));

        type(screen, R.id.txtTxPower, "");
        type(screen, R.id.txtRxCable, "");
        click(screen, R.id.btnCalculate);
        assertEquals(required, error(screen, R.id.txtTxPower));
        // Transmit cable still holds 2, so only the cleared fields get an error.
        assertNull(error(screen, R.id.txtTxCable));
        assertEquals(required, error(screen, R.id.txtRxCable));
        // Total Tx is expected to stay at 0 after clicks made with inputs missing.
        assertEquals("0", text(screen, R.id.txtTotalTx));
    }

    @Test
    public void aLoneSignOrPointIsMarkedLikeAnEmptyField() {
        SystemPerformanceActivity screen = open(SystemPerformanceActivity.class);
        fill(screen);
        // ".", or "-" alone, is not a number, and each is expected to get the same required error
        // as an empty field; this covers both a distance field and signed fields.
        type(screen, R.id.txtDistance, ".");
        type(screen, R.id.txtTxCable, "-");
        type(screen, R.id.txtRxSensivity, "-");
        click(screen, R.id.btnCalculate);
        String required = screen.getString(R.string.required);
        assertEquals(required, error(screen, R.id.txtDistance));
        assertEquals(required, error(screen, R.id.txtTxCable));
        assertEquals(required, error(screen, R.id.txtRxSensivity));
    }

    /**
     * Receive sensitivity is negative, −85, and the other five values are positive; distance and
     * frequency are left to each test.
     */
    private static void fill(SystemPerformanceActivity screen) {
        type(screen, R.id.txtTxPower, "20");
        type(screen, R.id.txtTxCable, "2");
        type(screen, R.id.txtTxAntenna, "15");
        type(screen, R.id.txtRxSensivity, "-85");
        type(screen, R.id.txtRxCable, "2");
        type(screen, R.id.txtRxAntenna, "15");
    }
}
