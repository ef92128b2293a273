/*
 * Sorts points by exact x, then exact y, via Point.compareEx.
 */
package telvario.geometry;

public final class PointComparatorEx implements java.util.Comparator {
  public final int compare(Object o1, Object o2) {
	  return (Point.compareEx(((Point)o1),((Point)o2)));
  }
}
