/*
 * Integrates a density function over the strip between two lines, y = m1*x + t1 and y = m2*x + t2,
 * for x from x1 to x2, using the midpoint rule. Subclasses supply the density through calculate(x,
 * y) and give closed-form mass center, area and energy. The type constants choose the weight
 * applied to each sample: 1, x, y, or the squared distance to (zx, zy). getSlowEnergy first asks
 * the subclass for an energy value and only falls back to the 2D numeric sum when that value
 * compares equal to zero. The 1D integrator sums overridable per-x hooks, which return NaN unless
 * a subclass overrides them. Step counts are per instance and are shared by every integration call
 * on it.
 */
package telvario.geometry;

import java.awt.Frame;

/**
 * This class defines an abstract density function. For that reason it provides
 * methods to solve 2D integrals and 1D integrals where the function graph is
 * under a line segment respectively.
 * Classes which extends this class have to define the density function in a
 * method <code>calculate(x, y)</code>. Using this function the numerical
 * integration can be realized.
 */
public abstract class AbstractDensityFunc {

    /**
     * Constructs a density function with 200 steps for the x-integration,
     * 50 steps for the y-integration and 1000 steps for 1D integrations.
     * The numbers of steps can be changed with <code>setXYSteps(double,
     * double, double)</code>. More steps give a higher precision but make
     * the calculation slower.
     */
    public AbstractDensityFunc(){
        // default numbers of integration steps
        xsteps = 200d;
        // Each column is cut into ysteps cells of its own height (see numIntegrate2D).
        ysteps = 50d;
        steps  = 1000d;
    }
    
    /**
     * Change the number of steps for the x- and y- integration and the
     * number of steps for the 1D integration.
     * @param xsteps Sets the number of steps for the x-integration.
     * @param ysteps Sets the number of steps for the y-integration.
     * @param steps Sets the number of steps for 1D integration.
     */
    protected void setXYSteps(double xsteps, double ysteps, double steps){
        // All three counts are used as divisors and must be positive. A negative count makes the
        // step negative, so a loop counter moves away from x2 and never reaches it. A zero count
        // makes the step infinite, so the first sample is already past x2 and the result is 0.
        this.xsteps = xsteps; this.ysteps = ysteps; this.steps = steps;
    }

    /**
     * Use the simple two dimensional integration method for polygons.
     *
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @param type type of the intergration:
     *        MCX if the x coordinate of a mass center should be caluculated,
     *        MCY if the y coordinate of a mass center should be caluculated,
     *        AREA if only the area should be caluculated
     * @return    the result of the integration
     */
    protected double numIntegrate2D(double x1, double x2,
            double m1, double t1, double m2, double t2, int type){
        // Calls the general form with the point (0, 0). The point only enters the ENERGY weight,
        // so ENERGY through this overload is measured about the origin.
        return numIntegrate2D(0.0, 0.0, x1, x2, m1, t1, m2, t2, type);
    }
    
    /**
     * Use the simple two dimensional integration method for polygons. Use this
     * method for integrations that relate the density function to a point.
     *
     * @param zx  x coordinate of the point of interest.
     * @param zy  y coordinate of the point of interest.
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @param type type of the intergration:
     *        MCX if the x coordinate of a mass center should be caluculated,
     *        MCY if the y coordinate of a mass center should be caluculated,
     *        ENERGY if the energy related to (zx, zy) should be calculated,
     *        AREA if only the area should be caluculated
     * @return    the result of the integration
     */
    protected double numIntegrate2D(double zx, double zy,
            double x1, double x2, double m1, double t1, double m2, double t2,
            int type){
        double res = 0d;
        // The strip is cut into xsteps columns of equal width. For example, x1 = 0, x2 = 2 and the
        // default 200 steps give a width of 0.01.
        double xstep = (x2-x1)/xsteps;
        double ystep;
        double ycounter;
        double ymax, ymin;
        // fac keeps its initial 1 for AREA and for any unknown type, so those types integrate the
        // bare density.
        double fac = 1d;

        // The first sample lies half a step inside the range (0.005 in the example above), so each
        // sample is the midpoint of its column. When x1 == x2 or x1 > x2, the first sample is not
        // below x2, so no column runs and the result is 0.
        for(double xcounter = x1+0.5*xstep; xcounter < x2; xcounter += xstep){
            // The two lines are ordered again at every column, so the smaller value is always the
            // lower bound, whichever pair is named "lower". Lines that cross inside the range are
            // therefore still handled column by column.
            if((m1*xcounter+t1) > (m2*xcounter+t2)){
                ycounter = m2*xcounter+t2;
                ymax     = m1*xcounter+t1;
            } else {
                ycounter = m1*xcounter+t1;
                ymax     = m2*xcounter+t2;
            }

            // The y step is the column height divided by ysteps, so every column gets ysteps
            // samples. For example, a column of height 1 with 50 ysteps gives a step of 0.02.
            ystep = (ymax-ycounter)/ysteps;
            // Shifts to the midpoint of the first cell.
            ycounter+=0.5*ystep;

            while(ycounter < ymax){

                // MCX and MCY weight each sample by its own coordinate, so the sum is a first
                // moment of the mass, not yet a center coordinate. Dividing it by the AREA result
                // of the same region gives the coordinate.
                if(type == MCX){
                    fac = xcounter;
                } else if(type == MCY){
                    fac = ycounter;
                } else if(type == ENERGY){
                    // Squared distance from the sample to (zx, zy). The ENERGY sum is therefore
                    // the second moment of the mass about that point.
                    fac = (xcounter - zx)*(xcounter - zx) +
                    (ycounter - zy)*(ycounter - zy);
                }

                // Each sample adds weight times density times the cell area xstep*ystep.
                res+= fac * this.calculate(xcounter, ycounter)*xstep*ystep;
                ycounter+= ystep;
            }
        }
        return res;
    }   
 
