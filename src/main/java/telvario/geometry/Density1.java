/*
 * Density of constant value a = 1 with closed-form results for the strip between two lines.
 * getArea integrates the height difference between the lines. getMassCenter divides two first
 * moments by the same width-reduced area. getEnergy subtracts two single-line integrals of the
 * squared distance to (zx, zy).
 */
package telvario.geometry;

import java.awt.Frame;

/**
 * Constant density function. The method <code>calculate(x, y)</code> always
 * returns the value 1. Mass center, area and energy are calculated
 * analytically.
 */
public class Density1 extends AbstractDensityFunc {

    public String name(){
        return "Rho(x, y) := 1";
    }
    
    /**
     * Returns the field a, which is 1, so the closed-form results below match numeric integration
     * of calculate.
     */
    public double calculate(double x, double y){
        return a;
    }

    public double max(){
        return a;
    }
    
    /**
     * This density function has no parameters to set.
     *
     * @return always <code>true</code>
     */
    public boolean setParameters(Frame frame){
        return true;
    }
    
    public MassCenter getMassCenter(double x1, double x2, double m1,
            double t1, double m2, double t2){
        
        // The x moment, ∫x·((m2−m1)x + (t2−t1))dx, divided by the width x2−x1: (x2³−x1³)/3 becomes
        // (x2²+x1x2+x1²)/3 and (x2²−x1²)/2 becomes (x2+x1)/2.
        double x = (1d/3d) * (m2 - m1) * (x2*x2 + x1*x2 + x1*x1) +
             0.5*(t2-t1)*(x2 + x1);
        x *= a;
        
        // The y moment, ∫½((m2x+t2)² − (m1x+t1)²)dx, is divided by the width in the same way.
        double y = (1d/6d) * (m2*m2 - m1*m1)*(x2*x2 + x1*x1+ x1*x2) + 
             0.5*(m2*t2 - m1*t1)*(x2 + x1) + 0.5*(t2*t2 - t1*t1);
        y *= a;
            
        if(MathP.equals(m1, m2)){
            MathP.equals(t1, t2);
        }
      
        // This is the area divided by the width. The width cancels in x/area and y/area, so no
        // division by x2−x1 happens. For example, lines y = 0 and y = 1 with x from 0 to 2 give x
        // = 1, y = 0.5 and area 1, so the center is (1, 0.5). The moments are passed times the
        // width, so they stay right where the area is 0, as for y = x from -1 to 1.
        double area = a*(0.5*(m2 - m1)*(x2 + x1) + (t2 - t1));
        
        return new MassCenter(x/area, y/area, getArea(x1, x2, m1, t1, m2, t2),
            x*(x2 - x1), y*(x2 - x1));
    }
    
    public double getArea(double x1, double x2, double m1, double t1,
            double m2, double t2){
        // The full area, ½(m2−m1)(x2²−x1²) + (t2−t1)(x2−x1). The example above gives 2.
        return a*(0.5*(m2 - m1)*(x2*x2 - x1*x1) + (t2 - t1)*(x2 - x1));
    }
    
    public double getEnergy(double zx, double zy, double x1, double x2,
            double m1, double t1, double m2, double t2){
        
        double res1 = getEnergy(zx, zy, x1, x2, m1, t1);
        double res2 = getEnergy(zx, zy, x1, x2, m2, t2);
   
        return res2 - res1;
    }
    
    /**
     * Closed form of the integral over x in [x1, x2] and y in [0, mx+t] of (x−zx)² + (y−zy)².
     * cubic, quadratic, linear and constant are the coefficients of x³, x², x and 1 in the inner y
     * integral. Each is multiplied by the matching power difference divided by its power.
     */
    private double getEnergy(double zx, double zy, double x1, double x2, 
            double m, double t){
        
        double cubic = m + (1d/3d)*m*m*m;
        double quadratic = t - 2*m*zx + m*m*t - m*m*zy;
        double linear = m*zx*zx - 2*zx*t + m*t*t - 2*m*t*zy + zy*zy*m;
        double constant = zx*zx*t + (1d/3d)*t*t*t - t*t*zy + zy*zy*t;
        
        double res = 0.25*(x2*x2*x2*x2 - x1*x1*x1*x1) * (cubic)
                    + (1d/3d)*(x2*x2*x2 - x1*x1*x1) * (quadratic)
                    + 0.5*(x2*x2 - x1*x1) * (linear)
                    + (x2 - x1)*(constant);
        
        return res;
    }
    
    // Density should be constant
    private double a = 1;
}
