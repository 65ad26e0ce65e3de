/*
 * Checks that two slots set with the same int pair compare as equal, and that a different first
 * int makes them unequal.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueSlotTest {

    @Test
    public void slotsFilledWithAnIntPairCompareTheirInts() {
        ValueSlot slot = new ValueSlot();
        slot.setIntPair(1, 40);
        ValueSlot same = new ValueSlot();
        same.setIntPair(1, 40);
        ValueSlot other = new ValueSlot();
        other.setIntPair(2, 40);
        assertTrue(slot.valueEquals(same));
        assertFalse(slot.valueEquals(other));
    }
}
