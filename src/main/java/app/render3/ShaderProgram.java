/*
 * Links two shader objects into one program, keeps a list of typed uniforms that are uploaded
 * lazily, and walks SampleTable.points to issue draw calls. use() binds the program after pushing
 * the matrix, so each call must be paired with unuse(), which undoes both in reverse order. draw()
 * either hands all the work to InterpolationSearch or steps an offset through the sample table,
 * rendering a range of samples or a single sample time at each step.
 */
package app.render3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import app.curve2.Uniform;

import app.audio.resample2.MovementInput;
import app.audio.resample2.Shader;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ShaderProgram {

    private static String[] names;
    public final int programId;
    public ArrayList<Uniform<?>> uniforms = new ArrayList<>();

    /**
     * The program id is final, so each instance stays tied to this one link of the two given
     * shaders.
     */
    public ShaderProgram(Shader vertexShader, Shader fragmentShader) {
        programId = ARBShaderObjects.glCreateProgramObjectARB();
        ARBShaderObjects.glAttachObjectARB(programId, vertexShader.id);
        ARBShaderObjects.glAttachObjectARB(programId, fragmentShader.id);
        ARBShaderObjects.glLinkProgramARB(programId);
        ARBShaderObjects.glValidateProgramARB(programId);
    }

    public void use() {
        GL11.glPushMatrix();
        GL20.glUseProgram(programId);
        // Only uniforms whose value changed since the last upload are sent again
        for (Uniform uniform : uniforms) {
            if (uniform.dirty) {
                uniform.dirty = false;
                // The setter is called with the program id and the value; each createUniform
                // overload supplies a setter that matches its value type.
                uniform.setter.accept(programId, uniform.value);
            }
        }
    }

    public void unuse() {
        GL20.glUseProgram(0);
        GL11.glPopMatrix();
    }

    /**
     * Each overload adds the new uniform to this program's list before returning it, so use() can
     * upload it whenever its dirty flag is set.
     */
    public Uniform<Float> createUniform(String name, float initialValue) {
        Uniform<Float> uniform = new Uniform<>(this, initialValue, name, (location, value) -> {
            GL20.glUniform1f(location, value);
        });
        uniforms.add(uniform);

        return uniform;
    }

    public Uniform<Integer> createUniform(String name, int initialValue) {
        Uniform<Integer> uniform = new Uniform<>(this, initialValue, name, (location, value) -> {
            GL20.glUniform1i(location, value);
        });
        uniforms.add(uniform);

        return uniform;
    }

    /**
     * A MovementInput is sent as a two-float vector of its x and y.
     */
    public Uniform<MovementInput> createUniform(String name, MovementInput initialValue) {
        Uniform<MovementInput> uniform = new Uniform<>(this, initialValue, name, (location, value) -> {
            GL20.glUniform2f(location, value.x, value.y);
        });
        uniforms.add(uniform);

        return uniform;
    }

    public Uniform<Boolean> createUniform(String name, boolean initialValue) {
        Uniform<Boolean> uniform = new Uniform<>(this, initialValue, name, (location, value) -> {
            // Booleans are sent as int uniforms: 1 for true, 0 for false.
            GL20.glUniform1i(location, value ? 1 : 0);
        });
        uniforms.add(uniform);

        return uniform;
    }

    public void draw(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance skips the windowing below, and InterpolationSearch drives the whole
        // draw with this program.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int offset = 0;
        int sampleCount = CurveSampler.count();
        double firstT = SampleTable.points[0];
        Profiler.mark();

        do {
            double endT = 0.0;
            int searchIndex;
            double sampleT;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, endT sits a thousandth of the tolerance before firstT; for
                // tolerance 5 it is firstT minus 0.005.
                endT = firstT - InterpolationSearch.tolerance * 0.001;
                searchIndex = offset;
                // Skip ahead over all samples that lie before the first sample time
                while (searchIndex < sampleCount - 1 && SampleTable.points[searchIndex + 1] < firstT) {
                    searchIndex++;
                }
                sampleT = firstT;
                end = searchIndex;
            } else {
                // In ACTIVE, the window covers floor(tolerance) samples starting at offset; with
                // tolerance 3.7 and offset 4, it spans indices 4 to 6.
                searchIndex = MathUtil.floor(InterpolationSearch.tolerance) + offset - 1;
                sampleT = SampleTable.points[offset];
                end = searchIndex;
                // This guard keeps a window that runs past the table from indexing out of bounds;
                // endT then stays 0.0.
                if (searchIndex < sampleCount) {
                    endT = SampleTable.points[searchIndex];
                }
            }

            boolean behind;
            // A window that ends past the last sample draws nothing. With 10 samples and tolerance
            // 3, windows 0..2, 3..5 and 6..8 are drawn, and the step at offset 9 is skipped.
            if (end >= sampleCount) {
                behind = false;
            } else {
                // START keeps the start time, END takes the end time, anything else takes the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For sampleT 1.0 and endT 2.0, this gives 1.5.
                        sampleT = 0.5 * (endT + sampleT);
                    } else {
                        sampleT = endT;
                    }
                }
                // In the PENDING phase, a sample before firstT sets behind, which makes this step
                // render a range as ACTIVE does.
                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < firstT;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(curveSampler, sampleT, offset, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleT, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                // Offset advances past a range render (otherwise one sample on), and the next window starts right
                // after this one, so windows never overlap.
                offset = end + 1;
            } else {
                offset++;
            }
        } while (offset <= sampleCount - 1);
    }
}
