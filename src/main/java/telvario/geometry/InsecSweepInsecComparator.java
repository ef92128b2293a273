/*
 * Adapts InsecSweepInsec.compare to the raw Comparator interface for the event TreeSet; arguments
 * of any other type fail the cast with ClassCastException.
 */
package telvario.geometry;

import java.util.Comparator;

/**
 * A comparator for two InsecSweepInsec objects. 
 */
public final class InsecSweepInsecComparator implements Comparator
{
    /**
     * Compare two InsecSweepInsec objects, based on their intersection
     * points and then on their edge and polygon numbers.
     */
    public final int compare(Object o1, Object o2)
    {
        return InsecSweepInsec.compare((InsecSweepInsec)o1,(InsecSweepInsec)o2);
    }
}
