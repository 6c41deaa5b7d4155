/*
 * Robolectric tests that pin down ImageSampling's sample-size and scale arithmetic and
 * StreamUtils.copyStream's stop rule, using small sizes whose expected results can be worked by
 * hand.
 */
package image.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void sampleSizeFitsOrFillsTheTarget() {
        // The width ratio is 8 (4000/500) and the height ratio is 2 (1000/500).
        ImageSize source = new ImageSize(4000, 1000);
        ImageSize target = new ImageSize(500, 500);
        // fit inside: the larger ratio decides; power of two halves until both sides fit
        assertEquals(4, ImageSampling.calculateSampleSize(source, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(8, ImageSampling.calculateSampleSize(source, target, ViewScaleType.FIT_INSIDE, false));
        // crop: the smaller ratio decides
        assertEquals(2, ImageSampling.calculateSampleSize(source, target, ViewScaleType.CROP, false));
        // A source smaller than the target is never subsampled; the result stays at 1.
        assertEquals(1, ImageSampling.calculateSampleSize(new ImageSize(100, 100), target, ViewScaleType.CROP, true));
        // over the 2048 texture floor the sample grows until it fits
        assertEquals(3, ImageSampling.sampleSizeForMaxTexture(new ImageSize(5000, 100)));
    }

    @Test
    public void scaleShrinksButNeverEnlargesWithoutPowerOfTwo() {
        // The scale ratios are 0.25 wide and 0.5 high; FIT_INSIDE takes 0.25 and CROP takes 0.5.
        assertEquals(0.25f, ImageSampling.calculateScale(new ImageSize(2000, 1000), new ImageSize(500, 500),
                ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(0.5f, ImageSampling.calculateScale(new ImageSize(2000, 1000), new ImageSize(500, 500),
                ViewScaleType.CROP, false), 0.0001f);
        // A 100 by 100 source against a 500 by 500 target stays at 1 with the last flag false, and
        // grows to 5 only when it is true.
        assertEquals(1f, ImageSampling.calculateScale(new ImageSize(100, 100), new ImageSize(500, 500),
                ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(5f, ImageSampling.calculateScale(new ImageSize(100, 100), new ImageSize(500, 500),
                ViewScaleType.FIT_INSIDE, true), 0.0001f);
    }

    @Test
    public void copyStopsOnRequestOnlyBelowThreeQuarters() throws Exception {
        // The bytes run 0, 1, 2 and so on and wrap at 256, so a reordered or partial copy would
        // differ from the source.
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With no listener, the whole 1000 bytes are copied in 100-byte chunks and the call
        // returns true.
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), out, null, 100));
        assertArrayEquals(data, out.toByteArray());

        ByteArrayOutputStream stopped = new ByteArrayOutputStream();
        // The listener answers false once 300 bytes have been read; at 30 % of the total the copy
        // stops there and returns false.
        assertFalse(StreamUtils.copyStream(new ByteArrayInputStream(data), stopped,
                (read, available) -> read < 300, 100));
        assertEquals(300, stopped.size());

        // past 75 % a stop request is ignored and the copy completes
        ByteArrayOutputStream late = new ByteArrayOutputStream();
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), late,
                (read, available) -> read < 800, 100));
        assertEquals(1000, late.size());
    }
}
