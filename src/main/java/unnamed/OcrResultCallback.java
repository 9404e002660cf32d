package unnamed;

import java.util.List;

/**
 * Receives the text read from an image, one string per block of text.
 */
public interface OcrResultCallback {
    void onGetExtractText(List<String> textBlocks);
}
