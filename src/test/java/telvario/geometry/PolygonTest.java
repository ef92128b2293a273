/*
 * Checks how a Polygon is built from a flat array of x,y pairs, the rejection of duplicate
 * vertices, index lookups that wrap around, orientation from the vertex order, and how hole
 * vertices count toward their ring.
 */
package telvario.geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *  Building polygons, looking up their vertices and edges, orientation and holes.
 */
public class PolygonTest {
	@Test
	public void buildsFromCoordinatesAndRejectsDuplicates(){
		Polygon c = new Polygon(null);
		// The repeated (1,0) is not stored.
		Polygon square = new Polygon(c, new double[]{0,0, 1,0, 1,0, 1,1, 0,1});
		assertEquals(4, square.size());
		// (1.00001,1) equals the stored (1,1) under tolerance, so add returns false and the size
		// stays at 4.
		assertFalse(square.add(new Point(1.00001, 1)));
		assertEquals(4, square.size());

		Polygon ring = new Polygon(c);
		Point p = new Point(0.50004, 1.00001);
		// add rounds the given point in place onto the grid, turning 0.50004 into 0.5 and 1.00001
		// into 1.0.
		assertTrue(ring.add(p));
		assertEquals(0.5, p.getX(), 1e-12);
		assertEquals(1.0, p.getY(), 1e-12);
	}

	@Test
	public void vertexAndEdgeLookupWrapsAround(){
		Polygon square = new Polygon(null, new double[]{0,0, 1,0, 1,1, 0,1});
		// Indexes wrap modulo the size: 4 maps to 0, the vertex after 3 is 0, and the vertex
		// before 0 is 3.
		assertSame(square.get(0), square.get(4));
		assertSame(square.get(0), square.getNext(3));
		assertSame(square.get(3), square.getPrevious(0));
		assertSame(square.get(3), square.getLast());
		assertEquals(0, square.getSucc(3));
		assertEquals(3, square.getPred(0));
		// Edge 3 joins vertex 3 (0,1) and vertex 0 (0,0); here Q1 is (0,0) and Q2 is (0,1).
		LineSegment edge = square.getEdge(3);
		assertTrue(edge.isVertical());
		assertTrue(edge.getQ1().equals(new Point(0, 0)));
		assertTrue(edge.getQ2().equals(new Point(0, 1)));
		// toString gives the size, a colon, then each vertex in brackets.
		assertEquals("4: [0.0/0.0][1.0/0.0][1.0/1.0][0.0/1.0]", square.toString());
	}

	@Test
	public void orientationFollowsTheVertexOrder(){
		// Counter-clockwise order is positive, and the same square listed the other way round is
		// not.
		assertTrue(new Polygon(null, new double[]{0,0, 1,0, 1,1, 0,1}).isPositiveOriented());
		assertFalse(new Polygon(null, new double[]{0,0, 0,1, 1,1, 1,0}).isPositiveOriented());
		// The cross product of (2,-1) and (1,2) is 2*2 - (-1)*1 = 5 > 0, so the order is
		// counter-clockwise.
		assertTrue(new Polygon(null, new double[]{0,0, 2,-1, 1,2}).isPositiveOriented());
		assertFalse(new Polygon(null, new double[]{0,0, 1,2, 2,-1}).isPositiveOriented());
	}

	@Test
	public void holeVerticesBelongToTheRing(){
		Polygon ring = new Polygon(null, new double[]{0,0, 4,0, 4,4, 0,4});
		ring.addHolePolygon(new Polygon(ring, new double[]{1,1, 2,1, 2,2}));
		// A vertex of a hole counts as a vertex of its ring, so add rejects (2,2) but accepts the
		// new (3,5).
		assertTrue(ring.containsAsVertex(new Point(2, 2)));
		assertFalse(ring.add(new Point(2, 2)));
		assertTrue(ring.add(new Point(3, 5)));
	}

	@Test
	public void xSortedIndexGivesEachRankItsVertex(){
		Polygon p = new Polygon(null, new double[]{5,0, 1,1, 3,2});
		// The x values 5, 1, 3 give rank 0 to vertex 1 (x=1), rank 1 to vertex 2 (x=3) and rank 2
		// to vertex 0 (x=5).
		assertArrayEquals(new int[]{1, 2, 0}, p.toXSortedIndexEx());
	}
}
