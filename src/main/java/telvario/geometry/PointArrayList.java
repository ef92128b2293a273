/*
 * Stores points in an ArrayList and adds lookups on top of the shared cursor of PointCollection.
 */
package telvario.geometry;

public final class PointArrayList extends PointCollection {
	
  /**
   * Konstruktor
   */
    public PointArrayList() {
    	super (new java.util.ArrayList());
    }
     public final Point get(int i) {
    	return ((Point)((java.util.ArrayList)getData()).get(i));
    }
     public final boolean contains(Point p) {
    	if (this.isEmpty()) 
    		return (false);
    	
    	// Scanning resets the shared cursor, so any iteration in progress restarts.
    	this.gotoFirst();
    	while (this.hasNext()) {
    		Point q = this.getNext();
    		if (q.equals(p))
    			return (true);   		
    	}
    	return (false);
    }
    public final boolean isRadiusFree(Point p, double radius) {
    	if (this.isEmpty()) 
    		return (true);
    	
    	this.gotoFirst();
    	while (this.hasNext()) {
    		Point q = this.getNext();
    		// Exact distance with a strict test, so a point exactly at radius still counts as
    		// free; an empty list is free.
    		if (q.distance(p) < radius)
    			// Dann ist es nicht frei
    			return (false);
    	}
    	return (true);
    }
    public final Point[] toSortedArrayEx()
    {
    	Object[]  arr = getData().toArray();
    	Point []  pointArr = new Point[size()];
    	for (int i=0;i<size();i++)
    		pointArr[i] = (Point)arr[i];
    	// Sorts a copy by exact x then y; the list keeps its insertion order.
    	java.util.Arrays.sort(pointArr, new PointComparatorEx());
    	return (pointArr);	
    }
}
