/*
 * Resolves an HTML image request to a local file path, emitted through an RxJava Observable. load
 * defers the work until subscription. The work first checks ImageCache, then downloads through
 * Glide, and after repeated failures writes the cache's fallback drawable to a WEBP file. Each
 * resolved path is set on the request and stored in the cache with its pixel size. retryCount is
 * instance state that load resets and loadWithRetry advances.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.render.ImageCache.Result;
import app.logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    Context context;
    /**
     * Counts failed Glide attempts for the current load.
     */
    private int retryCount = 0;

    private Observable loadFromGlide(HtmlImageRequest request, ImageCache cache) throws InterruptedException, ExecutionException {
        // A cached entry with a non-blank path is reused without any network access.
        Result cachedResult = cache.getByRequest(request);
        if (cachedResult != null && !StringUtils.isBlank(cachedResult.path)) {
            request.setFile(new File(cachedResult.path));
            return Observable.just(cachedResult.path);
        }

        // submit().get() blocks the calling thread until the download finishes. A size of zero or
        // less becomes Integer.MIN_VALUE, Glide's value for keeping the original size. Using the
        // cache key as signature separates Glide cache entries for the same URL under different
        // keys.
        File imageFile = com.bumptech.glide.Glide.with(context)
                .download(request.url)
                .apply(RequestOptions.signatureOf(new ObjectKey(cache.getKey())))
                .submit(request.widthPx > 0 ? request.widthPx : Integer.MIN_VALUE, request.heightPx > 0 ? request.heightPx : Integer.MIN_VALUE)
                .get();

        request.setFile(imageFile);
        String path = imageFile.getAbsolutePath();

        // Decode only the bounds, without loading the image into memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // BitmapFactory sets both to -1 when the file cannot be decoded, and they are cached
        // unchanged.
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Stored under the request's url and requested size, so the next load of an equal request
        // takes the cache branch.
        cache.putByRequest(request, new Result(path, outWidth, outHeight));

        return Observable.just(path);
    }

    private ObservableSource loadWithRetry(HtmlImageRequest request, ImageCache cache) {
        // At most three attempts before falling back to the cache's resource image. Only
        // ExecutionException is retried; an interrupt keeps the thread's interrupt status and
        // falls back at once; any other exception propagates.
        while (retryCount < 3) {
            try {
                return loadFromGlide(request, cache);
            } catch (ExecutionException | InterruptedException e) {
                Logger2.error(e, "imageUrl: " + request.url + ", widthPx: " + request.widthPx + ", heightPx: " + request.heightPx + ThreadInfo.describeThread());
                if (e instanceof InterruptedException) {
                    // Restoring the interrupt flag lets code further up the stack still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    break;
                }
                retryCount += 1;
            }
        }
        // Reached after three ExecutionExceptions or a single interrupt.
        return loadFromResource(request, cache);
    }

    /**
     * The counter is reset when load is called, not on each subscription; defer means nothing runs
     * until something subscribes.
     */
    public Observable load(HtmlImageRequest request, ImageCache cache) {
        this.retryCount = 0;
        return Observable.defer(() -> loadWithRetry(request, cache));
    }

    private Observable loadFromResource(HtmlImageRequest request, ImageCache cache) {
        String dirPath;
        try {
            // Fallback files go under the files directory, then the cache key, then tmp. Each call
            // uses a new random UUID name, so each fallback writes a new file.
            dirPath = ImageCache.buildPath(context.getFilesDir(), cache.getKey()) + "/tmp";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder is missing, the stream below
                // throws FileNotFoundException, an IOException.
                dir.mkdirs();
            }

            String imageName = UUID.randomUUID().toString();
            File imageFile = new File(dirPath, imageName);
            request.setFile(imageFile);

            // Decodes the drawable whose resource id the cache was built with.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), cache.getResourceId());
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Written as WEBP at quality 85 of 100.
            bmp.compress(Bitmap.CompressFormat.WEBP, 85, fos);
            fos.flush();
            fos.close();
            String path = imageFile.getAbsolutePath();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // The size comes from the decoded bitmap in memory, not from a bounds-only decode of
            // the written file.
            int outWidth = bmp.getWidth();
            int outHeight = bmp.getHeight();
            cache.putByRequest(request, new Result(path, outWidth, outHeight));

            return Observable.just(path);
        } catch (IOException e) {
            // On I/O failure the error is only logged, and the Observable emits an empty string
            // instead of an error.
            Logger2.error(e);
        }
        return Observable.just("");
    }
}
