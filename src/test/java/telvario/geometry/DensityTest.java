package telvario.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *  Area, mass center and energy under Density1, checked against hand values and against the
 *  numeric integration of AbstractDensityFunc.
 */
public class DensityTest {
	private final Density1 dens = new Density1();

	/**
	 *  The strip between y = 0.5x and y = x + 1 for x in [0,2]: area 3, center (10/9, 4/3).
	 */
	@Test
	public void closedFormsAgreeWithNumericIntegration(){
		assertEquals("Rho(x, y) := 1", dens.name());
		assertEquals(1.0, dens.calculate(3, 4), 0);
		assertEquals(1.0, dens.max(), 0);
		assertTrue(dens.setParameters(null));

		double area = dens.getArea(0, 2, 0.5, 0, 1, 1);
		assertEquals(3.0, area, 1e-9);
		assertEquals(area, dens.numIntegrate2D(0, 2, 0.5, 0, 1, 1, dens.AREA), 0.03);
		MassCenter mc = dens.getMassCenter(0, 2, 0.5, 0, 1, 1);
		assertEquals(10.0/9.0, mc.getX(), 1e-9);
		assertEquals(4.0/3.0, mc.getY(), 1e-9);
		assertEquals(mc.getX(), dens.numIntegrate2D(0, 2, 0.5, 0, 1, 1, dens.MCX)/area, 0.02);
		assertEquals(mc.getY(), dens.numIntegrate2D(0, 2, 0.5, 0, 1, 1, dens.MCY)/area, 0.02);
		// A strip far wider than high is still sampled in every column.
		assertEquals(100.0, dens.numIntegrate2D(0, 100, 0, 0, 0, 1, dens.AREA), 1e-6);
	}

	/**
	 *  Line 1 is the lower line, so the energy of the unit square about (0,0) is +2/3.
	 */
	@Test
	public void energyOfTheUnitSquareIsPositive(){
		double numeric = dens.numIntegrate2D(0, 0, 0, 1, 0, 0, 0, 1, dens.ENERGY);
		assertEquals(2.0/3.0, numeric, 1e-3);
		assertEquals(numeric, dens.getEnergy(0, 0, 0, 1, 0, 0, 0, 1), 1e-3);
		assertEquals(2.0/3.0, dens.getSlowEnergy(0, 0, 0, 1, 0, 0, 0, 1), 1e-9);
		// About its own corner (1,1) the square has the same energy.
		assertEquals(2.0/3.0, dens.getSlowEnergy(1, 1, 0, 1, 0, 0, 0, 1), 1e-9);
	}

	/**
	 *  A square (0,0)-(4,4) with a hole (1,1)-(2,2): area 16 - 1, center (32 - 1.5)/15.
	 */
	@Test
	public void holesAreTakenOutOfAreaAndMassCenter(){
		Polygon c = new Polygon(null);
		Polygon ring = new Polygon(c, new double[]{0,0, 4,0, 4,4, 0,4});
		c.addHolePolygon(ring);
		ring.addHolePolygon(new Polygon(ring, new double[]{1,1, 2,1, 2,2, 1,2}));
		assertEquals(15.0, c.getArea(dens), 1e-9);
		assertEquals(-15.0, ring.getArea(dens), 1e-9);
		MassCenter mc = c.getMassCenter(dens);
		assertEquals(30.5/15.0, mc.getX(), 1e-9);
		assertEquals(30.5/15.0, mc.getY(), 1e-9);
		assertNull(new Polygon(null).getMassCenter(dens));
	}

	/**
	 *  The edges' running area passes 0 on the way round this ring: a 2x1 rectangle centred at
	 *  (1,1.5) and a triangle of area 0.5 centred at (1/3,7/3).
	 */
	@Test
	public void massCenterSurvivesARunningAreaOfZero(){
		Polygon c = new Polygon(null);
		Polygon ring = new Polygon(c, new double[]{0,1, 2,1, 2,2, 1,2, 0,3});
		c.addHolePolygon(ring);
		assertEquals(-2.5, ring.getArea(dens), 1e-9);
		MassCenter mc = ring.getMassCenter(dens);
		assertEquals(2.6/3.0, mc.getX(), 1e-9);
		assertEquals(5.0/3.0, mc.getY(), 1e-9);
		mc = c.getMassCenter(dens);
		assertEquals(2.6/3.0, mc.getX(), 1e-9);
		assertEquals(5.0/3.0, mc.getY(), 1e-9);
	}

	/**
	 *  The edge from (1,1) to (-1,-1) spans a strip of area 0 down to y = 0, but not of moment 0.
	 */
	@Test
	public void edgeWithAStripOfAreaZeroKeepsItsMoments(){
		Polygon c = new Polygon(null);
		c.addHolePolygon(new Polygon(c, new double[]{-1,-1, 1,-1, 1,1}));
		MassCenter mc = c.getMassCenter(dens);
		assertEquals(1.0/3.0, mc.getX(), 1e-9);
		assertEquals(-1.0/3.0, mc.getY(), 1e-9);
	}

	@Test
	public void massCentersMergeAndInvert(){
		MassCenter mc = new MassCenter(0, 0, 2);
		mc.mergeWith(new MassCenter(3, 0, 1));
		assertEquals(1.0, mc.getX(), 1e-12);
		assertEquals(0.0, mc.getY(), 1e-12);
		assertEquals(3.0, mc.getArea(), 1e-12);
		mc.mergeWith(null);
		assertEquals(3.0, mc.getArea(), 1e-12);

		// Taking a part back out leaves the rest: (1,0) area 3 less (3,0) area 1 is (0,0) area 2.
		MassCenter part = new MassCenter(3, 0, 1);
		part.invert();
		assertEquals(-1.0, part.getArea(), 1e-12);
		mc.mergeWith(part);
		assertEquals(0.0, mc.getX(), 1e-12);
		assertEquals(2.0, mc.getArea(), 1e-12);

		// At a total area of 0 the point stays where it was.
		mc.mergeWith(new MassCenter(5, 5, -2));
		assertEquals(0.0, mc.getArea(), 1e-12);
		assertEquals(0.0, mc.getX(), 1e-12);
		assertEquals(0.0, mc.getY(), 1e-12);
	}
}
