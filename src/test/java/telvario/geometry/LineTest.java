/*
 * Checks Line and LineSegment through their assertions: the gradient and ordinate form, point
 * containment, intersections of lines and of segments, and the order LineSegment.compareAt gives
 * two segments at one x. Expected failures go through the local assertThrows helper, which passes
 * only when the call throws a RuntimeException.
 */
package telvario.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *  Lines (intersected through Matrix2x2) and line segments.
 */
public class LineTest {
	private static Point p(double x, double y){
		return new Point(x, y);
	}

	@Test
	public void linesIntersectOnlyOnceAndUniquely(){
		// Through (0,1) and (2,5) the gradient is (5-1)/(2-0) = 2 and the ordinate is 1, so
		// getY(3) = 2*3+1 = 7, and (1,3.1) lies 0.1 off the line.
		Line l = new Line(p(0, 1), p(2, 5));
		assertEquals(2.0, l.getGradient(), 1e-12);
		assertEquals(1.0, l.getOrdinate(), 1e-12);
		assertEquals(7.0, l.getY(3), 1e-12);
		assertTrue(l.contains(p(1, 3)));
		assertFalse(l.contains(p(1, 3.1)));
		assertFalse(l.isVertical());

		// m has gradient -2 and ordinate 5, so 2x+1 = -2x+5 gives x = 1 and y = 3.
		Line m = new Line(p(0, 5), p(2, 1));
		assertTrue(l.intersects(m));
		assertTrue(p(1, 3).equals(l.getIntersection(m)));

		Line vertical = new Line(p(1, 0), p(1, 5));
		assertTrue(vertical.isVertical());
		assertTrue(vertical.contains(p(1, 100)));
		// The vertical line x = 1 meets l at y = 2*1+1 = 3.
		assertTrue(p(1, 3).equals(l.getIntersection(vertical)));

		// Parallel and identical lines do not intersect.
		Line parallel = new Line(p(0, 0), p(2, 4));
		assertFalse(l.intersects(parallel));
		// The line through (1,3) and (3,7) also has gradient 2 and ordinate 1, so it is l itself.
		assertFalse(l.intersects(new Line(p(1, 3), p(3, 7))));
		assertThrows(() -> l.getIntersection(parallel));
		// A vertical line has no single y for an x, so getY throws.
		assertThrows(() -> vertical.getY(1));
		// The two points compare as equal (MathP.compare(1.00001, 1.0) is 0), so no line can be
		// built through them.
		assertThrows(() -> new Line(p(1, 1), p(1.00001, 1)));
	}

	@Test
	public void segmentsIntersectWithinTheirBounds(){
		LineSegment s = new LineSegment(p(0, 0), p(2, 2));
		LineSegment t = new LineSegment(p(0, 2), p(2, 0));
		assertTrue(p(1, 1).equals(s.getIntersection(t)));
		assertTrue(s.intersects(t));
		assertTrue(s.contains(p(1, 1)));
		assertFalse(s.contains(p(3, 3)));
		assertEquals(1.5, s.getY(1.5), 1e-12);
		// x = 3 lies outside the segment's x range [0,2], so getY throws.
		assertThrows(() -> s.getY(3));

		// The lines meet at (1,1), inside the first segment only; intersects checks only its own
		// segment's bounds.
		LineSegment u = new LineSegment(p(0, 0), p(1, 1));
		// v lies on y = -x+2, which meets y = x at (1,1): the end of u, but outside v's x range
		// [2,3].
		LineSegment v = new LineSegment(p(2, 0), p(3, -1));
		assertNull(u.getIntersection(v));
		assertTrue(u.intersects(v));
		assertFalse(v.intersects(u));
		assertThrows(() -> new LineSegment(p(0, 0), p(1, 1), p(1, 1), p(1, 1)));
	}

	@Test
	public void compareAtOrdersByHeightThenGradient(){
		LineSegment s = new LineSegment(p(0, 0), p(2, 2));
		LineSegment h = new LineSegment(p(0, 2), p(2, 2));
		// At x = 1, s is at y = 1 and h is at y = 2, so s sorts first, and swapping the arguments
		// flips the sign.
		assertEquals(-1, LineSegment.compareAt(s, true, h, true, 1));
		assertEquals(1, LineSegment.compareAt(h, true, s, true, 1));
		// Both are at y=2 at x=2, and s is the steeper.
		assertEquals(1, LineSegment.compareAt(s, true, h, true, 2));
		assertEquals(0, LineSegment.compareAt(s, true, s, true, 1));
		LineSegment vertical = new LineSegment(p(1, 0), p(1, 3));
		// The vertical's chosen end, its lower one, lies below s at x=1.
		assertEquals(-1, LineSegment.compareAt(vertical, true, h, true, 1));
		// x = 3 lies past the end of both segments, so compareAt throws.
		assertThrows(() -> LineSegment.compareAt(s, true, h, true, 3));
	}

	/**
	 * Passes when r throws any RuntimeException and fails with an AssertionError when it returns
	 * normally; errors thrown by r are not caught.
	 */
	private static void assertThrows(Runnable r){
		try {
			r.run();
		} catch (RuntimeException e){
			return;
		}
		throw new AssertionError("no exception");
	}
}