    /**
     * Needs to be overridden if the x coordinate of the mass center should be
     * calculated by 1D integration.
     */
    protected double calculateMCX(double x, double m, double t){
        // Returning NaN makes any numIntegrate1D sum of this type NaN, because NaN plus any number
        // is NaN. A subclass must override this hook before using that type.
        return Double.NaN;
    }
    
    /**
     * Needs to be overridden if the y coordinate of the mass center should be
     * calculated by 1D integration.
     */
    protected double calculateMCY(double x, double m, double t){
        return Double.NaN;
    }
    
    /**
     * Needs to be overridden if the area should be calculated by 1D
     * integration.
     */
    protected double calculateAREA(double x, double m, double t){
        return Double.NaN;
    }
    
    /**
     * Needs to be overridden if the energy should be calculated by 1D
     * integration.
     */
    protected double calculateENERGY(double zx, double zy, double x, double m, double t){
        return Double.NaN;
    }
    
    /**
     * This method is the 1D counterpart of <code>numIntegrate2D(double, double,
     * double, double, double, double, int)</code>. It integrates the values
     * of <code>calculateMCX</code>, <code>calculateMCY</code> or
     * <code>calculateAREA</code> over x.
     *
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m  slope of the line segment.
     * @param t  y-intercept of the line segment.
     * @param type type of the intergration:
     *        MCX if the x coordinate of a mass center should be caluculated,
     *        MCY if the y coordinate of a mass center should be caluculated,
     *        AREA if only the area should be caluculated
     * @return    the result of the integration
     */
    protected double numIntegrate1D(double x1, double x2, double m,
            double t, int type){
        // Uses the point (0, 0) in the same way as the 2D overload. Only ENERGY reads the point.
        return numIntegrate1D(0.0, 0.0, x1, x2, m, t, type);
    }
    
    /**
     * This method is the 1D counterpart of <code>numIntegrate2D(double,
     * double, double, double, double, double, double, double, int)</code>.
     * It integrates the values of <code>calculateMCX</code>,
     * <code>calculateMCY</code>, <code>calculateENERGY</code> or
     * <code>calculateAREA</code> over x.
     *
     * @param zx  x coordinate of the point of interest.
     * @param zy  y coordinate of the point of interest.
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m  slope of the line segment.
     * @param t  y-intercept of the line segment.
     * @param type type of the intergration:
     *        MCX if the x coordinate of a mass center should be caluculated,
     *        MCY if the y coordinate of a mass center should be caluculated,
     *        ENERGY if the energy related to (zx, zy) should be calculated,
     *        AREA if only the area should be caluculated
     * @return    the result of the integration
     */
    protected double numIntegrate1D(double zx, double zy, double x1,
            double x2, double m, double t, int type){
        double res = 0d;
        // A single count, steps (1000 by default), divides the range, since only x is sampled
        // here.
        double xstep = (x2-x1)/steps;
        double calc = 1d;

        // Midpoint sampling as in numIntegrate2D, so equal or reversed limits give 0 here too.
        for(double xcounter = x1+0.5*xstep; xcounter < x2; xcounter += xstep){
            if(type == MCX){
                calc = calculateMCX(xcounter, m, t);
            } else if(type == MCY){
                calc = calculateMCY(xcounter, m, t);
            } else if(type == ENERGY){
                calc = calculateENERGY(zx, zy, xcounter, m, t);
            } else {
                calc = calculateAREA(xcounter, m, t);
            }
            // Rectangle rule: the hook value at the column midpoint times the column width. Each
            // hook must therefore already return the integral over y at that x for the line (m,
            // t).
            res+= xstep*calc;
        }
        return res;
    }
    
