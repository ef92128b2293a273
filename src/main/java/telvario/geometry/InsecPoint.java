/*
 * Immutable record of one vertex in an intersection chain, together with the edge index and
 * polygon number (0 or 1) that the chain follows from it. InsecSweepLine finds the end of a chain
 * to extend by matching these two numbers against the end's record.
 */
package telvario.geometry;

/**
 * An InsecPoint is part of a vertex chain and describes a single vertex in the
 * chain: vertex, edge and polygon that the vertex belongs to.
 */
public final class InsecPoint
{
    /**
     * Generate a new insec point.
     *
     * @param vertex the vertex in the chain
     * @param edge the edge index the <code>vertex</code> belongs to
     * @param polN the polygon this new point belongs to
     */
    public InsecPoint(Point vertex, int edge, int polN) {
        this.vertex = vertex;
        // The edge the chain continues along from this vertex, which is not always an edge through
        // the vertex's own polygon side. addVertex stores its toEdge here.
        this.edge   = edge;
        this.polN   = polN;
    }
    
    /**
     * Get the vertex
     */
    public final Point getVertex() {
        return this.vertex;
    }

    /**
     * Get the edge the vertex belongs to
     */
    public final int getEdge() {
        return this.edge;
    }

    /**
     * Get the polygon the vertex belongs to
     */
    public final int getPolN() {
        return this.polN;
    }

    private final Point vertex;
    private final int edge;
    private final int polN;    
}
