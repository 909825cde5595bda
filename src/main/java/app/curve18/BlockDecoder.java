package app.curve18;

import app.audio.resample.SampleBuffer;

/**
 * Holds the settings for one decoding job. Every instance field is final, so a decoder's
 * configuration cannot change after construction. As a Runnable it can be passed to a thread or
 * executor.
 */
public class BlockDecoder implements Runnable {
   private static String[] labels;
   public final SampleBuffer reader;
   public final int blockCount;
   public final int markPosition;
   public final int startBlock;
   public final int blockStep;
   public final int channels;
   /**
    * The array is kept by reference, not copied, so the caller and this decoder see the same
    * elements.
    */
   public final double[] samples;
   public final boolean clampOutput;

   /**
    * Arguments are stored as given. Nulls and zero or negative counts, positions and steps are not
    * rejected here.
    */
   public BlockDecoder(SampleBuffer reader, int blockCount, int markPosition, int startBlock, int blockStep, int channels, double[] samples, boolean clampOutput) {
      // The body runs exactly once. The break after the last assignment ends the loop, so every
      // final field is assigned before the constructor returns.
      while(14 != 0) {
         if (2 == 0) {
            outer:
            while(true) {
               System.out.println("#0");
               if (2 != 0) {
                  pass:
                  while(true) {
                     System.out.println("#1");
                     if (2 == 0) {
                        break;
                     }

                     while(true) {
                        System.out.println("#2");
                        if (2 != 0) {
                           while(true) {
                              System.out.println("#3");
                              if (2 == 0) {
                                 continue pass;
                              }

                              while(true) {
                                 System.out.println("#4");
                                 if (2 != 0) {
                                    System.out.println("#5");
                                    if (2 != 0) {
                                       break outer;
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

         int state = 2098195963;
         this.reader = reader;
         this.blockCount = blockCount;
         this.markPosition = markPosition;
         this.startBlock = startBlock;
         this.blockStep = blockStep;
         this.channels = channels;
         this.samples = samples;
         this.clampOutput = clampOutput;
         break;
      }

   }

   static {
      while(true) {
         if (14 != 0) {
            if (2 == 0) {
               outer:
               while(true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     pass:
                     while(true) {
                        System.out.println("#1");
                        if (2 == 0) {
                           break;
                        }

                        while(true) {
                           System.out.println("#2");
                           if (2 != 0) {
                              while(true) {
                                 System.out.println("#3");
                                 if (2 == 0) {
                                    continue pass;
                                 }

                                 while(true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break outer;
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

            int mask = 0xf44d64b6 & 0x9764e777;
            break;
         }
      }
   }
}
