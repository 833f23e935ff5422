/*
 * Drives the RAID screen under Robolectric: picks a RAID type, steps the disk-count picker through
 * its buttons, types a disk size and reads the total, array and parity texts, each shown as two
 * figures.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.click;
import static com.brarizo.cctvcalculator.Screens.error;
import static com.brarizo.cctvcalculator.Screens.open;
import static com.brarizo.cctvcalculator.Screens.select;
import static com.brarizo.cctvcalculator.Screens.text;
import static com.brarizo.cctvcalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import controls.NumberPicker;

@RunWith(RobolectricTestRunner.class)
public class RaidCalculatorTest {
    /**
     * Child indexes inside NumberPicker: 0 is the minus button and 2 the plus button, with the
     * value text at 1.
     */
    private static final int DOWN = 0;
    private static final int UP = 2;

    @Test
    public void raid5OfFourDisksAndRaid2OfThree() {
        RaidCalculatorActivity screen = open(RaidCalculatorActivity.class);
        select(screen, R.id.raid_spinner, "RAID 5");
        // RAID 5 starts at three disks, so one step up gives four.
        step(screen, UP);
        type(screen, R.id.txtDiskSize, "1000");
        click(screen, R.id.btnCalculate);
        // The second figure is 931 per 1000 GB disk, so four disks give 3724; RAID 5 spends one
        // disk on parity, leaving 3000 / 2793.
        assertEquals("4000.0GB / 3724.0GB", text(screen, R.id.txtTotalDiskSize));
        assertEquals("3000.0GB / 2793.0GB", text(screen, R.id.txtArraySize));
        assertEquals("1000.0GB / 931.0GB", text(screen, R.id.txtParitySize));

        // RAID 2 starts at three disks like RAID 5 and keeps one disk of parity.
        select(screen, R.id.raid_spinner, "RAID 2");
        // The count of four is not kept across the type change.
        click(screen, R.id.btnCalculate);
        assertEquals("3000.0GB / 2793.0GB", text(screen, R.id.txtTotalDiskSize));
        assertEquals("2000.0GB / 1862.0GB", text(screen, R.id.txtArraySize));
    }

    @Test
    public void eachTypeSetsTheDiskCountItsStepAndItsBounds() {
        RaidCalculatorActivity screen = open(RaidCalculatorActivity.class);
        NumberPicker count = screen.findViewById(R.id.txtDiskCount);
        select(screen, R.id.raid_spinner, "RAID 5");
        // A step down from RAID 5's three is refused, so three is its least count.
        step(screen, DOWN);
        assertEquals(3, count.getValue());

        // JBOD starts at a single disk, which steps up past RAID 5's 3.
        select(screen, R.id.raid_spinner, "JBOD");
        step(screen, UP);
        step(screen, UP);
        assertEquals(3, count.getValue());
        type(screen, R.id.txtDiskSize, "500");
        click(screen, R.id.btnCalculate);
        // JBOD keeps no parity: three 500 GB disks give 1500 as both total and array, and 3 ×
        // 465.5 = 1396.5.
        assertEquals("1500.0GB / 1396.5GB", text(screen, R.id.txtTotalDiskSize));
        assertEquals("1500.0GB / 1396.5GB", text(screen, R.id.txtArraySize));

        select(screen, R.id.raid_spinner, "RAID 1");
        step(screen, UP);
        assertEquals(2, count.getValue());

        select(screen, R.id.raid_spinner, "RAID 1+0");
        step(screen, UP);
        // One step up reads 6 and two steps down read 4, which the type's start, step and minimum
        // must together produce.
        assertEquals(6, count.getValue());
        step(screen, DOWN);
        step(screen, DOWN);
        assertEquals(4, count.getValue());

        select(screen, R.id.raid_spinner, "SHR");
        for (int i = 0; i < 12; i++) {
            step(screen, UP);
        }
        // Twelve presses up leave SHR at 12.
        assertEquals(12, count.getValue());
    }

    @Test
    public void anEmptyOrUnreadableDiskSizeIsMarked() {
        RaidCalculatorActivity screen = open(RaidCalculatorActivity.class);
        click(screen, R.id.btnCalculate);
        // An empty size is marked with disksizeerror and no total is shown; a lone point gets the
        // same mark.
        assertEquals(screen.getString(R.string.disksizeerror), error(screen, R.id.txtDiskSize));
        assertEquals("", text(screen, R.id.txtTotalDiskSize));
        type(screen, R.id.txtDiskSize, ".");
        click(screen, R.id.btnCalculate);
        assertEquals(screen.getString(R.string.disksizeerror), error(screen, R.id.txtDiskSize));
    }

    /** Clicks the picker's down or up button. */
    private static void step(RaidCalculatorActivity screen, int button) {
        ((NumberPicker) screen.findViewById(R.id.txtDiskCount)).getChildAt(button).performClick();
    }
}
