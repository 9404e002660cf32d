package unnamed;

/**
 * A chip of the GIF panel: a category to search for.
 */
public final class ChipItem {
    public final String text;

    public ChipItem(String text) {
        this.text = text;
    }
}
