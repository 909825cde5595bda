package app.search;

import app.curve2.Filter;

public class ConvolutionFilter implements Filter {

  // Each block reads kernel rows block..block+12 as (real, imaginary) pairs and writes
  // output rows 0..7 of output[block], combining them through four 4-point transforms.
  public void inverseTransformBlocks(int blockCount, float[] input, float[][] kernel, float[][][] output) {
    float[] realSum = new float[4];
    float[] realDiff = new float[4];
    float[] imagDiff = new float[4];
    float[] imagSum = new float[4];
    float[] exData = new float[4];

    for(int block = 0; block < blockCount; block++) {
      realSum[0] = input[6]*kernel[6+block][0];
      realSum[1] = input[5]*(kernel[5+block][0]+kernel[7+block][0]);
      realSum[2] = -(input[0]*(kernel[block][0]+kernel[12+block][0]))+input[4]*(kernel[4+block][0]+kernel[8+block][0]);
      realSum[3] = -(input[1]*(kernel[1+block][0]+kernel[11+block][0]))+input[3]*(kernel[3+block][0]+kernel[9+block][0]);

      // The differences run from the outer rows inward; only they use input[2], and only the sums
      // use input[6] at centre row block+6.
      imagDiff[0] = input[5]*(kernel[7+block][1]-kernel[5+block][1]);
      imagDiff[1] = input[0]*(kernel[12+block][1]-kernel[block][1])+input[4]*(kernel[8+block][1]-kernel[4+block][1]);
      imagDiff[2] = input[1]*(kernel[11+block][1]-kernel[1+block][1])+input[3]*(kernel[9+block][1]-kernel[3+block][1]);
      imagDiff[3] = input[2]*(kernel[10+block][1]-kernel[2+block][1]);

      // imagDiff is paired in reverse, so exData[0] takes imagDiff[3].
      for(int i = 0; i < 4; i++) {
        exData[i] = realSum[i]-imagDiff[3-i];
      }
      // exData is reused in place, so each result must be copied out before the buffer is
      // refilled.
      dctROn(exData, exData);
      // The difference pass fills the odd rows 7, 5, 3, 1 and the sum pass fills the even rows.
      output[block][7][0] = exData[0];
      output[block][5][0] = exData[2];
      output[block][3][0] = exData[3];
      output[block][1][0] = exData[1];

      for(int i = 0; i < 4; i++) {
        exData[i] = realSum[i]+imagDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][6][0] = exData[1];
      output[block][4][0] = exData[3];
      output[block][2][0] = exData[2];
      output[block][0][0] = exData[0];

      imagSum[0] = input[6]*kernel[6+block][1];
      imagSum[1] = input[5]*(kernel[5+block][1]+kernel[7+block][1]);
      imagSum[2] = -(input[0]*(kernel[block][1]+kernel[12+block][1]))+input[4]*(kernel[4+block][1]+kernel[8+block][1]);
      imagSum[3] = -(input[1]*(kernel[1+block][1]+kernel[11+block][1]))+input[3]*(kernel[3+block][1]+kernel[9+block][1]);

      realDiff[0] = input[5]*(kernel[7+block][0]-kernel[5+block][0]);
      realDiff[1] = input[0]*(kernel[12+block][0]-kernel[block][0])+input[4]*(kernel[8+block][0]-kernel[4+block][0]);
      realDiff[2] = input[1]*(kernel[11+block][0]-kernel[1+block][0])+input[3]*(kernel[9+block][0]-kernel[3+block][0]);
      realDiff[3] = input[2]*(kernel[10+block][0]-kernel[2+block][0]);

      for(int i = 0; i < 4; i++) {
        exData[i] = imagSum[i]+realDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][7][1] = exData[0];
      output[block][5][1] = exData[2];
      output[block][3][1] = exData[3];
      output[block][1][1] = exData[1];

      for(int i = 0; i < 4; i++) {
        exData[i] = imagSum[i]-realDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][6][1] = exData[1];
      output[block][4][1] = exData[3];
      output[block][2][1] = exData[2];
      output[block][0][1] = exData[0];
    }
  }

  // Six-point transform of input into output.
  public void dct8(float[] output, float[] input) {
    // Every read of input[4] comes before output[4] is written, so output may be the same array as
    // input.
    float evenSum = input[0] + input[3] * 0.70710677f;
    float evenDiff = input[0] - input[3] * 0.70710677f;
    float oddDiff = (input[1] - input[5]) * 0.70710677f;
    float cosTerm = input[2] * 0.8660254f + input[4] * 0.5f;
    float cosTermDiff = cosTerm - input[4];
    float oddRotated = input[1] * 0.9659258f + input[5] * 0.25881904f;
    float oddRotatedDiff = oddRotated - oddDiff;

    output[0] = evenSum + oddRotated + cosTerm;
    output[1] = (evenDiff + oddDiff) - input[4];
    output[2] = (oddRotatedDiff + evenDiff) - cosTermDiff;
    output[3] = (evenSum - oddRotatedDiff) - cosTermDiff;
    output[4] = (evenSum - oddDiff) - input[4];
    output[5] = (evenDiff - oddRotated) + cosTerm;
  }

  // Each block reads kernel rows block..block+12 as (real, imaginary) pairs and writes
  // output rows 0..11 of output[block] from four 6-point transforms.
  public void forwardTransformBlocks(int blockCount, float[] input, float[][] kernel, float[][][] output) {
    float[] B0 = new float[6];
    float[] B1 = new float[6];

    float[] B2 = new float[6];
    float[] B3 = new float[6];

    float[] C0 = new float[6];
    float[] C1 = new float[6];

    float[] C2 = new float[6];
    float[] C3 = new float[6];

    for(int block = 0; block < blockCount; block++) {
      for(int i = 0; i < 6; i++) {
        // The centre row has no partner, and index 6-0 would overrun B0, so it goes to slot 0;
        // rows 1..5 fill slots 5..1.
        if(i == 0) {
          B0[0] = kernel[6+block][0]*input[6];
          B1[0] = kernel[6+block][1]*input[6];
        } else {
          B0[6-i] = (kernel[i+block][0]+kernel[12-i+block][0])*input[i];
          B1[6-i] = (kernel[i+block][1]+kernel[12-i+block][1])*input[i];
        }
        B3[i] = (kernel[i+block][0]-kernel[12-i+block][0])*input[i];
        B2[i] = (kernel[i+block][1]-kernel[12-i+block][1])*input[i];
      }
      dct8(C0,B0);
      dct8(C1,B1);
      dct8(C2,B2);
      dct8(C3,B3);
      // The steps i=0, 2, 4 write rows {0,1,10,11}, {2,3,8,9} and {4,5,6,7}, so each of the 12
      // rows is written exactly once.
      for(int i = 0; i < 6; i += 2) {
        output[block][i][0] = C0[i]-C2[i];
        output[block][i][1] = C1[i]+C3[i];
        output[block][i+1][0] = C0[i+1]+C2[i+1];
        output[block][i+1][1] = C1[i+1]-C3[i+1];
        output[block][10-i][0] = C0[i+1]-C2[i+1];
        output[block][10-i][1] = C1[i+1]+C3[i+1];
        output[block][11-i][0] = C0[i]+C2[i];
        output[block][11-i][1] = C1[i]-C3[i];
      }
    }
  }
}
