/*
 * Turns an OkHttp response into a bitmap and fills in NetworkError details for the request
 * pipeline. decodeSampledBitmap reads the whole body into memory. It then either decodes it at
 * full size, or reads only its bounds, asks calculateTargetSize once per axis for a target size,
 * decodes at a power-of-two sample size and scales away what is left over. A null bitmap becomes a
 * failed NetworkResponse carrying a parse error. The with…Error helpers set errorCode and
 * errorDetail on an error and return it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Response;
import okio.Okio;

public final class BitmapResponses {

    /**
     * Computes one target dimension and is called twice, first with width values as primary, then
     * with the height and width roles swapped. Example: natural 1000x500, request 200x200. With
     * CENTER_CROP the width call gets ratio 0.5, and 200*0.5=100 < 200 gives 200/0.5=400, while
     * the height call keeps 200, so the result 400x200 covers the box. With other scale types the
     * width stays 200, and the height call gets ratio 2, where 400 > 200 gives 100, so 200x100
     * fits inside.
     */
    private static int calculateTargetSize(int reqPrimary, int reqSecondary, int actualPrimary, int actualSecondary, ImageView.ScaleType scaleType) {
        // With neither axis limited, the natural size of this axis is kept.
        if ((reqPrimary == 0) && (reqSecondary == 0)) {
            return actualPrimary;
        }

        // FIT_XY ignores the aspect ratio: the requested value is used as is, or the natural size
        // when this axis is 0.
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (reqPrimary == 0) {
                return actualPrimary;
            } else {
                return reqPrimary;
            }
        }

        // Only the other axis is limited, so this axis scales by the same factor to keep
        // proportions. Example: a limit of 100 against a natural 400 gives 0.25, so a natural 800
        // becomes 200.
        if (reqPrimary == 0) {
            double ratio = (double) reqSecondary / (double) actualSecondary;
            double resized = actualPrimary * ratio;
            return (int) resized;
        } else if (reqSecondary == 0) {
            return reqPrimary;
        } else {
            // ratio is the natural secondary-to-primary proportion. Multiplying this axis by it
            // predicts the other axis at this size.
            double ratio = (double) actualSecondary / (double) actualPrimary;
            int resized = reqPrimary;
            // CENTER_CROP grows this axis until the other axis reaches its limit, so the image
            // covers the box. Every other scale type shrinks it until the other axis fits inside.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                if ((resized * ratio) < reqSecondary) {
                    resized = (int) (reqSecondary / ratio);
                }
            } else {
                if ((resized * ratio) > reqSecondary) {
                    resized = (int) (reqSecondary / ratio);
                }
            }
            return resized;
        }
    }

    /**
     * Decodes the response body into a bitmap, scaled down to fit the
     * requested dimensions when any are given.
     * <p/>
     * This method may result in a smaller resolution image.
     */
    public static NetworkResponse<Bitmap> decodeSampledBitmap(final Response response, final int maxWidth, final int maxHeight, Bitmap.Config bitmapConfig, BitmapFactory.Options decodeOptions, ImageView.ScaleType scaleType) {
        // If reading fails, bytes stays empty, both decodes return null and the method reports a
        // parse error.
        byte[] bytes = new byte[0];
        try {
            bytes = Okio.buffer(response.body().source()).readByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        // bitmapConfig is applied only in this unscaled branch.
        if ((maxWidth == 0) && (maxHeight == 0)) {
            decodeOptions.inPreferredConfig = bitmapConfig;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the desired image size with the given scale type.
            int desiredWidth = calculateTargetSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
            int desiredHeight = calculateTargetSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);

            // Decode to the nearest power of two scaling factor.
            decodeOptions.inJustDecodeBounds = false;
            // minRatio is the smaller shrink factor of the two axes, and sampleSize doubles while
            // it stays at or below it. Example: natural 1000x500 and desired 200x100 give ratios 5
            // and 5, so sampleSize is 4 and the decode yields 250x125.
            double minRatio = Math.min((double) actualWidth / (double) desiredWidth,
                    (double) actualHeight / (double) desiredHeight);
            float sampleSize = 1.0f;
            while ((sampleSize * 2) <= minRatio) {
                sampleSize *= 2;
            }
            // decodeOptions is the caller's object, and inJustDecodeBounds and inSampleSize keep
            // the values set here after return.
            decodeOptions.inSampleSize = (int) sampleSize;
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);

            // If necessary, scale down to the maximal acceptable size.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }

        }

        if (bitmap == null) {
            return NetworkResponse.failed(BitmapResponses.withParseError(new NetworkError(response)));
        } else {
            return NetworkResponse.success(bitmap);
        }

    }

    /**
     * Posts an empty task to the main thread executor; the progress values are not used.
     */
    public static void notifyProgress(final AnalyticsListener progressListener, final long bytesWritten, final long contentLength, long transferredBytes, final boolean fetched) {
        NetworkCore.getInstance().executorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public final void run() {
            }
        });

    }

    /**
     * Callers must use the returned error, since parseNetworkError may give back a different
     * instance from the one passed in.
     */
    public static NetworkError withServerError(NetworkRequest request, NetworkError requestError, int statusCode) {
        // The status and kind are set on the instance that the request's error parsing returns.
        requestError = request.parseNetworkError(requestError);
        requestError.errorCode = statusCode;
        requestError.errorDetail = "responseFromServerError";

        return requestError;
    }

    public static NetworkError withConnectionError(final NetworkError error) {
        error.errorDetail = "connectionError";
        // Parse errors also use code 0, so errorDetail is what tells the two apart.
        error.errorCode = 0;
        return error;
    }

    public static NetworkError withParseError(final NetworkError requestError) {
        requestError.errorCode = 0;
        requestError.errorDetail = "parseError";
        return requestError;
    }

}
