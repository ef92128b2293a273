/*
 * Checks Point's tolerant compare and equals against the exact compareEx, the tie rules of first,
 * second and isLeftupper, distance and rounding. It also checks PointArrayList: its cursor
 * iteration, tolerant lookup, radius test and sorted copy.
 */
package telvario.geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 *  Points, their orders, and point lists.
 */
public class PointTest {
	@Test
	public void comparesTolerantlyAndExactly(){
		Point p = new Point(1, 2);
		Point q = new Point(1.00001, 2);
		// The gap of 0.00001 lies below the grid, so compare and equals see one point, while
		// compareEx sees the gap and orders p first.
		assertEquals(0, Point.compare(p, q));
		assertTrue(p.equals(q));
		assertEquals(-1, Point.compareEx(p, q));
		assertEquals(-1, Point.compare(p, new Point(1, 3)));
		// compare orders by x first, so (2,0) comes after (1,5) even though its y is smaller.
		assertEquals(1, Point.compare(new Point(2, 0), new Point(1, 5)));
		assertTrue(p.lessEqual(q));
		assertFalse(new Point(2, 0).lessEqual(p));

		// On a tie first gives the first argument and second the second one.
		assertSame(p, Point.first(p, q));
		assertSame(q, Point.second(p, q));
		Point r = new Point(0, 9);
		// r has the smaller x, so first returns r and second returns p, whatever their y values.
		assertSame(r, Point.first(p, r));
		assertSame(p, Point.second(p, r));

		// An x tie favours the larger y.
		assertTrue(new Point(0, 5).isLeftupper(new Point(0, 3)));
		assertFalse(new Point(0, 3).isLeftupper(new Point(0, 5)));
		// A smaller x wins over any y.
		assertTrue(new Point(0, 0).isLeftupper(new Point(1, 9)));

		Point[] arr = {new Point(1, 2), new Point(1, 1), new Point(0, 5)};
		// PointComparatorEx orders by x and then by y; a Point prints as "x/y".
		Arrays.sort(arr, new PointComparatorEx());
		assertEquals("0.0/5.0 1.0/1.0 1.0/2.0", arr[0]+" "+arr[1]+" "+arr[2]);
	}

	@Test
	public void distanceAndRounding(){
		assertEquals(5.0, Point.distance(new Point(0, 0), new Point(3, 4)), 1e-12);
		assertEquals(5.0, new Point(3, 4).distance(new Point(0, 0)), 1e-12);
		// round snaps each coordinate to the grid: 0.00026 becomes 0.0003 and 1.00004 becomes 1.0.
		Point p = new Point(0.00026, 1.00004);
		p.round();
		assertEquals(0.0003, p.getX(), 1e-12);
		assertEquals(1.0, p.getY(), 1e-12);
	}

	@Test
	public void pointListIteratesAndLooksUp(){
		PointArrayList list = new PointArrayList();
		assertFalse(list.contains(new Point(0, 0)));
		assertTrue(list.isRadiusFree(new Point(0, 0), 1));
		list.add(new Point(3, 4));
		list.add(new Point(1, 1));
		list.add(new Point(2, 2));

		// getNext starts the cursor on first use.
		assertEquals(3.0, list.getNext().getX(), 0);
		// The cursor walks the points in insertion order.
		assertEquals(1.0, list.getNext().getX(), 0);
		// gotoFirst resets the cursor, so hasNext and getNext visit all three points again.
		list.gotoFirst();
		int n = 0;
		while (list.hasNext()){
			list.getNext();
			++n;
		}
		assertEquals(3, n);

		// contains uses tolerant equality, so (1.00001,1) matches the stored (1,1).
		assertTrue(list.contains(new Point(1.00001, 1)));
		assertFalse(list.contains(new Point(5, 5)));
		// (3,4) lies exactly at radius 5 from (6,8), which still counts as free.
		assertTrue(list.isRadiusFree(new Point(6, 8), 5));
		// With radius 5.1, (3,4) lies inside, so the point is no longer free.
		assertFalse(list.isRadiusFree(new Point(6, 8), 5.1));

		// The returned array is sorted by x, while get(0) shows the list itself keeps insertion
		// order.
		Point[] sorted = list.toSortedArrayEx();
		assertArrayEquals(new double[]{1, 2, 3}, new double[]{sorted[0].getX(), sorted[1].getX(), sorted[2].getX()}, 0);
		assertEquals(3.0, list.get(0).getX(), 0);
	}
}
