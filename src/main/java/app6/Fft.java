/*
 * Computes a 32-point transform of complex samples held as parallel real and imaginary float
 * arrays, and separately walks a table of sample points in segments. transform scales each input
 * in place with three twiddles entries and then runs butterfly16, a series of in-place
 * sum-and-difference passes over spans 16, 8, 4, 2 and 1. It then reads each result through
 * bitReverse and scales it again into outR and outI. The four tables are static and filled once
 * when the class loads; in the shown code only the static initializer writes them. process is
 * independent of the transform: it reads the static phase, mode and tolerance of
 * InterpolationSearch and passes one value per segment of SampleTable.points to an
 * InterpolationSearch.wrap overload. Each method's branch route is fixed by a local flag word that
 * starts from a constant.
 */
package app6;

import app.geom.CurveFlattener;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app4.SampleTable;

public class Fft {

    private static String[] labels;
    private static final int size = 32;
    /**
     * Sixteen factors read only by butterfly16: slot j in its span-16 pass, the even slots in its
     * span-8 pass, and slots 4 and 12 in its span-4 pass. The values fall from 1.0 at slot 0
     * through 0.0 at slot 8 to about -0.98 at slot 15, and each slot is paired with the sin16
     * entry of the same index to form one complex factor (cos16[j], sin16[j]).
     */
    private static final float[] cos16;
    /**
     * Second part of each complex factor, read at the same slot as cos16. The values run from 0 at
     * slot 0 down to -1.0 at slot 8 and back to about -0.195 at slot 15. Slot 4 holds exactly the
     * negative of cos16[4], which lets butterfly16 use one number for both parts at that slot.
     */
    private static final float[] sin16;
    /**
     * 192 factors in six bands of 32, read only by transform. Bands 0-31, 32-63 and 64-95 scale
     * input k before butterfly16 as twiddles[k], [k+32] and [k+64]. Bands 96-127, 128-159 and
     * 160-191 scale output k afterwards as twiddles[k+96], [k+128] and [k+160], so every slot is
     * used once per pass over the 32 values.
     */
    private static final float[] twiddles;
    /**
     * Maps output slot k to the slot where butterfly16 leaves that result. Each entry is the 5-bit
     * reversal of its index: 3 (00011) maps to 24 (11000) and 16 maps to 1. The table is a
     * permutation that is its own inverse, so every slot 0..31 is read exactly once per transform
     * call.
     */
    private static final int[] bitReverse;

