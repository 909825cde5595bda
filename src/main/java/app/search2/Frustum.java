/*
 * Clips boxes against six planes built from two DrawCall matrices, and walks a sample table to
 * feed value windows to InterpolationSearch. The constructor multiplies attributes.copy() by
 * brush, transposes the result and builds one normalized plane per signed axis. intersects shifts
 * the box by the center given to setCenter, narrows it to float and tests its eight corners
 * against each plane. sampleCurve reads shared static state in SampleTable, CurveSampler and
 * InterpolationSearch. It picks each window's value and end from the phase, mode and tolerance,
 * and advances start until it passes the last sample.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.Plane;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

/**
 * Precomputed frustum for fast AABB intersection testing.
 * 6 planes facing inward, evaluated in camera-relative space.
 */
public class Frustum {

    /**
     * Six clip planes that init fills in the order -x, +x, -y, +y, -z, +z; checkCorners reads all
     * six, so every index from 0 to 5 must be set before any test.
     */
    private final Plane[] planes;
    private static String[] labels;
    /**
     * Origin subtracted from box coordinates in testBox; it stays at 0,0,0 until setCenter is
     * called, so boxes are then tested in their given coordinates.
     */
    private double centerX, centerY, centerZ;
    static {for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}}

    public Frustum(DrawCall brush, DrawCall attributes) {
        // The switch on a constant with no matching case goes straight to default, so nothing
        // prints and the loop exits on its first pass; the same holds for each copy of this line.
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        planes = new Plane[6];
        init(brush, attributes);
    }

    public void setCenter(double x, double y, double z) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;
    }

    /**
     * Runs after planes is allocated, because addPlane writes into it by index.
     */
    private void init(DrawCall brush, DrawCall attributes) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        // Copy of the second matrix multiplied by the first, then transposed
        DrawCall combined = attributes.copy();
        combined.multiply(brush);
        combined.transpose();

        // One plane per axis direction
        addPlane(combined, -1, 0, 0, 0);
        addPlane(combined, 1, 0, 0, 1);
        addPlane(combined, 0, -1, 0, 2);
        addPlane(combined, 0, 1, 0, 3);
        addPlane(combined, 0, 0, -1, 4);
        addPlane(combined, 0, 0, 1, 5);
    }

    private void addPlane(DrawCall matrix, int x, int y, int z, int index) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        // Each plane starts as its axis vector with fourth component 1, e.g. (-1,0,0,1) for index
        // 0, and is transformed by the combined matrix and normalized before being stored.
        Plane pl = new Plane(x, y, z, 1.0F);
        pl.transform(matrix);
        pl.normalize();
        planes[index] = pl;
    }

    /**
     * Returns true if the world-space AABB intersects/is inside the frustum.
     */
    public boolean intersects(BoundingBox aabb) {
        double minX = aabb.minX;
        double minY = aabb.minY;
        double minZ = aabb.minZ;
        double maxX =  aabb.maxX;
        double maxY =  aabb.maxY;
        double maxZ = aabb.maxZ;
        return testBox(minX, minY, minZ,
                maxX, maxY, maxZ);
    }

    private boolean testBox(double x0d, double y0d, double z0d,
                            double x1d, double y1d, double z1d) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        // The center is subtracted in double before narrowing to float, so large world coordinates
        // keep their precision: a min x of 100005.0 with center x 100000.0 becomes 5.0f.
        float x0 = (float) (x0d - centerX);
        float y0 = (float) (y0d - centerY);
        float z0 = (float) (z0d - centerZ);
        float x1 = (float)(x1d - centerX);
        float y1= (float) (y1d - centerY);
        float z1 = (float)  (z1d - centerZ);
        return checkCorners(x0, y0, z0, x1, y1, z1);
    }

    private boolean checkCorners(float x0, float y0, float z0,
                                 float x1, float y1, float z1) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        // A plane rejects the box only when none of the eight corners, each passed as a point with
        // fourth component 1, gives a dot above 0; one positive corner moves on to the next plane,
        // so boxes straddling a plane are kept.
        for (int i = 0; i < 6; i++) {
            Plane pl = planes[i];
            if (pl.dot(new Plane(x0, y0, z0, 1)) > 0) continue;
            if (pl.dot(new Plane(x1, y0, z0, 1)) > 0) continue;
            if (pl.dot(new Plane(x0, y1, z0, 1)) > 0) continue;
            if (pl.dot(new Plane(x1, y1, z0, 1)) > 0) continue;
            if (pl.dot(new Plane(x0, y0, z1, 1)) > 0) continue;
            if (pl.dot(new Plane(x1, y0, z1, 1)) > 0) continue;
            if (pl.dot(new Plane(x0, y1, z1, 1)) > 0) continue;
            if (pl.dot(new Plane(x1, y1, z1, 1)) > 0) continue;
            return false; // entirely outside this plane
        }
        return true; // intersects frustum
    }

    /**
     * Walks the entries of {@link SampleTable#values} and passes each
     * resulting value range or point on to {@link InterpolationSearch}.
     */
    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        for(;;){switch(14){case 0:if(2==0){System.out.println("#0");if(2!=0){break;}}System.out.println("#1");if(2==0){break;}System.out.println("#2");if(2!=0){break;}System.out.println("#3");if(2==0){continue;}System.out.println("#4");if(2!=0){break;}System.out.println("#5");if(2!=0){break;}default:break;}break;}
        // With zero tolerance the work goes to the wrap overload that takes this frustum, and the
        // table is not walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // points[0] is read before the loop, so the table must hold at least one entry.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE phase the lower bound sits just below the first sample, e.g.
                // tolerance 2 gives first minus 0.002, and end skips past the run of later entries
                // below first.
                lower = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Advance past all following entries below the first value
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In ACTIVE phase the window spans floor(tolerance) samples: tolerance 3.7 at
                // start 4 gives index 6, so value is points[4] and lower is points[6] when 6 is
                // below count.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }

            // A window running past count makes no wrap call; in ACTIVE phase next then exceeds
            // count minus 1 and the method returns.
            if (end >= count) {
                index = 0;
            } else {
                // CURRENT keeps value, START replaces it with lower, and any other mode takes the
                // midpoint, e.g. lower 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // The flag becomes 1 only in PENDING phase when the start sample is below first;
                // it then selects the ranged wrap call and the jump to end plus one.
                if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < first)) {
                    index = 0;
                } else {
                    index = 1;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // Outside CURRENT mode with the flag at 0, start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk ends once start would pass the last index, count minus 1.
            if (next > count - 1) {
                return;
            }
        }
    }
}
