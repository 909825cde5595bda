// Stand-in for the host engine's 3x3 float matrix, the normal matrix of a pose.
package aac.spectrum;

import org.apache.commons.lang3.tuple.Triple;

import app.curve18.DrawCall;
import app.pathing.MathHelper;
import app.pathing.Matrix4f;

public class Cursor {

    public float m00, m01, m02;
    public float m10, m11, m12;
    public float m20, m21, m22;

    /** The identity. */
    public Cursor() {
        m00 = 1.0F;
        m11 = 1.0F;
        m22 = 1.0F;
    }

    /** The upper left 3x3 of a 4x4 matrix. */
    public Cursor(DrawCall matrix) {
        m00 = matrix.m00; m01 = matrix.m01; m02 = matrix.m02;
        m10 = matrix.m10; m11 = matrix.m11; m12 = matrix.m12;
        m20 = matrix.m20; m21 = matrix.m21; m22 = matrix.m22;
    }

    public Cursor copy() {
        Cursor c = new Cursor();
        c.m00 = m00; c.m01 = m01; c.m02 = m02;
        c.m10 = m10; c.m11 = m11; c.m12 = m12;
        c.m20 = m20; c.m21 = m21; c.m22 = m22;
        return c;
    }

    /** The vector x, y, z multiplied by this matrix. */
    public float[] transform(float x, float y, float z) {
        return new float[] {
            m00 * x + m01 * y + m02 * z,
            m10 * x + m11 * y + m12 * z,
            m20 * x + m21 * y + m22 * z};
    }

    /**
     * Splits this matrix into a rotation, a scale and a rotation (a singular value decomposition):
     * this = left * diag(scale) * right. A mirroring matrix gets a negative last scale.
     */
    public Triple<Matrix4f, MathHelper, Matrix4f> toTriple() {
        double[][] a = {{m00, m01, m02}, {m10, m11, m12}, {m20, m21, m22}};
        // eigenvectors of a^T a (Jacobi rotations) are the right singular vectors
        double[][] s = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    s[i][j] += a[k][i] * a[k][j];
                }
            }
        }
        double[][] v = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        for (int sweep = 0; sweep < 50; sweep++) {
            double off = s[0][1] * s[0][1] + s[0][2] * s[0][2] + s[1][2] * s[1][2];
            if (off < 1.0E-24) {
                break;
            }
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    if (Math.abs(s[p][q]) < 1.0E-30) {
                        continue;
                    }
                    double theta = (s[q][q] - s[p][p]) / (2.0 * s[p][q]);
                    double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1.0));
                    if (theta == 0.0) {
                        t = 1.0;
                    }
                    double c = 1.0 / Math.sqrt(t * t + 1.0);
                    double sn = t * c;
                    for (int k = 0; k < 3; k++) {
                        double skp = s[k][p];
                        double skq = s[k][q];
                        s[k][p] = c * skp - sn * skq;
                        s[k][q] = sn * skp + c * skq;
                    }
                    for (int k = 0; k < 3; k++) {
                        double spk = s[p][k];
                        double sqk = s[q][k];
                        s[p][k] = c * spk - sn * sqk;
                        s[q][k] = sn * spk + c * sqk;
                    }
                    for (int k = 0; k < 3; k++) {
                        double vkp = v[k][p];
                        double vkq = v[k][q];
                        v[k][p] = c * vkp - sn * vkq;
                        v[k][q] = sn * vkp + c * vkq;
                    }
                }
            }
        }
        if (det(v) < 0.0) {
            for (int k = 0; k < 3; k++) {
                v[k][2] = -v[k][2];
            }
        }
        double[] sigma = new double[3];
        double[][] u = new double[3][3];
        for (int i = 0; i < 3; i++) {
            double[] col = new double[3];
            for (int k = 0; k < 3; k++) {
                col[k] = a[k][0] * v[0][i] + a[k][1] * v[1][i] + a[k][2] * v[2][i];
            }
            sigma[i] = Math.sqrt(col[0] * col[0] + col[1] * col[1] + col[2] * col[2]);
            for (int k = 0; k < 3; k++) {
                u[k][i] = sigma[i] > 1.0E-12 ? col[k] / sigma[i] : 0.0;
            }
        }
        fillBasis(u);
        if (det(u) < 0.0) {
            sigma[2] = -sigma[2];
            for (int k = 0; k < 3; k++) {
                u[k][2] = -u[k][2];
            }
        }
        double[][] vt = {{v[0][0], v[1][0], v[2][0]}, {v[0][1], v[1][1], v[2][1]}, {v[0][2], v[1][2], v[2][2]}};
        return Triple.of(quaternion(u), new MathHelper((float) sigma[0], (float) sigma[1], (float) sigma[2]),
                quaternion(vt));
    }

    private static double det(double[][] m) {
        return m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1]) - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
            + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
    }

    /** Completes the columns of zero length (zero scales) to an orthonormal basis. */
    private static void fillBasis(double[][] u) {
        for (int i = 0; i < 3; i++) {
            if (u[0][i] * u[0][i] + u[1][i] * u[1][i] + u[2][i] * u[2][i] > 0.5) {
                continue;
            }
            for (int axis = 0; axis < 3; axis++) {
                double[] c = new double[3];
                c[axis] = 1.0;
                for (int j = 0; j < 3; j++) {
                    if (j == i) {
                        continue;
                    }
                    double d = c[0] * u[0][j] + c[1] * u[1][j] + c[2] * u[2][j];
                    for (int k = 0; k < 3; k++) {
                        c[k] -= d * u[k][j];
                    }
                }
                double len = Math.sqrt(c[0] * c[0] + c[1] * c[1] + c[2] * c[2]);
                if (len > 1.0E-6) {
                    for (int k = 0; k < 3; k++) {
                        u[k][i] = c[k] / len;
                    }
                    break;
                }
            }
        }
    }

    /** The unit quaternion of a rotation matrix. */
    private static Matrix4f quaternion(double[][] m) {
        double trace = m[0][0] + m[1][1] + m[2][2];
        double x;
        double y;
        double z;
        double w;
        if (trace > 0.0) {
            double f = Math.sqrt(trace + 1.0) * 2.0;
            w = 0.25 * f;
            x = (m[2][1] - m[1][2]) / f;
            y = (m[0][2] - m[2][0]) / f;
            z = (m[1][0] - m[0][1]) / f;
        } else if (m[0][0] > m[1][1] && m[0][0] > m[2][2]) {
            double f = Math.sqrt(1.0 + m[0][0] - m[1][1] - m[2][2]) * 2.0;
            w = (m[2][1] - m[1][2]) / f;
            x = 0.25 * f;
            y = (m[0][1] + m[1][0]) / f;
            z = (m[0][2] + m[2][0]) / f;
        } else if (m[1][1] > m[2][2]) {
            double f = Math.sqrt(1.0 + m[1][1] - m[0][0] - m[2][2]) * 2.0;
            w = (m[0][2] - m[2][0]) / f;
            x = (m[0][1] + m[1][0]) / f;
            y = 0.25 * f;
            z = (m[1][2] + m[2][1]) / f;
        } else {
            double f = Math.sqrt(1.0 + m[2][2] - m[0][0] - m[1][1]) * 2.0;
            w = (m[1][0] - m[0][1]) / f;
            x = (m[0][2] + m[2][0]) / f;
            y = (m[1][2] + m[2][1]) / f;
            z = 0.25 * f;
        }
        return new Matrix4f((float) x, (float) y, (float) z, (float) w);
    }
}
