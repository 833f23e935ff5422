/*
 * Drives the bandwidth, storage, lens and viewing angle screens under Robolectric through the
 * Screens helpers: choose spinner entries, type fields, press Calculate, then read result texts or
 * field errors. The validation tests check that the first empty field gets the required message
 * and that results stay blank.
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

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bandwidth, storage, lens and viewing angle. */
@RunWith(RobolectricTestRunner.class)
public class CameraCalculatorsTest {
    @Test
    public void bandwidthOfFourUncompressedFullHdCamerasAt25Fps() {
        assertEquals("4.63", bandwidthOfFourUncompressedFullHdCameras(
                open(BandwidthCalculatorActivity.class)));
    }

    /** Fills in four 1920x1080 cameras at 25 fps with no compression and calculates. */
    static String bandwidthOfFourUncompressedFullHdCameras(BandwidthCalculatorActivity screen) {
        select(screen, R.id.spnResolution, "(1920x1080)");
        type(screen, R.id.txtCameraPcs, "4");
        type(screen, R.id.txtFrameRate, "25");
        click(screen, R.id.btnCalculate);
        return text(screen, R.id.txtBandwidth);
    }

    @Test
    public void bandwidthMarksAnEmptyCameraCountThenAnEmptyFrameRate() {
        // Only the frame rate is filled, so the camera count is the field marked.
        BandwidthCalculatorActivity screen = open(BandwidthCalculatorActivity.class);
        type(screen, R.id.txtFrameRate, "25");
        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtCameraPcs));
        type(screen, R.id.txtCameraPcs, "4");
        // Clearing the frame rate after filling the count moves the mark to it, and no bandwidth
        // is shown.
        type(screen, R.id.txtFrameRate, "");
        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtFrameRate));
        assertEquals("", text(screen, R.id.txtBandwidth));
    }

    @Test
    public void storageOfOneCompressedFullHdCameraForADay() {
        StorageCalculatorActivity screen = open(StorageCalculatorActivity.class);
        // Positions 0, 0 and 3 pick the compression, complexity and activity entries by index, not
        // by label.
        oneFullHdCameraAt25Fps(screen, 0, 0, 3);
        type(screen, R.id.txtDays, "1");
        click(screen, R.id.btnCalculate);
        assertEquals("107.56", text(screen, R.id.txtDataStorage));
    }

    @Test
    public void compressionEightAtTheThirdComplexityLevelDividesByItsOwnDivisor() {
        BandwidthCalculatorActivity bandwidth = open(BandwidthCalculatorActivity.class);
        StorageCalculatorActivity storage = open(StorageCalculatorActivity.class);
        // Both screens get the same inputs, so their results can be set side by side for
        // compression position 8 at complexity position 2.
        oneFullHdCameraAt25Fps(bandwidth, 8, 2, 0);
        oneFullHdCameraAt25Fps(storage, 8, 2, 0);
        type(storage, R.id.txtDays, "1");
        click(bandwidth, R.id.btnCalculate);
        click(storage, R.id.btnCalculate);
        assertEquals("6.32", text(bandwidth, R.id.txtBandwidth));
        assertEquals("69.87", text(storage, R.id.txtDataStorage));
    }

    /** Picks 1920x1080, the compression, complexity and activity positions, one camera, 25 fps. */
    private static void oneFullHdCameraAt25Fps(Activity screen, int compression, int complexity,
            int activity) {
        select(screen, R.id.spnResolution, "(1920x1080)");
        select(screen, R.id.spnCompression, compression);
        select(screen, R.id.spnComplexity, complexity);
        select(screen, R.id.spnActivity, activity);
        type(screen, R.id.txtCameraPcs, "1");
        type(screen, R.id.txtFrameRate, "25");
    }

    @Test
    public void storageMarksOnlyTheFirstEmptyField() {
        StorageCalculatorActivity screen = open(StorageCalculatorActivity.class);
        type(screen, R.id.txtCameraPcs, "1");
        click(screen, R.id.btnCalculate);
        // Frame rate and days are both empty, yet only the frame rate, the earlier field, carries
        // the mark.
        assertEquals(required(screen), error(screen, R.id.txtFrameRate));
        assertNull(error(screen, R.id.txtDays));
        type(screen, R.id.txtFrameRate, "25");
        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtDays));
    }

    @Test
    public void lensFocalLengthFromDistanceAndSceneWidth() {
        LensCalculatorActivity screen = open(LensCalculatorActivity.class);
        // The sensor entry is chosen by a piece of its label.
        select(screen, R.id.spnSensorSize, "3.58 x");
        type(screen, R.id.txtSceneDistance, "10");
        type(screen, R.id.txtSceneWidth, "5");
        click(screen, R.id.btnCalculate);
        // 7.16 equals 3.58 × 10 ÷ 5, sensor width times distance over scene width.
        assertEquals("7.16", text(screen, R.id.txtFocalLens));
    }

    @Test
    public void lensKeepsTheSceneAtFourByThreeAndMarksEmptyFields() {
        LensCalculatorActivity screen = open(LensCalculatorActivity.class);
        type(screen, R.id.txtSceneWidth, "8");
        // Width and height keep a 4:3 ratio both ways: 8 × 3 ÷ 4 = 6, and 3 × 4 ÷ 3 = 4.
        assertEquals("6.00", text(screen, R.id.txtSceneHeight));
        type(screen, R.id.txtSceneHeight, "3");
        assertEquals("4.00", text(screen, R.id.txtSceneWidth));

        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtSceneDistance));
        assertEquals("", text(screen, R.id.txtFocalLens));
    }

    @Test
    public void lensSkipsALonePointWhileTypingAndMarksItOnCalculate() {
        LensCalculatorActivity screen = open(LensCalculatorActivity.class);
        type(screen, R.id.txtSceneWidth, ".");
        // A lone point is not a number, so the height is left untouched while typing.
        assertEquals("", text(screen, R.id.txtSceneHeight));
        type(screen, R.id.txtSceneHeight, ".");
        type(screen, R.id.txtSceneDistance, "10");
        click(screen, R.id.btnCalculate);
        // With both scene fields holding a point, the height is the field that gets the mark.
        assertEquals(required(screen), error(screen, R.id.txtSceneHeight));
        assertEquals("", text(screen, R.id.txtFocalLens));
        type(screen, R.id.txtSceneWidth, "8");
        assertEquals("6.00", text(screen, R.id.txtSceneHeight));
    }

    @Test
    public void viewingAnglesOfAFourMillimetreLensOnA48By36Sensor() {
        ViewingAngleActivity screen = open(ViewingAngleActivity.class);
        select(screen, R.id.spnSensorSize, "4.8 x 3.6 mm");
        type(screen, R.id.txtFocalLens, "4");
        click(screen, R.id.btnCalculate);
        // Each angle is 2·atan(side ÷ (2 × focal)): 2·atan(4.8 ÷ 8) = 61.93°, 2·atan(3.6 ÷ 8) =
        // 48.46°, and the 6.0 mm diagonal of 4.8 by 3.6 gives 2·atan(6 ÷ 8) = 73.74°.
        assertEquals("61.93", text(screen, R.id.txtHorizontal));
        assertEquals("48.46", text(screen, R.id.txtVertical));
        assertEquals("73.74", text(screen, R.id.txtDiagonal));

        type(screen, R.id.txtFocalLens, "");
        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtFocalLens));
        // A lone point is marked the same way as an empty field.
        type(screen, R.id.txtFocalLens, ".");
        click(screen, R.id.btnCalculate);
        assertEquals(required(screen), error(screen, R.id.txtFocalLens));
    }

    @Test
    public void diagonalAngleOfThe358By2688SensorUsesItsOwnDiagonal() {
        ViewingAngleActivity screen = open(ViewingAngleActivity.class);
        select(screen, R.id.spnSensorSize, "3.58 x");
        type(screen, R.id.txtFocalLens, "4");
        click(screen, R.id.btnCalculate);
        // 58.50 is 2·atan(4.48 ÷ 8), which matches a 4.48 mm diagonal for this sensor.
        assertEquals("58.50", text(screen, R.id.txtDiagonal));
    }

    /**
     * Reads the required message from the screen's resources, so the check follows the active
     * locale.
     */
    private static String required(Activity screen) {
        return screen.getString(R.string.required);
    }
}
