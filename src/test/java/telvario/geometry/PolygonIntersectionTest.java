package telvario.geometry;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 *  Polygon.getIntersection: a container holding one ring, intersected with a ring.
 */
public class PolygonIntersectionTest {
	private final Density1 dens = new Density1();

	private static Polygon container(double[] ring){
		Polygon c = new Polygon(null);
		c.addHolePolygon(new Polygon(c, ring));
		return c;
	}

	private double area(double[] a, double[] b){
		return container(a).getIntersection(new Polygon(null, b), false).getArea(dens);
	}

	@Test
	public void overlappingNestedAndDisjointSquares(){
		Polygon res = container(new double[]{0,0, 1,0, 1,1, 0,1})
			.getIntersection(new Polygon(null, new double[]{0.5,0.5, 1.5,0.5, 1.5,1.5, 0.5,1.5}), false);
		assertEquals(0.25, res.getArea(dens), 1e-9);
		MassCenter mc = res.getMassCenter(dens);
		assertEquals(0.75, mc.getX(), 1e-9);
		assertEquals(0.75, mc.getY(), 1e-9);

		double[] big = {0,0, 4,0, 4,4, 0,4};
		double[] small = {1,1, 2,1, 2,2, 1,2};
		assertEquals(1.0, area(big, small), 1e-9);
		assertEquals(1.0, area(small, big), 1e-9);
		assertEquals(0.0, area(small, new double[]{5,5, 6,5, 6,6, 5,6}), 0);
	}

	/**
	 *  A U-shaped ring with a hole in its left leg, cut by a bar across the top of both legs.
	 */
	@Test
	public void concaveRingWithAHoleIsCutIntoTwoPieces(){
		Polygon c = new Polygon(null);
		Polygon u = new Polygon(c, new double[]{0,0, 3,0, 3,3, 2,3, 2,1, 1,1, 1,3, 0,3});
		c.addHolePolygon(u);
		u.addHolePolygon(new Polygon(u, new double[]{0.25,2.25, 0.75,2.25, 0.75,2.75, 0.25,2.75}));
		double[] bar = {-1,2, 4,2, 4,4, -1,4};
		assertEquals(2.0, c.getIntersection(new Polygon(null, bar), true).getArea(dens), 1e-9);
		assertEquals(1.75, c.getIntersection(new Polygon(null, bar), false).getArea(dens), 1e-9);
	}

	/**
	 *  Crossings between edges that become neighbours when a vertex closes two edges.
	 */
	@Test
	public void crossingOfNewNeighboursIsFound(){
		assertEquals(2.901, area(new double[]{3,7, 4,4, 2,1, 6,3}, new double[]{2,2, 9,6, 3,8}), 1e-3);
	}

	/**
	 *  A crossing queued from both of its edges is handled once.
	 */
	@Test
	public void crossingIsHandledOnce(){
		assertEquals(1.2578, area(new double[]{6.9,4.3, 1.1,2.1, 7.9,0.6},
			new double[]{4,3.2, 0.9,6.8, 3.6,0.4, 3.5,1.2}), 1e-3);
	}

	/**
	 *  A vertex of one ring on an edge of the other: the crossing that the computed point puts
	 *  a hair after the vertex is still handled first.
	 */
	@Test
	public void vertexOnAnEdgeOfTheOther(){
		assertEquals(0.0833, area(new double[]{3,5, 5,3, 4,2}, new double[]{4,4, 1,5, 3,4}), 1e-3);
	}

	/**
	 *  Three edges through one point: an event whose edges are no longer neighbours changes
	 *  nothing, and two events at one point that differ only in the later edge are both kept.
	 */
	@Test
	public void eventsAtOnePoint(){
		assertEquals(0.75, area(new double[]{0,1, 4,2, 4,1}, new double[]{5,1, 4,2, 1,0}), 1e-3);
		assertEquals(0.0, area(new double[]{3,2, 4,1, 4,3}, new double[]{3,4, 3,2, 0,4}), 1e-3);
	}

	/**
	 *  Random convex and concave (star-shaped) polygons against JTS. Edges narrower than 0.01
	 *  are left out of getArea, so the areas agree to a few hundredths.
	 */
	@Test
	public void randomPolygonsAgreeWithJts(){
		GeometryFactory factory = new GeometryFactory();
		Random random = new Random(1);
		for (int k=0; k<500; ++k){
			double[] a = star(random), b = star(random);
			Geometry ga = jts(factory, a), gb = jts(factory, b);
			if (!ga.isValid() || !gb.isValid())
				continue;
			assertEquals(Arrays.toString(a)+" ^ "+Arrays.toString(b),
				ga.intersection(gb).getArea(), area(a, b), 0.05);
		}
	}

	private static double[] star(Random random){
		boolean convex = random.nextBoolean();
		int n = 3 + random.nextInt(6);
		double cx = random.nextInt(200)/100.0, cy = random.nextInt(200)/100.0;
		double[] angle = new double[n];
		for (int i=0; i<n; ++i)
			angle[i] = random.nextDouble()*2*Math.PI;
		Arrays.sort(angle);
		double[] ring = new double[2*n];
		for (int i=0; i<n; ++i){
			double r = convex ? 2 : 1 + 2*random.nextDouble();
			ring[2*i] = MathP.round(cx + r*Math.cos(angle[i]));
			ring[2*i+1] = MathP.round(cy + r*Math.sin(angle[i]));
		}
		return ring;
	}

	private static Geometry jts(GeometryFactory factory, double[] ring){
		Coordinate[] c = new Coordinate[ring.length/2+1];
		for (int i=0; i<ring.length/2; ++i)
			c[i] = new Coordinate(ring[2*i], ring[2*i+1]);
		c[c.length-1] = c[0];
		return factory.createPolygon(c);
	}
}
