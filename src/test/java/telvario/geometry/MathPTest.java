/*
 * Pins down MathP's tolerant comparisons, its rounding and which argument min and max return on a
 * tie.
 */
package telvario.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *  MathP compares on a grid of 0.0001.
 */
public class MathPTest {
	@Test
	public void comparesOnThePrecisionGrid(){
		// 1.00001 and 1.00002 both lie nearest the grid value 1.0000.
		assertTrue(MathP.equals(1.00001, 1.00002));
		// Close values on both sides of a grid midpoint differ.
		assertFalse(MathP.equals(1.00004, 1.00006));
		assertEquals(0, MathP.compare(1.00001, 1.0));
		assertEquals(-1, MathP.compare(1.0, 1.001));
		assertEquals(1, MathP.compare(2.0, 1.0));
		// 1.0 and 1.00002 are equal on the grid, so less fails and lessEqual holds with the
		// arguments in either order.
		assertFalse(MathP.less(1.0, 1.00002));
		assertTrue(MathP.lessEqual(1.00002, 1.0));
		assertTrue(MathP.greater(1.0002, 1.0));
		assertTrue(MathP.greaterEqual(1.00001, 1.0));
		// 0.00026 rounds up to the nearer grid value 0.0003.
		assertEquals(0.0003, MathP.round(0.00026), 1e-12);
	}

	@Test
	public void minAndMaxPickTheirArgumentOnATie(){
		// On a tie, min returns its first argument and max its second.
		assertEquals(1.00001, MathP.min(1.00001, 1.0), 0);
		assertEquals(1.0, MathP.max(1.00001, 1.0), 0);
		assertEquals(1.0, MathP.min(2.0, 1.0), 0);
		assertEquals(2.0, MathP.max(2.0, 1.0), 0);
	}
}