    /**
     * Deliveres a <code>String</code> which is used for labels.
     * 
     * @return Returns the name of this function.
     */
    public abstract String name();
    
    /**
     * Use the simple two dimensional integration method for polygons.
     *
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @return    the mass center of the polygon formed by this integral
     */
    public abstract MassCenter getMassCenter(double x1, double x2,
            double m1, double t1, double m2, double t2);

    /**
     * Use the simple two dimensional integration method for polygons to get
     * the area of a polygon.
     *
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @return    the area of the polygon formed by this integral
     */
    public abstract double getArea(double x1, double x2,
            double m1, double t1, double m2, double t2);
    
    /**
     * Calculate the energy of a trapeze shaped density distribution related
     * to the point (zx, zy) in a fast way. <code>getSlowEnergy(double, double,
     * double, double, double, double, double, double)</code> falls back to a
     * numerical integration if this method returns 0.
     *
     * @param zx  x coordinate of the point of interest.
     * @param zy  y coordinate of the point of interest.
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @return    the energy value
     */
    public abstract double getEnergy(double zx, double zy, double x1, double x2,
            double m1, double t1, double m2, double t2);
    
    /**
     * Calculate the energy of a trapeze shaped density distribution related
     * to the point (zx, zy). The result of <code>getEnergy(double,
     * double, double, double, double, double, double, double)</code> is
     * returned unless it is 0; in that case the energy is integrated
     * numerically, which takes some extra time.
     *
     * @param zx  x coordinate of the point of interest.
     * @param zy  y coordinate of the point of interest.
     * @param x1  lower integration limit on x axis.
     * @param x2  higher integration limit on x axis.
     * @param m1  slope of the lower line segment.
     * @param t1  y-intercept of the lower line segment.
     * @param m2  slope of the higher line segment.
     * @param t2  y-intercept of the higher line segment.
     * @return    the energy value
     */
    public double getSlowEnergy(double zx, double zy, double x1, double x2,
            double m1, double t1, double m2, double t2){
        // The subclass value is returned unchanged unless MathP.equals treats it as zero. A region
        // whose energy is truly zero, such as x1 == x2, also takes the numeric path, which then
        // returns 0 after sampling nothing.
        double energy = getEnergy(zx, zy, x1, x2, m1, t1, m2, t2);
        if(!MathP.equals(energy, 0d))
            return energy;
        else
            return numIntegrate2D(zx, zy, x1, x2, m1, t1, m2, t2, ENERGY);
    }
    
    /**
     * A density function should be defined by this method.
     *
     * @param x the x coordinate of the function to be evaluated.
     * @param y the y coordinate of the function to be evaluated.
     * @return the result of the function at point (x, y).
     */
    public abstract double calculate(double x, double y);

    /**
     * Define the maximum of the density function. This is equals the maximum of
     * <code>calculate(double, double)</code>.
     * 
     * @return the maximum value of the used density function.
     */
    public abstract double max();

    /**
     * Lets the user set the parameters of the density function. Needs to be
     * implemented by subclasses.
     *
     * @param frame the parent frame for user interaction
     * @return whether the parameters were accepted
     */
    public abstract boolean setParameters(Frame frame);

    /**
     * The type selectors are instance fields compared with ==. They hold four distinct values, and
     * any other value falls into the AREA branch of numIntegrate1D and the unit weight of
     * numIntegrate2D.
     */
    protected final int MCX     = 0;
    protected final int MCY     = 1;
    protected final int AREA    = 2;
    protected final int ENERGY  = 3;

    /**
     * Set by the constructor and by setXYSteps and read on every call. They are doubles so that
     * the divisions produce fractional step widths.
     */
    private double xsteps;
    private double ysteps;
    private double steps;

    protected final boolean FAST_ENERGY = true;
}
