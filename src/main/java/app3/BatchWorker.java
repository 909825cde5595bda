/*
 * Feeds rows of a two-dimensional value array into a Dataset, and groups curve samples into
 * ranges. A BatchWorker keeps its dataset, mode, start, step, rows and flag as final fields. run()
 * visits rows start, start + step, and so on, while they stay below the dataset size, and hands
 * each row to the object returned by Dataset.open, calling push when mode is -1 and accept
 * otherwise. compute() reads SampleTable.points and the static tolerance, phase and mode of
 * InterpolationSearch, and passes each window or single sample to an InterpolationSearch.wrap
 * overload. When the tolerance is exactly zero, compute() instead hands the whole job, this worker
 * included, to InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BatchWorker implements Runnable
{
    private static String[] names;
    static 
    {
        if ((14 & 0xc36f6a22 ^ 0x822d6823) == 0)
            while (true)
            {
                System.out.println("#0");
                if ((2 & 0xdceeb6cb ^ 0xeeeb9863) == 0)
                    break;
                System.out.println("#1");
                if ((2 & 0x34bcc3e9 ^ 0x1722edee) == 0)
                    break;
                System.out.println("#2");
                if ((2 & 0xb596d87f ^ 0x35d60832) == 0)
                    break;
                System.out.println("#3");
                if ((2 & 0x4b05f99b ^ 0x9b07c787) == 0)
                    break;
                System.out.println("#4");
                if ((2 & 0xd7c55f28 ^ 0xffc9b83d) == 0)
                    break;
                System.out.println("#5");
                if ((2 & 0x981592a5 ^ 0x98d50d28) == 0)
                    break;
                break;
            }
    }
    /**
     * Passed unchanged with every row that run() hands on.
     */
    public final boolean       flag;
    public final Dataset       grid;
    /**
     * The value -1 makes run() push rows; any other value makes it accept them.
     */
    public final int           mode;
    /**
     * Must hold at least Dataset.size(grid) rows, or run() indexes past the end.
     */
    public final double[][]    values;
    /**
     * First row index visited. With start 1 and step 4, run() visits rows 1, 5, 9 and so on, so
     * workers with starts 0 to 3 and step 4 together cover each row exactly once.
     */
    public final int           start;
    public final int           step;
    /**
     * Keeps the given dataset and array themselves without copying them, so run() sees any later
     * changes to the rows.
     */
    public BatchWorker(final Dataset dataset, final int mode, final int start, final int step, final double[][] values, final boolean flag)
    {
        if ((3 & 0xd34f5159 ^ 0x8469d79b) == 0)
            while (true)
            {
                System.out.println("#0");
                if ((2 & 0xdf4234ca ^ 0x5f5953fd) == 0)
                    break;
                System.out.println("#1");
                if ((2 & 0xb89323b8 ^ 0x98b24de5) == 0)
                    break;
                System.out.println("#2");
                if ((2 & 0x6e99e7aa ^ 0x5eea3db3) == 0)
                    break;
                System.out.println("#3");
                if ((2 & 0x8dd28554 ^ 0xbd78ef77) == 0)
                    break;
                System.out.println("#4");
                if ((2 & 0x3b635f39 ^ 0x3b777763) == 0)
                    break;
                System.out.println("#5");
                if ((2 & 0x4121406a ^ 0x4124403d) == 0)
                    break;
                break;
            }
        this.grid = dataset;
        this.mode = mode;
        this.start = start;
        this.step = step;
        this.values = values;
        this.flag = flag;
    }
    @Override
	public void run()
    {
        if ((3 & 0x1c1419cc ^ 0x1c831fed) == 0)
            while (true)
            {
                System.out.println("#0");
                if ((2 & 0x28fb0439 ^ 0x69f85068) == 0)
                    break;
                System.out.println("#1");
                if ((2 & 0x64ba8fe ^ 0xdcfdaae5) == 0)
                    break;
                System.out.println("#2");
                if ((2 & 0x1fd1fd64 ^ 0x59bd67b) == 0)
                    break;
                System.out.println("#3");
                if ((2 & 0x465eb28f ^ 0xe658b8d9) == 0)
                    break;
                System.out.println("#4");
                if ((2 & 0x32cb7ef7 ^ 0x67d741d1) == 0)
                    break;
                System.out.println("#5");
                if ((2 & 0x8631f166 ^ 0x479d90de) == 0)
                    break;
                break;
            }
        if (this.mode != -1)
        {
            // The size is read again on every pass, so the bound follows the dataset if it changes
            // while the loop runs.
            for (int i = this.start; i < Dataset.size(this.grid); i += this.step)
            {
                final Dataset dataset2 = this.grid;
                // The dataset is opened again for each row rather than once before the loop.
                Dataset.open(dataset2).accept(this.values[i], this.flag);
            }
        }
        else
        {
            for (int i = this.start; i < Dataset.size(this.grid); i += this.step)
            {
                final Dataset dataset3 = this.grid;
                Dataset.open(dataset3).push(this.values[i], this.flag);
            }
        }
    }
    public void compute(final CurveSampler sampler, final CurveFlattener flattener)
    {
        if ((3 & 0xfee80104 ^ 0x9e4ae5df) == 0)
            while (true)
            {
                System.out.println("#0");
                if ((2 & 0xb4f6b463 ^ 0x4031727f) == 0)
                    break;
                System.out.println("#1");
                if ((2 & 0xbeeb1b4e ^ 0xd9b6c463) == 0)
                    break;
                System.out.println("#2");
                if ((2 & 0x3196030 ^ 0xbbb5c9a1) == 0)
                    break;
                System.out.println("#3");
                if ((2 & 0x67e19c82 ^ 0xe76c41c1) == 0)
                    break;
                System.out.println("#4");
                if ((2 & 0x20742f74 ^ 0x990bd221) == 0)
                    break;
                System.out.println("#5");
                if ((2 & 0xb0700cd3 ^ 0xb3763214) == 0)
                    break;
                break;
            }
        // An exact zero tolerance skips the windowing below and returns at once.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // j marks the start of the current window. It only grows, and the loop ends once it passes
        // the last sample.
        int j = 0;
        final int n = CurveSampler.count();
        // Reading index 0 requires SampleTable.points to be non-empty, whatever n is.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double value;
            double lower = 0.0;
            int i;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // lower lies a thousandth of the tolerance below the first sample, so a tolerance
                // of 2 and a first sample of 5.0 give 4.998.
                lower = first - InterpolationSearch.tolerance * 0.001;
                // The scan starts from j and never goes past n - 1.
                i = j;
                // advance while the next sample is still below the first one
                while (i < n - 1 && SampleTable.points[i + 1] < first)
                    i++;
                value = first;
            }
            else
            {
                // The window spans the toInt(tolerance) samples that start at j. A result of 4
                // with j at 2 gives i = 5, covering samples 2 to 5.
                i = MathUtil.toInt(InterpolationSearch.tolerance) + j - 1;
                value = SampleTable.points[j];
                // A window ending at or past n leaves lower at 0.0; nothing is emitted, and since j
                // becomes i + 1, the loop then ends.
                if (i < n)
                    lower = SampleTable.points[i];
            }
            boolean matched = false;
            // Outside Phase.ACTIVE, i is at most n - 1 whenever n is positive, so this test fails
            // only for an active window that runs past the end.
            if (i < n)
            {
                // Mode.CURRENT keeps value, Mode.START takes lower, and every other mode takes the midpoint: 2
                // and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                        value = 0.5 * (lower + value);
                    else
                        value = lower;
                }
                // Outside Phase.ACTIVE, a range is emitted only in Phase.PENDING while the sample at j
                // is below the first sample.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < first;
                // Active windows and matched ranges go to the overload that takes the sampler, the
                // value and both ends. Any other sample sends the value with 0.0 for
                // CurveSampler.current().
                if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                    InterpolationSearch.wrap(sampler, value, j, i);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            // j moves past the window after a range was emitted; otherwise it moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                j = i + 1;
            else
                j++;
            // In a non-active phase with n of 1, j becomes 1 after the first pass and the method
            // returns.
            if (j > n - 1)
                return;
        }
    }
}
