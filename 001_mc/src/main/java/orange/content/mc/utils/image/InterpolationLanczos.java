package orange.content.mc.utils.image;

import javax.media.jai.InterpolationTable;

public class InterpolationLanczos extends InterpolationTable {

    private InterpolationLanczos(int key, int width, int subsampleBits, int precisionBits, double[] data) {
        super(key, width, subsampleBits, precisionBits, data);

    }

    public static InterpolationLanczos getInstance(int N, int scale) {
        final double[] lanczosData = buildLanczosTable(N, scale, 8);
        // For N=2 and scale=3: key 5, the tap where the kernel peaks, width 12, and 3 subsample
        // bits, which means 8 phases and matches the 8 passed to buildLanczosTable. The table
        // therefore needs 12*8 = 96 values, exactly num*2*N*scale.
        return new InterpolationLanczos(N*scale - 1, 2*N*scale, 3, 8, lanczosData);
    }

    public static void main(String[] args) {
        final int num = 2;
        double[] data = buildLanczosTable(2, 4, num);
        int kSize = data.length / num;
        for (int i = 0; i < num; i++) {
            System.out.println ("" + i + ": " );
            for (int j = 0; j < kSize; j++) {
                System.out.println(" " + data[i*kSize+j]);
            }
        }
    }

    static double[] buildLanczosTable(int N, int scale, int num) {
        // The phases are stored one after another, each as a block of 2*N*scale taps.
        final double[] data = new double[num * 2 * N * scale];
        final double dPhase = 1.0 / num;
        for (int i = 0; i < num; i++)
            lanczos(N, scale, i*dPhase, i*2*N*scale, data);
        return data;
    }

    // N is size of lanczos region
    // scale is number of samples per lanczos unit
    static void lanczos(int N, int scale, double phase, int start, double[]data) {
        final double PI = Math.PI;
        final double PI2 = PI*PI;
        double sum = 0;

        // buildLanczosTable only passes phases in [0, 1), so this shift applies only to other
        // callers.
        if (phase < 0)
            phase += 1.0;

        double n = N;
        int num = 2 * N*scale;
        for (int i = 0; i < num; i++) {
            // For N=2, scale=3 and phase 0, tap 0 sits at x = -1.667 and tap 11 at x = 2.
            double x = (i + 1.0 - phase)/scale - n;
            double ln = Math.sin(PI*x)*Math.sin(PI*x/n);
            double ld = PI2*x*x/n;
            double l;
			// At x = 0 the formula is 0/0, and the limit of the windowed sinc there is 1.
			if (Math.abs(x) < 1.e-30)
				l = 1;
			else
            l = ln/ld;
            l /= scale;
            data[i+start] = l;
            sum += l;
        }
        // normalize so the kernel sums to 1
        for (int i = 0; i < num; i++) {
            // Normalizing keeps a flat region at the same brightness after filtering.
            data[i+start] /= sum;
        }
    }

}