    static {
        // The loop body runs once and leaves through the break after bitReverse is assigned. This
        // assigns each static final table exactly once before any method can read it.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l2: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l3;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int x_0 = (0x0035424bd) & (0xe39b2aff);
                // Each table is filled in a local array and assigned to its final field only when
                // complete, so the fields never refer to a half-filled array.
                float[] tmp_0 = new float[16]; //array[16]

                // The computed index expressions come to plain slot numbers: this line is slot 0,
                // and the following ones give 1, 2, 3, 4 and 5. Together with the literal indices
                // from 6 on, slots 0..15 are filled in order.
                tmp_0[(0x23e1) & (~(0x63e1))]	= (float)1.0;
                tmp_0[(0x4910) ^ (0x4911)]	= (float)0.98078525;
                tmp_0[(0x641e) & (0x2c3)]	= (float)0.9238795;
                tmp_0[(0x1087) & (0xa53)]	= (float)0.8314696;
                tmp_0[(0x1203) ^ (0x1207)]	= (float)0.70710677;
                tmp_0[(0x1488) ^ (0x148d)]	= (float)0.5555702;
                tmp_0[6]	= (float)0.3826834;
                tmp_0[7]	= (float)0.19509028;
                tmp_0[8]	= (float)0.0;
                tmp_0[9]	= (float)-0.19509037;
                tmp_0[10]	= (float)-0.3826835;
                tmp_0[11]	= (float)-0.5555703;
                tmp_0[12]	= (float)-0.7071068;
                tmp_0[13]	= (float)-0.83146966;
                tmp_0[14]	= (float)-0.92387956;
                tmp_0[15]	= (float)-0.9807853;

                cos16 = tmp_0; //fill array[16]

                tmp_0 = new float[16]; //array[16]

                // As in cos16, the computed indices here give slots 0 through 5, so slots 0..15
                // are again filled in order.
                tmp_0[(0x2704) & (~(0x2714))]	= (float)0;
                tmp_0[(0x2901) & (0x60f)]	= (float)-0.19509032;
                tmp_0[(0x2042) & (0x401a)]	= (float)-0.38268346;
                tmp_0[(0x5023) & (0x183)]	= (float)-0.55557024;
                tmp_0[(0x4c4) ^ (0x4c0)]	= (float)-0.70710677;
                tmp_0[(0x10a0) ^ (0x10a5)]	= (float)-0.83146966;
                tmp_0[6]	= (float)-0.92387956;
                tmp_0[7]	= (float)-0.9807853;
                tmp_0[8]	= (float)-1.0;
                tmp_0[9]	= (float)-0.98078525;
                tmp_0[10]	= (float)-0.9238795;
                tmp_0[11]	= (float)-0.8314696;
                tmp_0[12]	= (float)-0.7071067;
                tmp_0[13]	= (float)-0.5555702;
                tmp_0[14]	= (float)-0.38268337;
                tmp_0[15]	= (float)-0.19509023;

                sin16 = tmp_0; //fill array[16]

                // The size expression evaluates to 192, which covers six bands of 32 slots.
                tmp_0 = new float[(0x12e8) & (0x40c7)]; //array[192]

                // First band, slots 0-31: the factor t0 in transform's pre-scaling, c = (real +
                // imag) * twiddles[k]. The computed indices on the first six lines give slots 0 to
                // 5.
                tmp_0[(~(0x5a2)) & (0x5a2)]	= (float)0.9999247;
                tmp_0[(0x4911) & (0x20b)]	= (float)0.9981181;
                tmp_0[(0x4910) ^ (0x4912)]	= (float)0.993907;
                tmp_0[(0x4034) ^ (0x4037)]	= (float)0.9873014;
                tmp_0[(0xb81) ^ (0xb85)]	= (float)0.9783174;
                tmp_0[(0x11e5) & (0x260f)]	= (float)0.96697646;
                tmp_0[6]	= (float)0.953306;
                tmp_0[7]	= (float)0.937339;
                tmp_0[8]	= (float)0.9191139;
                tmp_0[9]	= (float)0.8986745;
                tmp_0[10]	= (float)0.8760701;
                tmp_0[11]	= (float)0.8513552;
                tmp_0[12]	= (float)0.82458925;
                tmp_0[13]	= (float)0.7958369;
                tmp_0[14]	= (float)0.76516724;
                tmp_0[15]	= (float)0.7326543;
                tmp_0[16]	= (float)0.69837624;
                tmp_0[17]	= (float)0.66241574;
                tmp_0[18]	= (float)0.62485945;
                tmp_0[19]	= (float)0.58579785;
                tmp_0[20]	= (float)0.545325;
                tmp_0[21]	= (float)0.5035384;
                tmp_0[22]	= (float)0.46053872;
                tmp_0[23]	= (float)0.41642955;
                tmp_0[24]	= (float)0.37131715;
                tmp_0[25]	= (float)0.32531023;
                tmp_0[26]	= (float)0.2785196;
                tmp_0[27]	= (float)0.23105814;
                tmp_0[28]	= (float)0.18303989;
                tmp_0[29]	= (float)0.13458069;
                tmp_0[30]	= (float)0.08579727;
                tmp_0[31]	= (float)0.036807165;
                // Second band, slots 32-63: multiplies the real input in the imaginary pre-scaled
                // result, imag[k] = c + real * twiddles[k + 32].
                tmp_0[32]	= (float)-1.0121963;
                tmp_0[33]	= (float)-1.0594388;
                tmp_0[34]	= (float)-1.1041292;
                tmp_0[35]	= (float)-1.1461595;
                tmp_0[36]	= (float)-1.1854287;
                tmp_0[37]	= (float)-1.2218422;
                tmp_0[38]	= (float)-1.255312;
                tmp_0[39]	= (float)-1.2857577;
                tmp_0[40]	= (float)-1.313106;
                tmp_0[41]	= (float)-1.3372908;
                tmp_0[42]	= (float)-1.3582538;
                tmp_0[43]	= (float)-1.3759449;
                tmp_0[44]	= (float)-1.390321;
                tmp_0[45]	= (float)-1.4013479;
                tmp_0[46]	= (float)-1.4089987;
                tmp_0[47]	= (float)-1.4132552;
                tmp_0[48]	= (float)-1.4141071;
                tmp_0[49]	= (float)-1.4115522;
                tmp_0[50]	= (float)-1.4055967;
                tmp_0[51]	= (float)-1.396255;
                tmp_0[52]	= (float)-1.3835497;
                tmp_0[53]	= (float)-1.3675113;
                tmp_0[54]	= (float)-1.3481784;
                tmp_0[55]	= (float)-1.3255975;
                tmp_0[56]	= (float)-1.2998233;
                tmp_0[57]	= (float)-1.2709177;
                tmp_0[58]	= (float)-1.2389501;
                tmp_0[59]	= (float)-1.2039981;
                tmp_0[60]	= (float)-1.1661453;
                tmp_0[61]	= (float)-1.1254834;
                tmp_0[62]	= (float)-1.0821099;
                tmp_0[63]	= (float)-1.0361296;
                // Third band, slots 64-95: multiplies the imaginary input in the real pre-scaled
                // result, real[k] = c + imag * twiddles[k + 64].
                tmp_0[64]	= (float)-0.9876532;
                tmp_0[65]	= (float)-0.9367974;
                tmp_0[66]	= (float)-0.88368475;
                tmp_0[67]	= (float)-0.8284433;
                tmp_0[68]	= (float)-0.771206;
                tmp_0[69]	= (float)-0.71211076;
                tmp_0[70]	= (float)-0.6513001;
                tmp_0[71]	= (float)-0.58892035;
                tmp_0[72]	= (float)-0.5251218;
                tmp_0[73]	= (float)-0.46005824;
                tmp_0[74]	= (float)-0.39388633;
                tmp_0[75]	= (float)-0.32676548;
                tmp_0[76]	= (float)-0.25885743;
                tmp_0[77]	= (float)-0.19032592;
                tmp_0[78]	= (float)-0.121335685;
                tmp_0[79]	= (float)-0.052053273;
                tmp_0[80]	= (float)0.017354608;
                tmp_0[81]	= (float)0.086720645;
                tmp_0[82]	= (float)0.15587783;
                tmp_0[83]	= (float)0.22465932;
                tmp_0[84]	= (float)0.29289973;
                tmp_0[85]	= (float)0.3604344;
                tmp_0[86]	= (float)0.42710093;
                tmp_0[87]	= (float)0.49273846;
                tmp_0[88]	= (float)0.5571889;
                tmp_0[89]	= (float)0.62029713;
                tmp_0[90]	= (float)0.681911;
                tmp_0[91]	= (float)0.74188185;
                tmp_0[92]	= (float)0.8000656;
                tmp_0[93]	= (float)0.856322;
                tmp_0[94]	= (float)0.91051537;
                tmp_0[95]	= (float)0.96251523;
                // Fourth band, slots 96-127: the shared factor in the post-scaling of output k, c
                // = (a + b) * twiddles[k + 96]. Slot 112 is also the only factor used for output
                // 16.
                tmp_0[96]	= (float)1.0;
                tmp_0[97]	= (float)0.99879545;
                tmp_0[98]	= (float)0.9951847;
                tmp_0[99]	= (float)0.9891765;
                tmp_0[100]	= (float)0.98078525;
                tmp_0[101]	= (float)0.97003126;
                tmp_0[102]	= (float)0.95694035;
                tmp_0[103]	= (float)0.94154406;
                tmp_0[104]	= (float)0.9238795;
                tmp_0[105]	= (float)0.9039893;
                tmp_0[106]	= (float)0.88192123;
                tmp_0[107]	= (float)0.8577286;
                tmp_0[108]	= (float)0.8314696;
                tmp_0[109]	= (float)0.8032075;
                tmp_0[110]	= (float)0.77301043;
                tmp_0[111]	= (float)0.7409511;
                tmp_0[112]	= (float)0.70710677;
                tmp_0[113]	= (float)0.6715589;
                tmp_0[114]	= (float)0.6343933;
                tmp_0[115]	= (float)0.5956993;
                tmp_0[116]	= (float)0.5555702;
                tmp_0[117]	= (float)0.5141027;
                tmp_0[118]	= (float)0.47139665;
                tmp_0[119]	= (float)0.4275551;
                tmp_0[120]	= (float)0.38268343;
                tmp_0[121]	= (float)0.33688983;
                tmp_0[122]	= (float)0.29028463;
                tmp_0[123]	= (float)0.24298012;
                tmp_0[124]	= (float)0.19509023;
                tmp_0[125]	= (float)0.1467305;
                tmp_0[126]	= (float)0.098017134;
                tmp_0[127]	= (float)0.04906765;
                // Fifth and sixth bands are written with computed indices that continue the
                // sequence from 128 on this line to 191 on the last one. transform reads slots
                // 128-159 for outI and slots 160-191 for outR.
                tmp_0[(0x114) ^ (0x194)]	= (float)-1.0;
                tmp_0[(0xffff805c) ^ (0xffff80dd)]	= (float)-1.0478631;
                tmp_0[(0x2d2) & (0x2482)]	= (float)-1.0932019;
                tmp_0[(0x383) & (0x18af)]	= (float)-1.1359069;
                tmp_0[(0x0f2) ^ (0x76)]	= (float)-1.1758755;
                tmp_0[(0x2278) ^ (0x22fd)]	= (float)-1.2130115;
                tmp_0[(0x1f86) & (0xc6)]	= (float)-1.247225;
                tmp_0[(0x48f) & (0x41d7)]	= (float)-1.2784339;
                tmp_0[(0x109e) & (0x2089)]	= (float)-1.3065629;
                tmp_0[(0x0c89) & (0x2089)]	= (float)-1.3315444;
                tmp_0[(0x108a) & (0x42ee)]	= (float)-1.353318;
                tmp_0[(0x20ff) & (0x028b)]	= (float)-1.3718314;
                tmp_0[(0x099c) & (0x20af)]	= (float)-1.3870399;
                tmp_0[(0x00bd) & (0x408d)]	= (float)-1.3989068;
                tmp_0[(0x63cf) & (0x009e)]	= (float)-1.4074037;
                tmp_0[(0x0203) ^ (0x028c)]	= (float)-1.4125102;
                // This computed index is 144, the outI factor for output 16 in the general
                // formula; it is 0.0.
                tmp_0[(0x0690) & (0x41d1)]	= (float)0.0;
                tmp_0[(0x00b1) & (0x409b)]	= (float)-1.4125102;
                tmp_0[(0x0070) ^ (0x00e2)]	= (float)-1.4074037;
                tmp_0[(0x0093) & (0x60b3)]	= (float)-1.3989068;
                tmp_0[(0x0bd4) & (0x109f)]	= (float)-1.3870399;
                tmp_0[(0x10dd) & (0x0197)]	= (float)-1.3718314;
                tmp_0[(0x0c97) & (0x0096)]	= (float)-1.353318;
                tmp_0[(0x54de) ^ (0x5449)]	= (float)-1.3315444;
                tmp_0[(0x0399) & (0x30b8)]	= (float)-1.3065629;
                tmp_0[(0x04d9) & (0x0099)]	= (float)-1.2784339;
                tmp_0[(0x109c) ^ (0x1006)]	= (float)-1.247225;
                tmp_0[(0x34ae) ^ (0x3435)]	= (float)-1.2130114;
                tmp_0[(0x2078) ^ (0x20e4)]	= (float)-1.1758755;
                tmp_0[(0x0a72) ^ (0x0aef)]	= (float)-1.135907;
                tmp_0[(0x1197) ^ (0x1109)]	= (float)-1.0932019;
                tmp_0[(0x44bf) & (0x139f)]	= (float)-1.0478631;
                tmp_0[(0x102e) ^ (0x108e)]	= (float)-1.0;
                tmp_0[(0x30a1) & (0x48a5)]	= (float)-0.9497278;
                tmp_0[(0x0aa2) & (0x04ae)]	= (float)-0.89716756;
                tmp_0[(0x2036) ^ (0x2095)]	= (float)-0.842446;
                tmp_0[(0xffffc0f9) ^ (0xffffc05d)]	= (float)-0.78569496;
                tmp_0[(0x04ed) & (0x0aa5)]	= (float)-0.7270511;
                tmp_0[(0x24e7) & (0x10ae)]	= (float)-0.66665566;
                tmp_0[(0x20ab) ^ (0x200c)]	= (float)-0.6046542;
                tmp_0[(0x24a8) & (0x18e8)]	= (float)-0.54119605;
                tmp_0[(0x01e9) & (0x0abd)]	= (float)-0.47643423;
                tmp_0[(0x02ae) & (0x00fa)]	= (float)-0.4105245;
                tmp_0[(0x00bb) & (0x66eb)]	= (float)-0.34362584;
                tmp_0[(0x2895) ^ (0x2839)]	= (float)-0.27589935;
                tmp_0[(0x4491) ^ (0x443c)]	= (float)-0.2075082;
                tmp_0[(0x3bae) & (0x00ef)]	= (float)-0.1386171;
                tmp_0[(0x5cef) & (0x01af)]	= (float)-0.069392145;
                // This computed index is 176, the outR factor for output 16 in the general
                // formula; it is also 0.0. transform instead computes output 16 with its own
                // formula.
                tmp_0[(0xffffa017) ^ (0xffffa0a7)]	= (float)0.0;
                tmp_0[(0x031a) ^ (0x03ab)]	= (float)0.069392264;
                tmp_0[(0x032d) ^ (0x039f)]	= (float)0.13861716;
                tmp_0[(0x660c) ^ (0x66bf)]	= (float)0.2075082;
                tmp_0[(0x14b5) & (0x00b6)]	= (float)0.27589947;
                tmp_0[(0x12f5) & (0x01b5)]	= (float)0.34362596;
                tmp_0[(0x5ebf) & (0x20b6)]	= (float)0.41052464;
                tmp_0[(0x7002) ^ (0x70b5)]	= (float)0.4764342;
                tmp_0[(0x14ba) & (0x41fc)]	= (float)0.5411961;
                tmp_0[(0x01cd) ^ (0x0174)]	= (float)0.6046542;
                tmp_0[(0x40bb) & (0x23ba)]	= (float)0.6666557;
                tmp_0[(0x085d) ^ (0x08e6)]	= (float)0.72705114;
                tmp_0[(0x00bd) & (0x40fe)]	= (float)0.7856951;
                tmp_0[(0x18bf) & (0x03bd)]	= (float)0.842446;
                tmp_0[(0x08be) & (0x61bf)]	= (float)0.89716756;
                tmp_0[(0x416a) ^ (0x41d5)]	= (float)0.9497278;

                twiddles = tmp_0; //fill array[]

                // The bit-reversal permutation of 0..31 that transform uses to read butterfly16's
                // results in natural order.
                int[] tmp_1 = new int[32]; //array[32]

                // The computed values here and at slots 4, 8, 16, 20 and 24 come to 0, 4, 2, 1, 5
                // and 3. Each matches the 5-bit reversal of its index: for example, 20 (10100)
                // reverses to 5 (00101).
                tmp_1[(~(0x7949)) & (0x5941)]	= (0x1c36) & (~(0x5c37));
                tmp_1[(0x3541) & (0x40a3)]	= 16;
                tmp_1[(0x111) ^ (0x113)]	= 8;
                tmp_1[(0x806) ^ (0x805)]	= 24;
                tmp_1[(0x2086) & (0x4454)]	= (0x67) & (0x3884);
                tmp_1[(0x400c) ^ (0x4009)]	= 20;
                tmp_1[6]	= 12;
                tmp_1[7]	= 28;
                tmp_1[8]	= (0x4846) & (0x2702);
                tmp_1[9]	= 18;
                tmp_1[10]	= 10;
                tmp_1[11]	= 26;
                tmp_1[12]	= 6;
                tmp_1[13]	= 22;
                tmp_1[14]	= 14;
                tmp_1[15]	= 30;
                tmp_1[16]	= (0x116) ^ (0x117);
                tmp_1[17]	= 17;
                tmp_1[18]	= 9;
                tmp_1[19]	= 25;
                tmp_1[20]	= (0x4105) & (0x38cd);
                tmp_1[21]	= 21;
                tmp_1[22]	= 13;
                tmp_1[23]	= 29;
                tmp_1[24]	= (0x1942) ^ (0x1941);
                tmp_1[25]	= 19;
                tmp_1[26]	= 11;
                tmp_1[27]	= 27;
                tmp_1[28]	= 7;
                tmp_1[29]	= 23;
                tmp_1[30]	= 15;
                tmp_1[31]	= 31;

                bitReverse = tmp_1; //fill array[]
                // Leaves the loop once all four tables are assigned.
                break;
            }
        }
    }

    /**
     * Creates an instance without setting any state: every field of the class is static, and the
     * body runs once and returns.
     */
    public Fft()
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int x_ = 1078782887;
                return;
            }
        }
    }

    // in-place radix-2 FFT over 32 complex values
    private static void butterfly16(float[] real,
                                    float[] imag)
    {
        // Scratch values reused from pass to pass; a letter can hold a different quantity in each
        // pass. For example, b is an imaginary input in the span-16 pass but a real input in the
        // span-4 and span-2 swap steps.
        float a;
        float b;
        float c;
        float d;

        float e;
        float f;
        float g;
        float h;

        float k;
        float l;

        float m;
        float n;
        float o;
        float p;

        float q;
        float r;

        float i6;
        float r6;
        float i7;
        float r7;

        // Partner indices: n0 is the upper slot of a pair, and n1 and n2 are the lower and upper
        // slots in the second half during the span-8 pass.
        int n0, n1, n2;

        // The loop body runs once; the only exit is the return after the span-1 pass.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The flag word starts at 0xab236634 and tmp_1 at 0, since the mask clears every
                // bit. Along the route taken, each mask applied afterwards leaves every bit tested
                // later unchanged. Every call therefore runs the same sequence: span 16, span 8,
                // the four span-4 offsets in the order 0, 1, 2, 3, span 2 offsets 0 and 1, and
                // span 1.
                int tmp_0 = (0x0ab2366b4)&(0x0fb6f677d);
                int tmp_1 = (~(0x0453f)) & 0x0413c;
                // Span-16 pass: bit 2 of the flag word is set, so the else branch runs for tmp_1 =
                // 0..15, and each continue returns here to retest the same set bit. Slot j
                // receives the sum of slots j and j+16, and slot j+16 receives their difference
                // times (cos16[j], sin16[j]). For j = 0 the factor is (1.0, 0), so slot 16 holds
                // the plain difference.
                while(true){
                    if((tmp_0&0x4) == 0)  tmp_0= (tmp_0) & (0x0c7025de8);
                    else {tmp_0= (tmp_0) & (0x0a2943e1f);
                        // At tmp_1 = 16 this test fails, the else branch ends without continue,
                        // and control falls through to the span-8 pass.
                        if(tmp_1 < 16){
                            a = real[tmp_1];
                            b = imag[tmp_1];
                            n0 = tmp_1 + 16;
                            c = real[n0];
                            d = imag[n0];
                            e = cos16[tmp_1];
                            f = sin16[tmp_1];
                            // The differences are taken before the in-place sums overwrite
                            // real[tmp_1] and imag[tmp_1]; moving the sums above them would feed
                            // already-summed values into the product.
                            g = a - c;
                            h = b - d;
                            real[tmp_1] += c;
                            imag[tmp_1] += d;
                            // Complex product of the difference (g, h) with the factor (e, f): the
                            // real part is g*e - h*f and the imaginary part is g*f + h*e. Both
                            // lines read g and h only, so their order does not matter.
                            real[n0] = g * e - h * f;
                            imag[n0] = g * f + h * e;
                            tmp_1++;
                            continue;
                        }
                    };
                    // Bit 8 of the flag word is clear on this route, so the span-8 pass and
                    // everything after it run.
                    if((tmp_0&0x100) == 0){
                        tmp_0= (tmp_0) & (0x0e6feae94);
                        // Both tmp_1 and tmp_2 start at 0, since each mask clears every bit of its
                        // operand.
                        tmp_1 = (~(0x07142)) & 0x03142;
                        int tmp_2 = (~(0x075cc)) & 0x035cc;
                        while(true){
                            // Span-8 pass over both halves at once: for j = 0..7, pairs (j, j+8)
                            // and (j+16, j+24) use the same factor at cos16/sin16 slot 2j. For
                            // example, j = 2 uses slot 4, the same factor the span-16 pass applied
                            // at j = 4.
                            if(tmp_1 < 8){
                                n0 = tmp_1 + 8;
                                c = real[tmp_1];
                                d = imag[tmp_1];
                                k = real[n0];
                                l = imag[n0];
                                m = cos16[tmp_2];
                                n = sin16[tmp_2];
                                o = c - k;
                                p = d - l;
                                real[tmp_1] += k;
                                imag[tmp_1] += l;
                                real[n0] = o * m - p * n;
                                imag[n0] = o * n + p * m;
                                // The second half repeats the same sum and rotated difference with
                                // m and n, 16 slots further on, and reuses i6 and i7 as its
                                // difference.
                                n1 = tmp_1 + 16;
                                q = real[n1];
                                r = imag[n1];
                                n2 = n1 + 8;
                                r6 = real[n2];
                                r7 = imag[n2];
                                i6 = q - r6;
                                i7 = r - r7;
                                real[n1] += r6;
                                imag[n1] += r7;
                                real[n2] = i6 * m - i7 * n;
                                imag[n2] = i6 * n + i7 * m;
                                tmp_1++;
                                // tmp_2 steps by 2, so the factor slot visits 0, 2, 4, ... 14
                                // while j runs 0..7.
                                tmp_2 += 2;
                                continue;
                            }
                            // The do block runs its body once, because the flag word is nonzero
                            // when the while condition is tested.
                            do{
                                if((tmp_0&0x800000) == 0){
                                    tmp_0= (tmp_0) & (0x0ae923d97);
                                    // Span-4 pass, offset 0: i_0 starts at 0 and visits the groups
                                    // at 0, 8, 16 and 24; the partner expression adds 4. Offset 0
                                    // needs no factor, so only a sum and a difference are stored.
                                    // For example, slot 8 pairs with slot 12.
                                    for(int i_0 = (~(0x03736)) & 0x02334; i_0 < 32; i_0 += 8){
                                        n0 = i_0 + ((0x04625 ) & (0x4));
                                        c = real[i_0];
                                        d = imag[i_0];
                                        k = real[n0];
                                        l = imag[n0];
                                        real[i_0] += k;
                                        imag[i_0] += l;
                                        real[n0] = c - k;
                                        imag[n0] = d - l;
                                    };
                                }
                            }
                                while((tmp_0&0x07fffffff) == 0);
                            tmp_0= (tmp_0) & (0x0a674fc9c);
                            // a is cos16[4], since the index expression gives 4; it is the factor
                            // for offset 1 of each span-4 group.
                            a = cos16[(0x0925 ) & (0x05254)];
                            // tmp_3 starts at 1 and advances by 8, visiting 1, 9, 17 and 25. At 33
                            // the test at the loop top sends control into the dispatcher below.
                            int tmp_3 = (0x0102a)^(0x0102b);
                            while(true){
                                if(tmp_3 >= 32){
                                    // Dispatcher for the remaining steps. On this route it first
                                    // runs offset 2 of the span-4 groups, then state 0 runs offset
                                    // 3, state 1 runs span-2 offset 0, state 2 runs span-2 offset
                                    // 1, and the default state runs span 1 and returns. Every step
                                    // on this route moves to the next state, so none of them runs
                                    // twice.
                                    ML1: while(true){
                                        int n0_;
                                        if((tmp_0&0x800000) != 0){
                                            n0_ = 3;
                                        }
                                        else{
                                            if((tmp_0&0x010000000) != 0){
                                                tmp_0= (tmp_0) & (0x0fbe4992c);
                                                n0_ = 2;
                                            }
                                            else{
                                                if((tmp_0&0x0100) != 0){
                                                    tmp_0= (tmp_0) & (0x02057261e);
                                                    n0_ = 1;
                                                }
                                                else{
                                                    if((tmp_0&0x040000) == 0){
                                                        // On the flag word 0xa2002414, bits 23, 28 and 8 are
                                                        // clear, and so is bit 18, so this branch runs
                                                        // before n0_ is set to 0.
                                                        tmp_0= (tmp_0) & (0x0f2c02e57);
                                                        // Span-4 offset 2: i_1 starts at 2 and pairs with
                                                        // i_1 + 4. Storing real = c - e and imag = d - b
                                                        // gives (imaginary difference, minus real
                                                        // difference), which is the difference times -i.
                                                        // This matches the general formula with cos16[8] =
                                                        // 0.0 and sin16[8] = -1.0 without any
                                                        // multiplication.
                                                        for(int i_1 = (0x04038 )^(0x04038 + 2); i_1 < 32; i_1 += 8){
                                                            n0 = i_1 + ((0x040a8 )^(0x040a8 + 4));
                                                            b = real[i_1];
                                                            c = imag[i_1];
                                                            d = real[n0];
                                                            e = imag[n0];
                                                            real[i_1] += d;
                                                            imag[i_1] += e;
                                                            // b and d were read before real[i_1] was
                                                            // overwritten, so d - b is still the negated
                                                            // difference of the original real values.
                                                            real[n0] = c - e;
                                                            imag[n0] = d - b;
                                                        };
                                                    }
                                                    n0_ = 0;
                                                }
                                            }
                                        }
                                        // n0_ selects the next step, and each continue re-enters
                                        // the switch with the new state.
                                        while(true){
                                            switch(n0_){
                                                case 0: {
                                                    if((tmp_0&0x800000) != 0){
                                                        n0_ = 3;
                                                    }
                                                    else{
                                                        if((tmp_0&0x0400) == 0){
                                                            tmp_0= (tmp_0) & (0x09ab0516d);
                                                            n0_ = 2;
                                                        }
                                                        else{
                                                            if((tmp_0&0x040000) != 0){
                                                                tmp_0= (tmp_0) & (0x0bde1f978);
                                                                n0_ = 1;
                                                            }
                                                            else{
                                                                if((tmp_0&4) != 0){
                                                                    tmp_0= (tmp_0) & (0x0b2ccfe3e);
                                                                    // Span-4 offset 3: g is cos16[12], and i_3 starts at
                                                                    // 3 and pairs with i_3 + 4. The outputs (o - p) * g
                                                                    // and (o + p) * g are the difference (o, p) times
                                                                    // the complex factor (g, g).
                                                                    g = cos16[12];
                                                                    for(int i_3 = (0x04807 ) & (0x0024b); i_3 < 32; i_3 += 8){
                                                                        n0 = i_3 + ((0x160 )^(0x160 + 4));
                                                                        c = real[i_3];
                                                                        d = imag[i_3];
                                                                        k = real[n0];
                                                                        l = imag[n0];
                                                                        o = c - k;
                                                                        p = d - l;
                                                                        real[i_3] += k;
                                                                        imag[i_3] += l;
                                                                        real[n0] = (o - p) * g;
                                                                        imag[n0] = (o + p) * g;
                                                                    };
                                                                    // Moves on to span-2 offset 0 in state 1.
                                                                    n0_ = 1;
                                                                }
                                                                else{
                                                                    continue ML1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    continue;
                                                }
                                                case 1: {
                                                    if((tmp_0&0x02000) == 0){
                                                        tmp_0= (tmp_0) & (0x0854f4956);
                                                        n0_ = 3;
                                                    }
                                                    else{
                                                        if((tmp_0&0x0400) != 0){
                                                            if((tmp_0&0x020000000) == 0){
                                                                n0_ = 0;
                                                            }
                                                            else{
                                                                if((tmp_0&0x0400) != 0){
                                                                    tmp_0= (tmp_0) & (0x0b2757c77);
                                                                    // Span-2 offset 0: i_4 runs 0, 4, ..., 28 and pairs
                                                                    // with i_4 + 2, since the offset expression gives 2.
                                                                    // Each pair stores a plain sum and difference.
                                                                    for(int i_4 = (~(0x0505e)) & 0x0401e; i_4 < 32; i_4 += 4){
                                                                        n0 = i_4 + ((0x02421 )^(0x02421 + 2));
                                                                        b = real[i_4];
                                                                        c = imag[i_4];
                                                                        d = real[n0];
                                                                        e = imag[n0];
                                                                        real[i_4] += d;
                                                                        imag[i_4] += e;
                                                                        real[n0] = b - d;
                                                                        imag[n0] = c - e;
                                                                    };
                                                                    // Moves on to span-2 offset 1 in state 2.
                                                                    n0_ = 2;
                                                                }
                                                                else{
                                                                    continue ML1;
                                                                }
                                                            }
                                                        }
                                                        else{
                                                            n0_ = 2;
                                                        }
                                                    }
                                                    continue;
                                                }
                                                case 2: {
                                                    if((tmp_0&0x0800) != 0){
                                                        n0_ = 3;
                                                    }
                                                    else{
                                                        if((tmp_0&0x02000000) != 0){
                                                            if((tmp_0&0x02000000) == 0){
                                                                tmp_0= (tmp_0) & (0x0e086d9c4);
                                                                n0_ = 0;
                                                            }
                                                            else{
                                                                if((tmp_0&0x040000) != 0){
                                                                    tmp_0= (tmp_0) & (0x0e13c1923);
                                                                    continue ML1;
                                                                }
                                                                tmp_0= (tmp_0) & (0x0a71677f5);
                                                                // Span-2 offset 1: i_5 starts at 1 and steps by 4,
                                                                // pairing with i_5 + 2. It uses the same -i swap as
                                                                // span-4 offset 2, storing (imaginary difference,
                                                                // minus real difference).
                                                                for(int i_5 = (0x0ffff8020 )^(0x0ffff8020 + 1); i_5 < 32; i_5 += 4){
                                                                    n0 = i_5 + ((0x0290a ) & (0x002a2));
                                                                    b = real[i_5];
                                                                    c = imag[i_5];
                                                                    d = real[n0];
                                                                    e = imag[n0];
                                                                    real[i_5] += d;
                                                                    imag[i_5] += e;
                                                                    real[n0] = c - e;
                                                                    imag[n0] = d - b;
                                                                };
                                                                // Moves on to the default state, which runs the
                                                                // span-1 pass.
                                                                n0_ = 3;
                                                            }
                                                        }
                                                        else{
                                                            n0_ = 1;
                                                        }
                                                    }
                                                    continue;
                                                }
                                                default: {
                                                    if((tmp_0&0x07fffffff) == 0){
                                                        tmp_0= (tmp_0) & (0x0a470ce48);
                                                        n0_ = 2;
                                                        continue;
                                                    }
                                                    if((tmp_0&8) != 0){
                                                        n0_ = 1;
                                                        continue;
                                                    }
                                                    if((tmp_0&0x800000) != 0){
                                                        n0_ = 0;
                                                        continue;
                                                    }
                                                    if((tmp_0&0x10) == 0){
                                                        tmp_0= (tmp_0) & (0x0b2608f23);
                                                        continue ML1;
                                                    }
                                                    tmp_0= (tmp_0) & (0x0f2f1f53c);
                                                    // Span-1 pass: every even slot i_2 pairs with i_2 +
                                                    // 1, since the offset expression gives 1, and stores
                                                    // a plain sum and difference. The 32 results then
                                                    // sit in the order that transform reads back through
                                                    // bitReverse.
                                                    for(int i_2 = (~(0x05cf8)) & 0x018f8; i_2 < 32; i_2 += 2){
                                                        n1 = i_2 + ((0x05bd ) & (0x04041));
                                                        c = real[i_2];
                                                        d = imag[i_2];
                                                        k = real[n1];
                                                        l = imag[n1];
                                                        real[i_2] += k;
                                                        imag[i_2] += l;
                                                        real[n1] = c - k;
                                                        imag[n1] = d - l;
                                                    };
                                                    tmp_0= (tmp_0) & (0x0e6f9ee1d);
                                                    // The only exit of butterfly16; real and imag now
                                                    // hold the results in place.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Span-4 offset 1 with partner tmp_3 + 4: (o + p) * a and (p - o)
                                // * a form the difference times (a, -a). Because sin16[4] is
                                // exactly -cos16[4], this equals the general factor at slot 4.
                                n0 = tmp_3 + ((0x0ffffa090)^(0x0ffffa094));
                                c = real[tmp_3];
                                d = imag[tmp_3];
                                k = real[n0];
                                l = imag[n0];
                                o = c - k;
                                p = d - l;
                                real[tmp_3] += k;
                                imag[tmp_3] += l;
                                real[n0] = (o + p) * a;
                                imag[n0] = (p - o) * a;
                                // Steps to the same offset in the next group of 8.
                                tmp_3 += 8;
                            }
                        }
                    }
                }
            }
        }
    }

    // pre-twiddle, FFT and bit-reversed post-twiddle of 32 complex values
    public static void transform( float[] real,
                                  float[] imag,
                                  float[] outR,
                                  float[] outI )
    {
        int i;             // bit-reversed source index
        int k;             // loop variable

        float a;     // temporary variables
        float b;     //  "
        float c;     //  "

        // The loop body runs once. The inner break at the end of the output-16 check only returns
        // to the enclosing loop, so the return after output 31 is the only exit.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The flag word starts at 0x013055e9 and k at 0. On that value the branches run in
                // this order: pre-scaling for k = 0..31, then butterfly16 and outputs 0..15, then
                // output 16 and outputs 17..31, then return. real, imag, outR and outI must each
                // hold at least 32 values. real and imag are overwritten, so the caller loses its
                // input samples.
                int tmp_0 = (0x413075ed)&(0x2f3c5dfb);
                k = (~(0x0530a)) & 0x0510a;
                while(true){
                    int tmp_1;
                    // Bits 16 and 26 are clear, so the pre-scaling branch repeats; its mask leaves
                    // the flag word at 0x012054e1 on every pass.
                    if((tmp_0&0x010000) == 0){
                        if((tmp_0&0x004000000) == 0){
                            tmp_0= (tmp_0) & (0x055ec5ef1);
                            // Pre-scaling in place, with three multiplies: c = (a + b) *
                            // twiddles[k] is shared by both results. real becomes c + b *
                            // twiddles[k+64] and imag becomes c + a * twiddles[k+32]. Example for
                            // k = 0 with input (1, 0): c = 0.9999247, so real = 0.9999247 and imag
                            // = 0.9999247 - 1.0121963 = -0.0122716.
                            if(k < 32){
                                a = real[k];
                                b = imag[k];
                                c = (a + b) * twiddles[k];
                                real[k] = c + b * twiddles[k + 64];
                                imag[k] = c + a * twiddles[k + 32];
                                k++;
                                continue;
                            }
                        }
                        // At k = 32 the pre-scaling loop ends, and tmp_1 = 0 sends control to the
                        // butterfly step below.
                        tmp_1 = 0;
                    }
                    else{
                        tmp_1 = 1;
                    }
                    // tmp_1 chooses the stage: 0 for butterfly16 and outputs 0..15, and nonzero
                    // for output 16 onward.
                    while(true){
                        if(tmp_1 != 0){
                            // Bits 10 and 7 are set in the flag word reached here, so control
                            // passes both tests and computes the remaining outputs.
                            if((tmp_0&0x0400) == 0){
                                tmp_0= (tmp_0) & (0x03b7ec4eb);
                                tmp_1 = 0;
                                continue;
                            }
                            if((tmp_0&0x080) != 0){
                                tmp_0= (tmp_0) & (0x069c9dff7);
                                // Output 16 reads slot 1 (bitReverse[16] is 1, and all four index
                                // expressions give 1) and is scaled by twiddles[112] alone: outI =
                                // (imag - real) * t and outR = (real + imag) * t. Example: slot 1
                                // holding (1, 0) gives outR = 0.70710677 and outI = -0.70710677.
                                // The general formula would read twiddles[144] and twiddles[176],
                                // both 0.0, and give c for both parts.
                                outI[16] = (imag[(0x0c12)^(0x0c13)] - real[(0x5240)^(0x5241)]) * twiddles[112];
                                outR[16] = (real[(0x0145)&(0x5801)] + imag[(0x1087)&(0x0801)]) * twiddles[112];
                                // Outputs 17..31 use the same form as outputs 0..15; the two
                                // offset expressions give 160 for outR and 128 for outI.
                                for(int i__ = 17; i__ < 32; i__++){
                                    // The input is read from the permuted slot while the output is
                                    // written at i__. outR and outI must therefore be arrays other
                                    // than real and imag, or later reads would see outputs already
                                    // written.
                                    i = bitReverse[i__];
                                    a = real[i];
                                    b = imag[i];
                                    c = (a + b) * twiddles[i__ + 96];
                                    outR[i__] = c + b * twiddles[i__ + ((0x40cf )^(0x406f))];
                                    outI[i__] = c + a * twiddles[i__ + ((0x000a0 ) & (0x014c7))];
                                };
                                tmp_0= (tmp_0) & (0x0b79f5fd1);
                                // The only exit of transform; outR and outI now hold all 32
                                // results.
                                return;
                            }
                            break;
                        }
                        // Bit 16 and bit 25 are clear at this point, so butterfly16 and the first
                        // half of the outputs run next.
                        if((tmp_0&0x010000) == 0){
                            if((tmp_0&0x02000000) != 0){
                                tmp_0= (tmp_0) & (0x053b0c187);
                                break;
                            }
                            tmp_0= (tmp_0) & (0x031ce54e4);
                            // The FFT passes run on the pre-scaled arrays, leaving results in the
                            // order that bitReverse undoes.
                            butterfly16(real,imag);
                            // Outputs 0..15: i = bitReverse[k] fetches the result for slot k; for
                            // example, k = 1 reads slot 16. The scaling has the same
                            // three-multiply form as pre-scaling, using twiddles[k+96] for the
                            // shared product, twiddles[k+160] for outR and twiddles[k+128] for
                            // outI, since the offset expressions give 160 and 128.
                            for(k = (~(0x058fa)) & 0x010f2; k < 16; k++){
                                i = bitReverse[k];
                                a = real[i];
                                b = imag[i];
                                c = (a + b) * twiddles[k + 96];
                                outR[k] = c + b * twiddles[k + ((0x004e2 ) & (0x068a8))];
                                outI[k] = c + a * twiddles[k + ((0x00884 ) & (0x00299))];
                            };
                            // tmp_1 = 1 sends the next inner pass to output 16 and the second
                            // half.
                            tmp_1 = 1;
                            continue;
                        }
                        tmp_1 = 1;
                    }
                }
            }
        }
    }

    /**
     * Walks SampleTable.points in segments starting at index 0 and passes one value per segment to
     * an InterpolationSearch.wrap overload. When InterpolationSearch.tolerance is exactly 0.0, it
     * calls wrap(this, s) once and returns without walking. count is read once, while phase and
     * mode are read again at each test.
     */
    public void process( CurveSampler s, CurveFlattener c )
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The flag word starts at 0x4c8e6870. On every route traced from here, each bit
                // tested below keeps one value, so the state machine's choices depend only on
                // phase, mode, end compared with count, and the comparison of points[start] with
                // time.
                int tmp_0 = (0x5e8e68f1)&(0x0ecff7b7c);
                boolean branch__;
                // With a zero tolerance the only work is wrap(this, s). Bit 12 of the flag word is
                // clear, so the branch__ route in ML1 returns on its first pass.
                if (InterpolationSearch.tolerance != 0.0) {
                    branch__ = false;
                } else {
                    InterpolationSearch.wrap(this, s);
                    branch__ = true;
                }
                ML1: while(true){
                    if(branch__){
                        if((tmp_0&0x1000) != 0){
                            tmp_0= (tmp_0) & (0x06840beb5);
                            branch__= false;
                            continue;
                        }
                        tmp_0= (tmp_0) & (0x0cdf82a3a);
                        return;
                    }
                    // Bit 3 is clear in the starting flag word, so this block runs whenever
                    // tolerance is nonzero; the mask leaves 0x448e6830.
                    if((tmp_0&8) == 0){
                        tmp_0= (tmp_0) & (0x0e7ce7e38);
                        // start begins at 0, since the mask clears every bit, and time is
                        // SampleTable.points[0], since that index expression is also 0. time does
                        // not change during the walk.
                        int start = 0x1625 & ~0x1665;
                        // count is fixed for the whole walk and bounds both the segment scan and
                        // the stop test.
                        int count = CurveSampler.count();
                        double time = SampleTable.points[0x2d8a & ~0x2daa];
                        // The profiler mark is taken once, before the first segment.
                        Profiler.mark();
                        while (true) {
                            double next = 0.0;
                            int index;
                            double value;
                            int end;
                            // Outside Phase.ACTIVE, next is time - tolerance / 1000 and the
                            // segment end is found by scanning. Example with time 5.0 and
                            // tolerance 2.0: next = 4.998.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int flags = tmp_0 & 0x47d87d39;
                                next = time - InterpolationSearch.tolerance * 0.001;
                                index = start;
                                // The scan moves index up from start while index < count - 1 and
                                // points[index + 1] < time; both constant expressions give 1.
                                // Example: points {5, 3, 4, 9}, count 4, start 0: points[1] and
                                // points[2] are below 5 and points[3] is not, so end = 2. When
                                // start is already at count - 1 or beyond, end = start.
                                while (true) {
                                    if (index >= count - (3 & 0x1c1)
                                            || !(SampleTable.points[index + (0x2431 & 0x1005)] < time)) {
                                        // The flag word becomes 0x44882830. It matches the ACTIVE
                                        // route's 0x448e6830 on every bit tested later, so both
                                        // routes take the same branches apart from the phase
                                        // tests.
                                        tmp_0 = flags & 0x7dcdb9fd;
                                        value = time;
                                        end = index;
                                        break;
                                    }
                                    index++;
                                }
                            } else {
                                // Inside Phase.ACTIVE the segment has a fixed length: end =
                                // MathUtil.toInt(tolerance) + start - 1, and value starts at
                                // points[start]. Example: if toInt gives 3 and count is 4, start 0
                                // gives end 2; the next segment starts at 3 and gives end 5, which
                                // is at least count.
                                index = MathUtil.toInt(InterpolationSearch.tolerance) + start
                                        - (0xffffc280 ^ 0xffffc281);
                                double first = SampleTable.points[start];
                                value = first;
                                end = index;
                                // next is read only when end < count. Otherwise it stays 0.0 and
                                // unused, because end >= count sends the segment to state 0, which
                                // calls no wrap.
                                if (index < count) {
                                    next = SampleTable.points[index];
                                    end = index;
                                    value = first;
                                }
                            }
                            // On the flag word reached here, the nested tests lead to the end
                            // check below. The switch then moves between states until a wrap call
                            // or state 8 ends the segment.
                            ML2: while (true) {
                                int state;
                                if ((tmp_0 & 0x20) != 0) {
                                    if ((tmp_0 & 0x2000) == 0) {
                                        tmp_0 &= 0xa8c7cf4f;
                                        state = 7;
                                    } else if ((tmp_0 & 0x100000) == 0) {
                                        if ((tmp_0 & 0x1000) == 0) {
                                            if ((tmp_0 & 0x800) == 0) {
                                                tmp_0 &= ~0x15a033;
                                                state = 4;
                                            } else if ((tmp_0 & 0x20) != 0) {
                                                if ((tmp_0 & 0x800000) == 0) {
                                                    tmp_0 &= 0xe710ec5f;
                                                    state = 2;
                                                } else if ((tmp_0 & 0x20000000) == 0) {
                                                    if ((tmp_0 & 2) == 0) {
                                                        tmp_0 &= 0x579e7bf8;
                                                        // end >= count starts at state 0, which skips the
                                                        // segment. Otherwise mode CURRENT goes straight to
                                                        // state 3 and keeps value unchanged, and any other
                                                        // mode starts at state 1.
                                                        if (end >= count) {
                                                            state = 0;
                                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                            state = 1;
                                                        } else {
                                                            state = 3;
                                                        }
                                                    } else {
                                                        state = 0;
                                                    }
                                                } else {
                                                    state = 1;
                                                }
                                            } else {
                                                state = 3;
                                            }
                                        } else {
                                            state = 5;
                                        }
                                    } else {
                                        state = 6;
                                    }
                                } else {
                                    state = 8;
                                }
                                int nextStart;
                                ML3: while (true) {
                                    switch (state) {
                                        // State 0 sets index to 0 and ends the switch without
                                        // calling wrap. Outside ACTIVE the walk then moves to
                                        // start + 1; inside ACTIVE it moves to end + 1 through
                                        // state 8.
                                        case 0:
                                            if ((tmp_0 & 0x80000) == 0) {
                                                tmp_0 &= 0xa11cf263;
                                                state = 8;
                                                continue;
                                            }
                                            if ((tmp_0 & 2) != 0) {
                                                tmp_0 &= 0x18763e55;
                                                state = 7;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x7fffffff) == 0) {
                                                tmp_0 &= 0x15d289cd;
                                                state = 6;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x1000) == 0) {
                                                if ((tmp_0 & 0x20000000) != 0) {
                                                    tmp_0 &= 0x11b2365a;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x20) != 0) {
                                                    if ((tmp_0 & 0x1000) == 0) {
                                                        if ((tmp_0 & 0x4000000) != 0) {
                                                            if ((tmp_0 & 0x1000) != 0) {
                                                                tmp_0 &= 0x5f6ddcea;
                                                                continue ML2;
                                                            }
                                                            tmp_0 &= 0xe7bfb939;
                                                            // The index expression is 0, and the following break
                                                            // leaves the switch to reach the step after it.
                                                            index = 0x327a & ~0x337b;
                                                            break;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 2;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        // State 1 chooses the value for modes other than CURRENT:
                                        // Mode.START replaces value with next and goes to state 3,
                                        // and any other mode goes to state 2 to average.
                                        case 1:
                                            if ((tmp_0 & 0x20000000) == 0) {
                                                if ((tmp_0 & 0x1000) == 0) {
                                                    if ((tmp_0 & 0x800000) == 0) {
                                                        tmp_0 &= 0xd4005263;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x100000) == 0) {
                                                        if ((tmp_0 & 0x800) != 0) {
                                                            if ((tmp_0 & 0x8000) == 0) {
                                                                if ((tmp_0 & 0x10000) != 0) {
                                                                    tmp_0 &= 0x734bdf51;
                                                                    state = 2;
                                                                    continue;
                                                                }
                                                                if ((tmp_0 & 0x400) != 0) {
                                                                    tmp_0 &= 0x99114958;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((tmp_0 & 8) == 0) {
                                                                    tmp_0 &= 0xed8a7bb2;
                                                                    if (InterpolationSearch.mode != Mode.START) {
                                                                        state = 2;
                                                                        continue;
                                                                    }
                                                                    // Outside ACTIVE this gives time - tolerance / 1000;
                                                                    // inside ACTIVE it gives points[end].
                                                                    value = next;
                                                                    state = 3;
                                                                    continue;
                                                                }
                                                                continue ML2;
                                                            }
                                                            state = 3;
                                                            continue;
                                                        }
                                                        state = 4;
                                                        continue;
                                                    }
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // State 2 averages next with value, then goes to state 3.
                                        case 2:
                                            if ((tmp_0 & 0x4000000) != 0) {
                                                if ((tmp_0 & 0x80000) == 0) {
                                                    tmp_0 &= 0x7d9cb929;
                                                    state = 7;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x1000) == 0) {
                                                    if ((tmp_0 & 0x8000) != 0) {
                                                        tmp_0 &= 0x4baa27e9;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x8000) != 0) {
                                                        tmp_0 &= 0x8e001066;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x7fffffff) != 0) {
                                                        if ((tmp_0 & 0x800000) == 0) {
                                                            tmp_0 &= 0x661838f2;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ((tmp_0 & 0x7fffffff) != 0) {
                                                            if ((tmp_0 & 0x80000) == 0) {
                                                                tmp_0 &= 0x83d43c04;
                                                                continue ML2;
                                                            }
                                                            tmp_0 &= 0xddb9e870;
                                                            // Example outside ACTIVE with time 5.0 and tolerance
                                                            // 2.0: next is 4.998, so value becomes 0.5 * (4.998
                                                            // + 5.0) = 4.999. Inside ACTIVE it is the mean of
                                                            // points[start] and points[end].
                                                            value = 0.5 * (next + value);
                                                            state = 3;
                                                            continue;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // State 3 decides index: 1 when the phase is Phase.PENDING
                                        // and points[start] < time, and otherwise 0 through state
                                        // 4.
                                        case 3:
                                            if ((tmp_0 & 0x1000) != 0) {
                                                tmp_0 &= 0xaea6d19c;
                                                state = 8;
                                                continue;
                                            }
                                            if ((tmp_0 & 2) != 0) {
                                                tmp_0 &= 0x6a11ee6e;
                                                state = 7;
                                                continue;
                                            }
                                            if ((tmp_0 & 8) != 0) {
                                                tmp_0 &= 0xb839a2e0;
                                                state = 6;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x2000) != 0) {
                                                if ((tmp_0 & 0x2000) == 0) {
                                                    tmp_0 &= 0x6372c40e;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x800) != 0) {
                                                    if ((tmp_0 & 0x7fffffff) != 0) {
                                                        if ((tmp_0 & 8) != 0) {
                                                            tmp_0 &= 0x92bcb8d0;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((tmp_0 & 0x2000) != 0) {
                                                            tmp_0 &= 0xf4d83dfc;
                                                            // When the phase is not PENDING, which includes
                                                            // ACTIVE, or points[start] is not below time,
                                                            // control goes to state 4.
                                                            if (InterpolationSearch.phase != Phase.PENDING
                                                                    || !(SampleTable.points[start] < time)) {
                                                                state = 4;
                                                                continue;
                                                            }
                                                            // This expression gives 1, which marks the segment
                                                            // for the wrap call with its bounds.
                                                            index = 0x225 & 0xc01;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        continue ML2;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        // State 4 clears index and continues to state 5.
                                        case 4:
                                            if ((tmp_0 & 0x2000) != 0) {
                                                if ((tmp_0 & 0x1000) == 0) {
                                                    if ((tmp_0 & 8) == 0) {
                                                        if ((tmp_0 & 0x80000) != 0) {
                                                            if ((tmp_0 & 0x20) != 0) {
                                                                if ((tmp_0 & 0x1000) == 0) {
                                                                    if ((tmp_0 & 0x8000) == 0) {
                                                                        if ((tmp_0 & 0x100000) == 0) {
                                                                            if ((tmp_0 & 0x40000000) != 0) {
                                                                                tmp_0 &= 0xe49c6ab5;
                                                                                // The expression gives 0.
                                                                                index = ~0x7003 & 0x7003;
                                                                                state = 5;
                                                                                continue;
                                                                            }
                                                                            continue ML2;
                                                                        }
                                                                        state = 0;
                                                                        continue;
                                                                    }
                                                                    state = 1;
                                                                    continue;
                                                                }
                                                                state = 2;
                                                                continue;
                                                            }
                                                            state = 3;
                                                            continue;
                                                        }
                                                        state = 5;
                                                        continue;
                                                    }
                                                    state = 6;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // State 5 chooses the call: state 6, wrap with the segment
                                        // bounds, when the phase is ACTIVE or index is 1; state 7,
                                        // wrap with CurveSampler.current(), otherwise.
                                        case 5:
                                            if ((tmp_0 & 0x10000) != 0) {
                                                tmp_0 &= 0xe8e76fad;
                                                state = 8;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x2000) == 0) {
                                                tmp_0 &= 0x8a279865;
                                                state = 7;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x80000) != 0) {
                                                if ((tmp_0 & 0x10000) != 0) {
                                                    tmp_0 &= 0xb2a9c888;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((tmp_0 & 8) == 0) {
                                                    if ((tmp_0 & 0x20) != 0) {
                                                        if ((tmp_0 & 0x100000) != 0) {
                                                            tmp_0 &= 0xb44eb842;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ((tmp_0 & 0x800) == 0) {
                                                            tmp_0 &= 0x25e1cdf5;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((tmp_0 & 0x80000) == 0) {
                                                            tmp_0 &= 0x457d78d1;
                                                            continue ML2;
                                                        }
                                                        tmp_0 &= 0x66fbba31;
                                                        // For example, with points {5, 3, 4, 9} and start 1
                                                        // in PENDING, points[1] = 3 < 5 gives index 1, so
                                                        // state 6 runs.
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                            state = 6;
                                                            continue;
                                                        }
                                                        state = 7;
                                                        continue;
                                                    }
                                                    state = 2;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        // State 6 passes the chosen value and the segment bounds
                                        // start and end to wrap, then leaves the switch.
                                        case 6:
                                            if ((tmp_0 & 0x20) != 0) {
                                                if ((tmp_0 & 0x100000) == 0) {
                                                    if ((tmp_0 & 0x800) != 0) {
                                                        if ((tmp_0 & 8) == 0) {
                                                            if ((tmp_0 & 8) != 0) {
                                                                tmp_0 &= 0xac0e00d3;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if ((tmp_0 & 0x4000000) == 0) {
                                                                tmp_0 &= 0x4b840fbb;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((tmp_0 & 0x8000) != 0) {
                                                                tmp_0 &= 0x762b8980;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((tmp_0 & 0x8000) == 0) {
                                                                if ((tmp_0 & 0x20) != 0) {
                                                                    tmp_0 &= 0xd7ecbef6;
                                                                    // Example from the walk above: wrap(s, 5.0, 1, 2)
                                                                    // for the segment that starts at 1 and ends at 2.
                                                                    InterpolationSearch.wrap(s, value, start, end);
                                                                    break;
                                                                }
                                                                continue ML2;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 4;
                                                        continue;
                                                    }
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // State 7 passes only the chosen value to wrap, together
                                        // with CurveSampler.current() and 0.0, for segments whose
                                        // index is 0.
                                        case 7:
                                            if ((tmp_0 & 0x20) != 0) {
                                                if ((tmp_0 & 2) != 0) {
                                                    tmp_0 &= 0x588b2bf8;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x7fffffff) == 0) {
                                                    tmp_0 &= 0x6d52b191;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x10) == 0) {
                                                    tmp_0 &= 0xeb61bbb5;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((tmp_0 & 0x20000000) == 0) {
                                                    if ((tmp_0 & 0x100000) != 0) {
                                                        tmp_0 &= 0x3ab36bd0;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x100000) == 0) {
                                                        if ((tmp_0 & 0x7fffffff) != 0) {
                                                            if ((tmp_0 & 0x4000000) == 0) {
                                                                tmp_0 &= 0xaca27b7f;
                                                                continue ML2;
                                                            }
                                                            tmp_0 &= 0xf68c3833;
                                                            // The segment is not skipped as a range, so the walk
                                                            // then advances by one start position instead of
                                                            // past end.
                                                            InterpolationSearch.wrap(CurveSampler.current(),
                                                                    value, 0.0);
                                                            break;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // State 8 ends the segment with nextStart = end + 1; the
                                        // offset expression gives 1.
                                        default:
                                            if ((tmp_0 & 0x1000) != 0) {
                                                tmp_0 &= 0x11010a9c;
                                                state = 7;
                                                continue;
                                            }
                                            if ((tmp_0 & 0x10000) == 0) {
                                                if ((tmp_0 & 0x8000) == 0) {
                                                    if ((tmp_0 & 0x40000000) == 0) {
                                                        tmp_0 &= 0x1305021c;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x4000000) == 0) {
                                                        tmp_0 &= 0x51ec92ac;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((tmp_0 & 0x10) != 0) {
                                                        if ((tmp_0 & 0x20) != 0) {
                                                            if ((tmp_0 & 0x80000) != 0) {
                                                                if ((tmp_0 & 0x80000) != 0) {
                                                                    tmp_0 &= 0x6dcfbdb2;
                                                                    // Leaves ML3 directly, so the step after the switch
                                                                    // is skipped for this path.
                                                                    nextStart = end + (0x6215 & 0x42b);
                                                                    break ML3;
                                                                }
                                                                continue ML2;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 2;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                    }
                                    // Reached after state 0, 6 or 7 leaves the switch. If the
                                    // phase is ACTIVE at this test, the segment always continues
                                    // through state 8 to end + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        state = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE the default is one step forward.
                                    nextStart = start + 1;
                                    // index 0 (states 0 and 7) keeps start + 1. index 1 (state 6)
                                    // goes on through state 8 to end + 1, so a segment handed to
                                    // wrap with its bounds is not revisited.
                                    if (index == 0) {
                                        break;
                                    }
                                    state = 8;
                                }
                                // Worked walk outside ACTIVE, mode CURRENT, phase PENDING, points
                                // {5, 3, 4, 9}, count 4: start 0 ends at 2, and since 5 < 5 fails
                                // it calls wrap(current(), 5.0, 0.0) and moves to 1. Start 1 ends
                                // at 2 with 3 < 5, so it calls wrap(s, 5.0, 1, 2) and moves to 3.
                                // Start 3 calls wrap(current(), 5.0, 0.0) and moves to 4.
                                tmp_0 &= 0x77befdb8;
                                start = nextStart;
                                // The walk repeats while start <= count - 1, since the mask
                                // expression gives 1. With count 0 outside ACTIVE, start 0 gives
                                // end 0 >= count, no wrap is called, start becomes 1, and this
                                // test fails.
                                if (nextStart <= count - (0x68f & 0x2001)) {
                                    break;
                                }
                                // branch__ sends control back through ML1, where bit 12 of the
                                // flag word is still clear, so the method returns.
                                branch__ = true;
                                continue ML1;
                            }
                        }
                    }
                    branch__ = true;
                }
            }
        }
    }
}
