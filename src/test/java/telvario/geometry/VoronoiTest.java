/*
 * Builds a Voronoi over a container holding a 100x100 square and checks how lloydIterate moves its
 * sites.
 */
package telvario.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *  Lloyd iteration spreads the sites of a Voronoi diagram over its polygon.
 */
public class VoronoiTest {
	/**
	 * Wraps the square ring in a container and inserts the sites from a flat array of x,y pairs.
	 */
	private static Voronoi square(double[] sites){
		Polygon c = new Polygon(null);
		c.addHolePolygon(new Polygon(c, new double[]{0,0, 100,0, 100,100, 0,100}));
		Voronoi vd = new Voronoi(c);
		for (int i=0; i<sites.length; i+=2)
			vd.insertSite(new Point(sites[i], sites[i+1]));
		return vd;
	}

	/**
	 * Compares every pair of sites; with fewer than two sites the result stays Double.MAX_VALUE.
	 */
	private static double minDistance(Voronoi vd){
		double min = Double.MAX_VALUE;
		for (int i=0; i<vd.size(); ++i)
			for (int j=i+1; j<vd.size(); ++j)
				min = Math.min(min, vd.get(i).distance(vd.get(j)));
		return min;
	}

	@Test
	public void lloydIterationSpreadsClusteredSites(){
		Voronoi vd = square(new double[]{1,1, 2,1, 1,2, 2,2, 1.5,1.6});
		// Inserting (2,2) a second time does not raise the count.
		vd.insertSite(new Point(2, 2));
		assertEquals(5, vd.size());
		double start = minDistance(vd);
		vd.lloydIterate(20);
		assertEquals(5, vd.size());
		for (int i=0; i<vd.size(); ++i){
			Point p = vd.get(i);
			assertTrue(p.toString(), p.getX() > 0 && p.getX() < 100 && p.getY() > 0 && p.getY() < 100);
		}
		// At the start the closest pairs are (1.5,1.6) and (2,2), or (1,2), about 0.64 apart, so
		// the sites must end up more than about 12.8 apart.
		assertTrue(minDistance(vd) > 20*start);
	}

	@Test
	public void fewerThanFiveSitesStayWhereTheyAre(){
		// The test expects four sites to be left unmoved by lloydIterate.
		Voronoi vd = square(new double[]{1,1, 2,1, 1,2, 2,2});
		vd.lloydIterate(5);
		assertTrue(vd.get(0).equals(new Point(1, 1)));
		assertTrue(vd.get(3).equals(new Point(2, 2)));
	}
}
