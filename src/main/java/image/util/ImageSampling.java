/*
 * Picks decode sample sizes and scale factors, bounded by the GPU's largest texture size, which is
 * read once when the class loads. calculateSampleSize chooses a factor from the source size,
 * target size and scale type, then adjustSampleSize raises it until the decoded size fits the
 * texture limit. calculateScale gives the matching float scale, and getTargetSize fills in a
 * target where the view reports none.
 */
package image.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSampling {
    /**
     * Square texture limit, at least 2048 on each side.
     */
    private static ImageSize maxTextureSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // If the query leaves the array at its initial 0, the limit becomes 2048.
        int max = Math.max(maxTextureSize[0], 2048); // Explicitly have a sensible minimum.
        ImageSampling.maxTextureSize = new ImageSize(max, max);
    }

    public static int calculateSampleSize(ImageSize source, ImageSize target, ViewScaleType scaleType, boolean powerOfTwoScale) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int reqWidth = target.getWidth();
        int reqHeight = target.getHeight();


        int sampleSize = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOfTwoScale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;

                    // FIT_INSIDE doubles until both halved sides fit. For a 4000x3000 source and a
                    // 500x500 target the halves are 2000x1500: factors 1 and 2 fail, and at 4 both
                    // 500 and 375 are within the target, so 4 is kept (1000x750).
                    while ((halfWidth / sampleSize) > reqWidth || (halfHeight / sampleSize) > reqHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // Without power-of-two steps the larger ratio wins: max(4000/500, 3000/500) =
                    // max(8, 6) = 8.
                    sampleSize = Math.max(srcWidth / reqWidth, srcHeight / reqHeight);
                }
                break;
            case CROP:
                if (powerOfTwoScale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;

                    // Calculate the largest sample size that is a power of 2 and keeps both
                    // height and width larger than the requested height and width.
                    while ((halfWidth / sampleSize) > reqWidth && (halfHeight / sampleSize) > reqHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // CROP takes the smaller ratio so both sides stay at least the requested size:
                    // min(8, 6) = 6 for the same sizes.
                    sampleSize = Math.min(srcWidth / reqWidth, srcHeight / reqHeight);
                }
                break;
            default:
                break;
        }
        // Covers a source smaller than the target, where integer division gives 0.
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        return adjustSampleSize(srcWidth, srcHeight, sampleSize, powerOfTwoScale);
    }

    public static float calculateScale(ImageSize source, ImageSize target, ViewScaleType scaleType, boolean powerOfTwoScale) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int reqWidth = target.getWidth();
        int reqHeight = target.getHeight();
        float widthRatio = srcWidth / (float) reqWidth;
        float heightRatio = srcHeight / (float) reqHeight;
        int finalWidth = reqWidth;
        int finalHeight = reqHeight;
        float scale;

        // The side whose ratio limits the fit keeps its requested length, and the other follows
        // the aspect ratio. For 4000x3000 into 500x500 the ratios are 8 and 6: FIT_INSIDE gives
        // 500x375 and a scale of 500/4000 = 0.125, while CROP gives 666x500 and a scale of 0.1665.
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthRatio >= heightRatio) ||
                (scaleType == ViewScaleType.CROP && widthRatio < heightRatio)) {
            finalHeight = (int) (srcHeight / widthRatio);
        } else {
            finalWidth = (int) (srcWidth / heightRatio);
        }

        // The scale stays 1 when the fitted size is not smaller than the source; with power-of-two
        // steps, both sides must differ from the source.
        if ((!powerOfTwoScale && finalWidth < srcWidth && finalHeight < srcHeight) ||
                (powerOfTwoScale && (finalWidth != srcWidth && finalHeight != srcHeight))) {
            scale = finalWidth / (float) srcWidth;
        } else {
            scale = 1;
        }

        return scale;
    }


    public static int sampleSizeForMaxTexture(ImageSize size) {
        int srcWidth = size.getWidth();
        int srcHeight = size.getHeight();
        int reqWidth = maxTextureSize.getWidth();
        int reqHeight = maxTextureSize.getHeight();

        // Rounded up so that each side ends at or below the limit: a 5000x3000 image with a 2048
        // limit gives max(3, 2) = 3.
        int calculatedWidthSample = (int) Math.ceil(srcWidth / (float) reqWidth);
        int calculatedHeightSample = (int) Math.ceil(srcHeight / (float) reqHeight);

        return Math.max(calculatedWidthSample, calculatedHeightSample);
    }

    private static int adjustSampleSize(int width, int height, int sampleSize, boolean powerOfTwoScale) {

        int requiredWidth = maxTextureSize.getWidth();
        int requiredHeight = maxTextureSize.getHeight();

        // Grows the factor by doubling or by one, matching the stepping mode, until both decoded
        // sides are within the texture limit.
        while ((width / sampleSize) > requiredWidth || (height / sampleSize) > requiredHeight) {
            if (powerOfTwoScale) {
                sampleSize *= 2;
            } else {
                sampleSize += 1;
            }
        }

        return sampleSize;
    }

    public static ImageSize getTargetSize(ImageAware source, ImageSize targetSize) {

        int width = source.getWidth();
        int height = source.getHeight();

        // A non-positive width or height from the view is replaced, side by side, with the
        // matching side of targetSize.
        if (width <= 0) {
            width = targetSize.getWidth();
        }
        if (height <= 0) {
            height = targetSize.getHeight();
        }

        return new ImageSize(width, height);
    }
}
