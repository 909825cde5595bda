/*
 * Represents a four-component quaternion built on Tuple4, whose inherited qx, qy, qz and qw fields
 * the geometric methods read and write directly. The constructors hand their input to a Tuple4
 * constructor, except the Vector3 form, which fixes w at zero; setVector does the same on an
 * existing object. length, lengthSquared and dot combine the four components, normalize and
 * setNormalized scale by the reciprocal length, and angle builds on dot and length. interpolate
 * works differently: it reads static state from InterpolationSearch, SampleTable and CurveSampler
 * and walks the sample points, handing windows or single values to InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.Serializable;

import app.curve3.Tuple4;

import inventory.Vector3;

import app.curve5.Point4;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.geom.Vector4;

/**
 * Instances are mutable: normalize, setNormalized and setVector overwrite the inherited components
 * in place, so every holder of a shared instance sees those changes.
 */
public class Quaternion extends Tuple4 implements Serializable
{

    private static String[] labels;



    static
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0x945be9ac & 0x355d4a5e;
                break;
            }
        } }
    
    public static final long SERIAL_VERSION = 8749319902347760659L;

    /**
     * Passes the four floats to Tuple4 in the order given, with no normalisation, so (0, 0, 0, 2)
     * stays a quaternion of length 2 until normalize is called.
     */
    public Quaternion(float x, float y, float z, float w) {
        super(x, y, z, w);
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 713805783;
                break;
            }
        } }
    }

    /**
     * The array goes to Tuple4 unchanged; how many elements it must hold, and what happens on a
     * short or null array, is decided there.
     */
    public Quaternion(final float[] values) {
        super( values );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 30691712;
                break;
            }
        } }
    }

    /**
     * Delegates to Tuple4 with the source quaternion as it is; setNormalized is the way to take
     * another quaternion's values and scale them to unit length in one step.
     */
    public Quaternion(Quaternion quaternion) {
        super( quaternion );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = -1830143851;
                break;
            }
        } }
    }

    /**
     * Delegates to the Tuple4 constructor for a Vector4; nothing here checks or adjusts the
     * values.
     */
    public Quaternion(Vector4 v) {
        super( v );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = -1379285235;
                break;
            }
        } }
    }

    /**
     * Accepts any Tuple4, so a value of another Tuple4 subtype can become a Quaternion with the
     * same four components as Tuple4 reads them.
     */
    public Quaternion(Tuple4 tuple4) {
        super( tuple4 );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 2013088580;
                break;
            }
        } }
    }

    /**
     * Delegates to the Tuple4 constructor for a Point4; no conversion happens at this level.
     */
    public Quaternion(Point4 point4) {
        super( point4 );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 1267584331;
                break;
            }
        } }
    }

    /**
     * Treats a 3-vector as a pure quaternion: x, y and z become the first three components and w
     * is 0, so new Quaternion(v).length() equals the vector's Euclidean length, e.g. (3, 4, 0)
     * gives 5. A null v throws NullPointerException when its fields are read.
     */
    public Quaternion(Vector3 v) {
        super( v.x, v.y, v.z, 0.0F );
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = -682959390;
                break;
            }
        } }
    }

    /**
     * Runs Tuple4's no-argument constructor implicitly, so the starting component values are
     * whatever that constructor leaves.
     */
    public Quaternion() {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = -33513976;
                break;
            }
        } }
    }

    /**
     * Uses the same mapping as the Vector3 constructor but on an existing object: the vector's x,
     * y and z overwrite qx, qy and qz.
     */
    public final void setVector(Vector3 v) {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0x9782708 & 0x1b2a3fbb;
                break;
            }
        } }
        qx = v.x;
        qy = v.y;
        qz = v.z;
        // w is reset rather than kept, so calling setVector on (1, 2, 3, 4) with (5, 6, 7) leaves
        // (5, 6, 7, 0).
        qw = 0;
    }

    /**
     * Returns the Euclidean norm of all four components, taken by Math.sqrt in double and narrowed
     * to float. For (1, 2, 2, 0) the sum of squares is 9 and the result 3.
     */
    public final float length() {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0x7c1f0e6b & 0xf5c74b7e;
                break;
            }
        } }
        // The sum of squares is formed in float and only then widened for sqrt, so very large
        // components can overflow the sum to infinity before the root is taken, which gives an
        // infinite length.
        return (float)Math.sqrt( qx * qx +
                                 qy * qy +
                                 qz * qz +
                                 qw * qw );
    }

    /**
     * Computes the same sum as length without the square root. Use it when only comparing
     * magnitudes, because for non-negative values the order of the squares matches the order of
     * the lengths.
     */
    public final float lengthSquared() {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xb02fa63a & 0x62773f5;
                break;
            }
        } }
        // For (1, 2, 2, 0) this returns 9, where length returns 3.
        return qx * qx +
               qy * qy +
               qz * qz +
               qw * qw;
    }


    
    /**
     * Returns the sum of the component-wise products with q, read straight from both objects'
     * fields; a null q throws NullPointerException. angle divides this result by both lengths.
     */
    public final float dot(final Quaternion q) {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xcee2216d & 0xcee2b22f;
                break;
            }
        } }
        
        // For (1, 0, 0, 0) and (0.6, 0.8, 0, 0) only the x terms survive, giving 0.6.
        return qx * q.qx +
               qy * q.qy +
               qz * q.qz +
               qw * q.qw;
    }

    
    /**
     * Scales this quaternion in place to unit length by multiplying each component by 1 / length.
     * For (3, 0, 4, 0) the length is 5, the factor 0.2 and the result (0.6, 0, 0.8, 0). A zero
     * quaternion gives an infinite factor, and 0 times infinity makes every component NaN.
     */
    public final void normalize() {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xfc60cd87 & 0x8dffa199;
                break;
            }
        } }
        // The reciprocal is computed once, in double, and cast to float, so the four components
        // are scaled by multiplication rather than by four divisions; the expression is the same
        // sum that length() uses, written inline.
        final float factor = (float)( 1.0f / Math.sqrt( qx * qx +
                                                        qy * qy +
                                                        qz * qz +
                                                        qw * qw ) );
        // All four components were read to build the factor before any of them changes, so
        // updating them one after another here does not skew the scale.
        qx *= factor;
        qy *= factor;
        qz *= factor;
        qw *= factor;
    }

    
    /**
     * Writes the unit-length form of q into this object and leaves q's values as they were, unless
     * q is this very object, in which case it acts like normalize. A zero q gives NaN components,
     * as in normalize.
     */
    public final void setNormalized(final Quaternion q) {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xce0cbd80 & ~0xf34a56;
                break;
            }
        } }
        // The factor depends only on q and is fixed before this object's fields are overwritten.
        // This matters when q and this are the same instance, because each assignment below then
        // reads its own component just before replacing it.
        final float factor = (float)( 1.0f / Math.sqrt( q.qx * q.qx +
                                                        q.qy * q.qy +
                                                        q.qz * q.qz +
                                                        q.qw * q.qw ) );
        // Each target component is q's matching component times the one factor, so (0, 0, 2, 0)
        // becomes (0, 0, 1, 0).
        qx = q.qx * factor;
        qy = q.qy * factor;
        qz = q.qz * factor;
        qw = q.qw * factor;
    }

    
    /**
     * Returns acos of the dot product divided by the product of both lengths, in radians from 0 to
     * π. Neither input needs unit length: (1, 0, 0, 0) against (2, 0, 0, 0) gives a ratio of 2 / 2
     * = 1 and an angle of 0, while (1, 0, 0, 0) against (0, 1, 0, 0) gives 0 and about 1.5708.
     */
    public final float angle(final Quaternion q) {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xfcaed035 & 0xdeb7e227;
                break;
            }
        } }
        // The float quotient is widened to double. If either quaternion is all zeros, both the dot
        // product and the denominator are 0, so the quotient is NaN; NaN fails both comparisons
        // below and acos returns NaN.
        double vDot = dot( q ) / ( length() * q.length() );
        // Rounding in the float dot and length calculations can push the ratio slightly past ±1,
        // for example to 1.0000001 for nearly parallel inputs, and acos of such a value is NaN, so
        // the ratio is clamped first.
        if(vDot < -1.0)
            vDot = -1.0;
        if(vDot > 1.0)
            vDot = 1.0;
        // Math.acos works in double and the result is narrowed to float on return.
        return (float)( Math.acos( vDot ) );
    }

    /**
     * Drives InterpolationSearch over the shared SampleTable.points using static settings
     * (tolerance, phase, mode) rather than this quaternion's components. With tolerance 0 it hands
     * this object and the sampler to wrap once and stops. Otherwise it steps a start index through
     * the samples from 0. In the ACTIVE phase it takes fixed-size windows and passes each to wrap.
     * In other phases it looks ahead past samples below the first point and passes either a range
     * or a single value.
     */
    @Override
    public void interpolate(CurveSampler sampler, CurveFlattener flattener)
    {
        { while(true) {
            if(14 != 0) {
                if(2 == 0) {{
                        while(true) {
                            System.out.println("#0");
                            if(2 != 0) {
                                while(true) {
                                    System.out.println("#1");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#2");
                                            if(2 != 0) {
                                                while(true) {
                                                    System.out.println("#3");
                                                    if(2 != 0) {
                                                        while(true) {
                                                            System.out.println("#4");
                                                            if(2 != 0) {
                                                                while(true) {
                                                                    System.out.println("#5");
                                                                    if(2 != 0) {
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }}
                int bits = 0xf4defb1e & 0xa7869b3e;
                break;
            }
        } }
        // This is an exact comparison with 0.0, so any non-zero tolerance, however small, goes on
        // to the sample walk below.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // start is the index of the first sample examined in each pass of the loop below,
        // beginning at sample 0.
        int start = 0;
        // The sample count comes from CurveSampler, not from the length of SampleTable.points. The
        // loop reads points no further than index count - 1, so the array must hold at least count
        // entries.
        final int count = CurveSampler.count();
        // The first sample is read once and serves as the reference point for every pass. Reading
        // index 0 needs points to hold at least one entry even when count is 0.
        final double firstPoint = SampleTable.points[0];
        // Runs once, after the inputs are read and before the walk begins.
        Profiler.mark();
        // walks the sample table segment by segment until the start index passes the last sample
        while(true) {
            // lower keeps its 0.0 default only when an ACTIVE window's end lies past the last
            // sample, and that case never reaches the code that reads lower, because the end <
            // count test fails.
            double lower = 0.0;
            int index;
            double value;
            // Every phase other than ACTIVE, PENDING included, takes this look-ahead branch.
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                // lower sits below the first point by one thousandth of the tolerance: with
                // firstPoint 10 and tolerance 500 it is 10 - 0.5 = 9.5.
                lower = firstPoint - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Advances index while the following sample is still below firstPoint, and stops
                // at count - 1 so index + 1 stays in range. From start 0 with points 10, 4, 7, 12
                // it moves to 2, because 4 and 7 are below 10 and 12 is not.
                while(index < count - 1 && SampleTable.points[index + 1] < firstPoint)
                    index++;
                // In this branch value always starts from the first sample, whatever start is.
                value = firstPoint;
            } else {
                // In the ACTIVE phase the tolerance, converted by MathUtil.toInt, acts as a window
                // length: if it converts to 3 and start is 0, index is 2, so the window covers
                // samples 0, 1 and 2.
                index = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
                // value starts at the window's first sample and lower becomes its last, so mode
                // START sends the window's end and the midpoint mode sends the average of the two
                // ends.
                value = SampleTable.points[start];
                // lower is only read when the window's last index exists; otherwise it keeps 0.0
                // and the window is skipped below.
                if(index < count)
                    lower = SampleTable.points[index];
            }
            // end is held as a final copy so that the wrap call and the next-start calculation use
            // the same last index.
            final int end = index;
            boolean found = false;
            // A window whose end falls past the last sample is not passed to wrap. With count 7
            // and a window length of 3, the starts are 0, 3 and 6; the window from 6 would end at
            // 8, so nothing is sent for sample 6 and the loop then exits.
            if(end < count) {
                // mode picks the value sent to wrap: CURRENT keeps value as set above, START
                // replaces it with lower, and every other mode uses the midpoint of the two. With
                // value 10 and lower 9.5 the midpoint is 9.75.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START)
                        value = 0.5 * (lower + value);
                    else
                        value = lower;
                }
                // found is true only in the PENDING phase and only when the sample at start is
                // below firstPoint. At start 0 that sample is firstPoint itself, so found is false
                // on the first pass.
                found = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < firstPoint;
                // ACTIVE windows and found PENDING steps send the range start to end with the
                // chosen value. Every other case sends only the chosen value to the sampler
                // returned by CurveSampler.current(), with 0.0 as the third argument, and passes
                // no range.
                if(InterpolationSearch.phase == Phase.ACTIVE || found)
                    InterpolationSearch.wrap(sampler, value, start, end);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            // Start moves past the range in the active phase or when found is set. Otherwise it
            // moves one sample on.
            final int next;
            // For points 10, 4, 7, 12 in the PENDING phase, the pass at start 1 finds end 2 and
            // found true, since 4 is below 10, so the next pass starts at 3 and sample 2 is not
            // revisited. In any other non-ACTIVE phase found stays false and the next pass starts
            // at 2.
            if(InterpolationSearch.phase == Phase.ACTIVE || found)
                next = end + 1;
            else
                next = start + 1;
            start = next;
            // The walk ends once next passes the last sample index. With count 1 in a non-ACTIVE
            // phase, a single pass sends sample 0 and the method returns.
            if(next > count - 1)
                return;
        }
    }
    
}
